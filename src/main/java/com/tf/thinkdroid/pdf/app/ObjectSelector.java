package com.tf.thinkdroid.pdf.app;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * A touch tool on the page view (point picking, freehand drawing). state is the tool's state;
 * bit 2 (value 2) set means the tool is taking the touches.
 */
abstract class ObjectSelector {

    protected final RenderView rv;
    protected int state;

    ObjectSelector(RenderView rv) {
        this.rv = rv;
        this.state = 0;
    }

    /** @return true when the tool used the event */
    public abstract boolean onTouchEvent(MotionEvent event);

    /** the kind of tool */
    public abstract int type();

    /** @return true when nothing was selected or drawn yet */
    public boolean isEmpty() {
        return true;
    }

    /**
     * Ends the tool's current action.
     * @param lostFocus the view lost the focus
     */
    public void cancel(boolean lostFocus) {
        state = 0;
    }

    /** draws the tool's feedback over the page */
    public void draw(Canvas canvas) {
    }
}
