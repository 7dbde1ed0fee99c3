package com.tf.thinkdroid.common.widget.popup;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

/**
 * A page of a popup whose pages are shown by a {@link ViewFlipper}: a sideways sweep over the page
 * shows the next or the previous page.
 */
public class SweepableView extends LinearLayout {

    public SweepableView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Shows the next (sweep to the left) or previous (sweep to the right) page of the flipper
     * holding the view.
     *
     * @return true when a flipper was found and flipped
     */
    static boolean flip(View view, boolean next) {
        ViewParent parent = view.getParent();
        // Walks up every ancestor, since the page may sit several layouts below the flipper.
        while (parent != null && !(parent instanceof ViewFlipper)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return false;
        }
        ViewFlipper flipper = (ViewFlipper) parent;
        // With a single page there is nothing to flip, and the touch is left to the view.
        if (flipper.getChildCount() < 2) {
            return false;
        }
        if (next) {
            // ViewFlipper wraps around, so the last page is followed by the first and the first is
            // preceded by the last.
            flipper.showNext();
        } else {
            flipper.showPrevious();
        }
        return true;
    }

    /**
     * A touch listener for views inside the page (e.g. a grid): a sideways sweep flips the page;
     * other touches are left to the view.
     */
    public static class FlipperOnTouchListener implements View.OnTouchListener {

        private float mDownX;
        private float mDownY;

        public FlipperOnTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The down point is kept per listener, so each view needs its own instance.
                    mDownX = event.getX();
                    mDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP: {
                    float dx = event.getX() - mDownX;
                    float dy = event.getY() - mDownY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // A sweep is a move mostly sideways, longer than a few touch slops.
                    if (Math.abs(dx) > slop * 4 && Math.abs(dx) > Math.abs(dy) * 2) {
                        if (flip(v, dx < 0)) {
                            // the item under the finger is not clicked
                            MotionEvent cancel = MotionEvent.obtain(event);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            v.onTouchEvent(cancel);
                            cancel.recycle();
                            // Consumes the up event, so the view never sees it.
                            return true;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    }
}
