/*
 * Shows the stored bank account details in a non-cancellable dialog fragment that has a single
 * close control. onCreateView reads each field from PreferenceData through the host activity and
 * writes it after a fixed label, so the fragment must be attached when its view is built. The
 * values are read once and are not refreshed while the dialog is open.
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
import com.QuateTia.utils.PreferenceData;

public class BankDialog extends DialogFragment implements View.OnClickListener {
    TextView txtBankAcName;
    TextView txtBankName;
    TextView txtBankAcType;
    TextView txtBankAcNumber;
    TextView txtBankIFSC;
    TextView txtBankBranch;
    TextView txtBankNotes;
    TextView txtClose;

    /**
     * The empty public constructor lets the fragment manager recreate the fragment.
     */
    public BankDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialg_bankdetail, null);
        // The title bar is removed here because window features must be requested before the
        // dialog's content is set, and that happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        txtBankAcName = v.findViewById(R.id.txtBankAcName);
        txtBankName = v.findViewById(R.id.txtBankName);
        txtBankAcType = v.findViewById(R.id.txtBankAcType);
        txtBankAcNumber = v.findViewById(R.id.txtBankAcNumber);
        txtBankIFSC = v.findViewById(R.id.txtBankIFSC);
        txtBankBranch = v.findViewById(R.id.txtBankBranch);
        txtBankNotes = v.findViewById(R.id.txtBankNotes);
        txtClose = v.findViewById(R.id.txtClose);

        txtBankAcName.setText("Bank A/c Holder Name : " + PreferenceData.getBankACName(getActivity()));
        txtBankName.setText("Bank Name : " + PreferenceData.getBankName(getActivity()));
        txtBankAcType.setText("Bank A/c Type : " + PreferenceData.getBankACType(getActivity()));
        txtBankAcNumber.setText("Bank A/c Number : " + PreferenceData.getBankACNumber(getActivity()));
        txtBankIFSC.setText("Bank IFSC : " + PreferenceData.getBankIFSC(getActivity()));
        txtBankBranch.setText("Bank Branch : " + PreferenceData.getBankBranch(getActivity()));
        // Notes are optional. When the stored text is empty, the view keeps what the layout
        // defines instead of showing a bare "Notes : " label.
        if (PreferenceData.getBankNotes(getActivity()).length() > 0) {
            txtBankNotes.setText("Notes : " + PreferenceData.getBankNotes(getActivity()));
        }
        setCancelable(false);
        txtClose.setOnClickListener(this);

        return v;
    }


    @Override
    public void onClick(View v) {
        // Only the close control is registered, so the switch has a single case.
        switch (v.getId()) {
            case R.id.txtClose:
                dismiss();
                break;
        }
    }
}
