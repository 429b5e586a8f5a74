/*
 * Asks the user to rate the app in a non-cancellable dialog fragment. Building the view resets the
 * stored rate-screen open count to zero. Later simply closes the dialog. Rate Now, when a network
 * is available, marks the app as rated and opens the store page; otherwise it opens the internet
 * settings and leaves the dialog showing.
 */
package com.QuateTia.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.QuateTia.R;
import com.QuateTia.utils.ConnectionDetector;
import com.QuateTia.utils.LicenseProcess;
import com.QuateTia.utils.PreferenceData;

public class RatingDialog extends DialogFragment implements View.OnClickListener {
    TextView txtLater;
    TextView txtRateNow;

    public RatingDialog() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rating_dialog, null);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        txtLater = v.findViewById(R.id.txtLater);
        txtRateNow = v.findViewById(R.id.txtRateNow);
        txtLater.setOnClickListener(this);
        txtRateNow.setOnClickListener(this);
        setCancelable(false);
        // The count is reset every time the view is created, including when the fragment is
        // recreated.
        PreferenceData.setRateScreenOpenCount(getActivity(), 0);
        return v;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtLater) {
            dismiss();
        } else if (v.getId() == R.id.txtRateNow) {
            ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
            if (connectionDetector.isNetworkAvailable()) {
                PreferenceData.setIsRated(getActivity(), true);
                // The store link is the resource prefix followed by this app's package name.
                Intent play = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.package_name_for_playstore) + getActivity().getPackageName()));
                play.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(play);
                dismiss();
            } else {
                LicenseProcess.openInternetSetting(getActivity());
            }
        }
    }
}
