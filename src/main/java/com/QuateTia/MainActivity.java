/*
 * Startup routing screen that decides whether the app may continue. It first collects the device's
 * account emails into a shared static string and reads the version code. When online, it resolves
 * a device identifier and starts the license check and the reference product list. When offline,
 * it counts the days since the last stored update. At 30 days or more, or when no client id is
 * stored, it asks for internet. Otherwise it opens HomeActivity directly. Device and email data
 * are shared through static fields of Global.
 */
package com.QuateTia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.QuateTia.dialog.AskUserDialog;
import com.QuateTia.dialog.Back_Dialog;
import com.QuateTia.interfaces.AskInterface;
import com.QuateTia.utils.ConnectionDetector;
import com.QuateTia.utils.GetPhoneDetails;
import com.QuateTia.utils.Global;
import com.QuateTia.utils.LicenseProcess;
import com.QuateTia.utils.PreferenceData;

import java.util.List;

public class MainActivity extends AppCompatActivity {


    RelativeLayout layActionBar;
    AskUserDialog askUserDialog;
    public static TextView txtmVersion;
    Context mContext;
    Back_Dialog back_Dialog;
    TextView txtTitle, txtBuyNow;
    ImageView imgLeft;
    LinearLayout laySet_Up, layDO_Portal, layBuyNow, layCLIA_Portal, layPolicyTracker, layPolicy_Service,
            layShareApk, layShareLink, layPremCalc, layAgent_Policy, layOther_Services;
    public static ImageView imgShare;
    ConnectionDetector connectionDetector;

    public static MainActivity MainActivity;
    int verCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        connectionDetector = new ConnectionDetector(MainActivity.this);
        // Runs first so Global.allGoogleEmail is set on every path, including the offline ones.
        getEmail();

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            verCode = pInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (connectionDetector.isNetworkAvailable()) {

            getDeviceDetail();
            LicenseProcess.CallListReferenceProduct(MainActivity.this,getResources().getString(R.string.productcode));
        }else{

            // Counts the days from the stored last update date to today; for example, an update
            // exactly 30 days ago gives diff 30 and already requires internet.
            String currentDate = GetPhoneDetails.getDateYMD();
            long diff = LicenseProcess.daysDiff(PreferenceData.getLastUpdateDate(MainActivity.this),currentDate);

            if (diff >= 30){
                 // This branch only runs when the earlier check found no network, so this test
                 // passes only if connectivity returned in between.
                 if (connectionDetector.isNetworkAvailable()) {
                     LicenseProcess.checkLicense(MainActivity.this, Global.sImei, HomeActivity.class.getName(), "", verCode, false);
                }else{
                     // OK retries once: with a network it runs the license check, otherwise it
                     // closes the dialog and the screen. Cancel always closes both.
                     askUserDialog = new AskUserDialog(MainActivity.this, "Please Require Internet", "Ok", "", new AskInterface() {
                         @Override
                         public void OK() {

                             if(connectionDetector.isNetworkAvailable()) {
                                 LicenseProcess.checkLicense(MainActivity.this, Global.sImei, HomeActivity.class.getName(), "", verCode, false);
                            }else{
                                 askUserDialog.dismiss();
                                 finish();
                            }

                         }

                         @Override
                         public void Cancel() {
                             askUserDialog.dismiss();
                             finish();
                         }
                     });
                     askUserDialog.show();
                }
            }else{


                // Even within the 30-day window, offline use is refused when no client id has been
                // stored.
                if (PreferenceData.getClientID(MainActivity.this).equalsIgnoreCase("")) {

                    askUserDialog = new AskUserDialog(MainActivity.this, "Please Require Internet", "Ok", "", new AskInterface() {
                        @Override
                        public void OK() {

                            if(connectionDetector.isNetworkAvailable()) {
                                LicenseProcess.checkLicense(MainActivity.this, Global.sImei, HomeActivity.class.getName(), "", verCode, false);
                            }else{
                                askUserDialog.dismiss();
                                finish();
                            }

                        }

                        @Override
                        public void Cancel() {
                            askUserDialog.dismiss();
                            finish();
                        }
                    });
                    askUserDialog.show();
                } else {

                    // Finishing here keeps this screen off the back stack, so Back from
                    // HomeActivity does not return to it.
                    Intent intentHome = new Intent(MainActivity.this, HomeActivity.class);
                    startActivity(intentHome);
                    finish();
                }
            }
        }
    }

    private void getEmail() {
        List<String> emailList = Global.getEmailList(MainActivity.this);
        if (emailList != null) {
            if (emailList.size() > 0) {

                // Starts from a fresh string, so a second start does not add the accounts again.
                Global.allGoogleEmail = "";
                for (int i = 0; i < emailList.size(); i++) {
                    String emailValue = emailList.get(i);
                    Global.allGoogleEmail = Global.allGoogleEmail + emailValue + ",";
                }
                // Cuts the trailing separator; for example "a@x" and "b@y" build "a@x,b@y," and
                // end as "a@x,b@y".
                Global.allGoogleEmail = Global.allGoogleEmail.substring(0, Global.allGoogleEmail.length() - 1);
            } else {
                Global.allGoogleEmail = "";
            }
        } else {
            Global.allGoogleEmail = "";
        }
    }

    /**
     * Resolves the device identifier only when Global.sImei is empty or "null", trying IMEI, then
     * MAC address, then Android ID. After that it always resets the open count and runs the
     * license check with the final flag true, unlike the other calls, which pass false.
     */
    public void getDeviceDetail() {


        if (Global.sImei == null) {
            Global.sImei = "";
        }
        if (Global.sImei.equals("") || Global.sImei.equals("null")) {
            try {
                // Appending "" turns a null IMEI into the text "null", which is why the string
                // "null" is tested along with the empty string.
                Global.sImei = GetPhoneDetails.getIMEI(getApplicationContext()) + "";
                if (Global.sImei.equals("") || Global.sImei.equals("null")) {
                    Global.sImei = GetPhoneDetails.getMacAddress(getApplicationContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Global.sImei == null) {
                Global.sImei = "";
            }
            // That fixed MAC value is treated like an empty result, so the Android ID is used
            // instead.
            if (Global.sImei.equals("") || Global.sImei.equals("null") || Global.sImei.equals("02:00:00:00:00:00")) {
                Global.sImei = GetPhoneDetails.getAndroidId(getApplicationContext());
            }
            if (Global.sImei == null) {
                Global.sImei = "";
            }

            // Device text is only rebuilt when the identifier had to be resolved in this call.
            Global.sDevice = "Device: " + GetPhoneDetails.getDEVICE() +
                    "  Manufacturer: " + GetPhoneDetails.getMANUFACTURER() +
                    "  Api Level: " + GetPhoneDetails.getAPILEVEL();
        }

        PreferenceData.setApplicationOpenCount(MainActivity.this, 0);
        LicenseProcess.checkLicense(MainActivity.this, Global.sImei, HomeActivity.class.getName(), "", verCode, true);
    }

}
