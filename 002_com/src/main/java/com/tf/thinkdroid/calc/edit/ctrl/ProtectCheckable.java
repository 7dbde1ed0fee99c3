package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;

/**
 * base class for the protect Checkables 
 */
public abstract class ProtectCheckable extends CVCheckableState {
     
    public ProtectCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    /**
     * Notifies listeners so that the UI state is refreshed.
     * @param sp the sheet protection
     */
    public void refresh(CVSheetProtection sp) {
        // The protection argument is never read; every call fires a notification whatever has
        // changed.
        fireNotification();
    }
}
