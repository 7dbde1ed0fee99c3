package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Satisfied when the document can be printed: loaded, in memory and not read-only by DRM.
 */
public class CVPrintSupportCheckable extends CVCheckableState {

    public CVPrintSupportCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    public boolean checkSatisfied() {
        return calc.isLoadComplete() && !calc.isOutOfMemoryViewMode() && !calc.isDRMReadOnly();
    }
}
