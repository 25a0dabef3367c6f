/* Stand-in for the User Messaging Platform (consent), which no registry here serves: it plays a user
 * in the EEA, whose consent is required until the form has been answered. No network. */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

/** A plain dialog whose one button records consent and reports the form dismissed. */
public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("This app and its ad partners use data from this device to show ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> {
                    ConsentInformation.answers(activity).edit().putBoolean(ConsentInformation.ANSWERED, true).apply();
                    onDismissed.onConsentFormDismissed(null);
                })
                .show();
    }
}
