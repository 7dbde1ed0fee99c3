package com.tf.thinkdroid.calc.ctrl;


import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * True once the whole book has been loaded.
 */
public final class CVLoadCompleteCheckable extends CVCheckableState {

    public CVLoadCompleteCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        // Stays false while the loader still runs, even once the first sheet is shown.
        return calc.isLoadComplete();
    }
}
