/*
 * A fading, auto-hiding overlay that holds zoom controls. show(true) fades it in over 500 ms, and
 * when the fade ends it posts message 1 to its handler 3000 ms later. That message calls
 * show(false), which fades the bar out and sets it GONE. Calling show(true) again while the bar is
 * visible cancels the pending hide and restarts the 3-second countdown.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

public class ToolBar extends RelativeLayout {

    public ToolBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this bar and findViewById
        // can find them; the bar stays GONE until show(true).
        inflater.inflate(ResourceHelper.getLayoutId("tfp_toolbar"), this, true);
        
        zoomControls = (ZoomControls)findViewById(ResourceHelper.getViewId("tfp_zoom_controls"));

        setVisibility(View.GONE);
    }
    
    public ZoomControls zoomControls;
    
    /**
     * The Handler is created with the view, so it binds to the looper of the constructing thread,
     * and its delayed hide runs there.
     */
    private ToolBarHandler toolBarHandler = new ToolBarHandler();
    
    private final class ToolBarHandler extends Handler {
        
        @Override
        public final void handleMessage(Message message) {
            
            switch (message.what) {

                case 1:
                    show(false);
                    break;
                    
                default:
                    break;
            }
        }
    }
    
    public void show(final boolean show) {

        if (show) {
            // Dropping any pending hide first means only the newest show call's timer can hide the
            // bar.
            toolBarHandler.removeMessages(1);
            
            // isShown also requires every ancestor to be visible. When the bar is already shown,
            // the current animation is cleared and no new fade starts; only the hide timer is
            // rearmed.
            if (isShown()) {
                clearAnimation();
                toolBarHandler.sendEmptyMessageDelayed(1, 3000);
                return;
            }
        } else {
            if (!isShown()) {
                return;
            }
        }

        // Alpha goes from 0 to 1 when showing and from 1 to 0 when hiding. The view is made
        // VISIBLE first, and GONE is set only once the fade-out ends. Example: show(true) at 0 s
        // fades in until 0.5 s, the hide starts at 3.5 s, and the bar is GONE at 4.0 s.
        AlphaAnimation alpha = new AlphaAnimation(show? 0.0f : 1.0f, show? 1.0f : 0.0f);
        alpha.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                if (show) {
                    toolBarHandler.sendEmptyMessageDelayed(1, 3000);
                } else {
                    setVisibility(View.GONE);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        setVisibility(View.VISIBLE);
        alpha.setDuration(500);
        alpha.startNow();
        startAnimation(alpha);
    }

}
