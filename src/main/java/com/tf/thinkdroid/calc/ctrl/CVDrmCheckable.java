package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Satisfied unless DRM makes the document read-only.
 */
public class CVDrmCheckable extends CVCheckableState {

    public CVDrmCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    public boolean checkSatisfied() {
        return !calc.isDRMReadOnly();
    }
}
