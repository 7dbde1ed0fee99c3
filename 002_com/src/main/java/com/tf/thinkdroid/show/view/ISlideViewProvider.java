/*
 * Contract for supplying slide views and per-slide drawables. Requests are sent and cancelled by
 * page, views are fetched by importance, and cached views and drawables can be cleared or removed.
 */
package com.tf.thinkdroid.show.view;

import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.show.widget.SlideView;

/**
 * Provides slide views and slide drawables.
 */
public interface ISlideViewProvider {

    public void sendRequest(int page, SlideView slideView);

    public void cancelRequest(int page);

    public void destroy();

    public SlideView getView(int importance, boolean synchronize);

    public void clearSlideViews();

    public void setSlideViewsEmpty();
    
    public Drawable getSlideDrawable(int slideNum);
    
    public Drawable removeSlideDrawable(int slideNum);
}
