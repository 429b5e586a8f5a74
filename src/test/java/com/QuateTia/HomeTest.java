/*
 * Drives HomeActivity and what it opens: the buttons that start other screens, the back dialog's
 * list, the rating dialog that depends on stored counters, and the terms dialog that refuses OK
 * until its box is checked. Preferences are written before each screen is built and persist across
 * the several HomeActivity instances one test may build.
 */
package com.QuateTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.QuateTia.dialog.Back_Dialog;
import com.QuateTia.dialog.PrivacypolicyDialog;
import com.QuateTia.dialog.RatingDialog;
import com.QuateTia.paymentgateway.PaymentScreenActivity;
import com.QuateTia.utils.PreferenceData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class HomeTest extends AppTest {

    private HomeActivity openHome(boolean termsAccepted) {
        // Written before build, as it decides whether the terms dialog appears at start.
        PreferenceData.setShare_Privacy(app, termsAccepted);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work posted during setup, so fragments shown at start are attached before the test
        // looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private String nextStartedClass() {
        // Takes the head of the queue of started activities, so each call consumes one, and fails
        // with a NullPointerException when none was started.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeOpensReferralPaymentAndTheStoredClientDetails() {
        PreferenceData.setName(app, "Asha Patel");
        PreferenceData.setClientID(app, "1001");
        HomeActivity home = openHome(true);
        home.findViewById(R.id.btnReference).performClick();
        assertEquals(Activity_Reference.class.getName(), nextStartedClass());
        home.findViewById(R.id.btnBuyNow).performClick();
        assertEquals(PaymentScreenActivity.class.getName(), nextStartedClass());
        home.findViewById(R.id.btnClientInfo).performClick();
        // The client-info screen is built from the exact intent the button started, so it sees any
        // extras the home screen put on it.
        ClientInfoActivity info = Robolectric.buildActivity(ClientInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Stored values appear after a leading space, and the status line carries today's date in
        // the dd-MM-yyyy form Utility produces.
        assertEquals(" Asha Patel", ((TextView) info.findViewById(R.id.txtName)).getText().toString());
        assertEquals(" 1001", ((TextView) info.findViewById(R.id.txtClientID)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.txt_current_status)).getText().toString()
                .contains(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));
    }

    @Test
    public void backShowsTheSixAppsAndATapOpensThatAppsLink() {
        HomeActivity home = openHome(true);
        home.onBackPressed();
        Back_Dialog dialog = (Back_Dialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_item);
        assertEquals(6, list.getAdapter().getCount());
        // Row 3 of the six opens the LifeCellAnalyzerUrl string as a view intent, and the tap also
        // closes the dialog.
        list.performItemClick(null, 3, 3);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(home.getString(R.string.LifeCellAnalyzerUrl), view.getDataString());
        assertFalse(dialog.isShowing());
    }

    private RatingDialog rating(HomeActivity home) {
        return (RatingDialog) home.getSupportFragmentManager().findFragmentByTag("rating");
    }

    @Test
    public void ratingAppearsOnlyWhenDueAndRateNowOpensTheStoreOrOffline() {
        // With the counter at 3 the first open shows no rating and the second does, and showing it
        // resets the stored counter to 0.
        PreferenceData.setRateScreenOpenCount(app, 3);
        assertNull(rating(openHome(true)));
        HomeActivity home = openHome(true);
        assertEquals(0, PreferenceData.getRateScreenOpenCount(app));
        rating(home).getView().findViewById(R.id.txtRateNow).performClick();
        assertEquals("market://details?id=com.QuateTia", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(PreferenceData.getIsRated(app));

        // Once rated, even a counter of 10 shows nothing; clearing the rated flag brings the
        // dialog back.
        PreferenceData.setRateScreenOpenCount(app, 10);
        assertNull(rating(openHome(true)));
        PreferenceData.setIsRated(app, false);
        home = openHome(true);
        setOffline();
        rating(home).getView().findViewById(R.id.txtRateNow).performClick();
        // Offline, Rate Now opens the wireless settings instead of the store and leaves the rated
        // flag false.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(PreferenceData.getIsRated(app));
    }

    @Test
    public void termsRefuseOkUntilTheBoxIsCheckedAndType1HidesTheBox() {
        HomeActivity home = openHome(false);
        PrivacypolicyDialog terms = (PrivacypolicyDialog) ShadowDialog.getLatestDialog();
        // Unchecked, OK leaves the dialog open and the stored acceptance false.
        terms.findViewById(R.id.Btn_Ok_P).performClick();
        assertTrue(terms.isShowing());
        assertFalse(PreferenceData.getShare_Privacy(app));
        ((CheckBox) terms.findViewById(R.id.P_checkbox)).setChecked(true);
        terms.findViewById(R.id.Btn_Ok_P).performClick();
        assertFalse(terms.isShowing());
        assertTrue(PreferenceData.getShare_Privacy(app));

        // Type 1 hides the checkbox row, and OK then closes the dialog without any check.
        PrivacypolicyDialog info = new PrivacypolicyDialog(home, "Terms", 1);
        info.show();
        assertEquals(View.GONE, info.findViewById(R.id.checkboxlayout).getVisibility());
        info.findViewById(R.id.Btn_Ok_P).performClick();
        assertFalse(info.isShowing());
    }
}
