/*
 * Builds an exit prompt for an activity that also lists six other apps, each with a title, detail
 * text, icon and link taken from resources. onCreate fills the list and hands it to
 * BackDialogAdapter. The item listener reads the same list back to find the link, so list position
 * and adapter position must match. Back only closes the dialog, while Exit finishes the activity
 * and then ends the whole process.
 */
package com.QuateTia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.QuateTia.R;
import com.QuateTia.adapter.BackDialogAdapter;
import com.QuateTia.model.backdialogmodel;

import java.util.ArrayList;

public class Back_Dialog extends Dialog implements View.OnClickListener {

    /**
     * The owning activity, used to read resources, to launch links and to be finished on Exit.
     */
    public Activity activity;
    private Button Exit, Back;
    private ListView listView;
    private ArrayList<backdialogmodel> listapp;

    public Back_Dialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.back_dialog);

        listView = findViewById(R.id.list_item);
        Back = findViewById(R.id.back);
        Exit = findViewById(R.id.exit);
        Back.setOnClickListener(this);
        Exit.setOnClickListener(this);

        // A transparent window background lets the layout's own shape show instead of the
        // platform's default dialog background.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // The list is rebuilt on each onCreate. The order of entries here is the order shown and
        // also the index the item listener uses.
        listapp = new ArrayList<>();

        listapp.add(new backdialogmodel(activity.getResources().getString(R.string.LifeCellPremiumCalculator), activity.getResources().getString(R.string.LifeCellPremiumCalculatorDetail), R.drawable.b_policy_premium_calulator, activity.getResources().getString(R.string.LifeCellPremiumCalculatorUrl)));
        listapp.add(new backdialogmodel(activity.getResources().getString(R.string.LifeCellPolicyTracker), activity.getResources().getString(R.string.LifeCellPolicyTrackerDetail), R.drawable.b_policy_tracker, activity.getResources().getString(R.string.LifeCellPolicyTrackerUrl)));
        listapp.add(new backdialogmodel(activity.getResources().getString(R.string.LifecellGreetings), activity.getResources().getString(R.string.LifecellGreetingsDetail), R.drawable.b_policy_greeting, activity.getResources().getString(R.string.LifecellGreetingsUrl)));
        listapp.add(new backdialogmodel(activity.getResources().getString(R.string.LifeCellAnalyzer), activity.getResources().getString(R.string.LifeCellAnalyzerDetail), R.drawable.b_policy_analizer, activity.getResources().getString(R.string.LifeCellAnalyzerUrl)));
        listapp.add(new backdialogmodel(activity.getResources().getString(R.string.DoData), activity.getResources().getString(R.string.DoDataDetail), R.mipmap.dodata, activity.getResources().getString(R.string.DoDataUrl)));
        listapp.add(new backdialogmodel(activity.getResources().getString(R.string.SocialUmbrella), activity.getResources().getString(R.string.SocialUmbrelladetail), R.drawable.b_26, activity.getResources().getString(R.string.SocialUmbrellaurl)));

        BackDialogAdapter ba = new BackDialogAdapter(activity, 0, listapp);
        listView.setAdapter(ba);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog closes before the link opens. i is the tapped row, so row 4, the
                // fifth entry, opens the DoData link.
                Back_Dialog.this.dismiss();
                Intent play = new Intent(Intent.ACTION_VIEW, Uri.parse(listapp.get(i).getApp_url()));
                // NEW_TASK lets the view intent start as its own task, and whichever app handles
                // the URI opens the link.
                play.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(play);
            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v == Back) {
            dismiss();
        } else if (v == Exit) {
            // The activity is finished and the dialog dismissed before System.exit(0) stops the
            // process; no code after that call runs.
            activity.finish();
            dismiss();
            System.exit(0);
        }

    }
}
