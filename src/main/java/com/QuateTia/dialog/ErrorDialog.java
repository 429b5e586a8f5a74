/*
 * Shows an error message in a non-cancellable dialog with no title and one retry button. A tap on
 * that button calls OK on the ClickInterface with an empty string. The dialog does not dismiss
 * itself, so the callback decides what happens next.
 */
package com.QuateTia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.QuateTia.R;
import com.QuateTia.interfaces.ClickInterface;

public class ErrorDialog extends Dialog implements android.view.View.OnClickListener {
    public Activity Activity;
    public Dialog d;
    public Button TryAgain, Cancel;
    String message;
    TextView txtmsg;

    String buttoname, buttonname2;
    Context context;
    ClickInterface clickListener;

    public ErrorDialog(@NonNull Context context, String textmsg, ClickInterface onClickListener) {

        super(context);
        this.context = context;
        message = textmsg;
        clickListener = onClickListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because window features cannot be requested once
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.error_dialog);
        setCancelable(false);
        txtmsg = findViewById(R.id.txt_error_msg);
        TryAgain = findViewById(R.id.btn_tryagain);
        txtmsg.setText(message);
        TryAgain.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tryagain) {
            // The same callback type carries typed text in CaptchaDialog. This dialog has no
            // input, so it passes an empty string.
            clickListener.OK("");
        }

    }
}
