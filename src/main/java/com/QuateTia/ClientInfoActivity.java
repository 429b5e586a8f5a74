package com.QuateTia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.QuateTia.utils.Utility;

/**
 * Read-only view of client details passed as intent extras under the keys name, mobile, city,
 * clientId, version and productName.
 */
public class ClientInfoActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtName, txtMobile, txtCity, txtClientId, txtVersion, txtExit,txtProductVersion,txtCurrentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_info);
        txtCurrentStatus = (TextView)findViewById(R.id.txt_current_status);
        txtName = (TextView) findViewById(R.id.txtName);
        txtMobile = (TextView) findViewById(R.id.txtMobile);
        txtCity = (TextView) findViewById(R.id.txtCity);
        txtClientId = (TextView) findViewById(R.id.txtClientID);
        txtVersion = (TextView) findViewById(R.id.txtVersion);
        txtExit = (TextView) findViewById(R.id.txtExit);
        txtProductVersion=(TextView)findViewById(R.id.txtProductVersion);
        Bundle extras = getIntent().getExtras();
        // With no extras the views keep their layout text. A missing key yields null, which the
        // concatenation shows as " null".
        if (extras != null) {
            String name = extras.getString("name");
            String mobile = extras.getString("mobile");
            String city = extras.getString("city");
            String clientId = extras.getString("clientId");
            String version = extras.getString("version");
            String productName = extras.getString("productName");

            txtName.setText(" " + name);
            txtMobile.setText(" " + mobile);
            txtCity.setText(" " + city);
            txtClientId.setText(" " + clientId);
            txtVersion.setText(" " + version);
            txtProductVersion.setText(" "+productName);
            // The status heading carries today's date from Utility.getDateDMY.
            txtCurrentStatus.setText(getResources().getString(R.string.currentstatus)+" ( "+ Utility.getDateDMY()+" ) ");
        }
        txtExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtExit) {
            finish();
        }
    }
}
