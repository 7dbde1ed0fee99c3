/*
 * Shows the selected toolbar drawable behind a view while it is pressed and clears it on release;
 * returning false leaves the touch to the view, so its click handling still runs.
 */
package com.tf.thinkdroid.show.widget;

import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.common.R;

public final class SlideShowControlViewTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            view.setBackgroundResource(R.drawable.show_icon_slideshow_toolbar_selected);
            break;
        case MotionEvent.ACTION_UP:
            view.setBackgroundDrawable(null);
            break;
        }
        return false;
    }
}
