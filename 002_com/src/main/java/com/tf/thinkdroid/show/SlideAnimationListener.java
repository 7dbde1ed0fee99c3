/*
 * Hides a SlideContainer screen's background for the length of a slide animation, turning it off
 * when the animation starts and back on when it ends, with a redraw each time; any other screen is
 * left alone.
 */
package com.tf.thinkdroid.show;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tf.thinkdroid.show.widget.SlideContainer;

final class SlideAnimationListener implements Animation.AnimationListener {

    FrameLayout screen = null;
    
    public SlideAnimationListener(FrameLayout screen) {
        
        super();
        
        this.screen = screen;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        
        if (this.screen instanceof SlideContainer) {
            ((SlideContainer)screen).setBackgroundDraw(true);
            screen.invalidate();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        
        if (this.screen instanceof SlideContainer) {
            ((SlideContainer)this.screen).setBackgroundDraw(false);
            this.screen.invalidate();
        }
    }
}
