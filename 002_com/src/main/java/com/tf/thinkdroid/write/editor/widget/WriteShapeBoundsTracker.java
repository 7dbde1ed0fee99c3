/*
 * Tracks a shape's on-screen bounds or rotation during a touch and, on release, reports any change
 * to the adapter; for a dragged inline shape it also moves the shape's run in the text to the drop
 * position. onDown saves the starting bounds, and onScroll keeps a copy of the latest move event
 * for inline shapes. draw uses that copy to draw a caret at the drop point with the tracker held
 * at its starting bounds, and onUp commits through updateBounds and switches to mode 8. After a
 * committed change mReady is false and draw does nothing until ready() is called. mInvalidate
 * suppresses invalidateSelf while bounds are set internally, and invalidation from other threads
 * is posted to the UI thread.
 */
package com.tf.thinkdroid.write.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteShapeBoundsAdapter;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.util.ModelUtils;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

public final class WriteShapeBoundsTracker<T> extends ShapeBoundsTracker<T> {

    /**
     * Shared blue 2-pixel stroke used only for the caret line drawn during an inline drag.
     */
    private static final Paint sPaint = new Paint();
    
    /**
     * When false, invalidateSelf does nothing; it is cleared around internal bounds changes.
     */
    private boolean mInvalidate;
    /**
     * False from a committed change until ready() or a drop that moves nothing; draw skips all
     * drawing meanwhile.
     */
    private boolean mReady;
    /**
     * Set in onUp when the bounds at release differ from those at down; cleared on each down.
     */
    private boolean mIsChangeBounds;
    /**
     * Copy of the bounds taken at down, compared in onUp.
     */
    private RectF mPreviousBounds;
    /**
     * Same RectF as bounds at the last up, returned by getShapeTrackerBounds.
     */
    private RectF mNextBounds;
    /**
     * Starting bounds of an inline-shape drag; draw holds the tracker here while the caret shows
     * the drop point.
     */
    private RectF mPreBounds;
    /**
     * Copy of the latest move event of an inline-shape drag; non-null while such a drag is in
     * progress.
     */
    private MotionEvent mPrevious;

    private AndroidEditorRootView mRootView;

    static {
        sPaint.setAntiAlias(true);
        sPaint.setStyle(Paint.Style.STROKE);
        sPaint.setColor(0xFF0064FF);
        sPaint.setStrokeWidth(2);
        sPaint.setStrokeCap(Paint.Cap.BUTT);
    }
    
    public WriteShapeBoundsTracker(Context context, AndroidEditorRootView rootView, ShapeBoundsTracker.Adapter<T> adapter, int mode) {
        super(context, adapter, mode);
        mInvalidate = true;
        mReady = true;
        mRootView = rootView;
    }
    
    // updateTrackerNow : if true, update tracker 
    private boolean updateBounds(MotionEvent e, boolean updateTrackerNow) {
        // Returns true when a rotation or bounds change was reported to the adapter; every branch
        // ends with the mode reset to 0.
        boolean ret = false;
        switch (mode) {
            case 6:
                T targetRotate = this.target;
                float downRotation = this.downRotation;
                float rotation = this.rotation;
                // Rotation commits only if the angle differs from the one at down, and the tracker
                // is rebuilt at once regardless of updateTrackerNow.
                if (rotation != downRotation) {
                    mReady = false;
                    getAdapter().onRotationChanged(targetRotate, downRotation, rotation);
                    updateTracker(targetRotate);
                    ret = true;
                }
                setMode(0);
                break;
                
            case 0:
                break;
                
            default:
            {
                T target = this.target;
                RectF downBounds = this.downBounds;
                RectF bounds = this.bounds;
                // Any edge change counts; mReady is cleared so draw pauses until the caller
                // re-arms it.
                if (bounds.left != downBounds.left || bounds.top != downBounds.top
                        || bounds.right != downBounds.right || bounds.bottom != downBounds.bottom) {
                    mReady = false;
                    getAdapter().onBoundsChanged(target, downBounds, bounds);
                    if (updateTrackerNow) {
                        updateTracker(target);
                    }
                    ret = true;
                }
                
                // Only inline-shape moves (updateTrackerNow with mode 1) relocate the shape run in
                // the text.
                if (updateTrackerNow && 1 == mode) {
                    Range curPosition = mRootView.viewToModel(Math.round(e.getX()), Math.round(e.getY()), true);
                    AndroidDocument doc = mRootView.getDocument();
                    Range current = doc.getSelection().current();
                    
                    // The run is moved only within the same story and when the drop offset is
                    // neither the shape's own offset nor the one just after it, as either would
                    // leave it in place; otherwise mReady goes back to true.
                    if (curPosition != null && current != null && curPosition.getStory() == current.getStory()
                            && (curPosition.getStartOffset() != current.getStartOffset())
                            && (curPosition.getStartOffset() != current.getStartOffset() + 1)) {
                        Story story = mRootView.getDocument().getStory(current.getStory());
                        
                        try {
                            Story.LeafElement elem = story.getLeafElement(current.getStartOffset());
                            // When the drop lies after the shape, the offset is pulled back by one
                            // to allow for the removal ahead of it; a shape at 10 dropped at 20
                            // selects 19 to 20, while one dropped at 5 selects 5 to 6.
                            Range selRange = new Range(curPosition.getStory(), curPosition.getStartOffset()
                                                + ((current.getStartOffset() < curPosition.getStartOffset())? -1 : 0),
                                                curPosition.getMarkBias(),
                                                curPosition.getStartOffset()
                                                + ((current.getStartOffset() < curPosition.getStartOffset())? -1 : 0) +1,
                                                curPosition.getDotBias());
                            
                            /*
                             * The group event covers the range between the current selection
                             * and the drop position, whichever comes first.
                             */
                            Range grpRange = (current.getStartOffset() < curPosition.getStartOffset() ?
                                    new Range(story.id, current.getStartOffset(),
                                            Position.Bias.Forward,
                                            curPosition.getEndOffset(),
                                            Position.Bias.Forward)
                                    : new Range(story.id, curPosition.getStartOffset(),
                                            Position.Bias.Forward,
                                            current.getEndOffset(),
                                            Position.Bias.Forward)
                                    );
                            doc.startGroupEvent(grpRange);
                            // A copy of the run goes in at the drop offset with the old element's
                            // attributes, then the old element is removed by its own offsets, all
                            // inside one group event.
                            Range insertPosition = new Range(curPosition.getStory(), curPosition.getStartOffset(),
                                    Position.Bias.Forward, curPosition.getStartOffset(), Position.Bias.Forward);
                            doc.insertString(insertPosition, IDelimiterSymbols.SPECIAL_STRING, elem.getAttributes());
                            Range deleteRange = new Range(elem.getStory().id, elem.getStartOffset(),
                                    Position.Bias.Forward, elem.getEndOffset(), Position.Bias.Forward);
                            doc.remove(deleteRange);
                            doc.select(selRange);
                            doc.endGroupEvent();
                            // The adapter's cached run refers to the removed element, so it is
                            // cleared before the tracker is rebuilt.
                            invalidateShapeRun();
                            updateTracker(target);
                        } catch (BadLocationException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        mReady = true;
                    }
                }
            }
                setMode(0);
                break;
        }

        return ret;
    }

    /**
     * Draw the rectangle behind the mouse pointer until it touches the text when the sizing image moves.<br>
     * This method overrides the parents.<br>
     * 
     * <p>The general flow is as follows.</p>
     * <ol>
     * <li>Draw the pointer by calculating the current position using the mouse pointer.</li>
     * <li>Draw the tracker at the position behind the pointer.</li>
     * </ol>
     * 
     * @param canvas the Canvas to be drawn
     * @see {@link com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker}
     */
    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn between a committed change and the next ready().
        if (!mReady) return;
        
        /*
         * While an inline shape is dragged, a caret line is drawn at the drop position
         * and the tracker is drawn at the bounds saved on touch down.
         * In every other case the tracker is drawn as usual.
         */
        boolean completed = false;
        if (getMode() == 1 && mPrevious != null) {
            T target = this.target;
            if (target instanceof IShape && ModelUtils.isInlineShape((IShape)target)) {
                
                // Get current location.
                Range curPosition = mRootView.viewToModel(Math.round(mPrevious.getX()), Math.round(mPrevious.getY()), false);
                AndroidDocument doc = mRootView.getDocument();
                Range current = doc.getSelection().current();
                
                /* 
                 * If there is no focus area, we don't do anything.
                 * The caret is drawn only when the drop position is in the story of the current selection.
                 */
                if (curPosition != null && current != null && curPosition.getStory() == current.getStory()) {
                    // The caret is a vertical line as tall as the character box at the drop
                    // offset.
                    Rectangle rect = mRootView.modelToView(curPosition.getStory(), curPosition.getStartOffset(),
                            Position.Bias.Forward);
                    if (rect != null) {
                        float x = (float) rect.getX();
                        float y = (float) rect.getY();
                        float h = (float) rect.getHeight();
                        canvas.save();
                        canvas.drawLine(x, y, x, y + h, sPaint);
                        canvas.restore();
                        
                        // Draw the drag tracker.
                        RectF org = this.bounds;
                        // The tracker is drawn at the down-time bounds with invalidation
                        // suppressed, so swapping bounds in and out raises no redraws; the live
                        // bounds are put back after.
                        mInvalidate = false;
                        setTrackerBounds(mPreBounds);
                        super.draw(canvas);
                        setTrackerBounds(org);
                        mInvalidate = true;
                    }
                }
                // Set even when no caret could be placed, so an inline drag never falls back to
                // the normal tracker draw.
                completed = true;
            }
        } 
        if (!completed) {
            if (getMode() == 8) {
                // Mode 8 is set once the touch is released; refresh the tracker view.
                mRootView.getTrackerView().invalidateTracker();
            }
            super.draw(canvas);
        }
    }

    /**
     * Returns the adapter's cached shape run, which invalidateShapeRun sets to null.
     */
    public final Story.Element getShapeRun() {
        WriteShapeBoundsAdapter adapter = (WriteShapeBoundsAdapter) getAdapter();
        return adapter.mShapeRun;
    }
    
    public final RectF getShapeTrackerBounds () {
        return mNextBounds;
    }
    
    @Override
    public final void invalidateSelf() {
        if (mInvalidate) {
            // On the UI thread the tracker invalidates itself; elsewhere the tracker view's
            // invalidate is posted to the UI thread instead.
            if (mRootView.getActivity().isUiThread()) {
                super.invalidateSelf();
            } else {
                mRootView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        mRootView.getTrackerView().invalidate();
                    }});
            }
        }
    }
    
    public final void invalidateShapeRun () {
        WriteShapeBoundsAdapter adapter = (WriteShapeBoundsAdapter) getAdapter();
        adapter.mShapeRun = null;
    }
    
    public final boolean isChangeShapeBounds() {
        return mIsChangeBounds;
    }
    
    public final boolean isReady() {
        return mReady;
    }
    
    /**
     * @see com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker#onDown(android.view.MotionEvent)
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        // Each down clears the change flag and keeps a copy of the current bounds for onUp to
        // compare.
        mIsChangeBounds = false;
        T target = this.target;
        mPreviousBounds = new RectF(bounds);
        // Only the first down of an inline drag, with no saved move event yet, fixes the bounds
        // draw holds the tracker at.
        if (target instanceof IShape && mPrevious == null && ModelUtils.isInlineShape( (IShape) target)) {
            mPreBounds = mPreviousBounds;
        }

        boolean ret = super.onDown(e);
        // For modes 1 to 6, as set by the superclass's down, the tracker view gets the 1-based
        // number of the current page.
        switch (getMode()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mRootView.getTrackerView().setNumOfCurPage(mRootView.getDocumentView().getCurPageIndex()+1);
                break;
        }
        return ret;
    }
    
    /**
     * @see com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        T target = this.target;
        if (target instanceof IShape && ModelUtils.isInlineShape((IShape)target)) {
            // MotionEvent.obtain makes a copy, since the system may recycle the passed event after
            // this call.
            mPrevious = MotionEvent.obtain(e2);
        } else {
            mPrevious = null;
        }

        boolean ret = super.onScroll(e1, e2, distanceX, distanceY);

        return ret;
    }
    
    /**
     * @see com.tf.thinkdroid.common.widget.track.ShapeBoundsTracker#onUp(android.view.MotionEvent)
     */
    @Override
    public final boolean onUp(MotionEvent e) {
        boolean ret;
        T target = this.target;
        // Only inline shapes rebuild the tracker right away and may relocate the run; others only
        // report the change.
        if (target instanceof IShape && ModelUtils.isInlineShape((IShape)target)) {
            ret = updateBounds(e, true);
        } else {
            ret = updateBounds(e, false);
        }

        if (mPreviousBounds != null) {
            // mNextBounds refers to the same RectF as bounds, not a copy, so it follows later
            // changes to it.
            mNextBounds = bounds;
            if (mPreviousBounds.left != mNextBounds.left
                    || mPreviousBounds.top != mNextBounds.top
                    || mPreviousBounds.bottom != mNextBounds.bottom
                    || mPreviousBounds.right != mNextBounds.right) {
                mIsChangeBounds = true;
            }
        }

        // Ending a drag clears the saved event and start bounds and redraws so the caret
        // disappears.
        if (mPrevious != null) {
            mPrevious = null;
            mPreBounds = null;
            invalidateSelf();
        }

        // Mode 8 makes the next draw refresh the tracker view.
        setMode(8);
        return ret;
    }
    
    /**
     * Re-enables drawing after a committed change has been handled.
     */
    public final void ready() {
        mReady = true;
    }
    
    @Override
    protected final void setTrackerBounds(float left, float top, float right, float bottom) {
        // The area grows by the handle length on every side plus the handle radius above, then
        // becomes a square whose half side is half the diagonal, so the shape fits at any
        // rotation; e.g. 0,0,100,50 with length 10 and radius 5 gives -10,-15,110,60, diagonal
        // about 141.5, r 70, centre 50,22, square -20,-48,120,92.
        final int handleLength = getHandleLength();
        final int top2handle = getHandleRadius();
        final Rect oldBounds = getBounds();
        final Rect newBounds = new Rect((int) Math.ceil(left - handleLength),
                                        (int) Math.ceil(top - handleLength - top2handle),
                                        (int) Math.floor(right + handleLength),
                                        (int) Math.floor(bottom + handleLength));
        final double radius = Point2D.distance(newBounds.left, newBounds.top, newBounds.right, newBounds.bottom) / 2.0;
        final int centerX = newBounds.centerX();
        final int centerY = newBounds.centerY();
        final int r = (int) Math.floor(radius);
        newBounds.set(centerX - r, centerY - r,
                        centerX + r, centerY + r);
        // Invalidations raised inside the superclass call are dropped; a single one is issued at
        // the end once the bounds are settled.
        mInvalidate = false;

        super.setTrackerBounds(left, top, right, bottom);
        mInvalidate = true;
        
        // The bounds only grow: old bounds that already contain the square are kept, otherwise the
        // two are unioned so the area covers both.
        if (oldBounds != null && oldBounds.contains(newBounds)) {
            setBounds(oldBounds);
        } else {
            newBounds.union(oldBounds);
            setBounds(newBounds);
        }
        
        // Empty bounds leave nothing to track, so the target is cleared.
        if (getBounds().isEmpty()) {
            setTarget(null);
        }
        invalidateSelf();
    }
}
