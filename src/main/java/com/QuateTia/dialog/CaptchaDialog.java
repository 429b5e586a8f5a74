/*
 * Shows a captcha image and an input field in a non-cancellable dialog and passes the user's
 * answer to a ClickInterface. Submit passes the trimmed text to OK, so " ab12 " arrives as "ab12",
 * and Cancel calls Cancel. Neither tap dismisses the dialog, so the callback decides whether to
 * close it.
 */
package com.QuateTia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.QuateTia.R;
import com.QuateTia.interfaces.ClickInterface;

public class CaptchaDialog extends Dialog implements View.OnClickListener {
    public EditText edt_captcha;
    Bitmap bitmap;
    ClickInterface clickListener;
    private Context context;

    public Button TryAgain, Cancel;

    public CaptchaDialog(@NonNull Context context, Bitmap bitmap, ClickInterface onClickListener) {
        super(context);
        this.bitmap = bitmap;
        this.context = context;
        clickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.captcha);
        setCancelable(false);
        edt_captcha = findViewById(R.id.edt_captcha_number);
        ImageView img_captcha = findViewById(R.id.img_captcha);

        // A null bitmap leaves the image view as the layout sets it, and the dialog still opens
        // with only the input field.
        if (bitmap != null) {
            img_captcha.setImageBitmap(bitmap);
        }

        TryAgain = findViewById(R.id.btn_submit);
        Cancel = findViewById(R.id.btn_cancel);
        TryAgain.setOnClickListener(this);
        Cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == TryAgain) {
            clickListener.OK(edt_captcha.getText().toString().trim());
        }
        if (v == Cancel) {
            clickListener.Cancel();
        }

    }
}
