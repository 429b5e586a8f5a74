/*
 * Shows the user's own referral code and reward wallet from stored preferences, and lets the user
 * enter the code of the person who referred them. onCreate uses the stored referrer code to choose
 * the layout: an editable field with Save and Skip, or a locked field with only Exit. onClick
 * routes each button. Saving, sharing and history all need the user's own stored code. Without it,
 * Save and history run the license check again instead, using the version code read in onCreate.
 */
package com.QuateTia;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.QuateTia.dialog.RefHistoryListDialog;
import com.QuateTia.dialog.RefProductListDialog;
import com.QuateTia.utils.ConnectionDetector;
import com.QuateTia.utils.Global;
import com.QuateTia.utils.LicenseProcess;
import com.QuateTia.utils.PreferenceData;
import com.QuateTia.utils.Utility;

public class Activity_Reference extends AppCompatActivity implements View.OnClickListener {

    TextView txt_ref_code, txt_wallet, txt_own_refrence_code;
    Button btn_show_history, btn_share, btn_save, btn_exit, btn_skip;
    EditText edt_my_code;
    ConnectionDetector connectionDetector;

    /**
     * Stays 0 if the package lookup in onCreate fails, and that 0 is then what checkLicense
     * receives.
     */
    int verCode = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference);
        connectionDetector = new ConnectionDetector(Activity_Reference.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Html.fromHtml(getResources().getString(R.string.title_activity_refer_friend)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_ref_code = findViewById(R.id.txt_ref_code);
        txt_own_refrence_code = findViewById(R.id.txt_own_refrence_code);
        txt_wallet = findViewById(R.id.txt_wallet);
        btn_show_history = findViewById(R.id.btn_show_history);
        btn_share = findViewById(R.id.btn_share);
        edt_my_code = findViewById(R.id.edt_my_code);
        btn_save = findViewById(R.id.btn_save);
        btn_exit = findViewById(R.id.btn_exit);
        btn_skip = findViewById(R.id.btn_skip);

        btn_save.setOnClickListener(this);
        btn_skip.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        txt_ref_code.setOnClickListener(this);
        btn_show_history.setOnClickListener(this);
        btn_share.setOnClickListener(this);

        btn_share.setText(Html.fromHtml(getResources().getString(R.string.Refer_to_friend)));

        // Once a referrer code is stored it can no longer be edited: the field is disabled and
        // only Exit is shown. A value of only spaces counts as empty because of the trim.
        if (PreferenceData.getRefParentID(Activity_Reference.this).trim().length() > 0) {
            edt_my_code.setText(PreferenceData.getRefParentID(Activity_Reference.this));
            edt_my_code.setEnabled(false);
            edt_my_code.setBackgroundResource(R.drawable.dot_dash_bg);
            edt_my_code.setTextColor(Color.WHITE);

            btn_exit.setVisibility(View.VISIBLE);
            btn_skip.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);

        } else {
            // No referrer code stored yet, so the field stays editable and the user can either
            // Save a code or Skip.
            edt_my_code.setBackgroundResource(R.drawable.field);
            edt_my_code.setTextColor(Color.BLACK);

            btn_exit.setVisibility(View.GONE);
            btn_skip.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
        }

        txt_ref_code.setText(PreferenceData.getRefCode(Activity_Reference.this));
        // The own code appears twice: bare in txt_ref_code and with its label above it in
        // txt_own_refrence_code.
        txt_own_refrence_code.setText(getResources().getString(R.string.Reference_code) + "\n" + PreferenceData.getRefCode(Activity_Reference.this));
        txt_wallet.setText(getResources().getString(R.string.Wallet) + " : " + PreferenceData.getRewardPoint(Activity_Reference.this));

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            verCode = pInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LicenseProcess.getDeviceDetail1(Activity_Reference.this);
    }

    @Override
    public void onClick(View v) {

        if (v == btn_save) {

            // Without an own code there is nothing to pair the referrer with, so the license check
            // is rerun instead of saving.
            if (PreferenceData.getRefCode(Activity_Reference.this).trim().length() > 0) {
                if (edt_my_code.getText().toString().trim().length() > 0) {

                    // The comparison is trimmed and ignores case, so an own code "ab12" and an
                    // entry " AB12 " are rejected as the same code. The untrimmed text is what
                    // gets passed on below.
                    if (!PreferenceData.getRefCode(Activity_Reference.this).trim().
                            equalsIgnoreCase(edt_my_code.getText().toString().trim())) {
                        // Hands the entry field, the three buttons and the wallet label to the
                        // call along with the product code and both codes.
                        LicenseProcess.CallSaveRefCodeClient(Activity_Reference.this, getResources().getString(R.string.productcode),
                                PreferenceData.getRefCode(Activity_Reference.this),
                                edt_my_code.getText().toString(), edt_my_code, btn_save, btn_skip, btn_exit, txt_wallet);
                    } else {
                        Utility.showResponseErrorDilaog(Activity_Reference.this, "Reference Code And Referency Same,Please Try Again.");
                    }
                } else {
                    Utility.showResponseErrorDilaog(Activity_Reference.this, getResources().getString(R.string.Referency_code));
                }
            }else{
                LicenseProcess.checkLicense(Activity_Reference.this, Global.sImei, HomeActivity.class.getName(), "", verCode, false);
            }
        }

        // Skip and Exit do the same thing; onCreate makes only one of them visible at a time.
        if (v == btn_skip) {
            onBackPressed();
        }

        if (v == btn_share) {
            // Without an own code this click does nothing at all, and unlike history it does not
            // check the network first.
            if (PreferenceData.getRefCode(Activity_Reference.this).trim().length() > 0) {
                RefProductListDialog refProductListDialog = new RefProductListDialog(Activity_Reference.this);
                refProductListDialog.show();
            }
        }

        if (v == btn_show_history) {
            if (PreferenceData.getRefCode(Activity_Reference.this).trim().length() > 0) {
                // The history dialog is only opened when a network is available; otherwise the
                // network dialog is shown instead.
                if (connectionDetector.isNetworkAvailable()) {
                    RefHistoryListDialog refHistoryListDialog = new RefHistoryListDialog(Activity_Reference.this);
                    refHistoryListDialog.show();
                } else {
                    Utility.showNetworkDilaog(Activity_Reference.this);
                }
            }else{
                LicenseProcess.checkLicense(Activity_Reference.this, Global.sImei, HomeActivity.class.getName(), "", verCode, false);
            }
        }

        if (v == btn_exit) {
            onBackPressed();
        }
    }
}
