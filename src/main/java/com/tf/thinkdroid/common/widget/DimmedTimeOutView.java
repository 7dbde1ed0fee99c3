package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Controls shown over a document that fade to a dimmed opacity when the activity's time-out
 * passes without a touch, and come back clear when touched again (see
 * TFActivity#restartTimeOut).
 */
public class DimmedTimeOutView extends LinearLayout {

    /** opacity in percent when dimmed */
    private int mDimmedOpacity = 30;

    /** opacity in percent when clear */
    private int mClearOpacity = 100;

    public DimmedTimeOutView(Context context) {
        super(context);
    }

    public DimmedTimeOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param opacity the opacity when dimmed, in percent (0 to 100)
     */
    public void setDimmedOpacity(int opacity) {
        mDimmedOpacity = Math.max(0, Math.min(100, opacity));
    }

    /**
     * @param opacity the opacity when clear, in percent (0 to 100)
     */
    public void setClearOpacity(int opacity) {
        mClearOpacity = Math.max(0, Math.min(100, opacity));
    }

    /** Fades the view to its dimmed opacity. */
    public void toDimmed() {
        setAlpha(mDimmedOpacity / 100f);
    }

    /** Brings the view back to its clear opacity. */
    public void toClear() {
        setAlpha(mClearOpacity / 100f);
    }
}
