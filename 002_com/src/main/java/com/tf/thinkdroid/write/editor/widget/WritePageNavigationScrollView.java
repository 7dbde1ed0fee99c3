/*
 * Overlays a page-jump control on the editor's scrolling document. A long press near the right
 * edge, with the finger held within a few pixels, makes the control visible. After that, moves
 * drag a marker and page number along the right side, and lifting the finger scrolls to the chosen
 * page. onInterceptTouchEvent and onTouchEvent feed the private down, move and up helpers, which
 * share the press, move and touch-down state with onLongPress; a gesture detector with long press
 * switched on calls onLongPress. draw places the image, number and bar from the last move position
 * and stores the computed page, which the up helper then scrolls to.
 */
package com.tf.thinkdroid.write.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.common.view.TFScaleGestureDetector;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.thinkdroid.write.viewer.PageView;
import com.tf.write.util.Converter;

public class WritePageNavigationScrollView extends TFScrollView implements TFScaleGestureDetector.OnTFScaleGestureListener {
    /**
     * Used here only for its long-press callback; the scale and other gesture callbacks below do
     * nothing or return false.
     */
    private TFScaleGestureDetector mGestureDetector;
    
    /**
     * Set only when the context is a WriteEditorActivity; the move and up paths of onTouchEvent
     * call it without a check, so this view expects that activity as its host.
     */
    private WriteEditorActivity mWriteEditorActivity;
    /**
     * A PageNavigation
     */
    private WritePageNavigation mPageNavigation;
    
    /**
     * Moved the touch position for the position of the timepiece image
     */
    private PointF mTouchMovePos = new PointF(0, 0);
    /**
     * Whether touched or not
     */
    private boolean mTouchDown = false;
    /**
     * The press position on down touch
     */
    private PointF mDownPressPos = new PointF(0, 0);
    /**
     * The moved position on down touch
     */
    private PointF mDownMovedPos = new PointF(0, 0);
    
    /**
     * Constructor
     */
    public WritePageNavigationScrollView(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * Constructor
     */
    public WritePageNavigationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor
     */
    public WritePageNavigationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * processing when down
     * 
     * @param x the x position
     * @param y the y position
     * @return return true if consuming the event, otherwise false
     */
    private boolean eventPageNavigationDown(float x, float y) {
        mTouchDown = true;
        // Press and moved points both start at the touch point, so validLongPressPos holds until
        // the finger travels away.
        mDownPressPos.set(x, y);
        mDownMovedPos.set(x, y);
        // Consumed when the control is already visible or the finger lands in the 66-pixel strip
        // at the right edge; e.g. with width 720, x must exceed 654.
        if (mPageNavigation.getVisible() || x > getWidth() - 66) {
            return true;
        }
        return false;
    }
    
    /**
     * processing when move
     * 
     * @param x the x position
     * @param y the y position
     * @return return true if consuming the event, otherwise false
     */
    private boolean eventPageNavigationMove(float x, float y) {
        mTouchDown = true;
        mDownMovedPos.set(x, y);
        
        boolean ret = false;
        // While hidden, movement only counts if the finger is still inside the long-press box;
        // otherwise the control is forced hidden and a redraw removes any leftover overlay.
        if (mPageNavigation.getVisible() || validLongPressPos()) {
            // This point drives both the image position and the page chosen in draw.
            mTouchMovePos.set(x, y);
            invalidate();
            ret = true;
        } else {
            mPageNavigation.mVisible = false;
            invalidate();
        }
        
        return ret;
    }
    
    /**
     * processing when up
     * 
     * @param scroll the parameter for if operate or not page scrolling
     * @return return true if consuming the event, otherwise false
     */
    private boolean eventPageNavigationUp(boolean scroll) {
        boolean ret = false;
        mTouchDown = false;
        // Positions are zeroed so a later long press cannot match a stale press point.
        mDownPressPos.set(0, 0);
        mDownMovedPos.set(0, 0);
        // Only a visible control consumes the up; a hidden one leaves it to normal scrolling.
        if (mPageNavigation.getVisible()) {
            mPageNavigation.mVisible = false;
            ret = true;
            if (scroll) {
                // mCurrentPage is the 1-based page last computed in draw, so page 3 maps to view
                // index 2; the page view's position is in twips, scaled by the zoom factor and
                // then converted to pixels for scrollTo.
                int pageNo = mPageNavigation.mCurrentPage;
                WriteEditorActivity activity = (WriteEditorActivity) getContext();
                AndroidEditorRootView rootView = activity.getRootView();
                float zf = rootView.getZoomFactor();
                PageView pageView = (PageView) activity.getRootView().getDocumentView().getView(pageNo - 1);
                scrollTo((int) Converter.twip2pixel(pageView.getX() * zf), (int) Converter.twip2pixel(pageView.getY() * zf));
            }
            invalidate();
        }
        return ret;
    }
    
    /**
     * getting the number of page
     */
    private int getPageViewCount() {
        // Falls back to one page when the activity, root view or document view is missing.
        int totalPage = 1;
        
        WriteEditorActivity activity = (WriteEditorActivity) getContext();
        if (activity != null) {
            AndroidEditorRootView rootView = activity.getRootView();
            if (rootView != null) {
                DocumentView documentView = rootView.getDocumentView();
                if (documentView != null) {
                    totalPage = documentView.getViewCount();
                }
            }
        }
        return totalPage;
    }
    
    /**
     * initialization
     * 
     * @param context
     */
    private void init(Context context) {
        // init gesture
        mGestureDetector = new TFScaleGestureDetector(context, this);
        // Long press must be on, because onLongPress is the only path that makes the control
        // visible.
        if (!mGestureDetector.d.isLongpressEnabled()) {
            mGestureDetector.d.setIsLongpressEnabled(true);
        }
        
        // init page navigation
        mPageNavigation = new WritePageNavigation(context);
        
        // set default total page
        mPageNavigation.mTotalPage = 1;
        
        if (context instanceof WriteEditorActivity) {
            mWriteEditorActivity = (WriteEditorActivity) context;
        }
    }

    /**
     * @return return true if the move position is valid in comparison to long press one
     */
    private boolean validLongPressPos() {
        // The box spans 5 pixels each way from the press point; RectF.contains includes the left
        // and top edges but not the right and bottom, so from a press at (100, 200) a move to
        // (104, 196) passes while (105, 200) fails.
        RectF r = new RectF(
                mDownPressPos.x - 5.0F,
                mDownPressPos.y - 5.0F,
                mDownPressPos.x + 5.0F,
                mDownPressPos.y + 5.0F);
        return r.contains(mDownMovedPos.x, mDownMovedPos.y);
    }

    // UI Thread
    @Override
    public void draw(Canvas canvas) {
        // draw content
        super.draw(canvas);
        
        // draw other stuffs
        if (mPageNavigation.getVisible()) {
            // Edges are the view's layout position in its parent; the bottom serves as the full
            // height for the page and marker placement below.
            RectF viewRect = new RectF(getLeft(), getTop(), getRight(), getBottom());
            PointF scrollPos = new PointF(getScrollX(), getScrollY());
            WritePageNavigation navigation = mPageNavigation;

            // timepiece image
            RectF imageRect = new RectF(viewRect);
            PointF imageScroll = new PointF(scrollPos.x, scrollPos.y);
            PointF imagePos = new PointF(mTouchMovePos.x, mTouchMovePos.y);
            // The finger's y and the right edge are first adjusted by the navigation helpers, the
            // right edge for the current horizontal scroll.
            imagePos.y = navigation.revisePageNavigationPosition(imageRect.bottom, imagePos.y);
            imageRect.right = WritePageNavigation.reviseRightScroll(imageRect.right, imageScroll.x);
            // The image hugs the right edge: its right side sits 7 ratio units plus 5 pixels in
            // from the edge, and its top is 94 ratio units above the finger, shifted by the
            // vertical scroll into content coordinates.
            float imageLeft = imageRect.right - navigation.drawMatrixRatio() * 7.0F
                    - navigation.mImage.getIntrinsicWidth() - 5.0F;
            float imageTop = imagePos.y + imageScroll.y - navigation.drawMatrixRatio() * 94.0F;
            float imageRight = imageRect.right - navigation.drawMatrixRatio() * 7.0F - 5.0F;
            float imageBottom = imageScroll.y + imagePos.y - navigation.drawMatrixRatio() * 94.0F
                    + navigation.mImage.getIntrinsicHeight();
            navigation.mImage.setBounds(Math.round(imageLeft), Math.round(imageTop), Math.round(imageRight),
                    Math.round(imageBottom));
            navigation.mImage.draw(canvas);

            // page number
            RectF textRect = new RectF(viewRect);
            PointF textScroll = new PointF(scrollPos.x, scrollPos.y);
            PointF textPos = new PointF(mTouchMovePos.x, mTouchMovePos.y);
            if (navigation.getPageNavigationTextSize() != 0) {
                // The page comes from the finger's share of the bottom edge; with 10 pages and
                // bottom 1000, y 250 gives 250 / 100 = 2.5, truncated to 2, plus 1 is page 3, then
                // clamped to 1..total.
                int page = (int) (textPos.y / (textRect.bottom / navigation.mTotalPage)) + 1;
                if (page <= 0) {
                    page = 1;
                } else if (navigation.mTotalPage < page) {
                    page = navigation.mTotalPage;
                }
                // Stored for eventPageNavigationUp, which scrolls to this page.
                navigation.mCurrentPage = page;
                textPos.y = navigation.revisePageNavigationPosition(textRect.bottom, textPos.y);
                textRect.right = WritePageNavigation.reviseRightScroll(textRect.right, textScroll.x);
                if (navigation.getPageNavigationTextSize() != 0) {
                    navigation.mPageText.setTextSize(navigation.getPageNavigationTextSize()
                            * navigation.drawMatrixRatio());
                }
                navigation.mPageText.setTextAlign(Paint.Align.LEFT);
                Paint.FontMetrics fontMetrics = navigation.mPageText.getFontMetrics();
                float textWidth = navigation.mPageText.measureText(Integer.toString(navigation.mCurrentPage));
                // The number is centred horizontally 99 ratio units right of the image's left
                // side.
                float textX = textRect.right - navigation.drawMatrixRatio() * 7.0F - 5.0F
                        - navigation.mImage.getIntrinsicWidth() + 99.0F * navigation.drawMatrixRatio()
                        - textWidth / 2.0F;
                // Subtracting half of descent plus ascent centres the glyphs vertically on the
                // finger's y.
                float textY = textScroll.y + textPos.y - (fontMetrics.descent + fontMetrics.ascent) / 2.0F;
                canvas.drawText(Integer.toString(navigation.mCurrentPage), textX, textY, navigation.mPageText);
            }

            // index bar
            RectF barRect = new RectF(viewRect);
            PointF barScroll = new PointF(scrollPos.x, scrollPos.y);
            barRect.right = WritePageNavigation.reviseRightScroll(barRect.right, barScroll.x);
            navigation.mIndexBar.setColor(0xFF888888);
            navigation.mIndexBar.setStrokeWidth(5.0F);
            navigation.mIndexBar.setStrokeCap(Paint.Cap.ROUND);
            // The gray bar with round caps runs 5 pixels in from the right edge, inset 94 ratio
            // units from the top and bottom of the visible area.
            canvas.drawLine(barRect.right - 5.0F, barScroll.y + navigation.drawMatrixRatio() * 94.0F,
                    barRect.right - 5.0F, barRect.bottom + barScroll.y - navigation.drawMatrixRatio() * 94.0F,
                    navigation.mIndexBar);
        }
        
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // Methods for TFScrollView
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret;
        // The context must be a WriteEditorActivity, as this cast requires.
        final WriteEditorActivity context = (WriteEditorActivity) getContext();
        // Without a document view there is nothing to navigate, so nothing is intercepted.
        if(context.getRootView().getDocumentView() == null) {
            ret = false;
        } else if ((ev.getAction() == MotionEvent.ACTION_DOWN) && (ev.getEdgeFlags() != 0)) {
            // touches starting at an edge are not handled by this view
            ret = false;
        } else {
            final int pages = getPageViewCount();
            // The total is refreshed on every event so draw clamps against the current page count.
            if (pages >= 0) {
                mPageNavigation.mTotalPage = pages;
            }

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A down in the hot strip or while visible also goes to the gesture detector so
                // the long-press timer starts, then the scroll view makes its own interception
                // decision.
                if (eventPageNavigationDown(ev.getX(), ev.getY())) {
                    mGestureDetector.onTouchEvent(ev);
                    return super.onInterceptTouchEvent(ev);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // A move or up used by the control returns false without passing through the
                // scroll view's own interception logic.
                if (eventPageNavigationMove(ev.getX(), ev.getY())) {
                    invalidate();
                    mGestureDetector.onTouchEvent(ev);
                    return false;
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (eventPageNavigationUp(true)) {
                    invalidate();
                    return false;
                }
            } else if(ev.getAction() == MotionEvent.ACTION_POINTER_2_DOWN ||
                    ev.getAction() == MotionEvent.ACTION_POINTER_3_DOWN || 
                    ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // A second or third finger, or a cancel, hides the control without scrolling.
                if (eventPageNavigationUp(false)) {
                    return false;
                }
            }
            
            ret = super.onInterceptTouchEvent(ev);
        }
        return ret;
    }

    @Override
    public void onLongPress(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // the hot spot of the timepiece image
        if (x > getWidth() - 66) {
            // Shows the control only if the finger went down and stayed inside the 5-pixel box,
            // clearing mTouchDown and keyboard focus afterwards.
            if (mTouchDown && validLongPressPos()) {
                mTouchDown = false;
                mPageNavigation.mVisible = true;
                mTouchMovePos.set(x, y);
                invalidate();
                // hide soft input
                ((InputMethodManager) ((WriteEditorActivity)getContext()).getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // touches starting at an edge are not handled by this view
        final boolean ret;
        // Same edge rule as in interception.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN) && (ev.getEdgeFlags() != 0)) {
            ret = false;
        } else {
            mPageNavigation.mTotalPage = getPageViewCount();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (eventPageNavigationDown(ev.getX(), ev.getY())) {
                    mGestureDetector.onTouchEvent(ev);
                    return super.onTouchEvent(ev);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Any move closes an open context menu before the navigation handles it.
                if (mWriteEditorActivity.getContextMenuHandler().isShowingCurrentContextMenu()) {
                    mWriteEditorActivity.getContextMenuHandler().dismissContextMenu();
                }
                if (eventPageNavigationMove(ev.getX(), ev.getY())) {
                    invalidate();
                    mGestureDetector.onTouchEvent(ev);
                    return true;
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (eventPageNavigationUp(true)) {
                    invalidate();
                    mGestureDetector.onTouchEvent(ev);
                    return true;
                }
                // When the control did not take the up, the scroll view handles it, and once any
                // fling has finished the root view's gesture handler gets onUpWithSelection.
                ret = super.onTouchEvent(ev);
                if (isFinishedFling()) {
                    mWriteEditorActivity.getRootView().getGestureHandler().onUpWithSelection();
                }
                return ret;
            } else if(ev.getAction() == MotionEvent.ACTION_POINTER_2_DOWN ||
                    ev.getAction() == MotionEvent.ACTION_POINTER_3_DOWN || 
                    ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (eventPageNavigationUp(false)) {
                    mGestureDetector.onTouchEvent(ev);
                    return true;
                }
            }
            
            ret = super.onTouchEvent(ev);
        }
        return ret;
    }

    // Methods for TFScaleGestureListener
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Pinch gestures are not handled here; every scale callback returns false or does nothing.
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }
    
    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
    
    // Methods for OnTFGestureListener
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

}
