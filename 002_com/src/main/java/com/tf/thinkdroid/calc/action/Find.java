/*
 * Toggles the spreadsheet's find bar for the calc_menu_find menu item by inverting the book view's
 * current finder visibility.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * TFAction class for find
 */
public final class Find extends CalcViewerAction {

    public Find(TFActivity context, int workEventId) {
        super(context, R.id.calc_menu_find);
    }

    /**
     * Toggles the finder
     */
    protected final void doIt(TFAction.Extras extras) {
        CalcViewerActivity activity = getActivity();
        BookView view = activity.getBookView();
        // Because isFinderShown is read first, repeated invocations alternate between showing and
        // hiding the finder.
        view.showFinder(!view.isFinderShown());
    }

}
