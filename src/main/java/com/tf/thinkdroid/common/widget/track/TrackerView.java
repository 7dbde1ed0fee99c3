package com.tf.thinkdroid.common.widget.track;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view showing a {@link Tracker} over the views under it, and passing its touches to the
 * tracker.
 */
public class TrackerView extends View {

    private Tracker mTracker;

    public TrackerView(Context context) {
        super(context);
    }

    public TrackerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the tracker shown; null removes it.
     */
    public void setTracker(Tracker tracker) {
        if (mTracker != null) {
            mTracker.setCallback(null);
        }
        mTracker = tracker;
        if (tracker != null) {
            tracker.setCallback(this);
        }
        invalidate();
    }

    /** @return the tracker shown, or null */
    public Tracker getTracker() {
        return mTracker;
    }

    /** @return the drawable drawn over the view (the tracker), or null */
    public Drawable getDrawable() {
        return mTracker;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mTracker || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (drawable == mTracker) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTracker != null) {
            mTracker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTracker != null && mTracker.onTouch(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
