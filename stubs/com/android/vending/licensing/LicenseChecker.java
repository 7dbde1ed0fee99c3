/*
 * STAND-IN for the market licensing library (com.android.vending.licensing), which is not served
 * by any registry this build can reach. Written from this program's callers only.
 * This stand-in ALWAYS REFUSES: there is no licensing server here, so every check ends in
 * dontAllow(). No key or setting changes that.
 */
package com.android.vending.licensing;

import android.content.Context;

/**
 * Checks the application's licence. This stand-in has no licensing service to ask and always
 * reports that the application is not licensed.
 */
public class LicenseChecker {

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    /**
     * Checks the licence; the callback is always told {@link LicenseCheckerCallback#dontAllow()}.
     */
    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        // Unlike the library, this never asks the Policy's allowAccess() before refusing.
        callback.dontAllow();
    }

    /** Releases the connection to the licensing service (none here). */
    public synchronized void onDestroy() {
    }
}
