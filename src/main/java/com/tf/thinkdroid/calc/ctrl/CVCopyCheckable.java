package com.tf.thinkdroid.calc.ctrl;


import com.tf.thinkdroid.calc.CalcViewerActivity;

/**
 * True when contents may be copied: the book is loaded and the file is not a read-only DRM file.
 */
public final class CVCopyCheckable extends CVCheckableState {

    public CVCopyCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        // Both must hold: nothing is copied while loading, nor from a read-only DRM file.
        return calc.isLoadComplete() && !calc.isDRMReadOnly();
    }
}
