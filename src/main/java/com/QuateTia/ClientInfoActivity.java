/*
 * Displays client details passed in as intent extras, each prefixed with a space, together with a
 * status heading that carries today's date. Tapping the Exit text closes the screen.
 */
package com.QuateTia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.QuateTia.utils.Utility;

public class ClientInfoActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtName, txtMobile, txtCity, txtClientId, txtVersion, txtExit,txtProductVersion,txtCurrentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_info);
        txtCurrentStatus = findViewById(R.id.txt_current_status);
        txtName = findViewById(R.id.txtName);
        txtMobile = findViewById(R.id.txtMobile);
        txtCity = findViewById(R.id.txtCity);
        txtClientId = findViewById(R.id.txtClientID);
        txtVersion = findViewById(R.id.txtVersion);
        txtExit = findViewById(R.id.txtExit);
        txtProductVersion=findViewById(R.id.txtProductVersion);
        Bundle extras = getIntent().getExtras();
        // With no extras, none of the labels is set and the layout's own text stays. The exit
        // listener is still attached.
        if (extras != null) {
            String name = extras.getString("name");
            String mobile = extras.getString("mobile");
            String city = extras.getString("city");
            String clientId = extras.getString("clientId");
            String version = extras.getString("version");
            String productName = extras.getString("productName");

            // A missing key yields null, and string concatenation turns it into the text " null"
            // rather than failing.
            txtName.setText(" " + name);
            txtMobile.setText(" " + mobile);
            txtCity.setText(" " + city);
            txtClientId.setText(" " + clientId);
            txtVersion.setText(" " + version);
            txtProductVersion.setText(" "+productName);
            // Builds the heading as the status label followed by the date in parentheses, for
            // example "label ( date ) ".
            txtCurrentStatus.setText(getResources().getString(R.string.currentstatus)+" ( "+ Utility.getDateDMY()+" ) ");
        }
        txtExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matches by view id instead of by field reference.
        if (v.getId() == R.id.txtExit) {
            finish();
        }
    }
}
