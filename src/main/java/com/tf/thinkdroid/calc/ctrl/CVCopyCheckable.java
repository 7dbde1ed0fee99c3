package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Satisfied when the content may be copied: loaded and not read-only by DRM.
 */
public class CVCopyCheckable extends CVCheckableState {

    public CVCopyCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    public boolean checkSatisfied() {
        return calc.isLoadComplete() && !calc.isDRMReadOnly();
    }
}
