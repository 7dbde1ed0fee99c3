package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Satisfied while the document is not shown in the low memory mode.
 */
public class CVInMemoryStateCheckable extends CVCheckableState {

    public CVInMemoryStateCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    public boolean checkSatisfied() {
        return !calc.isOutOfMemoryViewMode();
    }
}
