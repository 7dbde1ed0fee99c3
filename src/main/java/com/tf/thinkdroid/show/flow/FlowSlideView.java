package com.tf.thinkdroid.show.flow;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The strip of slides shown in flow mode: a frame holding the slide views of its provider, one of
 * them selected.
 */
public class FlowSlideView extends FrameLayout {

    public FlowSlideView(Context context) {
        super(context);
    }

    public FlowSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private boolean draw;
    private FlowSlideViewProvider viewProvider;
    private int viewSpace;
    private FlowSlideViewSelectionChangeListener onSelectionChangeListener;
    private int selectedIndex;
    private ShowViewRefresher viewRefresher;
    private FlowSlideViewVisibleIndexChangeListener onVisibleChangeListener;
    private float minimumZoom;
    private float maximumZoom;

    public void setDraw(boolean flag) {
        this.draw = flag;
    }

    public void movePrevious() {
        throw new UnsupportedOperationException("movePrevious");
    }

    public void setViewProvider(FlowSlideViewProvider flowSlideViewProvider) {
        this.viewProvider = flowSlideViewProvider;
    }

    public void setViewSpace(int index) {
        this.viewSpace = index;
    }

    public void setOnSelectionChangeListener(FlowSlideViewSelectionChangeListener flowSlideViewSelectionChangeListener) {
        this.onSelectionChangeListener = flowSlideViewSelectionChangeListener;
    }

    public void setPositioning() {
        throw new UnsupportedOperationException("setPositioning");
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void initializeSelectedIndex(int index) {
        throw new UnsupportedOperationException("initializeSelectedIndex");
    }

    public void getFlowViewBounds(int index, Rect rect) {
        throw new UnsupportedOperationException("getFlowViewBounds");
    }

    public void setViewRefresher(ShowViewRefresher showViewRefresher) {
        this.viewRefresher = showViewRefresher;
    }

    public void setOnVisibleChangeListener(FlowSlideViewVisibleIndexChangeListener flowSlideViewVisibleIndexChangeListener) {
        this.onVisibleChangeListener = flowSlideViewVisibleIndexChangeListener;
    }

    public FlowSlideViewProvider getViewProvider() {
        return viewProvider;
    }

    public void setMinimumZoom(float value) {
        this.minimumZoom = value;
    }

    public void setMaximumZoom(float value) {
        this.maximumZoom = value;
    }


    public void wakeUpViewRefresher() {
        throw new UnsupportedOperationException("wakeUpViewRefresher");
    }


    public int getSlideViewIndex(int index, int index2) {
        throw new UnsupportedOperationException("getSlideViewIndex");
    }

    public void invalidateChildView(int index) {
        throw new UnsupportedOperationException("invalidateChildView");
    }

}
