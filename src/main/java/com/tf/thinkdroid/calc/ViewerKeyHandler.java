/*
 * Turns the arrow and page keys into scrolling of the sheet view, returning true for keys it used
 * and false for keys it leaves to other handling.
 */
package com.tf.thinkdroid.calc;

import android.view.KeyEvent;

import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.app.KeyHandler;

/**
 * Keys of the calc viewer: the arrow and page keys scroll the sheet.
 */
public class ViewerKeyHandler extends KeyHandler {

    public ViewerKeyHandler(CalcViewerActivity activity) {
        super(activity);
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        BookView view = ((CalcViewerActivity) getActivity()).getBookView();
        // With no view yet, or while the finder bar has focus, keys are left unhandled, so they
        // reach the finder rather than scrolling the sheet.
        if (view == null || view.isFinderFocused()) {
            return false;
        }
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
            view.scrollUp();
            return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            view.scrollDown();
            return true;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            view.scrollLeft();
            return true;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            view.scrollRight();
            return true;
        case KeyEvent.KEYCODE_PAGE_UP:
            view.scrollPageUp();
            return true;
        case KeyEvent.KEYCODE_PAGE_DOWN:
            view.scrollPageDown();
            return true;
        // Any other key is reported as unused.
        default:
            return false;
        }
    }
}
