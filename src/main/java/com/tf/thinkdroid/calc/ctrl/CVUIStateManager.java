package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * CVUIStateManager manages the checkable UI states of the calc viewer activity, by index.
 */
public class CVUIStateManager {

    protected CVCheckableState[] checks;

    public CVUIStateManager(CalcViewerActivity appCtx) {
        init(appCtx);
    }

    /**
     * Fills the checks of the viewer.
     */
    protected void init(CalcViewerActivity appCtx) {
        // Each check's index is its slot here, and callers ask for checks by these numbers, so the
        // order must not change.
        checks = new CVCheckableState[7];

        checks[0] = new CVLoadCompleteCheckable(appCtx);
        checks[1] = new CVInMemoryStateCheckable(appCtx);
        checks[2] = new CVPrintSupportCheckable(appCtx);
        checks[3] = new CVCopyCheckable(appCtx);
        checks[4] = new CVDrmCheckable(appCtx);
        checks[5] = new CVSendCheckable(appCtx);
        checks[6] = new CVPropertiesCheckable(appCtx);
    }

    public final CVCheckableState getCheckable(int index) {
        // An index past the array throws ArrayIndexOutOfBoundsException; a subclass may fill a
        // longer array in init.
        return checks[index];
    }

    /**
     * Notifies the listeners of every check.
     */
    public final void fireAllNotification() {
        for (int i = 0; i < checks.length; i++) {
            // Slots a subclass leaves empty are skipped.
            if (checks[i] != null) {
                checks[i].fireNotification();
            }
        }
    }
}
