package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Satisfied when the document may be sent: loaded and not read-only by DRM.
 */
public class CVSendCheckable extends CVCheckableState {

    public CVSendCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    public boolean checkSatisfied() {
        return calc.isLoadComplete() && !calc.isDRMReadOnly();
    }
}
