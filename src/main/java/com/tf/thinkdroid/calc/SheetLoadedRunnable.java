package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.view.BookView;

/**
 * Shows the active sheet again, from its top left, once more of it has loaded.
 */
final class SheetLoadedRunnable implements Runnable {

    private final CalcViewerActivity activity;

    private final CVSheet sheet;

    SheetLoadedRunnable(CalcViewerActivity activity, CVSheet sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    public void run() {
        BookView view = activity.getBookView();
        // By the time this runs the view may be gone or another sheet shown; then nothing is
        // redrawn.
        if (view != null && view.getCurrentSheet() == sheet) {
            view.refreshSheetView(sheet);
            // Lays out at once rather than at the next layout pass, so the newly loaded cells show
            // now.
            view.doLayoutImmediately();
        }
    }
}
