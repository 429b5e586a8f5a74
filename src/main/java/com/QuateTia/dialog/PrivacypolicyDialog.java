/*
 * Shows a full-screen, non-cancellable text dialog that either requires acceptance or only
 * informs. With TypeInfo 0, OK closes the dialog only when the checkbox is ticked, and it stores
 * the acceptance in PreferenceData. If the box is not ticked, OK opens an alert asking the user to
 * tick it first, and the dialog stays open. With TypeInfo 1 the checkbox row is hidden and OK
 * simply closes.
 */
package com.QuateTia.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.QuateTia.R;
import com.QuateTia.utils.PreferenceData;

public class PrivacypolicyDialog extends Dialog {


    public Activity activity;
    Button Btn_Ok_P;
    String text;
    TextView txt_Detail;
    LinearLayout checkboxlayout;
    private CheckBox P_checkbox;

    /**
     * 0 requires acceptance. Any other value makes OK close without checking, but only 1 hides the
     * checkbox row, so 2 shows the checkbox yet closes whether or not it is ticked.
     */
    int TypeInfo = 0;


    public PrivacypolicyDialog(Activity activity, String text, int TypeInfo) {
        super(activity);
        this.activity = activity;
        this.text = text;
        this.TypeInfo = TypeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.privacypolicylayout);

        setCancelable(false);

        // Makes the window fill the screen rather than wrap its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        checkboxlayout = findViewById(R.id.checkboxlayout);
        P_checkbox = findViewById(R.id.P_checkbox);
        txt_Detail = findViewById(R.id.txt_detail);
        Btn_Ok_P = findViewById(R.id.Btn_Ok_P);

        txt_Detail.setText(text);

        if (TypeInfo == 1) {
            checkboxlayout.setVisibility(View.GONE);
        }


        Btn_Ok_P.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TypeInfo == 0) {
                    if (P_checkbox.isChecked()) {
                        // The acceptance is stored through the owning activity, and then the
                        // dialog closes.
                        PreferenceData.setShare_Privacy(activity, true);
                        dismiss();
                    } else {
                        new AlertDialog.Builder(getContext())
                                .setTitle("First Select - Accept Terms and Condition and then press OK button")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Closes only the alert. The policy dialog stays
                                                // open until the box is ticked.
                                                dialog.cancel();
                                            }
                                        }).show();
                    }
                } else {
                    dismiss();
                }
            }
        });
    }


    public void show() {
        super.show();
    }
}
