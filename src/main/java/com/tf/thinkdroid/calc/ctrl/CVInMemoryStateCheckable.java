package com.tf.thinkdroid.calc.ctrl;


import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * True while the book is held in memory, i.e. not in the out-of-memory view mode.
 */
public final class CVInMemoryStateCheckable extends CVCheckableState {

    public CVInMemoryStateCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        // False only in the out-of-memory view mode; the load state is not checked.
        return !calc.isOutOfMemoryViewMode();
    }
}
