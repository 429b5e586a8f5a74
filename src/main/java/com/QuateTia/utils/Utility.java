/*
 * Shows error and no-network messages in a one-button AskUserDialog, and converts or ranks
 * yyyy-MM-dd dates from the server, falling back to the input or to 0 when a text does not parse.
 */
package com.QuateTia.utils;

import android.content.Context;

import com.QuateTia.R;
import com.QuateTia.dialog.AskUserDialog;
import com.QuateTia.interfaces.AskInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utility {

    /**
     * Shows the message in a one-button AskUserDialog that OK closes.
     */
    public static void showResponseErrorDilaog(Context context, String message) {
        // The one-element array lets the listener reach the dialog it is passed to before the
        // local is assigned; both buttons only dismiss.
        final AskUserDialog[] dialog = new AskUserDialog[1];
        dialog[0] = new AskUserDialog(context, message, context.getString(R.string.ok), "", new AskInterface() {
            @Override
            public void OK() {
                dialog[0].dismiss();
            }

            @Override
            public void Cancel() {
                dialog[0].dismiss();
            }
        });
        dialog[0].show();
    }

    public static void showNetworkDilaog(Context context) {
        showResponseErrorDilaog(context, context.getString(R.string.no_internet));
    }

    public static String getDateDMY() {
        return GetPhoneDetails.getCurrentDateDMY();
    }

    public static String getDateYMD() {
        return GetPhoneDetails.getDateYMD();
    }

    /**
     * Turns a server date (yyyy-MM-dd) into dd-MM-yyyy; a text that is no such date stays as it is.
     */
    public static String ConvertDateDDMMYYYYformat(String date) {
        try {
            // Both formats use the default time zone, so the day survives the round trip; a null
            // input throws inside parse and comes back as null.
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * A yyyy-MM-dd date as a number that grows with the date; 0 for a text that is no such date.
     */
    public static long datevalue(String date) {
        try {
            // Gives epoch milliseconds at local midnight, so later days give larger values and an
            // unparsable text, at 0, sorts before any date after the epoch.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
