/*
 * Sign-up screen that collects name, mobile, email, city, state and either a client type with code
 * or a designation, then hands them to LicenseProcess.CallSignup. onCreate picks the form variant
 * from PreferenceData.getShare_AppType: "LIC" shows the client-type radios and hides the
 * designation field, and any other value does the reverse. It then fills the state spinner,
 * pre-fills the form from intent extras and, for a blank email, uses the first entry of
 * Global.allGoogleEmail. The radio listener and the spinner listener keep clienttype and state
 * current, and onClick reads both when the submit layout or the save menu item is pressed.
 */
package com.QuateTia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.QuateTia.adapter.StateAdapter;
import com.QuateTia.utils.Global;
import com.QuateTia.utils.LicenseProcess;
import com.QuateTia.utils.MyApplication;
import com.QuateTia.utils.PreferenceData;
import com.QuateTia.utils.Utility;

import java.util.Arrays;

@SuppressWarnings("deprecation")
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

  /**
   * Form state shared across callbacks: clienttype is written by the intent extras and
   * onCheckedChanged, state by the spinner listener, and onClick reads both when validating and
   * sending; the empty defaults let the equalsIgnoreCase checks run before any selection is made.
   */
  String name, mobile, city, clienttype = "", clientcode = "", state = "",
      designation = "";
  EditText edtName, edtEmail, edtMobile, edtCode, edtCity;
  LinearLayout layoutSubmit, lay_lic, layoutRegister;
  RadioGroup radioGroup;
  RadioButton radio_agent, radio_do, radio_other;
  TextView txtTitle_toolbar, txtVersion;
  ImageView imgBack;
  Spinner spinner_state;
  String[] stateArray;
  String email;
  View view;
  AutoCompleteTextView edtDesignation;
  String[] designationarray;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(getResources().getString(R.string.signup));

    view = findViewById(R.id.view);
    spinner_state = findViewById(R.id.spinner_State);
    edtDesignation = findViewById(R.id.autoComplete_designation);
    radioGroup = findViewById(R.id.radioType);
    radio_do = findViewById(R.id.chk_do);
    radio_agent = findViewById(R.id.chk_agent);
    radio_other = findViewById(R.id.chk_other);
    edtCode = findViewById(R.id.edt_code);
    edtName = findViewById(R.id.edtName);
    edtMobile = findViewById(R.id.edtMobile);
    edtEmail = findViewById(R.id.edtEmail);
    edtCity = findViewById(R.id.edtCity);
    layoutSubmit = findViewById(R.id.layoutSubmit);
    layoutRegister = findViewById(R.id.layoutRegister);
    radio_agent.setOnCheckedChangeListener(this);
    radio_do.setOnCheckedChangeListener(this);
    radio_other.setOnCheckedChangeListener(this);
    layoutSubmit.setOnClickListener(this);
    lay_lic = findViewById(R.id.lay_lic);
    stateArray = getResources().getStringArray(R.array.india_states);
    designationarray = getResources().getStringArray(R.array.designation);
    ArrayAdapter<String> adapter;

    adapter = new ArrayAdapter<>(this, R.layout.autocomplete, R.id.txt_autotext,
        designationarray);
    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
    edtDesignation.setAdapter(adapter);
    // A threshold of 1 shows designation suggestions from the first typed character.
    edtDesignation.setThreshold(1);
    // Both variants hide the code field here; it is shown later, once an AGENT or DO type is known
    // or a radio is checked. The non-LIC branch also resets clientcode and clienttype to empty.
    if (PreferenceData.getShare_AppType(RegisterActivity.this).equalsIgnoreCase("LIC")) {
      view.setVisibility(View.GONE);
      lay_lic.setVisibility(View.VISIBLE);
      edtCode.setVisibility(View.GONE);
      edtDesignation.setVisibility(View.GONE);
    } else {
      clientcode = "";
      clienttype = "";
      view.setVisibility(View.GONE);
      edtCode.setVisibility(View.GONE);
      edtDesignation.setVisibility(View.VISIBLE);
      lay_lic.setVisibility(View.GONE);
    }
    stateArray = getResources().getStringArray(R.array.india_states);
    StateAdapter stateAdapter = new StateAdapter(RegisterActivity.this, stateArray);

    //Setting the ArrayAdapter data on the Spinner
    spinner_state.setAdapter(stateAdapter);
    spinner_state.setSelection(0);
    // position indexes the same stateArray that was given to StateAdapter, so the selected row and
    // state match. The spinner calls this once after layout with its current selection, so state
    // holds a spinner entry even without user input.
    spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        spinner_state.setSelection(position);
        state = stateArray[position];
      }

      @Override public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
    // Pre-fills the form from the launching intent. Any exception here clears the text fields
    // instead of ending onCreate.
    try {
      name = getIntent().getStringExtra("name");
      mobile = getIntent().getStringExtra("mobile");
      city = getIntent().getStringExtra("city");
      email = getIntent().getStringExtra("email");
      clienttype = getIntent().getStringExtra("ClientType");
      // Without a ClientType extra the form starts with no client type, as the field's default.
      if (clienttype == null) {
        clienttype = "";
      }
      clientcode = getIntent().getStringExtra("ClientCode");
      state = getIntent().getStringExtra("state");
      // Shows the passed state, so the listener's first call keeps it; an unknown one shows entry 0.
      spinner_state.setSelection(Math.max(0, Arrays.asList(stateArray).indexOf(state)));
      designation = getIntent().getStringExtra("designation");

      // For the OTHER type any passed code is dropped before it reaches edtCode, because that type
      // needs no code.
      if (clienttype.equalsIgnoreCase(
          getResources().getString(R.string.OTHER))) {
        clientcode = "";
      }

      edtName.setText(name);
      edtMobile.setText(mobile);
      edtEmail.setText(email);
      edtCity.setText(city);
      edtCode.setText(clientcode);
      edtDesignation.setText(designation);

      // Only the LIC variant maps the passed type onto the radios. Each setChecked(true) fires
      // onCheckedChanged, which sets clienttype to that radio's text and updates the code field
      // again.
      if (PreferenceData.getShare_AppType(RegisterActivity.this).equalsIgnoreCase("LIC")) {
        if (clienttype.equalsIgnoreCase(
            getResources().getString(R.string.AGENT))) {
          edtCode.setVisibility(View.VISIBLE);
          edtCode.setText(clientcode);
          edtCode.setHint(getResources().getString(R.string.Agent_hint));
          radio_agent.setChecked(true);
        } else if (clienttype.equalsIgnoreCase(
            getResources().getString(R.string.DO))) {
          edtCode.setVisibility(View.VISIBLE);
          edtCode.setText(clientcode);
          edtCode.setHint(getResources().getString(R.string.Do_hint));
          radio_do.setChecked(true);
        } else if (clienttype.equalsIgnoreCase(
            getResources().getString(R.string.OTHER))) {
          radio_do.setChecked(false);
          radio_agent.setChecked(false);
          radio_other.setChecked(true);
          edtCode.setVisibility(View.GONE);
        } else if (clienttype.equalsIgnoreCase("")) {
          edtCode.setVisibility(View.GONE);
          radio_do.setChecked(false);
          radio_agent.setChecked(true);
          radio_other.setChecked(false);
        }
      }
    } catch (Exception e) {
      edtName.setText("");
      edtMobile.setText("");
      edtEmail.setText("");
      edtCity.setText("");
      edtCode.setText("");
      edtDesignation.setText("");
    }

    // Re-applies code-field visibility and hint from clienttype after pre-filling, including a
    // type set by a radio above; the field is made visible only in the LIC variant, while the hint
    // is set in both.
    if (clienttype.equalsIgnoreCase(getResources().getString(R.string.AGENT)) || clienttype.equalsIgnoreCase(getResources().getString(R.string.DO))) {

      if (PreferenceData.getShare_AppType(RegisterActivity.this).equalsIgnoreCase("LIC")) {
        edtCode.setVisibility(View.VISIBLE);
      }
      if (clienttype.equalsIgnoreCase(getResources().getString(R.string.AGENT))) {

        edtCode.setHint(getResources().getString(R.string.Agent_hint));
      } else if (clienttype.equalsIgnoreCase(getResources().getString(R.string.DO))) {

        edtCode.setHint(getResources().getString(R.string.Do_hint));
      }
    } else {
      edtCode.setVisibility(View.GONE);
    }
    // The first account from the comma-separated Global.allGoogleEmail fills the email field,
    // but only if the field is still blank after pre-filling.
    String[] emails = Global.allGoogleEmail.split(",");
    // split always returns at least one element, so this check passes, and with no comma the whole
    // string is used.
    if (emails.length > 0) {
      if (edtEmail.getText().toString().trim().length() <= 0) {
        edtEmail.setText(emails[0]);
      }
    }
  }

  /**
   * Checks run in a fixed order and only the first failure is reported: name, code, mobile
   * presence, mobile format, email presence, state (LIC only), email format, city, then
   * designation (non-LIC only). Each failure shows a dialog and focuses its field; only when all
   * pass is the signup sent.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.layoutSubmit:

        String edtname = edtName.getText().toString().trim();
        String edtemail = edtEmail.getText().toString().trim();
        String edtmobile = edtMobile.getText().toString().trim();
        String edtcity = edtCity.getText().toString().trim();
        String edtcode = edtCode.getText().toString().trim();
        String designation = edtDesignation.getText().toString().trim();

        if (edtname.length() <= 0) {
          Utility.showResponseErrorDilaog(RegisterActivity.this,
              getString(R.string.name_error));
          edtName.requestFocus();
        } else if (edtCode.getVisibility() == View.VISIBLE && !clienttype.trim()
            .equalsIgnoreCase(getResources().getString(R.string.OTHER))
            && edtcode.trim().length() <= 0) {
          // A shown code field needs a code for every type except OTHER. The message names Agent
          // for AGENT and D.O. for anything else.
          if (clienttype.trim()
              .equalsIgnoreCase(getResources().getString(R.string.AGENT)))
            Utility.showResponseErrorDilaog(RegisterActivity.this,
                "Please Enter Agent Code");
          else
            Utility.showResponseErrorDilaog(RegisterActivity.this,
                "Please Enter D.O. Code");

          edtCode.requestFocus();
        } else if (edtmobile.trim().equalsIgnoreCase("") || edtmobile.equals(null)
            || edtmobile.equalsIgnoreCase(null)) {
          Utility.showResponseErrorDilaog(RegisterActivity.this,
              getString(R.string.mobile_error));
          edtMobile.requestFocus();
        } else if ((edtmobile.trim().length() < 10
            || Long.parseLong(edtmobile) < 1111111111L)) {
          Utility.showResponseErrorDilaog(RegisterActivity.this,
              getString(R.string.mobile_validation_error));
          edtMobile.requestFocus();
        } else if (edtemail.trim().length() <= 0) {
          Utility.showResponseErrorDilaog(RegisterActivity.this,
              getString(R.string.emailadd_error));
          edtEmail.requestFocus();
        } else if ((state.length() <= 0 || state.equalsIgnoreCase("Select State"))
            && PreferenceData.getShare_AppType(RegisterActivity.this)
            .equalsIgnoreCase("LIC")) {
          Utility.showResponseErrorDilaog(RegisterActivity.this,
              getString(R.string.state_error));
          spinner_state.requestFocus();
        } else if (!Global.isEmailValid(edtemail)) {
          Utility.showResponseErrorDilaog(RegisterActivity.this,
              getString(R.string.emailadd_validation_error));
          edtEmail.requestFocus();
        } else if (edtcity.trim().length() <= 0) {
          Utility.showResponseErrorDilaog(RegisterActivity.this,
              getString(R.string.city_error));
          edtCity.requestFocus();
        } else if (!PreferenceData.getShare_AppType(RegisterActivity.this)
            .trim()
            .equalsIgnoreCase("LIC") && designation.trim().length() <= 0) {
          Utility.showResponseErrorDilaog(RegisterActivity.this,
              getString(R.string.designation_error));
          edtDesignation.requestFocus();
        } else {
          // Device details are collected first; CallSignup is then given Global.sImei and
          // Global.sDevice along with the form values.
          LicenseProcess.getDeviceDetail1(RegisterActivity.this);
          // clienttype comes from the radio or the intent rather than from a field read here, and
          // the version code is sent as a string by concatenation with "".
          LicenseProcess.CallSignup(RegisterActivity.this, edtname, clienttype,
              edtcode, edtmobile, edtcity, edtemail, Global.sImei,
              Global.sDevice,
              PreferenceData.getFCMKey(RegisterActivity.this),
              getResources().getString(R.string.productcode),
              "" + Global.getVersionCode(RegisterActivity.this),
              Global.allGoogleEmail,
              getResources().getString(R.string.register_detail), state, designation);
        }
        break;
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.save) {
      // The save menu item goes through the same validation by triggering the submit layout's
      // click; true is returned for every item.
      layoutSubmit.callOnClick();
    }
    return true;
  }

  /**
   * The arguments are ignored; all three radios are read, and the first checked one in agent, DO,
   * other order sets clienttype to its visible text. When none is checked, clienttype and the code
   * field stay unchanged.
   */
  @Override public void onCheckedChanged(CompoundButton compoundButton,
      boolean b) {
    if (radio_agent.isChecked()) {
      edtCode.setVisibility(View.VISIBLE);
      edtCode.setHint(getResources().getString(R.string.Agent_hint));
      clienttype = radio_agent.getText().toString();
    } else if (radio_do.isChecked()) {
      edtCode.setVisibility(View.VISIBLE);
      edtCode.setHint(getResources().getString(R.string.Do_hint));
      clienttype = radio_do.getText().toString();
    } else if (radio_other.isChecked()) {
      edtCode.setVisibility(View.GONE);
      clienttype = radio_other.getText().toString();
    }
  }

  @Override protected void onResume() {
    // Reports the "Register" screen view before the superclass resume runs.
    MyApplication.getInstance().trackScreenView("Register");
    super.onResume();
  }
}
