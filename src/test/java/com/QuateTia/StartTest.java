/*
 * Starts MainActivity in three situations and checks where it goes. Online with a new device it
 * opens the sign-up form. Offline it either opens Home or asks for internet, depending on the
 * stored client id and last update date. With the server down it shows an ErrorDialog whose retry
 * works once the server is back. Results are read from the intent MainActivity starts and from the
 * latest dialog.
 */
package com.QuateTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.QuateTia.dialog.AskUserDialog;
import com.QuateTia.dialog.ErrorDialog;
import com.QuateTia.utils.Global;
import com.QuateTia.utils.PreferenceData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.LocalDate;

import server.StubServer;

public class StartTest extends AppTest {

    @Test
    public void onlineStartOfANewDeviceReachesTheSignUpForm() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = waitForStarted();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // A new device goes to sign-up with an empty ClientType, after the start has stored the
        // device id in Global.sImei and LIC as the app type.
        assertEquals("", next.getStringExtra("ClientType"));
        assertEquals(DEVICE, Global.sImei);
        assertEquals("LIC", PreferenceData.getShare_AppType(app));
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineOpensHomeOnlyUnder30DaysWithAClientIdAndEachStartReadsTheAccounts() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("asha@example.com", "com.google"));
        shadowOf(AccountManager.get(app)).addAccount(new Account("asha@work.example", "com.google"));
        setOffline();
        // Home needs both a client id and a last update under 30 days old. At 29 days Home opens;
        // exactly 30 days, an empty date or an empty id each ask for internet instead.
        PreferenceData.setClientID(app, "1001");
        PreferenceData.setLastUpdateDate(app, LocalDate.now().minusDays(29).toString());
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PreferenceData.setLastUpdateDate(app, LocalDate.now().minusDays(30).toString());
        assertAsksForInternet();
        PreferenceData.setLastUpdateDate(app, "");
        assertAsksForInternet();
        PreferenceData.setLastUpdateDate(app, LocalDate.now().minusDays(29).toString());
        PreferenceData.setClientID(app, "");
        assertAsksForInternet();
        // The two accounts are joined by a comma in the order they were added, and the value still
        // holds after the later starts, which read the accounts again.
        assertEquals("asha@example.com,asha@work.example", Global.allGoogleEmail);
    }

    /**
     * Checks one offline start: the internet message shows, no activity starts, and pressing OK
     * while still offline finishes MainActivity.
     */
    private void assertAsksForInternet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Please Require Internet", dialogMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
        // OK while still offline closes the screen.
        ((AskUserDialog) ShadowDialog.getLatestDialog()).btn1Positive.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noServerAnswerShowsErrorDialogWhoseTryAgainChecksAgain() throws Exception {
        // The port is kept so that the server restarted below listens at the same address the app
        // already holds.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits because the failed request is reported asynchronously; no screen starts until the
        // retry.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Restarts the server with the default data; TryAgain then repeats the check and now
        // reaches sign-up.
        server = StubServer.start(port, StubServer.DEFAULT_DATA);
        ((ErrorDialog) ShadowDialog.getLatestDialog()).TryAgain.performClick();
        assertEquals(RegisterActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }
}
