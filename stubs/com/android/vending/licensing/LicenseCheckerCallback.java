/*
 * STAND-IN for the market licensing library (com.android.vending.licensing), which is not served
 * by any registry this build can reach. Written from this program's callers only. The stand-in
 * LicenseChecker always refuses the licence.
 */
package com.android.vending.licensing;

/**
 * Receives the result of a licence check.
 */
public interface LicenseCheckerCallback {

    /** The application is licensed. */
    void allow();

    /** The application is not licensed. */
    void dontAllow();

    /** The check could not be made because of an error in the application's setup. */
    void applicationError(ApplicationErrorCode errorCode);

    /** Errors of the application's setup. */
    enum ApplicationErrorCode {
        INVALID_PACKAGE_NAME,
        NON_MATCHING_UID,
        NOT_MARKET_MANAGED,
        CHECK_IN_PROGRESS,
        INVALID_PUBLIC_KEY,
        MISSING_PERMISSION
    }
}
