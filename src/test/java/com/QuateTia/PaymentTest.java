/*
 * Tests PaymentScreenActivity: the price radios and tax rows built from the server's options and
 * the chosen state, the checks that stop a PayUMoney payment, the round trip to PayUMoneyActivity,
 * whose answer is set through PayUMoneyStandIn, and the NEFT bank dialog whose closing sends a pay
 * log the server records. The screen keeps payType, status, totalAmount and txnid in static
 * fields, which the tests reset, set and read directly.
 */
package com.QuateTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.QuateTia.dialog.BankDialog;
import com.QuateTia.dialog.CustomDialog;
import com.QuateTia.dialog.CustomMSGDialog;
import com.QuateTia.paymentgateway.PayUMoneyActivity;
import com.QuateTia.paymentgateway.PaymentScreenActivity;
import com.QuateTia.utils.PreferenceData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import gateway.PayUMoneyStandIn;

public class PaymentTest extends AppTest {

    @Before
    public void clearGatewayFields() {
        // The statics outlive the activity, so each test starts them blank; the gateway answers
        // unpaid unless a test says otherwise.
        PaymentScreenActivity.payType = "";
        PaymentScreenActivity.status = "";
        PaymentScreenActivity.totalAmount = "";
        PayUMoneyStandIn.answerPaid(false);
        // The stored client ID is the one the NEFT pay log must carry.
        PreferenceData.setClientID(app, "1001");
        PreferenceData.setMobile(app, "9876543210");
        PreferenceData.setEmail(app, "asha@example.com");
    }

    private ActivityController<PaymentScreenActivity> openLoaded() throws Exception {
        ActivityController<PaymentScreenActivity> controller = Robolectric.buildActivity(PaymentScreenActivity.class).setup();
        RadioGroup prices = controller.get().findViewById(R.id.rgPrice);
        // The two radios appear only after the options reply is handled on the main looper.
        waitFor(() -> prices.getChildCount() == 2);
        return controller;
    }

    private static String text(PaymentScreenActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T shown(PaymentScreenActivity screen, Class<T> type) {
        // Idles first so pending show and dismiss transactions apply; a fragment of the type whose
        // dialog is not showing is skipped, and null means none is on screen.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing()) return type.cast(fragment);
        }
        return null;
    }

    @Test
    public void optionsLoadAsRadiosAndTheStatePicksTheTaxSplit() throws Exception {
        PaymentScreenActivity screen = openLoaded().get();
        RadioGroup prices = screen.findViewById(R.id.rgPrice);
        assertTrue(((RadioButton) prices.getChildAt(0)).isChecked());
        assertEquals("1 Year Licence", ((RadioButton) prices.getChildAt(0)).getText().toString());
        // The figures fit a first option of 1000.00 in the default state: 9% of it is 90.00, shown
        // on each of two tax rows, and 1000 + 90 + 90 = 1180.00.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutGST2).getVisibility());
        assertEquals("SGST 9%", text(screen, R.id.txtGSTType));
        assertEquals("90.00", text(screen, R.id.txtGSTAmount2));
        assertEquals("1180.00", text(screen, R.id.txtGrandTotal));

        // Position 2 switches to a single 18% IGST row, 180.00 on the same 1000.00, so 1000 + 180
        // still makes 1180.00.
        select((Spinner) screen.findViewById(R.id.spinner_State), 2);
        assertEquals(View.GONE, screen.findViewById(R.id.layoutGST2).getVisibility());
        assertEquals("IGST 18%", text(screen, R.id.txtGSTType));
        assertEquals("180.00", text(screen, R.id.txtGSTAmount));
        // RadioGroup.check takes a view id, so this relies on the second radio having id 1;
        // 2124.00 is 1800.00 plus 18%, and the total is also copied to totalAmount.
        prices.check(1);
        assertEquals("2124.00", text(screen, R.id.txtGrandTotal));
        assertEquals("2124.00", PaymentScreenActivity.totalAmount);
    }

    @Test
    public void payUMoneyRefusesZeroAmountEmptyMobileAndEmailAndOfflineShowsTheDialog() {
        // Offline from the start, so the amount is set straight into the static rather than
        // loaded.
        setOffline();
        PaymentScreenActivity screen = Robolectric.buildActivity(PaymentScreenActivity.class).setup().get();
        View pay = screen.findViewById(R.id.btnPayUMoney);
        PaymentScreenActivity.totalAmount = "0";
        // Checks run in order, amount then mobile then email, each refusal a toast; only when all
        // pass does the offline state show the no-internet CustomDialog, and no activity starts.
        pay.performClick();
        assertEquals(screen.getString(R.string.amount_msg), ShadowToast.getTextOfLatestToast());
        PaymentScreenActivity.totalAmount = "1180.00";
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("");
        pay.performClick();
        assertEquals(screen.getString(R.string.mobile_msg), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("9876543210");
        ((EditText) screen.findViewById(R.id.edtEmail)).setText("");
        pay.performClick();
        assertEquals(screen.getString(R.string.email_msg), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edtEmail)).setText("asha@example.com");
        pay.performClick();
        CustomDialog dialog = shown(screen, CustomDialog.class);
        assertEquals(screen.getString(R.string.no_internet), ((TextView) dialog.getView().findViewById(R.id.txtMessage)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSuccessDialogFollowsOnlyAPaidAnswerOfTheGateway() throws Exception {
        ActivityController<PaymentScreenActivity> controller = openLoaded();
        // Unpaid first: status becomes failure and no success dialog appears.
        payThroughGateway(controller);
        assertEquals("failure", PaymentScreenActivity.status);
        assertNull(shown(controller.get(), CustomMSGDialog.class));

        PayUMoneyStandIn.answerPaid(true);
        payThroughGateway(controller);
        assertEquals("PayUMoney", PaymentScreenActivity.payType);
        CustomMSGDialog dialog = shown(controller.get(), CustomMSGDialog.class);
        String message = ((TextView) dialog.getView().findViewById(R.id.txtMessage)).getText().toString();
        // Paid, the success message names both the total and the transaction id.
        assertTrue(message, message.contains("1180.00") && message.contains(PaymentScreenActivity.txnid));
    }

    private void payThroughGateway(ActivityController<PaymentScreenActivity> controller) {
        controller.get().findViewById(R.id.btnPayUMoney).performClick();
        Intent payment = shadowOf(app).getNextStartedActivity();
        assertEquals(PayUMoneyActivity.class.getName(), payment.getComponent().getClassName());
        // PayUMoneyActivity, built from the intent the screen started, finishes during setup; the
        // payment screen is then paused and resumed before its statics are read.
        assertTrue(Robolectric.buildActivity(PayUMoneyActivity.class, payment).setup().get().isFinishing());
        controller.pause().resume();
    }

    @Test
    public void neftShowsTheBankDetailsAndCloseSendsThePayLog() throws Exception {
        PaymentScreenActivity screen = openLoaded().get();
        screen.findViewById(R.id.btnNEFT).performClick();
        BankDialog bank = shown(screen, BankDialog.class);
        assertEquals("Bank Name : Example Bank", ((TextView) bank.getView().findViewById(R.id.txtBankName)).getText().toString());

        // Close finishes the screen and the pay log reaches the server off the main thread, hence
        // the wait; it carries the NEFT type, client ID and total.
        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.isFinishing());
        waitFor(() -> server.payLogs().size() == 1);
        Map<String, String> log = server.payLogs().get(0);
        assertEquals("NEFT/RTGS/MIS", log.get("payType"));
        assertEquals("1001", log.get("clientId"));
        assertEquals("1180.00", log.get("Amount"));
    }
}
