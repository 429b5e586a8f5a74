/*
 * onCreate wires the three buttons to this activity's own onClick, which picks the next screen by
 * view id. The opening counter and the rated and privacy flags are read from PreferenceData, so
 * they persist across launches. The client-details screen gets its values as extras read from
 * those stored details. Back is routed to Back_Dialog.
 */
package com.QuateTia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.QuateTia.dialog.Back_Dialog;
import com.QuateTia.dialog.PrivacypolicyDialog;
import com.QuateTia.dialog.RatingDialog;
import com.QuateTia.paymentgateway.PaymentScreenActivity;
import com.QuateTia.utils.Global;
import com.QuateTia.utils.PreferenceData;

/**
 * Home screen, opened by an active licence check and by the offline start. It leads to the
 * referral, payment and client-details screens. Each opening is counted for the rating prompt,
 * and the terms are shown until they are accepted.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /** Openings after which the rating prompt appears, while the app is not rated. */
    static final int RATE_AFTER_OPENINGS = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.btnReference).setOnClickListener(this);
        findViewById(R.id.btnBuyNow).setOnClickListener(this);
        findViewById(R.id.btnClientInfo).setOnClickListener(this);

        // The count is stored before the check, so it grows on every opening, rated or not. For
        // example, a stored 4 becomes 5: the prompt shows now and on every later opening until the
        // rated flag is set.
        int openCount = PreferenceData.getRateScreenOpenCount(this) + 1;
        PreferenceData.setRateScreenOpenCount(this, openCount);
        if (!PreferenceData.getIsRated(this) && openCount >= RATE_AFTER_OPENINGS) {
            new RatingDialog().show(getSupportFragmentManager(), "rating");
        }
        // The flag is read on every opening, so the privacy dialog returns each time until
        // something stores it as true.
        if (!PreferenceData.getShare_Privacy(this)) {
            new PrivacypolicyDialog(this, getString(R.string.privacy_policy), 0).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnReference) {
            startActivity(new Intent(this, Activity_Reference.class));
        } else if (v.getId() == R.id.btnBuyNow) {
            startActivity(new Intent(this, PaymentScreenActivity.class));
        } else if (v.getId() == R.id.btnClientInfo) {
            // Every value comes from storage, so a field never stored arrives as "". The version
            // goes as text, e.g. "12" for version code 12, or "0" when the package lookup fails.
            Intent intent = new Intent(this, ClientInfoActivity.class);
            intent.putExtra("name", PreferenceData.getName(this));
            intent.putExtra("mobile", PreferenceData.getMobile(this));
            intent.putExtra("city", PreferenceData.getCity(this));
            intent.putExtra("clientId", PreferenceData.getClientID(this));
            intent.putExtra("version", "" + Global.getVersionCode(this));
            intent.putExtra("productName", getString(R.string.app_name));
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back alone never closes this screen.
        new Back_Dialog(this).show();
    }
}
