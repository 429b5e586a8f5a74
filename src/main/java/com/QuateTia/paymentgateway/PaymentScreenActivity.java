/*
 * Shows a product's price options with a GST breakdown, lets the user choose a state and a price
 * plan, and then starts payment through PayUMoneyActivity or opens a bank dialog for NEFT.
 * onCreate fills the form from saved preferences and picks a default state. When online, it also
 * starts GetProductPriceAsync, which builds one radio button per price row and applies the first
 * row through setPricing. Later state or radio changes call setPricing again, which picks the IGST
 * or split SGST/CGST totals and sets totalAmount. Many values live in public static fields, so
 * they outlive each instance, and the close button uploads them through UploadClientDetails before
 * finishing.
 */
package com.QuateTia.paymentgateway;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.QuateTia.R;
import com.QuateTia.adapter.StateAdapter;
import com.QuateTia.dialog.BankDialog;
import com.QuateTia.dialog.CustomDialog;
import com.QuateTia.dialog.CustomMSGDialog;
import com.QuateTia.interfaces.OnClickWIthOneButton;
import com.QuateTia.model.ProductPriceModel;
import com.QuateTia.utils.ConnectionDetector;
import com.QuateTia.utils.GetPhoneDetails;
import com.QuateTia.utils.LicenseProcess;
import com.QuateTia.utils.MySession;
import com.QuateTia.utils.PreferenceData;
import com.QuateTia.utils.URLString;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentScreenActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnPayUMoney, btnNEFT, btnClose;
    TextView txtClientId, txtClientName, txtCity, txtNotes, txtGSTType, txtGSTAmount, txtGrandTotal, txtGSTType2, txtGSTAmount2,
            txtPrice, txtProductName;
    LinearLayout layoutPriceList, layoutGST2;
    RadioGroup rgPrice;
    EditText edtMobile, edtEmail;
    /**
     * Instance tax fields are overwritten by each parsed row in GetProductPriceAsync and again by
     * setPricing, so they hold whichever row was written last.
     */
    String city = "", pincode = "", productType = "Sale", address = "", IGST = "", CGST = "", SGST = "",
            TotIGST = "", TotCGST = "", TotSGST = "", TotalIGST = "", TotalSCGST = "";
    /**
     * These are static, so their values persist across instances in the same process, and
     * onDestroy resets only payType. totalAmount is what the pay button checks and what
     * UploadClientDetails sends as Amount.
     */
    public static String state = "", clientId = "", totalAmount = "", payUMoneyId = "", errormsg = "", txnid = "123ABC", status = "",
            appId = "", productCode = "", payType = "", mobile = "", email = "", amount = "0", clientName = "", productName = "";
    ConnectionDetector connectionDetector;
    Spinner spinnerState;
    String[] stateArray;
    Toolbar toolbar;
    /**
     * Indexed like listProductPrice: button i gets view id i and stands for
     * listProductPrice.get(i).
     */
    RadioButton[] radioButtonsArray;
    List<ProductPriceModel> listProductPrice;
    /**
     * True only between onCreate starting the price fetch and that fetch's result, so row 0 is
     * applied automatically once.
     */
    private boolean getPriceCallFirstTime;
    /**
     * Index of the chosen price row; it stays 0 until the user checks another radio button.
     */
    int radioSelectionPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_screen);
        edtMobile = findViewById(R.id.edtMobile);
        edtEmail = findViewById(R.id.edtEmail);
        btnPayUMoney = findViewById(R.id.btnPayUMoney);
        btnNEFT = findViewById(R.id.btnNEFT);
        btnClose = findViewById(R.id.btnClose);
        layoutPriceList = findViewById(R.id.layoutPriceList);
        layoutGST2 = findViewById(R.id.layoutGST2);
        txtProductName = findViewById(R.id.txtProductName);
        txtClientId = findViewById(R.id.txtClientId);
        txtClientName = findViewById(R.id.txtClientName);
        txtCity = findViewById(R.id.txtCity);
        txtNotes = findViewById(R.id.txtNotes);
        txtGSTType = findViewById(R.id.txtGSTType);
        txtGSTAmount = findViewById(R.id.txtGSTAmount);
        txtGrandTotal = findViewById(R.id.txtGrandTotal);
        txtGSTType2 = findViewById(R.id.txtGSTType2);
        txtGSTAmount2 = findViewById(R.id.txtGSTAmount2);
        txtPrice = findViewById(R.id.txtPrice);
        rgPrice = findViewById(R.id.rgPrice);
        spinnerState = findViewById(R.id.spinner_State);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.pay_u_money));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Created empty here and filled only by GetProductPriceAsync.
        listProductPrice = new ArrayList<>();
        stateArray = getResources().getStringArray(R.array.india_states);
        StateAdapter stateAdapter = new StateAdapter(PaymentScreenActivity.this, stateArray);
        spinnerState.setAdapter(stateAdapter);
        // Index 12 is the default state, and the array needs at least 13 entries for it. Spinner
        // normally also reports this selection through onItemSelected after layout, which reprices
        // if rows are loaded by then.
        spinnerState.setSelection(12);
        state = stateArray[12];
        if (listProductPrice != null && listProductPrice.size() > 0) {
            ProductPriceModel mPriceModel = listProductPrice.get(radioSelectionPosition);
            setPricing(mPriceModel);
        }
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                spinnerState.setSelection(position);
                // state drives the GST branch in setPricing, so changing it re-applies the
                // currently chosen row; for example, switching to Gujarat makes totalAmount the
                // TotalSCGST value.
                state = stateArray[position];
                if (listProductPrice != null && listProductPrice.size() > 0) {
                    ProductPriceModel mPriceModel = listProductPrice.get(radioSelectionPosition);
                    setPricing(mPriceModel);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        productName = getString(R.string.app_name);
        // Client details come from saved preferences and go into the statics that the upload sends
        // later.
        clientId = PreferenceData.getClientID(this);
        clientName = PreferenceData.getName(this);
        city = PreferenceData.getCity(this);
        email = PreferenceData.getEmail(this);
        mobile = PreferenceData.getMobile(this);
        productCode = getString(R.string.productcode);
        txtProductName.setText(productName);
        txtClientId.setText(clientId);
        txtClientName.setText(clientName);
        txtCity.setText(city);
        edtMobile.setText(mobile);
        edtEmail.setText(email);
        btnPayUMoney.setOnClickListener(this);
        btnNEFT.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        connectionDetector = new ConnectionDetector(PaymentScreenActivity.this);


        // Without a network no price rows load, so the radio group stays empty and totalAmount
        // keeps whatever static value it already has.
        if (connectionDetector.isNetworkAvailable()) {
            getPriceCallFirstTime = true;
            // The NEFT button depends only on a stored bank name; "" and "null" in any case count
            // as absent. The stored name may come from an earlier fetch, and GetProductPriceAsync
            // checks it again after refreshing.
            if (!PreferenceData.getBankName(PaymentScreenActivity.this).equalsIgnoreCase("")
                    && !PreferenceData.getBankName(PaymentScreenActivity.this).equalsIgnoreCase("null"))
                btnNEFT.setVisibility(View.VISIBLE);
            else
                btnNEFT.setVisibility(View.GONE);
            new GetProductPriceAsync().execute();
        } else {
            if (!PreferenceData.getBankName(PaymentScreenActivity.this).equalsIgnoreCase("")
                    && !PreferenceData.getBankName(PaymentScreenActivity.this).equalsIgnoreCase("null"))
                btnNEFT.setVisibility(View.VISIBLE);
            else
                btnNEFT.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included. The success dialog shows only when the
        // static payType is "PayUMoney" and status equals the success string, values this class
        // itself never assigns. Tapping OK dismisses the dialog and closes the screen.
        if (payType.equals("PayUMoney") && status.equals(getString(R.string.success))) {
            CustomMSGDialog dialog = new CustomMSGDialog();
            dialog.setOnClickWIthOneButton(new OnClickWIthOneButton() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    finish();
                }
            });
            String days = "";
            String expiryDate = "";
            // Grace days and expiry come from the currently selected row; with no rows loaded they
            // stay empty in the message.
            if (listProductPrice != null && listProductPrice.size() > 0) {
                ProductPriceModel model = listProductPrice.get(radioSelectionPosition);
                days = model.graceDays;
                expiryDate = model.ExpiryDate;
            }
            Bundle args = new Bundle();
            args.putString("title", getResources().getString(R.string.app_name));
            args.putString("message", getResources().getString(R.string.payment_success_part1) + " " + clientId + " "
                    + getResources().getString(R.string.payment_success_part2) + " " + totalAmount + " "
                    + getResources().getString(R.string.payment_success_part3) + " " + days + " "
                    + getResources().getString(R.string.payment_success_part4) + " " + txnid + " "
                    + getResources().getString(R.string.payment_success_part5) + " " + expiryDate
                    + getResources().getString(R.string.payment_success_thankyou)
                    + getResources().getString(R.string.payment_today_date) + " " + GetPhoneDetails.getCurrentDateDMY());
            args.putString("positive", getResources().getString(R.string.ok));
            args.putString("negative", "");

            dialog.setArguments(args);
            FragmentManager manager = getSupportFragmentManager();
            dialog.show(manager, "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow enabled in onCreate closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Edited contact values are copied into the statics before any branch, so a later upload
        // sends the fields as they were at the last click.
        mobile = edtMobile.getText().toString();
        email = edtEmail.getText().toString();
        if (v.getId() == R.id.btnPayUMoney) {
            // Checks run in the order amount, mobile, email, and only the first failure is shown.
            // totalAmount stays "" until setPricing runs, and a total of "0" also blocks payment.
            if (totalAmount.equals("0") || totalAmount.equals(""))
                Toast.makeText(PaymentScreenActivity.this, getString(R.string.amount_msg), Toast.LENGTH_SHORT).show();
            else if (mobile.length() <= 0)
                Toast.makeText(PaymentScreenActivity.this, getString(R.string.mobile_msg), Toast.LENGTH_SHORT).show();
            else if (email.length() <= 0)
                Toast.makeText(PaymentScreenActivity.this, getString(R.string.email_msg), Toast.LENGTH_SHORT).show();
            else {
                // Network is checked again at click time, since it may have dropped after
                // onCreate.
                if (connectionDetector.isNetworkAvailable()) {
                    Intent intentPayUMoney = new Intent(PaymentScreenActivity.this, PayUMoneyActivity.class);
                    startActivity(intentPayUMoney);
                } else {
                    CustomDialog dialog = new CustomDialog();
                    dialog.setOnClickWIthOneButton(new OnClickWIthOneButton() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
                    Bundle args = new Bundle();
                    args.putString("title", getResources().getString(R.string.app_name));
                    args.putString("message", getResources().getString(R.string.no_internet));
                    args.putString("positive", getResources().getString(R.string.ok));
                    args.putString("negative", getResources().getString(R.string.cancel));
                    dialog.setArguments(args);
                    FragmentManager manager = getSupportFragmentManager();
                    dialog.show(manager, "");
                }
            }
        } else if (v.getId() == R.id.btnNEFT) {
            // Choosing NEFT clears the online-payment results, so a later close logs this pay type
            // with empty transaction fields.
            payType = "NEFT/RTGS/MIS";
            payUMoneyId = "";
            errormsg = "";
            txnid = "";
            status = "";
            BankDialog dialog = new BankDialog();
            FragmentManager manager = getSupportFragmentManager();
            dialog.show(manager, "");
        } else if (v.getId() == R.id.btnClose) {
            // An earlier NEFT choice is kept; otherwise the close itself is recorded as the pay
            // type.
            if (payType.equals(""))
                payType = "CloseButton";
            payUMoneyId = "";
            errormsg = "";
            txnid = "";
            status = "";
            // PayUMoney payments are not logged from here. The upload also needs a network and is
            // not awaited, since finish() follows at once; it gets payType now, as onDestroy
            // clears it.
            if (!payType.equals("PayUMoney")) {
                // While offline the close is not logged at all.
                if (connectionDetector.isNetworkAvailable())
                    new UploadClientDetails().execute(payType);
            }
            finish();
        }
    }

    /**
     * Copies one price row into the fields and the display. Only the exact string "Gujarat"
     * selects the two-tax layout, where totalAmount becomes TotalSCGST and both SGST and CGST rows
     * show. Any other state hides the second row and uses the IGST values. Example: a row with
     * TotalIGST "1180" and state "Kerala" sets totalAmount and the grand total text to "1180".
     */
    private void setPricing(ProductPriceModel model) {
        amount = model.price;
        appId = model.appId;
        IGST = model.IGST;
        CGST = model.CGST;
        SGST = model.SGST;
        TotIGST = model.TotIGST;
        TotCGST = model.TotCGST;
        TotSGST = model.TotSGST;
        TotalIGST = model.TotalIGST;
        TotalSCGST = model.TotalSCGST;
        if (state.equals("Gujarat")) {
            totalAmount = TotalSCGST;
            layoutGST2.setVisibility(View.VISIBLE);
            txtGSTType.setText(SGST);
            txtGSTType2.setText(CGST);
            txtGSTAmount.setText(TotSGST);
            txtGSTAmount2.setText(TotCGST);
            txtPrice.setText(amount);
            txtGrandTotal.setText(TotalSCGST);
        } else {
            totalAmount = TotalIGST;
            layoutGST2.setVisibility(View.GONE);
            txtGSTType.setText(IGST);
            txtPrice.setText(amount);
            txtGSTAmount.setText(TotIGST);
            txtGrandTotal.setText(TotalIGST);
        }
    }

    /**
     * Posts the current payment values to the server in the background. The first execute argument
     * becomes the payType field, so it reflects the value at the moment of the call. No progress
     * dialog is shown.
     */
    class UploadClientDetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String mResult;
            // The server base URL is fetched once and cached in the session; an empty cached value
            // triggers the fetch. A fetch that fails gives "", so it is tried again next time.
            if (MySession.getUrlUpdate(PaymentScreenActivity.this).equals(""))
                MySession.setUrlUpdate(PaymentScreenActivity.this, "" + LicenseProcess.GetTextFromUrl("https://payments.example/SERVERURL2.TXT"));
            // WebURL is set before every request from the cached session value.
            URLString.WebURL = MySession.getUrlUpdate(PaymentScreenActivity.this);
            // Each entry is one JSON fragment. fields.toString() joins them as "[a, b, c]", and that
            // string is the request payload.
            List<String> fields = new ArrayList<>();
            fields.add(LicenseProcess.convertDataToJSON("clientId", clientId));
            fields.add(LicenseProcess.convertDataToJSON("Amount", totalAmount));
            fields.add(LicenseProcess.convertDataToJSON("Payumoneyid", payUMoneyId));
            fields.add(LicenseProcess.convertDataToJSON("Errormsg", errormsg));
            fields.add(LicenseProcess.convertDataToJSON("Txnid", txnid));
            fields.add(LicenseProcess.convertDataToJSON("Status", status));
            fields.add(LicenseProcess.convertDataToJSON("APP_ID", appId));
            fields.add(LicenseProcess.convertDataToJSON("productCode", productCode));
            fields.add(LicenseProcess.convertDataToJSON("payType", strings[0]));
            fields.add(LicenseProcess.convertDataToJSON("mobile", mobile));
            fields.add(LicenseProcess.convertDataToJSON("email", email));
            fields.add(LicenseProcess.convertDataToJSON("state", state));
            // A null reply becomes the text "null" through the concatenation below, and that text
            // then fails JSON parsing in onPostExecute.
            mResult = LicenseProcess.GetDataFromServer("ED", fields.toString(), "storeA_PayLogInfo", false);
            return "" + mResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // Empty replies are skipped and parse errors are only printed, so the upload outcome
            // never reaches the user.
            if (result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null) {
                        if (jsonObject.has("ECOUNT")) {
                            JSONArray jsonarray = jsonObject.getJSONArray("ECOUNT");
                            if (jsonarray.getJSONObject(0).getString("Result").equals("1")) {
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only payType is reset; other statics such as totalAmount and status carry into the next
        // instance.
        payType = "";
    }

    /**
     * Fetches price rows for productCode with type "Sale" and builds the radio group from them. A
     * non-cancelable progress dialog is shown before the request and dismissed on each path
     * through onPostExecute.
     */
    class GetProductPriceAsync extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PaymentScreenActivity.this);
            progressDialog.setMessage(getString(R.string.get_product_price));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String mResult;
            // Uses the same cached server URL lookup as UploadClientDetails.
            if (MySession.getUrlUpdate(PaymentScreenActivity.this).equals(""))
                MySession.setUrlUpdate(PaymentScreenActivity.this, "" + LicenseProcess.GetTextFromUrl("https://payments.example/SERVERURL2.TXT"));
            URLString.WebURL = MySession.getUrlUpdate(PaymentScreenActivity.this);
            List<String> fields = new ArrayList<>();
            fields.add(LicenseProcess.convertDataToJSON("productId", productCode));
            fields.add(LicenseProcess.convertDataToJSON("type", productType));
            mResult = LicenseProcess.GetDataFromServer("ED", fields.toString(), "storeA_ProductPriceDetail", false);
            return "" + mResult;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null) {
                        if (jsonObject.has("ECOUNT")) {
                            JSONArray jsonarray = jsonObject.getJSONArray("ECOUNT");
                            // Sized to the row count so that each row index has a button.
                            radioButtonsArray = new RadioButton[jsonarray.length()];
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobjData = jsonarray.getJSONObject(i);
                                String APP_ID = jsonobjData.getString("APP_ID");
                                String ProductId = jsonobjData.getString("ProductId");
                                String ProductType = jsonobjData.getString("ProductType");
                                String Details = jsonobjData.getString("Details");
                                String Price = jsonobjData.getString("Price");
                                String GraceDays = jsonobjData.getString("GraceDays");
                                String P_Order = jsonobjData.getString("P_Order");
                                String Notes = jsonobjData.getString("Notes");
                                String BankName = jsonobjData.getString("BankName");
                                String BankAcName = jsonobjData.getString("BankAcName");
                                String BankAcType = jsonobjData.getString("BankAcType");
                                String BankAcNumber = jsonobjData.getString("BankAcNumber");
                                String BankIFSC = jsonobjData.getString("BankIFSC");
                                String BankBranch = jsonobjData.getString("BankBranch");
                                String BankNotes = jsonobjData.getString("BankNotes");
                                IGST = jsonobjData.getString("IGST");
                                CGST = jsonobjData.getString("CGST");
                                SGST = jsonobjData.getString("SGST");
                                TotIGST = jsonobjData.getString("TotIGST");
                                TotCGST = jsonobjData.getString("TotCGST");
                                TotSGST = jsonobjData.getString("TotSGST");
                                TotalIGST = jsonobjData.getString("TotalIGST");
                                TotalSCGST = jsonobjData.getString("TotalSCGST");
                                String ExpiryDate = jsonobjData.getString("ExpiryDate");
                                // Bank details are written for every row, so the stored values end
                                // up as the last row's.
                                PreferenceData.setBankName(PaymentScreenActivity.this, BankName);
                                PreferenceData.setBankACName(PaymentScreenActivity.this, BankAcName);
                                PreferenceData.setBankACType(PaymentScreenActivity.this, BankAcType);
                                PreferenceData.setBankACNumber(PaymentScreenActivity.this, BankAcNumber);
                                PreferenceData.setBankIFSC(PaymentScreenActivity.this, BankIFSC);
                                PreferenceData.setBankBranch(PaymentScreenActivity.this, BankBranch);
                                PreferenceData.setBankNotes(PaymentScreenActivity.this, BankNotes);

                                listProductPrice.add(new ProductPriceModel(APP_ID, ProductId, ProductType, Details, Price, GraceDays, P_Order, Notes, IGST, CGST, SGST, TotIGST, TotCGST, TotSGST, TotalIGST, TotalSCGST, ExpiryDate));
                                // Likewise, the notes text ends up showing the last row's notes.
                                txtNotes.setText(Notes);
                                radioButtonsArray[i] = new RadioButton(PaymentScreenActivity.this);
                                // Using the loop index as the view id lets the listener map
                                // checkedId straight to a list index.
                                radioButtonsArray[i].setId(i);
                                radioButtonsArray[i].setText(Details);
                                rgPrice.addView(radioButtonsArray[i]);
                                // Row 0 is checked before the first iteration attaches the
                                // listener, so this check does not call setPricing; the block
                                // after the loop applies row 0 instead.
                                if (i == 0)
                                    radioButtonsArray[i].setChecked(true);
                                // Re-attached on each iteration, and only the last attached
                                // listener is kept; all of them behave the same. It scans ids
                                // 0..n-1 for checkedId: picking the third button (id 2) sets
                                // radioSelectionPosition to 2 and prices listProductPrice.get(2).
                                rgPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                                        for (int rdId = 0; rdId < radioButtonsArray.length; rdId++) {
                                            if (checkedId == rdId) {
                                                radioSelectionPosition = checkedId;
                                                ProductPriceModel model = listProductPrice.get(radioSelectionPosition);
                                                radioButtonsArray[radioSelectionPosition].setChecked(true);
                                                setPricing(model);
                                                break;
                                            }
                                        }
                                    }
                                });
                            }
                            // Applies row 0 once for the fetch started in onCreate. This sets
                            // totalAmount, so payment is possible without the user touching the
                            // radios.
                            if (getPriceCallFirstTime) {
                                getPriceCallFirstTime = false;
                                if (listProductPrice != null && listProductPrice.size() > 0) {
                                    ProductPriceModel mPriceModel = listProductPrice.get(0);
                                    setPricing(mPriceModel);
                                }
                            }
                        }
                    }
                    try {
                        // Checked again now that the stored bank name may have been refreshed; any
                        // exception while reading it hides the button.
                        if (!PreferenceData.getBankName(PaymentScreenActivity.this).equalsIgnoreCase("")
                                && !PreferenceData.getBankName(PaymentScreenActivity.this).equalsIgnoreCase("null"))
                            btnNEFT.setVisibility(View.VISIBLE);
                        else
                            btnNEFT.setVisibility(View.GONE);

                    } catch (Exception e) {
                        btnNEFT.setVisibility(View.GONE);
                    }
                    // The dialog is dismissed here, in the JSONException handler and in the
                    // empty-result branch, so it does not stay up after any of these paths.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            } else
                progressDialog.dismiss();
        }
    }
}
