/*
 * Gives the activity's code one place to reach the slide screen, its scroll view and the slide
 * view, and to zoom, with the work passed to a ZoomHandler and a ScrollHandler that are both built
 * around this handler. Views come from the held scroll view when one is set, and otherwise are
 * looked up by id in the activity.
 */
package com.tf.thinkdroid.show;

import android.view.View;
import android.widget.FrameLayout;

import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 * Manages the slide screen view, its scroller and the zoom.
 *
 */
public final class ShowViewHandler {

    final ShowActivity activity;
    private ShowScrollView mScrollView;
    public final ZoomHandler zoomHandler;
    final ScrollHandler scrollHandler;
    
    boolean keepLocation = true;
    
    ShowViewHandler(ShowActivity activity) {
        this.activity = activity;
        this.zoomHandler = new ZoomHandler(this);
        this.scrollHandler = new ScrollHandler(this);
    }
    
    /// interface for zoom.
    public final float getZoom() {
        return this.zoomHandler.zoom;
    }
    
    public final boolean isFitZoom() {
        
        return this.zoomHandler.fit;
    }
    
    public final boolean isScrollable() {
        
        boolean scrollable = false;
        
        TFScrollView scroller = this.scrollHandler.showViewHandler.scroller();
        
        View child = scroller.getChildAt(0);
        if (child != null) {
            
            int viewWidth = child.getWidth();
            int viewHeight = child.getHeight();
            
            // Scrollable means the first child plus the scroller's padding is wider or taller than
            // the scroller; a scroller with no child is never scrollable.
            if (!(scroller.getWidth() >= viewWidth + scroller.getPaddingLeft()
                    + scroller.getPaddingRight() &&
                    scroller.getHeight() >= viewHeight + scroller.
                    getPaddingTop() + scroller.getPaddingBottom())) {
                
                scrollable = true;
            }
        }
        
        return scrollable;
    }
    
    /**
     * @return screen layout
     */
    final FrameLayout screen() {
        
        return this.mScrollView != null ? (FrameLayout)this.mScrollView.getChildAt(0)
                : (FrameLayout)activity.findViewById(com.tf.thinkdroid.common.R.id.show_ui_screen);
    }
    
    final ShowScrollView scroller() {
        return this.mScrollView != null ? this.mScrollView
                : (ShowScrollView)activity.findViewById(com.tf.thinkdroid.common.R.id.show_ui_screen_scroller);
    }
    
    final SlideView slide() {
        
        FrameLayout screen = screen();
        
        // Null when there is no screen or when the screen's first child is not a SlideView.
        return (screen != null && screen.getChildAt(0) instanceof SlideView) ? (SlideView)screen.getChildAt(0) : null;
    }
    
    public final void zoom(float zoom) {
        
        // clear the active shapes before zooming.
        if(this.activity.getActiveShapes().size() > 0) {
            this.activity.getCore().setActiveShapeIds(null, true);
        }                
        this.zoomHandler.setZoom(zoom, true, false);
    }
    
    public final void zoomToFit() {
        // Zooms to the ZoomHandler's fit value, with the two flags set the other way round from
        // zoom(float).
        this.zoomHandler.setZoom(this.zoomHandler.getFitZoom(), false, true);
    }
}
