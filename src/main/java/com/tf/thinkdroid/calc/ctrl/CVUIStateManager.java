package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Holds the conditions of the Calc screen by number: 0 loaded, 1 not in the low memory mode, 2
 * print supported, 3 copy allowed, 4 not read-only by DRM, 5 send allowed, 6 properties
 * available. Editors add their own conditions.
 */
public class CVUIStateManager {

    protected CVCheckableState[] checks;

    public CVUIStateManager(CalcViewerActivity appCtx) {
        init(appCtx);
    }

    protected void init(CalcViewerActivity appCtx) {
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
        return checks[index];
    }

    /** Tells the listeners of every condition that it may have changed. */
    public final void fireAllNotification() {
        for (int i = 0; i < checks.length; i++) {
            if (checks[i] != null) {
                checks[i].fireNotification();
            }
        }
    }
}
