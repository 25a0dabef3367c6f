/* Stand-in for the User Messaging Platform (consent), which no registry here serves: it plays a user
 * in the EEA, whose consent is required until the form has been answered. No network. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/** The answer is kept in SharedPreferences, so a restart does not ask again. */
public class ConsentInformation {
    public static class ConsentStatus {
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static final String ANSWERED = "answered";
    private final SharedPreferences answers;

    ConsentInformation(Context context) {
        answers = answers(context);
    }

    static SharedPreferences answers(Context context) {
        return context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    public int getConsentStatus() {
        return answers.getBoolean(ANSWERED, false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public void reset() {
        answers.edit().remove(ANSWERED).apply();
    }
}
