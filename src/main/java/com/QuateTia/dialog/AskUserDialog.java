/*
 * Shows a fixed, non-cancellable message dialog with one or two buttons and passes each tap to an
 * AskInterface. The constructor only stores the text and the callback, and onCreate later builds
 * the views from them. A tap on the first button calls OK and a tap on the second calls Cancel.
 * The dialog never dismisses itself, so the callback's owner must close it.
 */
package com.QuateTia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.QuateTia.R;
import com.QuateTia.interfaces.AskInterface;

public class AskUserDialog extends Dialog
        implements android.view.View.OnClickListener {

    private Context context;
    private TextView txtMsg;
     /**
      * These are package-visible and read only in onCreate, so changing them after the dialog is
      * first created does not reach the views.
      */
     String txtmsgtext, btn1Name, btn2Name;

    public Button btn1Positive, btn2Nagative;
    private AskInterface clickInterface;

    public AskUserDialog(@NonNull Context context, String msg, String btn1Name, String btn2Name, AskInterface interface1) {
        super(context);
        this.btn1Name = btn1Name;
        this.btn2Name = btn2Name;
        this.txtmsgtext = msg;
        this.context = context;
        this.clickInterface = interface1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.askuserdilaog);
        setTitle(context.getResources().getString(R.string.app_name));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        txtMsg = findViewById(R.id.txt_msg);

        btn1Positive = findViewById(R.id.btn_positive);
        btn2Nagative = findViewById(R.id.btn_nagative);

        btn1Positive.setOnClickListener(this);
        btn2Nagative.setOnClickListener(this);

        txtMsg.setText(txtmsgtext);
        btn1Positive.setText(btn1Name);
        btn2Nagative.setText(btn2Name);
        // An empty second label removes the negative button from the layout, so passing "" gives a
        // single-button dialog that offers only OK.
        if (btn2Name.equalsIgnoreCase("")) {
            btn2Nagative.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn1Positive) {
            clickInterface.OK();
        }
        if (v == btn2Nagative) {
            clickInterface.Cancel();
        }
    }
}
