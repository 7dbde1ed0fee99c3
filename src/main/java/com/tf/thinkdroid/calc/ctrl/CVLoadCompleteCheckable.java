package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * Satisfied once the document is loaded completely.
 */
public class CVLoadCompleteCheckable extends CVCheckableState {

    public CVLoadCompleteCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    public boolean checkSatisfied() {
        return calc.isLoadComplete();
    }
}
