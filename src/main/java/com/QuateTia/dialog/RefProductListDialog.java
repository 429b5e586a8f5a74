/*
 * Takes the products that LicenseProcess.CallListReferenceProduct keeps in memory and shows them
 * with the same icon on each entry. A tap builds a plain-text share, opens the chooser titled with
 * that product's name and closes the dialog. Nothing is fetched here, so if that call has not
 * answered yet the list is empty.
 */
package com.QuateTia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.QuateTia.R;
import com.QuateTia.adapter.RefProductListAdapter;
import com.QuateTia.interfaces.RecycleItemClick;
import com.QuateTia.model.RefProductDetailList;
import com.QuateTia.utils.LicenseProcess;
import com.QuateTia.utils.PreferenceData;

import java.util.ArrayList;

/**
 * Lists the referral products fetched at start. A tap shares that product's link with the user's
 * own reference code through Android's share chooser.
 */
public class RefProductListDialog extends Dialog {

    private Activity activity;

    public RefProductListDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ref_list);
        setTitle(R.string.Refer_to_friend);
        // This is a copy, so a later refresh of the shared list cannot move the entries that the
        // tap handler looks up by position.
        final ArrayList<RefProductDetailList> products = new ArrayList<>(LicenseProcess.refProductDetailLists);
        // There is one image per product, all the same drawable, so the two lists have equal
        // length.
        ArrayList<Integer> images = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            images.add(R.drawable.ref_product);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RefProductListAdapter(activity, images, products, new RecycleItemClick() {
            @Override
            public void Click(int position) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The text is the link, a line break, then the reference-code label and the code.
                // For example, with a stored code of AB12 the second line reads "<label> : AB12".
                share.putExtra(Intent.EXTRA_TEXT, products.get(position).ProductLink + "\n"
                        + activity.getString(R.string.Reference_code) + " : " + PreferenceData.getRefCode(activity));
                activity.startActivity(Intent.createChooser(share, products.get(position).ProductName));
                // The dialog closes right after the chooser starts, so one tap shares once.
                dismiss();
            }
        }));
    }
}
