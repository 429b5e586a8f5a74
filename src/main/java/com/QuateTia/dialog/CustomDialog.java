/*
 * Shows a non-cancellable dialog fragment whose title, message and button labels come from the
 * arguments under the keys title, message, positive and negative, so the arguments must be set
 * before it is shown. Callers choose a mode first. setOnClickWIthOneButton hides the negative
 * button and forwards only positive taps, while setOnclickWithTwoButton forwards both kinds of
 * tap. The callbacks are held only in fields, not in the arguments.
 */
package com.QuateTia.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.QuateTia.R;
import com.QuateTia.interfaces.OnClickInterface;
import com.QuateTia.interfaces.OnClickWIthOneButton;

public class CustomDialog extends DialogFragment implements View.OnClickListener {
    TextView txtTitle;
    TextView txtMessage;
    TextView txtPositive;
    TextView txtNegative;
    OnClickInterface clickInterface;
    OnClickWIthOneButton onClickWIthOneButton;
    /**
     * Set to true once a one-button callback is given and never reset, so a later call to the
     * two-button setter does not switch the mode back.
     */
    private boolean isShowOnlyOneButton;

    public void setOnClickWIthOneButton(OnClickWIthOneButton onClickWIthOneButton) {
        this.onClickWIthOneButton = onClickWIthOneButton;
        isShowOnlyOneButton = true;
    }

    public void setOnclickWithTwoButton(OnClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public CustomDialog() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_dialog, null);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        txtTitle = v.findViewById(R.id.txtTitle);
        txtMessage = v.findViewById(R.id.txtMessage);
        txtPositive = v.findViewById(R.id.txtPositive);
        txtNegative = v.findViewById(R.id.txtNegative);
        txtTitle.setText(getArguments().getString("title"));
        txtMessage.setText(getArguments().getString("message"));
        txtPositive.setText(getArguments().getString("positive"));
        txtNegative.setText(getArguments().getString("negative"));
        setCancelable(false);
        // The mode is read when the view is built, so the one-button setter must be called before
        // then for the negative button to be hidden.
        if (isShowOnlyOneButton) {
            txtNegative.setVisibility(View.GONE);
        }
        txtPositive.setOnClickListener(this);
        txtNegative.setOnClickListener(this);

        return v;
    }


    @Override
    public void onClick(View v) {
        // Taps only call the callbacks. The dialog dismisses itself here only when the two-button
        // callback is missing.
        if (isShowOnlyOneButton) {
            if (v.getId() == R.id.txtPositive) {
                onClickWIthOneButton.onClick();
            }
        } else if (clickInterface == null) {
            // Restored with a recreated screen, the dialog has lost its callbacks, so a tap only
            // closes it.
            dismiss();
        } else {
            if (v.getId() == R.id.txtPositive) {
                clickInterface.positive();
            } else if (v.getId() == R.id.txtNegative) {
                clickInterface.negative();
            }
        }
    }
}
