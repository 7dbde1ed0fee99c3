package com.tf.thinkdroid.show.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tf.thinkdroid.common.widget.IZoomableView;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;
import com.tf.thinkdroid.show.common.widget.interfaces.OnSelectionChangeListener;
import com.tf.thinkdroid.show.common.widget.interfaces.OnVisibleIndexChangeListener;

/**
 * The strip of slides shown in flow mode: the slides of its provider drawn one below the other,
 * each the provider's view size at the current zoom and viewSpace pixels apart, inside a zoom
 * scroll view. Only the slides in the scrolled window are drawn; one of them is selected.
 */
public class FlowSlideView extends FrameLayout
        implements IZoomableView, ShowViewRefresher.IRefreshableView, ZoomScrollView.OnViewSizeChangedListener {

    public FlowSlideView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public FlowSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    private boolean draw = true;
    private FlowSlideViewProvider viewProvider;
    private int viewSpace;
    private OnSelectionChangeListener onSelectionChangeListener;
    private int selectedIndex = -1;
    private ShowViewRefresher viewRefresher;
    private OnVisibleIndexChangeListener onVisibleChangeListener;
    private float minimumZoom = 0.1f;
    private float maximumZoom = 4.0f;
    private float zoom = 1.0f;

    /** Whether the next selection scrolls the selected slide into view. */
    private boolean positioning;

    private int firstVisibleIndex = -1;

    private final Rect bounds = new Rect();
    private final Paint selectionPaint = new Paint();

    {
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(4f);
        selectionPaint.setColor(Color.rgb(0xff, 0x99, 0x00));
    }

    public void setDraw(boolean flag) {
        this.draw = flag;
        invalidate();
    }

    public void setViewProvider(FlowSlideViewProvider flowSlideViewProvider) {
        this.viewProvider = flowSlideViewProvider;
        requestLayout();
    }

    public FlowSlideViewProvider getViewProvider() {
        return viewProvider;
    }

    public void setViewSpace(int index) {
        this.viewSpace = index;
        requestLayout();
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.onSelectionChangeListener = listener;
    }

    public void setOnVisibleChangeListener(OnVisibleIndexChangeListener listener) {
        this.onVisibleChangeListener = listener;
    }

    public void setViewRefresher(ShowViewRefresher showViewRefresher) {
        this.viewRefresher = showViewRefresher;
    }

    public void setMinimumZoom(float value) {
        this.minimumZoom = value;
    }

    public void setMaximumZoom(float value) {
        this.maximumZoom = value;
    }

    // ---------------------------------------------------------------------------------------------
    // geometry

    private int getSlideCount() {
        return viewProvider == null ? 0 : viewProvider.getViewCount();
    }

    private int getScaledViewWidth() {
        return viewProvider == null ? 0 : Math.round(viewProvider.getViewWidth() * zoom);
    }

    private int getScaledViewHeight() {
        return viewProvider == null ? 0 : Math.round(viewProvider.getViewHeight() * zoom);
    }

    /** The distance from the top of one slide to the top of the next. */
    private int getStride() {
        return getScaledViewHeight() + viewSpace;
    }

    /** Sets rect to the bounds of the slide at the index, in this view's coordinates. */
    public void getFlowViewBounds(int index, Rect rect) {
        int top = index * getStride();
        rect.set(0, top, getScaledViewWidth(), top + getScaledViewHeight());
    }

    /** Returns the index of the slide at the point (clamped to the slides), or -1 when there are none. */
    public int getSlideViewIndex(int x, int y) {
        int count = getSlideCount();
        int stride = getStride();
        if (count == 0 || stride <= 0) {
            return -1;
        }
        int index = y / stride;
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getSlideCount();
        int width = getScaledViewWidth();
        int height = count == 0 ? 0 : count * getStride() - viewSpace;
        setMeasuredDimension(width, height);
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    /** Sets the zoom within the minimum and maximum and returns the zoom applied. */
    @Override
    public float setZoom(float newZoom) {
        float z = Math.max(minimumZoom, Math.min(maximumZoom, newZoom));
        if (z != zoom) {
            zoom = z;
            requestLayout();
            invalidate();
        }
        return zoom;
    }

    @Override
    public void onViewSizeChanged() {
        requestLayout();
        invalidate();
    }

    // ---------------------------------------------------------------------------------------------
    // selection

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= getSlideCount()) {
            return;
        }
        boolean changed = selectedIndex != index;
        selectedIndex = index;
        if (positioning) {
            positioning = false;
            scrollToSlide(index);
        }
        if (changed) {
            if (onSelectionChangeListener != null) {
                onSelectionChangeListener.onSelectionChange(index);
            }
            invalidate();
        }
    }

    /** Sets the selection without telling the listener (the slide is already the active one). */
    public void initializeSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    /** Makes the next selection scroll its slide into view. */
    public void setPositioning() {
        positioning = true;
    }

    /** Selects the slide before the selected one and scrolls to it. */
    public void movePrevious() {
        if (selectedIndex > 0) {
            positioning = true;
            setSelectedIndex(selectedIndex - 1);
        }
    }

    private void scrollToSlide(int index) {
        ViewParent parent = getParent();
        if (parent instanceof View) {
            getFlowViewBounds(index, bounds);
            ((View) parent).scrollTo(bounds.left, bounds.top);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // drawing

    public void wakeUpViewRefresher() {
        if (viewRefresher != null) {
            viewRefresher.startRefresher();
        }
    }

    /** Draws again; once every slide in the window is loaded the refresher is put to sleep. */
    @Override
    public void refresh() {
        invalidate();
        if (viewRefresher == null || viewProvider == null || firstVisibleIndex < 0) {
            return;
        }
        int last = getLastVisibleIndex(firstVisibleIndex);
        for (int i = firstVisibleIndex; i <= last; i++) {
            VirtualSlideView view = viewProvider.getView(i, false);
            if (view == null || view.mState != 4) {
                return;
            }
        }
        viewRefresher.stopRefersher();
    }

    public void invalidateChildView(int index) {
        getFlowViewBounds(index, bounds);
        invalidate(bounds);
    }

    private int getVisibleTop() {
        ViewParent parent = getParent();
        return parent instanceof View ? ((View) parent).getScrollY() : 0;
    }

    private int getVisibleHeight() {
        ViewParent parent = getParent();
        return parent instanceof View ? ((View) parent).getHeight() : getHeight();
    }

    private int getLastVisibleIndex(int first) {
        int stride = getStride();
        if (stride <= 0) {
            return first;
        }
        int last = (getVisibleTop() + getVisibleHeight()) / stride;
        return Math.min(getSlideCount() - 1, Math.max(first, last));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getSlideCount();
        int stride = getStride();
        if (!draw || count == 0 || stride <= 0) {
            return;
        }
        int first = Math.max(0, Math.min(count - 1, getVisibleTop() / stride));
        int last = getLastVisibleIndex(first);

        if (first != firstVisibleIndex) {
            int old = firstVisibleIndex;
            firstVisibleIndex = first;
            viewProvider.updateViewPool(first, last, old > first);
            if (onVisibleChangeListener != null) {
                ViewParent parent = getParent();
                boolean isFling = parent instanceof ZoomScrollView
                        && !((ZoomScrollView) parent).getScroller().isFinished();
                onVisibleChangeListener.onFirstVisibleIndexChange(old, first, isFling);
            }
        }

        for (int i = first; i <= last; i++) {
            getFlowViewBounds(i, bounds);
            VirtualSlideView view = viewProvider.getView(i, true);
            Drawable drawable = null;
            if (view != null) {
                if (!view.mIsEmptyView && view.mState == 4 && view.mBitmapDrawable != null
                        && view.getSlideBitmap() != null) {
                    drawable = view.mBitmapDrawable;
                } else if (view.mPreviewOrSnapshotDrawable != null) {
                    drawable = view.mPreviewOrSnapshotDrawable;
                } else {
                    drawable = view.getWhiteBackgroundDrawable();
                }
            }
            if (drawable != null) {
                drawable.setBounds(bounds);
                drawable.draw(canvas);
            }
            if (i == selectedIndex) {
                canvas.drawRect(bounds, selectionPaint);
            }
        }
    }
}
