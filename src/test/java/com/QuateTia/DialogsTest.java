/*
 * Checks that the app's dialogs pass each button tap to the caller's callback, that fragment
 * dialogs restored with a recreated activity still close on their positive button, and that the
 * two parcelable models read back every field in the order they wrote it.
 */
package com.QuateTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.QuateTia.dialog.AskUserDialog;
import com.QuateTia.dialog.CaptchaDialog;
import com.QuateTia.dialog.CustomDialog;
import com.QuateTia.dialog.CustomMSGDialog;
import com.QuateTia.interfaces.AskInterface;
import com.QuateTia.interfaces.ClickInterface;
import com.QuateTia.interfaces.OnClickInterface;
import com.QuateTia.model.RefHistoryList;
import com.QuateTia.model.RefProductDetailList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogsTest extends AppTest {

    @Test
    public void dialogsHandTheirButtonsToTheCaller() {
        ClientInfoActivity host = Robolectric.buildActivity(ClientInfoActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // Each tap adds one entry to calls, so the final assertion checks both that every tap
        // reached its callback and the order of the taps.
        AskUserDialog ask = new AskUserDialog(host, "Sure?", "Yes", "No", new AskInterface() {
            public void OK() { calls.add("ok"); }
            public void Cancel() { calls.add("cancel"); }
        });
        ask.show();
        ask.btn2Nagative.performClick();
        // An empty second label hides the negative button; the null listener is never reached
        // because nothing on this dialog is tapped.
        AskUserDialog oneButton = new AskUserDialog(host, "Done", "Ok", "", null);
        oneButton.show();
        assertEquals(View.GONE, oneButton.btn2Nagative.getVisibility());

        CaptchaDialog captcha = new CaptchaDialog(host, null, new ClickInterface() {
            public void OK(String text) { calls.add(text); }
            public void Cancel() { calls.add("captcha cancel"); }
        });
        captcha.show();
        // The padded entry reaches OK as 42, so the dialog trims the text before handing it on.
        captcha.edt_captcha.setText(" 42 ");
        captcha.TryAgain.performClick();

        CustomDialog two = new CustomDialog();
        two.setOnclickWithTwoButton(new OnClickInterface() {
            public void positive() { calls.add("positive"); }
            public void negative() { calls.add("negative"); }
        });
        CustomMSGDialog one = new CustomMSGDialog();
        one.setOnClickWIthOneButton(() -> calls.add("one"));
        Bundle args = new Bundle();
        args.putString("message", "Paid");
        two.setArguments(args);
        one.setArguments(args);
        two.show(host.getSupportFragmentManager(), "two");
        one.show(host.getSupportFragmentManager(), "one");
        // Running the looper commits the two show transactions; before that getView gives null.
        shadowOf(Looper.getMainLooper()).idle();
        two.getView().findViewById(R.id.txtNegative).performClick();
        // The one-button dialog hides its negative view, so only its positive callback can fire.
        assertEquals(View.GONE, one.getView().findViewById(R.id.txtNegative).getVisibility());
        one.getView().findViewById(R.id.txtPositive).performClick();
        assertEquals(Arrays.asList("cancel", "42", "negative", "one"), calls);
    }

    @Test
    public void dialogsRestoredWithARecreatedScreenCloseOnATap() {
        ActivityController<ClientInfoActivity> controller = Robolectric.buildActivity(ClientInfoActivity.class).setup();
        Bundle args = new Bundle();
        args.putString("message", "Paid");
        // Each dialog gets a one-button listener and is shown under its own tag, d0 and d1, by
        // which the recreated activity's manager finds it again.
        DialogFragment[] dialogs = {new CustomDialog(), new CustomMSGDialog()};
        ((CustomDialog) dialogs[0]).setOnClickWIthOneButton(() -> { });
        ((CustomMSGDialog) dialogs[1]).setOnClickWIthOneButton(() -> { });
        for (int i = 0; i < dialogs.length; i++) {
            dialogs[i].setArguments(args);
            dialogs[i].show(controller.get().getSupportFragmentManager(), "d" + i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one, whose fragment manager restores the
        // dialogs from saved state as new instances.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        for (int i = 0; i < dialogs.length; i++) {
            // The positive tap on the restored dialog must dismiss it; once the looper runs, its
            // tag no longer resolves to a fragment.
            manager.findFragmentByTag("d" + i).getView().findViewById(R.id.txtPositive).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(manager.findFragmentByTag("d" + i));
        }
    }

    @Test
    public void parcelableModelsComeBackFieldForField() {
        Parcel parcel = Parcel.obtain();
        // Both models go into one Parcel back to back and are read in the same order, so if either
        // CREATOR read more or fewer fields than its writeToParcel wrote, every field of the
        // second would be shifted.
        new RefHistoryList("n", "p", "d1", "d2", "r", "m", "t").writeToParcel(parcel, 0);
        new RefProductDetailList("n", "c", "d", "l", "b").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RefHistoryList history = RefHistoryList.CREATOR.createFromParcel(parcel);
        RefProductDetailList product = RefProductDetailList.CREATOR.createFromParcel(parcel);
        // Constructor arguments must come back in the fields listed here, in this order.
        assertEquals(Arrays.asList("n", "p", "d1", "d2", "r", "m", "t"), Arrays.asList(history.Name, history.ProductName,
                history.PostDate, history.ExpireDate, history.RewardPoint, history.MobileNo, history.EntryType));
        assertEquals(Arrays.asList("n", "c", "d", "l", "b"), Arrays.asList(product.ProductName, product.ProductCode,
                product.ProductDesc, product.ProductLink, product.RefBenefit));
    }
}
