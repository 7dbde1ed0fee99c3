/*
 * Scrolls the book view in response to a key code passed in the extras under "scrollKeyCode",
 * mapping the directional pad, home and page keys to the view's scroll methods.
 */
package com.tf.thinkdroid.calc.action;

import android.view.KeyEvent;

import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * TFAction class for scrolling the book view
 */
public final class ScrollView extends CalcViewerAction {

    public ScrollView(TFActivity context, int workEventId) {
        super(context, R.id.calc_act_scroll_view);
    }

    /**
     * Scrolls according to the key code given in the extras
     */
    protected final void doIt(TFAction.Extras extras) {
        // Without extras there is no key code, so nothing happens.
        if (extras != null) {
            // Key codes that are not listed in the switch below leave the view unchanged.
            Integer keyCode = (Integer) extras.get("scrollKeyCode");

            BookView view = getActivity().getBookView();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    view.scrollDown();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    view.scrollLeft();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    view.scrollRight();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    view.scrollUp();
                    break;
                case KeyEvent.KEYCODE_MOVE_HOME:
                    // The home key drags the view to column 0 instead of scrolling one step.
                    view.dragColToLeft(0);
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    view.scrollPageDown();
                    break;
                case KeyEvent.KEYCODE_PAGE_UP:
                    view.scrollPageUp();
                    break;
            }
        }
    }

}
