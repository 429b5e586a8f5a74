/*
 * Tests Activity_Reference: saving a parent referral code, sharing a product link with the user's
 * own code, the referral history list and the colours of its rows. Clients and links are created
 * on the server first through signUp and call, the own code goes into preferences before the
 * screen is built, and waitFor covers every check that depends on a reply.
 */
package com.QuateTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.QuateTia.adapter.RefHistoryListAdapter;
import com.QuateTia.model.RefHistoryList;
import com.QuateTia.utils.LicenseProcess;
import com.QuateTia.utils.PreferenceData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

public class ReferenceTest extends AppTest {

    private Activity_Reference openAs(String refCode) {
        // The share text ends with this stored code, so it is set before build.
        PreferenceData.setRefCode(app, refCode);
        return Robolectric.buildActivity(Activity_Reference.class).setup().get();
    }

    private static RecyclerView dialogList() {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list);
        // Idles after the dialog opens so the list lays out its rows before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void saveRefusesEmptyOwnAndUnknownCodesThenLinksTheReferrer() throws Exception {
        // Two clients on different devices; the second signs up with DEVICE, the ID set for this
        // device in startServer.
        String referrer = signUp("Ravi Shah", "9000000001", "device-2").getString("RefCode");
        String own = signUp("Asha Patel", "9000000002", DEVICE).getString("RefCode");
        Activity_Reference screen = openAs(own);
        EditText code = screen.findViewById(R.id.edt_my_code);
        View save = screen.findViewById(R.id.btn_save);
        // An empty code and the own code are refused right on the tap, so those dialogs are read
        // at once; the own code padded and lower-cased still matches, so the input is trimmed and
        // compared regardless of case.
        save.performClick();
        assertEquals(screen.getString(R.string.Referency_code), dialogMessage());
        code.setText(" " + own.toLowerCase() + " ");
        save.performClick();
        assertEquals("Reference Code And Referency Same,Please Try Again.", dialogMessage());
        code.setText("NOP9999");
        save.performClick();
        // An unknown code needs the server's answer, after which the field stays editable.
        waitFor(() -> "Invalid Reference Code".equals(dialogMessage()));
        assertTrue(code.isEnabled());

        code.setText(referrer);
        save.performClick();
        // A valid referrer locks the field, swaps Save and Skip for Exit, shows the wallet and
        // stores the referrer as the parent ID.
        waitFor(() -> !code.isEnabled());
        assertEquals(View.GONE, save.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_skip).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_exit).getVisibility());
        assertEquals("Wallet : 100", ((TextView) screen.findViewById(R.id.txt_wallet)).getText().toString());
        assertEquals(referrer, PreferenceData.getRefParentID(app));
    }

    @Test
    public void shareListsTheProductsAndATapSharesTheLinkWithTheOwnCode() throws Exception {
        Activity_Reference screen = openAs("ASH1001");
        // The product list is a static shared by all screens, so it is emptied before loading the
        // two products the server holds.
        LicenseProcess.refProductDetailLists.clear();
        LicenseProcess.CallListReferenceProduct(screen, "QT");
        waitFor(() -> LicenseProcess.refProductDetailLists.size() == 2);
        screen.findViewById(R.id.btn_share).performClick();
        RecyclerView list = dialogList();
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        // The share started a chooser whose wrapped send intent sits in EXTRA_INTENT; its text
        // starts with the tapped product's link and ends with the own code.
        Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(LicenseProcess.refProductDetailLists.get(1).ProductLink) && text.endsWith("ASH1001"));
    }

    @Test
    public void historyShowsTheServersRowsAndOfflineTheNetworkDialog() throws Exception {
        String referrer = signUp("Ravi Shah", "9000000001", "device-2").getString("RefCode");
        String own = signUp("Asha Patel", "9000000002", DEVICE).getString("RefCode");
        // Links the own code to the referrer directly on the server, so the referrer's history
        // holds one row.
        call("storeA_SaveRefCodeClient", "productCode", "QT", "RefCode", own, "ParentRefCode", referrer);
        Activity_Reference screen = openAs(referrer);
        screen.findViewById(R.id.btn_show_history).performClick();
        RecyclerView list = dialogList();
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("Asha Patel", ((TextView) list.getChildAt(0).findViewById(R.id.txt_lbl_Name)).getText().toString());
        assertEquals("9000000002", ((TextView) list.getChildAt(0).findViewById(R.id.txt_lbl_mobile)).getText().toString());

        setOffline();
        screen.findViewById(R.id.btn_show_history).performClick();
        assertEquals(screen.getString(R.string.no_internet), dialogMessage());
    }

    @Test
    public void historyRowsAreColouredByTypeAndExpiry() {
        String today = LocalDate.now().toString();
        // Rows expire yesterday, today, and today as Paid; the expected colours show an expiry of
        // today still counts as current and a Paid row gets its own colour.
        RefHistoryListAdapter adapter = new RefHistoryListAdapter(app, new ArrayList<>(Arrays.asList(
                new RefHistoryList("a", "p", today, LocalDate.now().minusDays(1).toString(), "100", "9", "Other"),
                new RefHistoryList("b", "p", today, today, "100", "9", "Other"),
                new RefHistoryList("c", "p", today, today, "100", "9", "Paid"))), null);
        int[][] expected = {{Color.RED, Color.WHITE}, {Color.WHITE, Color.BLACK}, {Color.parseColor("#3CB371"), Color.WHITE}};
        for (int i = 0; i < 3; i++) {
            RefHistoryListAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), i);
            adapter.onBindViewHolder(holder, i);
            assertEquals(expected[i][0], ((CardView) holder.itemView).getCardBackgroundColor().getDefaultColor());
            assertEquals(expected[i][1], ((TextView) holder.itemView.findViewById(R.id.txt_lbl_Name)).getCurrentTextColor());
        }
    }
}
