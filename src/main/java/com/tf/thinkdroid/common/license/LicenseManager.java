package com.tf.thinkdroid.common.license;

import android.content.Context;

import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.Policy;

/**
 * Runs the market licence check of the application. The application creates it (see
 * TFApplication#createLicenseManager) with its policy and public key; the licence check activity
 * asks it to check.
 */
public class LicenseManager {

    private final LicenseChecker mChecker;

    public LicenseManager(Context context, Policy policy, String encodedPublicKey) {
        // One checker per manager, reused by every doCheck until onDestroy.
        mChecker = new LicenseChecker(context, policy, encodedPublicKey);
    }

    /**
     * Starts a licence check; the result goes to the callback, possibly on another thread.
     */
    public void doCheck(LicenseCheckerCallback callback) {
        mChecker.checkAccess(callback);
    }

    /** Releases the checker. */
    public void onDestroy() {
        // Call this when checks are no longer needed, for example when the owning activity ends.
        mChecker.onDestroy();
    }
}
