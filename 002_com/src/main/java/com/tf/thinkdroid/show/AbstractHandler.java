/*
 * Base for the show activity's scale-gesture handlers, holding the activity and a fixed
 * zoom-enabled flag; both key hooks report the key as not handled unless a subclass overrides
 * them.
 */
package com.tf.thinkdroid.show;

import android.view.KeyEvent;

import com.tf.thinkdroid.common.view.TFScaleGestureDetector;

abstract class AbstractHandler extends TFScaleGestureDetector.TFSimpleOnScaleGestureListener
{
    protected final ShowActivity showActivity;
    protected final boolean zoomEnabled;

    AbstractHandler(ShowActivity showActivity, boolean zoomEnabled)
    {
        this.showActivity = showActivity;
        this.zoomEnabled = zoomEnabled;
    }

    public boolean onKeyDown(KeyEvent event)
    {
        return false;
    }

    public boolean onKeyUp(int keyCode)
    {
        return false;
    }
}
