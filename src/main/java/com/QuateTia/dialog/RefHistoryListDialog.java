/*
 * Sends the product code and the user's stored reference code to the server method
 * storeA_RefHistoryList, then fills the list with one item per returned row. The request runs in
 * the background through LicenseProcess.callServer, and its reply arrives on the main thread, so
 * the adapter is set there; until then the list shows nothing. With no usable reply the dialog
 * closes and the network dialog appears instead.
 */
package com.QuateTia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.QuateTia.R;
import com.QuateTia.adapter.RefHistoryListAdapter;
import com.QuateTia.model.RefHistoryList;
import com.QuateTia.utils.LicenseProcess;
import com.QuateTia.utils.PreferenceData;
import com.QuateTia.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the referrals made with the user's own code from the server and lists them.
 */
public class RefHistoryListDialog extends Dialog {

    private Activity activity;

    public RefHistoryListDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ref_list);
        setTitle(R.string.title_activity_refer_friend);
        final RecyclerView recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<String> fields = new ArrayList<>();
        fields.add(LicenseProcess.convertDataToJSON("productCode", activity.getString(R.string.productcode)));
        fields.add(LicenseProcess.convertDataToJSON("RefCode", PreferenceData.getRefCode(activity)));
        LicenseProcess.callServer(activity, "storeA_RefHistoryList", fields, new LicenseProcess.ServerReply() {
            @Override
            public void done(JSONArray rows) {
                // Null covers no connection, a status other than 200, and a reply that is not JSON
                // or lacks ECOUNT; all of them end the same way.
                if (rows == null) {
                    dismiss();
                    Utility.showNetworkDilaog(activity);
                    return;
                }
                // Each row becomes one item in reply order. A key missing from a row reads as ""
                // through optString, so a partial row still shows.
                ArrayList<RefHistoryList> history = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    history.add(new RefHistoryList(row.optString("Name"), row.optString("ProductName"),
                            row.optString("PostDate"), row.optString("ExpireDate"), row.optString("RewardPoint"),
                            row.optString("MobileNo"), row.optString("EntryType")));
                }
                recyclerView.setAdapter(new RefHistoryListAdapter(activity, history, null));
            }
        });
    }
}
