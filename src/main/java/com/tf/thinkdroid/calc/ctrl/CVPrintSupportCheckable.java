/*
 * Asks the print utilities about the activity on each check, so the answer is worked out fresh
 * every time.
 */
package com.tf.thinkdroid.calc.ctrl;

import com.tf.thinkdroid.common.util.PrintUtils;
import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * True when the device can print the document.
 */
public final class CVPrintSupportCheckable extends CVCheckableState {

    public CVPrintSupportCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        return PrintUtils.isPrintable(calc);
    }
}
