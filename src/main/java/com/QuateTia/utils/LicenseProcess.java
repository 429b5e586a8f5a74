/*
 * Every request goes through callServer. On a background thread it makes sure the base URL is
 * cached in MySession, copies it into the shared URLString.WebURL, and posts the fields as form
 * field ED. Back on the main thread it turns the reply into rows for a ServerReply. The public
 * calls build their fields from convertDataToJSON and react to those rows, mostly by storing
 * client details in PreferenceData and opening the next screen. Sign-up chains into the licence
 * check, so a new client reaches the home screen the same way as a returning one.
 * refProductDetailLists is the one piece of state kept here between calls.
 */
package com.QuateTia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.QuateTia.HomeActivity;
import com.QuateTia.R;
import com.QuateTia.RegisterActivity;
import com.QuateTia.dialog.ErrorDialog;
import com.QuateTia.interfaces.ClickInterface;
import com.QuateTia.model.RefProductDetailList;
import com.QuateTia.paymentgateway.PaymentScreenActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The calls to the licence server: licence check, sign-up, referral codes and products. Each call
 * posts its fields as a JSON array to URLString.WebURL plus the method name; the reply is
 * {"ECOUNT":[rows]} and a row's "Result" of "1" means the server accepted the call.
 */
public class LicenseProcess {

    /**
     * This message is shown whenever a reply has no first row, whether the request failed or the
     * server sent an empty list.
     */
    private static final String NO_ANSWER = "No response from server, please try again.";

    /** The referral products from the last CallListReferenceProduct, for RefProductListDialog. */
    public static ArrayList<RefProductDetailList> refProductDetailLists = new ArrayList<>();

    /** Receives the reply's rows on the main thread, or null when the server gave no answer. */
    public interface ServerReply {
        void done(JSONArray rows);
    }

    /**
     * Wraps one pair as its own JSON object, e.g. ("IMEI", "123") gives {"IMEI":"123"}. A null
     * value is sent as "" because JSONObject.put with null would drop the key.
     */
    public static String convertDataToJSON(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Posts field=data to URLString.WebURL + method and returns the reply text, or null when the
     * server gives no answer. Only the plain request is made: every caller passes false for
     * encrypted.
     */
    public static String GetDataFromServer(String field, String data, String method, boolean encrypted) {
        try {
            // The method name is appended to the base URL as it stands, so WebURL must already be
            // set; callServer sets it just before this call.
            HttpURLConnection connection = (HttpURLConnection) new URL(URLString.WebURL + method).openConnection();
            // The limits are 15 s to connect and 30 s to read. A timeout is an IOException, so it
            // ends as null like any other network failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream outputStream = connection.getOutputStream();
            // The whole JSON text is URL-encoded as one form value, e.g. [{"a":"1"}] is sent as
            // ED=%5B%7B%22a%22%3A%221%22%7D%5D.
            outputStream.write((field + "=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
            outputStream.close();
            // Any status other than 200 gives null without reading the body, so the server's error
            // text never reaches callers.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readText(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the text at url, such as the file that names the server's base URL; "" when it cannot
     * be read, so that a failed look-up is not cached.
     */
    public static String GetTextFromUrl(String url) {
        try {
            // trim drops surrounding spaces and line breaks, which would otherwise end up inside
            // every request URL built from the cached base.
            return readText(new URL(url).openStream()).trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String readText(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The body is read in 4 KB chunks until end of stream and decoded once as a whole, so a
        // multi-byte UTF-8 character split across chunks stays intact.
        for (int read; (read = inputStream.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, read);
        }
        inputStream.close();
        return bytes.toString("UTF-8");
    }

    /**
     * Runs one server method off the main thread, after the same URL look-up that
     * PaymentScreenActivity makes, and hands the reply's rows to reply.
     */
    public static void callServer(final Context context, final String method, final List<String> fields,
                                  final ServerReply reply) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // Only a call that finds the cache empty fetches the URL file; later calls reuse
                // the stored base without any network look-up.
                if (MySession.getUrlUpdate(context).equals(""))
                    MySession.setUrlUpdate(context, "" + GetTextFromUrl("https://payments.example/SERVERURL2.TXT"));
                // WebURL is a shared static overwritten on every call, so each request goes to
                // whatever MySession holds at that moment.
                URLString.WebURL = MySession.getUrlUpdate(context);
                // fields.toString() joins the one-key objects in list form with ", " between them,
                // e.g. [{"productCode":"P1"}, {"RefCode":"R9"}], and that whole text is the ED
                // value.
                return GetDataFromServer("ED", fields.toString(), method, false);
            }

            @Override
            protected void onPostExecute(String result) {
                JSONArray rows = null;
                try {
                    // A null reply, text that is not JSON, or JSON without ECOUNT all leave rows
                    // null. For example, {"ECOUNT":[{"Result":"1"}]} gives a one-row array.
                    rows = result == null ? null : new JSONObject(result).getJSONArray("ECOUNT");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // done runs once, on the main thread, whether rows is null or not, so callbacks
                // may touch views but must handle null.
                reply.done(rows);
            }
        }.execute();
    }

    /**
     * The first row when the server accepted the call. Otherwise shows the server's message, or
     * the no-answer message, and gives null.
     */
    private static JSONObject acceptedRow(Activity activity, JSONArray rows) {
        JSONObject row = rows == null ? null : rows.optJSONObject(0);
        if (row == null) {
            Utility.showResponseErrorDilaog(activity, NO_ANSWER);
        } else if (!row.optString("Result").equals("1")) {
            Utility.showResponseErrorDilaog(activity, row.optString("Message"));
        } else {
            return row;
        }
        return null;
    }

    /**
     * Copies the client fields of one accepted row into PreferenceData. A key missing from the row
     * stores "", overwriting the value kept before. The reply's RefParentCode goes to the
     * RefParentID entry.
     */
    private static void storeClientDetails(Context context, JSONObject row) {
        PreferenceData.setClientID(context, row.optString("ClientId"));
        PreferenceData.setName(context, row.optString("Name"));
        PreferenceData.setMobile(context, row.optString("Mobile"));
        PreferenceData.setEmail(context, row.optString("Email"));
        PreferenceData.setCity(context, row.optString("City"));
        PreferenceData.setRefCode(context, row.optString("RefCode"));
        PreferenceData.setRefParentID(context, row.optString("RefParentCode"));
        PreferenceData.setRewardPoint(context, row.optString("RewardPoint"));
    }

    /**
     * Asks the server for this device's licence. Active: stores the details and today's date and
     * opens className. Not registered: opens the empty sign-up form. Registered but not paid or
     * expired: stores the details and opens the payment screen. The caller finishes when
     * finishActivity is set and the check has moved on. No answer shows ErrorDialog, whose Try
     * Again asks again.
     */
    public static void checkLicense(final Activity activity, final String imei, final String className,
                                    final String message, final int verCode, final boolean finishActivity) {
        // The progress dialog stays up until the reply and is dismissed first thing in done,
        // whatever the outcome.
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", message);
        List<String> M = new ArrayList<>();
        M.add(convertDataToJSON("IMEI", imei));
        M.add(convertDataToJSON("productCode", activity.getString(R.string.productcode)));
        M.add(convertDataToJSON("versionCode", "" + verCode));
        callServer(activity, "storeA_CheckLicense", M, new ServerReply() {
            @Override
            public void done(JSONArray rows) {
                progressDialog.dismiss();
                JSONObject row = rows == null ? null : rows.optJSONObject(0);
                if (row == null) {
                    // A one-slot array lets the listener, which is built before the dialog exists,
                    // reach the dialog to dismiss it.
                    final ErrorDialog[] errorDialog = new ErrorDialog[1];
                    errorDialog[0] = new ErrorDialog(activity, NO_ANSWER, new ClickInterface() {
                        @Override
                        public void OK(String pointList) {
                            errorDialog[0].dismiss();
                            // Try Again repeats the whole check with the same arguments, including
                            // a fresh progress dialog. Cancel only closes, leaving the user on the
                            // current screen.
                            checkLicense(activity, imei, className, message, verCode, finishActivity);
                        }

                        @Override
                        public void Cancel() {
                            errorDialog[0].dismiss();
                        }
                    });
                    errorDialog[0].show();
                    return;
                }
                // AppType is stored for every answered row before Result is checked, so even a
                // refused check updates it.
                PreferenceData.setShare_AppType(activity, row.optString("AppType"));
                Intent intent;
                // Result picks the next screen: "1" opens className, "2" opens payment, and "3"
                // opens sign-up. Any other value, e.g. "0" or a missing Result, shows Message and
                // returns before startActivity, so the caller neither moves nor finishes.
                switch (row.optString("Result")) {
                    case "1":
                        storeClientDetails(activity, row);
                        // Only an active licence records today's date, in the yyyy-MM-dd form that
                        // daysDiff reads, so a later unpaid answer leaves the last active date in
                        // place.
                        PreferenceData.setLastUpdateDate(activity, GetPhoneDetails.getDateYMD());
                        // className must be the full name of an activity in this app, since
                        // setClassName resolves it against this context's package.
                        intent = new Intent().setClassName(activity, className);
                        break;
                    case "2":
                        // The details are stored but the date is not, so the last update date
                        // still marks the last active licence.
                        storeClientDetails(activity, row);
                        intent = new Intent(activity, PaymentScreenActivity.class);
                        break;
                    case "3":
                        intent = new Intent(activity, RegisterActivity.class);
                        // The sign-up form gets every listed field as "", so it opens blank rather
                        // than with stored values.
                        for (String extra : new String[]{"name", "mobile", "city", "email", "ClientType",
                                "ClientCode", "state", "designation"}) {
                            intent.putExtra(extra, "");
                        }
                        break;
                    default:
                        Utility.showResponseErrorDilaog(activity, row.optString("Message"));
                        return;
                }
                activity.startActivity(intent);
                // finish comes after startActivity, so the next screen is already starting and
                // Back from it does not return to the finished caller.
                if (finishActivity) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Sends the sign-up form. The server's refusal is shown; on success the client's details are
     * stored and the licence check runs again.
     */
    public static void CallSignup(final Activity activity, String name, String clientType, String clientCode,
                                  String mobile, String city, String email, final String imei, String device,
                                  String fcmKey, String productCode, String versionCode, String allEmail,
                                  String progressMessage, String state, String designation) {
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", progressMessage);
        // Each argument becomes its own one-key object, and a null argument is sent as "".
        List<String> fields = new ArrayList<>();
        fields.add(convertDataToJSON("Name", name));
        fields.add(convertDataToJSON("ClientType", clientType));
        fields.add(convertDataToJSON("ClientCode", clientCode));
        fields.add(convertDataToJSON("Mobile", mobile));
        fields.add(convertDataToJSON("City", city));
        fields.add(convertDataToJSON("Email", email));
        fields.add(convertDataToJSON("IMEI", imei));
        fields.add(convertDataToJSON("Device", device));
        fields.add(convertDataToJSON("FCMKey", fcmKey));
        fields.add(convertDataToJSON("productCode", productCode));
        fields.add(convertDataToJSON("versionCode", versionCode));
        fields.add(convertDataToJSON("AllEmail", allEmail));
        fields.add(convertDataToJSON("State", state));
        fields.add(convertDataToJSON("Designation", designation));
        callServer(activity, "storeA_ClientSignup", fields, new ServerReply() {
            @Override
            public void done(JSONArray rows) {
                progressDialog.dismiss();
                // acceptedRow shows refusals and the no-answer message itself; only an accepted
                // row moves on.
                JSONObject row = acceptedRow(activity, rows);
                if (row != null) {
                    storeClientDetails(activity, row);
                    // The follow-up check targets HomeActivity with no progress text and finishes
                    // the sign-up screen once a screen is opened. Its own reply decides where the
                    // user lands, e.g. home for Result 1 or payment for Result 2.
                    checkLicense(activity, imei, HomeActivity.class.getName(), "",
                            Global.getVersionCode(activity), true);
                }
            }
        });
    }

    /**
     * Saves the referrer's code for the user's own code. On success the parent code and wallet
     * points are stored, the field is locked, Exit replaces Save and Skip, and the wallet text
     * updates; a refusal shows the server's message.
     */
    public static void CallSaveRefCodeClient(final Activity activity, String productCode, String refCode,
                                             String parentRefCode, final EditText edtCode, final Button btnSave,
                                             final Button btnSkip, final Button btnExit, final TextView txtWallet) {
        // No progress dialog is shown here; the views change only when an accepted reply arrives.
        List<String> fields = new ArrayList<>();
        fields.add(convertDataToJSON("productCode", productCode));
        fields.add(convertDataToJSON("RefCode", refCode));
        fields.add(convertDataToJSON("ParentRefCode", parentRefCode));
        callServer(activity, "storeA_SaveRefCodeClient", fields, new ServerReply() {
            @Override
            public void done(JSONArray rows) {
                JSONObject row = acceptedRow(activity, rows);
                if (row != null) {
                    PreferenceData.setRefParentID(activity, row.optString("RefParentCode"));
                    PreferenceData.setRewardPoint(activity, row.optString("RewardPoint"));
                    // The field shows the code the server returned, read back from storage, not
                    // the text the user typed.
                    edtCode.setText(PreferenceData.getRefParentID(activity));
                    edtCode.setEnabled(false);
                    edtCode.setBackgroundResource(R.drawable.dot_dash_bg);
                    edtCode.setTextColor(Color.WHITE);
                    btnExit.setVisibility(View.VISIBLE);
                    btnSkip.setVisibility(View.GONE);
                    btnSave.setVisibility(View.GONE);
                    // For example, a stored RewardPoint of 50 shows as "<Wallet label> : 50".
                    txtWallet.setText(activity.getString(R.string.Wallet) + " : " + PreferenceData.getRewardPoint(activity));
                }
            }
        });
    }

    /**
     * Fetches the referral products and keeps them in refProductDetailLists; without an answer the
     * last list stays.
     */
    public static void CallListReferenceProduct(Activity activity, String productCode) {
        List<String> fields = new ArrayList<>();
        fields.add(convertDataToJSON("productCode", productCode));
        callServer(activity, "storeA_ListReferenceProduct", fields, new ServerReply() {
            @Override
            public void done(JSONArray rows) {
                if (rows == null) {
                    return;
                }
                // Clear-then-refill replaces the shared list in place; copies already taken by
                // RefProductListDialog keep their own entries. An empty ECOUNT array leaves the
                // list empty.
                refProductDetailLists.clear();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    // Missing keys read as "", so a partial row still yields a product, with blank
                    // fields.
                    refProductDetailLists.add(new RefProductDetailList(row.optString("ProductName"),
                            row.optString("ProductCode"), row.optString("ProductDesc"),
                            row.optString("ProductLink"), row.optString("RefBenefit")));
                }
            }
        });
    }

    /**
     * Whole days from fromDate to toDate, both yyyy-MM-dd. A missing or unreadable date counts as
     * out of date.
     */
    public static long daysDiff(String fromDate, String toDate) {
        // Both dates are read as UTC midnights, so a daylight-saving shift cannot cut a day short.
        // A from-date ten days before the to-date gives 10, and the reverse order gives -10.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return TimeUnit.MILLISECONDS.toDays(format.parse(toDate).getTime() - format.parse(fromDate).getTime());
        } catch (ParseException e) {
            // Long.MAX_VALUE makes any "more than N days" test true.
            return Long.MAX_VALUE;
        }
    }

    /**
     * Fills Global.sImei and Global.sDevice when no identifier is known yet, with the same
     * fallbacks as MainActivity: IMEI, else MAC address, else Android ID.
     */
    public static void getDeviceDetail1(Context context) {
        // An id already held, other than "" or the text "null", ends the method early, so the
        // first id found is kept for the rest of the process.
        if (Global.sImei != null && !Global.sImei.equals("") && !Global.sImei.equals("null")) {
            return;
        }
        String id = GetPhoneDetails.getIMEI(context);
        // The MAC address is tried when the IMEI is withheld (null) or blank.
        if (id == null || id.equals("")) {
            id = GetPhoneDetails.getMacAddress(context);
        }
        // A MAC address equal to this fixed value is treated like a missing one and handed over to
        // the Android ID.
        if (id == null || id.equals("") || id.equals("02:00:00:00:00:00")) {
            id = GetPhoneDetails.getAndroidId(context);
        }
        // sImei ends as "" only when all three sources fail, and the next call then tries again.
        Global.sImei = id == null ? "" : id;
        // Builds text such as "Device: x  Manufacturer: y  Api Level: 28", with two spaces between
        // the parts.
        Global.sDevice = "Device: " + GetPhoneDetails.getDEVICE() +
                "  Manufacturer: " + GetPhoneDetails.getMANUFACTURER() +
                "  Api Level: " + GetPhoneDetails.getAPILEVEL();
    }

    public static void openInternetSetting(Context context) {
        // Opens the system wireless settings screen so the user can turn a network on.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
