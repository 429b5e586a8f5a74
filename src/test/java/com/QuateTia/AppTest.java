/*
 * Sets up every Robolectric test: a fresh StubServer with the default data, the app's stored and
 * static base URLs pointed at it, and a fixed device ID. The helpers drive the main looper, go
 * offline, read the latest dialog and started activity, and send requests through LicenseProcess
 * as the app does, so tests can seed the server with signUp or call before opening a screen.
 */
package com.QuateTia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;

import com.QuateTia.dialog.AskUserDialog;

import com.QuateTia.utils.Global;
import com.QuateTia.utils.LicenseProcess;
import com.QuateTia.utils.MySession;
import com.QuateTia.utils.URLString;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

/** Each test gets a fresh stub server that the app's cached URL points at, and a known device. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String DEVICE = "device-1";
    StubServer server;
    Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(0, StubServer.DEFAULT_DATA);
        // Both copies are set, so a request reaches this test's server whichever one it reads.
        MySession.setUrlUpdate(app, server.baseUrl());
        URLString.WebURL = server.baseUrl();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // A static, so it is reset here or it would carry over from an earlier test.
        Global.sImei = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as server replies arrive off the main thread. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked first, then the deadline; each miss runs the tasks posted to
        // the main looper and sleeps 10 ms, for at most about 10 s.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void setOffline() {
        // A null active network makes connectivity checks see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    Intent waitForStarted() throws Exception {
        final Intent[] started = new Intent[1];
        // Consumes the queue of started activities; the array holds the result because a lambda
        // cannot assign a local.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The message of the latest dialog when it is an AskUserDialog, Utility's error and network dialog. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AskUserDialog
                ? ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString() : null;
    }

    /** The user picks a spinner entry. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // setSelection need not call the listener, so it is called once by hand, with the position
        // as both position and row id.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /** One server call through the app's own request code; gives the reply's first row. */
    static JSONObject call(String method, String... keysAndValues) throws Exception {
        List<String> fields = new ArrayList<>();
        // Pairs are read two at a time, so an odd number of arguments throws; List.toString joins
        // the fields as [a, b].
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.add(LicenseProcess.convertDataToJSON(keysAndValues[i], keysAndValues[i + 1]));
        }
        return new JSONObject(LicenseProcess.GetDataFromServer("ED", fields.toString(), method, false))
                .getJSONArray("ECOUNT").getJSONObject(0);
    }

    static JSONObject signUp(String name, String mobile, String device) throws Exception {
        return call("storeA_ClientSignup", "Name", name, "Mobile", mobile, "IMEI", device, "productCode", "QT");
    }
}
