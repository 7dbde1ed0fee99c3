/*
 * STAND-IN for the market licensing library (com.android.vending.licensing), which is not served
 * by any registry this build can reach. Written from this program's callers only. The stand-in
 * LicenseChecker always refuses the licence.
 */
package com.android.vending.licensing;

/**
 * Decides from the last licence response whether the application may be used.
 */
public interface Policy {

    /** @return true when access is allowed */
    boolean allowAccess();
}
