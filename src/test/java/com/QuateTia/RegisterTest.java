/*
 * Drives RegisterActivity through Robolectric and checks both the order of its own validation and
 * what reaches the stub server through AppTest's server. open() stores the app type and builds the
 * form, type() and select() fill it, and submit() clicks the submit layout and reads the resulting
 * dialog message. LIC forms need an agent or D.O. code, while non-LIC forms need a designation
 * instead. A successful submission is expected to start PaymentScreenActivity and finish the form.
 */
package com.QuateTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.QuateTia.paymentgateway.PaymentScreenActivity;
import com.QuateTia.utils.PreferenceData;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterTest extends AppTest {

    /**
     * The app type preference is set before building because setup() runs onCreate, resume and the
     * other start-up callbacks in one go. Every prefill extra is sent as an empty string, and
     * ClientType is sent as given.
     */
    private RegisterActivity open(String appType, String clientType) {
        PreferenceData.setShare_AppType(app, appType);
        Intent intent = new Intent(app, RegisterActivity.class);
        for (String extra : new String[]{"name", "mobile", "city", "email", "ClientCode", "state", "designation"}) {
            intent.putExtra(extra, "");
        }
        intent.putExtra("ClientType", clientType);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /**
     * Returns what dialogMessage() reads right after the click, which in these tests is the first
     * validation error shown.
     */
    private static String submit(RegisterActivity form) {
        form.findViewById(R.id.layoutSubmit).performClick();
        return dialogMessage();
    }

    private static void type(RegisterActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void checksGiveTheFirstFailingMessageInOrder() {
        // Each assertion fixes one field and expects the next check: name, code, mobile, mobile
        // length, email present, state, email format, then city. Because the email format is
        // checked only after the state, the malformed address gets through until a state is
        // picked.
        RegisterActivity form = open("LIC", "");
        assertEquals(form.getString(R.string.name_error), submit(form));
        type(form, R.id.edtName, "Asha Patel");
        assertEquals("Please Enter Agent Code", submit(form));
        ((RadioButton) form.findViewById(R.id.chk_do)).setChecked(true);
        assertEquals("Please Enter D.O. Code", submit(form));
        type(form, R.id.edt_code, "D42");
        assertEquals(form.getString(R.string.mobile_error), submit(form));
        // Five digits give the length error; the ten-digit number typed next passes.
        type(form, R.id.edtMobile, "98765");
        assertEquals(form.getString(R.string.mobile_validation_error), submit(form));
        type(form, R.id.edtMobile, "9876543210");
        assertEquals(form.getString(R.string.emailadd_error), submit(form));
        type(form, R.id.edtEmail, "asha-at-example");
        assertEquals(form.getString(R.string.state_error), submit(form));
        // Index 12 is the spinner item that the second test expects the server to store as
        // Gujarat.
        select((Spinner) form.findViewById(R.id.spinner_State), 12);
        assertEquals(form.getString(R.string.emailadd_validation_error), submit(form));
        type(form, R.id.edtEmail, "asha@example.com");
        assertEquals(form.getString(R.string.city_error), submit(form));

        // A non-LIC form opened with ClientType OTHER asks for no code and, with the city filled,
        // stops at the designation.
        RegisterActivity other = open("", "OTHER");
        type(other, R.id.edtName, "Ravi Shah");
        type(other, R.id.edtMobile, "9876543210");
        type(other, R.id.edtEmail, "ravi@example.com");
        type(other, R.id.edtCity, "Surat");
        assertEquals(other.getString(R.string.designation_error), submit(other));
    }

    @Test
    public void theServerStoresAGoodFormAndTheRefusedLicenceOpensPayment() throws Exception {
        // Registers the same mobile on another device first, so the form's first submit is refused
        // with the server's duplicate-mobile message. waitFor polls because that answer does not
        // arrive within the click.
        signUp("Ravi Shah", "9876543210", "device-2");
        RegisterActivity form = open("LIC", "AGENT");
        type(form, R.id.edtName, "Asha Patel");
        type(form, R.id.edt_code, "A7");
        type(form, R.id.edtMobile, "9876543210");
        type(form, R.id.edtEmail, "asha@example.com");
        type(form, R.id.edtCity, "Ahmedabad");
        select((Spinner) form.findViewById(R.id.spinner_State), 12);
        form.findViewById(R.id.layoutSubmit).performClick();
        waitFor(() -> "Mobile number already registered".equals(dialogMessage()));

        // A new number is accepted: the server stores the client, the licence check that follows
        // is refused, and the form opens payment and finishes.
        type(form, R.id.edtMobile, "9876543211");
        form.findViewById(R.id.layoutSubmit).performClick();
        assertEquals(PaymentScreenActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals("Asha Patel", server.client(DEVICE).get("Name"));
        assertEquals("Gujarat", server.client(DEVICE).get("State"));
        // The form was opened with AGENT, yet the stored value is Agent, so the activity sends its
        // own label rather than the extra as passed.
        assertEquals("Agent", server.client(DEVICE).get("ClientType"));
        assertEquals(server.client(DEVICE).get("ClientId"), PreferenceData.getClientID(app));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aFormOpenedWithoutClientTypeKeepsThePassedState() {
        PreferenceData.setShare_AppType(app, "LIC");
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("state", "Gujarat");
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // Idles the main looper so that anything the activity posted during start-up has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) form.findViewById(R.id.chk_agent)).isChecked());
        assertEquals("Gujarat", form.state);
    }

    @Test
    public void theNonLicFormNeedsNoCodeAndSendsTheDesignation() throws Exception {
        // An empty app type gives the non-LIC form: no code is typed, and the designation goes
        // into the autocomplete field and is sent to the server.
        RegisterActivity form = open("", "");
        type(form, R.id.edtName, "Ravi Shah");
        type(form, R.id.edtMobile, "9876543210");
        type(form, R.id.edtEmail, "ravi@example.com");
        type(form, R.id.edtCity, "Surat");
        type(form, R.id.autoComplete_designation, "Branch Manager");
        form.findViewById(R.id.layoutSubmit).performClick();
        assertEquals(PaymentScreenActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals("Branch Manager", server.client(DEVICE).get("Designation"));
    }
}
