package com.tf.thinkdroid.show.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tf.thinkdroid.common.widget.IZoomableView;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;

/**
 * The strip of slides shown in flow mode. The slides are laid out one under another, each
 * {@code viewSpace} pixels apart and centred across the width, at the view's zoom. Every slide
 * is drawn from the virtual slide view its provider hands out; the selected slide is the first
 * one that shows at the top of the visible area.
 */
public class FlowSlideView extends FrameLayout
        implements ShowViewRefresher.IRefreshableView, ZoomScrollView.OnViewSizeChangedListener, IZoomableView {

    /**
     * When false, onDraw draws no slides.
     */
    private boolean draw = true;
    private FlowSlideViewProvider viewProvider;
    private int viewSpace;
    private FlowSlideViewSelectionChangeListener onSelectionChangeListener;
    private int selectedIndex;
    private ShowViewRefresher viewRefresher;
    private FlowSlideViewVisibleIndexChangeListener onVisibleChangeListener;
    private float minimumZoom = 0.1f;
    private float maximumZoom = 4f;
    private float zoom = 1f;
    /**
     * Starts at -1 so the first drawing always reports its first visible index.
     */
    private int firstVisibleIndex = -1;

    /**
     * Reused by the geometry, scrolling and drawing to avoid allocating in onDraw; use it on the
     * UI thread only.
     */
    private final Rect tmpRect = new Rect();

    public FlowSlideView(Context context) {
        super(context);
        // Without this a FrameLayout skips onDraw and no slide would appear.
        setWillNotDraw(false);
    }

    public FlowSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    // ---------------------------------------------------------------------------------------------
    // settings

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

    public void setViewSpace(int space) {
        this.viewSpace = space;
        requestLayout();
    }

    public void setOnSelectionChangeListener(FlowSlideViewSelectionChangeListener listener) {
        this.onSelectionChangeListener = listener;
    }

    public void setOnVisibleChangeListener(FlowSlideViewVisibleIndexChangeListener listener) {
        this.onVisibleChangeListener = listener;
    }

    public void setViewRefresher(ShowViewRefresher showViewRefresher) {
        this.viewRefresher = showViewRefresher;
    }

    public void setMinimumZoom(float value) {
        this.minimumZoom = value;
        // Clamps the current zoom again against the new bound.
        setZoom(zoom);
    }

    public void setMaximumZoom(float value) {
        this.maximumZoom = value;
        setZoom(zoom);
    }

    // ---------------------------------------------------------------------------------------------
    // geometry

    private int getCount() {
        return viewProvider == null ? 0 : viewProvider.getViewCount();
    }

    private int slideWidth() {
        return viewProvider == null ? 0 : Math.round(viewProvider.getViewWidth() * zoom);
    }

    private int slideHeight() {
        return viewProvider == null ? 0 : Math.round(viewProvider.getViewHeight() * zoom);
    }

    /** Puts the bounds of the slide at the index, in this view's coordinates, into rect. */
    public void getFlowViewBounds(int index, Rect rect) {
        int w = slideWidth();
        int h = slideHeight();
        // Centred, but never closer than viewSpace to the left edge: with a view 1000 wide and a
        // slide 800 wide, left is 100; with a slide 1200 wide, left is viewSpace.
        int left = Math.max(viewSpace, (getWidth() - w) / 2);
        // With viewSpace 20 and slide height 300, slide 2 starts at 20 + 2 * 320 = 660.
        int top = viewSpace + index * (h + viewSpace);
        rect.set(left, top, left + w, top + h);
    }

    /**
     * Returns the index of the slide at the vertical position y (in this view's coordinates),
     * clamped to the slides there are; x is not needed since the slides form one column.
     */
    public int getSlideViewIndex(int x, int y) {
        int count = getCount();
        if (count == 0) {
            return -1;
        }
        // Each slide owns the gap below it. With viewSpace 20 and height 300, y 659 gives (639) /
        // 320 = 1 and y 660 gives 2; a y above the first slide clamps to 0.
        int step = slideHeight() + viewSpace;
        // The check avoids dividing by zero when both the zoomed height and the space are 0.
        int index = step <= 0 ? 0 : (y - viewSpace) / step;
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // At least the offered width, and wider when the zoomed slide plus a space on each side
        // does not fit.
        int width = Math.max(MeasureSpec.getSize(widthMeasureSpec), slideWidth() + 2 * viewSpace);
        // One space above every slide plus one at the bottom: 3 slides of 300 with space 20 give
        // 20 + 3 * 320 = 980.
        int height = viewSpace + count * (slideHeight() + viewSpace);
        setMeasuredDimension(width, Math.max(height, getSuggestedMinimumHeight()));
    }

    /** Lays the strip out again after the provider, the zoom or the space changed. */
    public void setPositioning() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onViewSizeChanged() {
        setPositioning();
    }

    // ---------------------------------------------------------------------------------------------
    // selection and scrolling

    public void setSelectedIndex(int index) {
        // The listener hears only real changes.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        if (onSelectionChangeListener != null) {
            onSelectionChangeListener.onSelectionChange(index);
        }
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects the slide and scrolls the enclosing scroller so that it is at the top. */
    public void initializeSelectedIndex(int index) {
        // Sets the field directly, so the selection listener is not told.
        selectedIndex = index;
        scrollToSlide(index);
    }

    /** Selects and shows the slide before the selected one. */
    public void movePrevious() {
        if (selectedIndex > 0) {
            setSelectedIndex(selectedIndex - 1);
            // setSelectedIndex has already changed selectedIndex, so this scrolls to the new
            // slide.
            scrollToSlide(selectedIndex);
        }
    }

    /** Selects and shows the slide after the selected one. */
    public void moveNext() {
        // With no slides the count minus 1 is -1, so nothing moves.
        if (selectedIndex < getCount() - 1) {
            setSelectedIndex(selectedIndex + 1);
            scrollToSlide(selectedIndex);
        }
    }

    private void scrollToSlide(int index) {
        getFlowViewBounds(index, tmpRect);
        // Scrolls only when the parent is a view; the space above the slide stays visible, and the
        // position never goes below 0.
        if (getParent() instanceof android.view.View) {
            android.view.View parent = (android.view.View) getParent();
            parent.scrollTo(parent.getScrollX(), Math.max(0, tmpRect.top - viewSpace));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // zoom

    @Override
    public float getZoom() {
        return zoom;
    }

    @Override
    public float setZoom(float newZoom) {
        // Returns the zoom in effect, which can differ from the one asked for.
        float z = Math.max(minimumZoom, Math.min(maximumZoom, newZoom));
        if (z != zoom) {
            zoom = z;
            setPositioning();
        }
        return zoom;
    }

    // ---------------------------------------------------------------------------------------------
    // drawing

    /** Restarts the periodic redraw while slides are still being rendered. */
    public void wakeUpViewRefresher() {
        if (viewRefresher != null) {
            viewRefresher.startRefresher();
        }
    }

    @Override
    public void refresh() {
        invalidate();
    }

    /** Redraws the slide at the index. */
    public void invalidateChildView(int index) {
        getFlowViewBounds(index, tmpRect);
        // Only the slide's own area is redrawn.
        invalidate(tmpRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (!draw || count == 0) {
            return;
        }
        Rect clip = canvas.getClipBounds();
        // Only slides touching the clip are drawn; both ends are clamped to existing slides.
        int first = getSlideViewIndex(0, clip.top);
        int last = getSlideViewIndex(0, clip.bottom);
        boolean pending = false;
        for (int i = first; i <= last && i >= 0; i++) {
            getFlowViewBounds(i, tmpRect);
            VirtualSlideView slide = viewProvider.getView(i, true);
            Drawable d = null;
            if (slide != null) {
                // A preview or snapshot is preferred to the bitmap; a white background fills the
                // slide when neither exists.
                d = slide.mPreviewOrSnapshotDrawable != null ? slide.mPreviewOrSnapshotDrawable : slide.mBitmapDrawable;
                // Any state other than 4 keeps the periodic redraw running.
                if (slide.mState != 4) {
                    pending = true;
                }
            }
            if (d == null && slide != null) {
                d = slide.getWhiteBackgroundDrawable();
            }
            if (d != null) {
                d.setBounds(tmpRect);
                d.draw(canvas);
            }
        }
        // The refresher runs while a drawn slide is pending and stops once all of them are in
        // state 4.
        if (pending) {
            wakeUpViewRefresher();
        } else if (viewRefresher != null) {
            viewRefresher.stopRefersher();
        }
        // Listeners are told only when the first index changes.
        updateFirstVisible(first, last - first + 1);
    }

    private void updateFirstVisible(int first, int visibleCount) {
        if (first != firstVisibleIndex) {
            firstVisibleIndex = first;
            if (onVisibleChangeListener != null) {
                onVisibleChangeListener.onFirstVisibleIndexChange(first, visibleCount, false);
            }
        }
    }
}
