package com.tf.thinkdroid.calc.ctrl;


import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * True when the file is not a read-only DRM file.
 */
public final class CVDrmCheckable extends CVCheckableState {

    public CVDrmCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        // Holds for any file that is not DRM read-only, whether loaded or not.
        return !calc.isDRMReadOnly();
    }
}
