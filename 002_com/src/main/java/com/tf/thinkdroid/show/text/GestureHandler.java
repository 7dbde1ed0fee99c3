package com.tf.thinkdroid.show.text;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.thinkdroid.common.text.TFInputConnection;
import com.tf.thinkdroid.common.util.TextSelectionUtil;
import com.tf.thinkdroid.common.widget.IItemStateContainer;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.zoom.OneFingerZoomControls;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Handles touch gestures on the text editor root view.
 * Selection modes: 0 none, 1 dragging the dot, 2 dragging the mark, 3 moving the caret.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    /**
     * Current selection mode, one of the values listed in the class comment. Any value other than
     * 0 stops the caret blinking and stops the parent scroll view from intercepting touches.
     */
    private int              mSelectionMode = 0;
    /** previous X for track mouse move event */
    private float            mPrevMoveX = -1;
    /** previous Y for track mouse move event */

    private float            mPrevMoveY = -1;
    /** pressed position */
    private float mDownX, mDownY;

    EditorRootView mRootView;

    /** one-finger zoom controls */
    private OneFingerZoomControls mOneFingerZoomControls;
    private boolean mIsOneFingering = false;
    private int mTouchSlop;

    public GestureHandler(EditorRootView rootView){
    	super();
    	mRootView = rootView;
    	final float dpi = rootView.getContext().getResources().getDisplayMetrics().density;
		// The slop is 30 density-independent pixels, so at density 2.0 it is 60 px. It widens hit
		// areas and sets the scroll step used while moving the caret.
		mTouchSlop = Math.round(30 * dpi);
        OneFingerZoomSourceAndListener zoomSourceAndListener = new OneFingerZoomSourceAndListener(this);
        mOneFingerZoomControls = new OneFingerZoomControls(rootView.getContext());
		mOneFingerZoomControls.setZoomSource(zoomSourceAndListener);
        mOneFingerZoomControls.addZoomListener(zoomSourceAndListener);
    }

    private void allowScrolling() {
        mRootView.getContainer().getParentScrollView().requestDisallowInterceptTouchEvent(false);
    }

    private void disallowScrolling() {
        mRootView.getContainer().getParentScrollView().requestDisallowInterceptTouchEvent(true);
    }    

    /**
     * Tests whether the event hits the mark or dot of the range, or its caret handle.
     * @param range the range to test
     * @param isMark true to test the mark, false to test the dot
     * @param event the touch event
     * @param caretHandle true to test the caret handle area below the position
     * @return boolean
     */
    private boolean hitTest(Range range, boolean isMark, MotionEvent event, boolean caretHandle) {
        // modelToView may return null; in that case nothing is hit.
        Rectangle2D.Float rect = mRootView.modelToView(isMark ? range.mMark : range.mDot, isMark ? range.mMarkBias : range.mDotBias);
        if (rect != null) {
            Rectangle bounds = rect.getBounds();
            if (bounds != null){
            	final int x = bounds.x;
            	final int y = bounds.y;
            	final int w = bounds.width;
            	final int h = bounds.height;
            	if (caretHandle) {
	            	final int handleWidth = TextSelectionUtil.getCaretHandleWidth();
	            	final int handleHeight = TextSelectionUtil.getCaretHandleHeight();
	            	if (isMark) {
	            		// The mark's handle hangs below the text and to the left of it, so the box
	            		// reaches further left by the handle width plus the slop. With a 20 px
	            		// handle, a 60 px slop and x = 100, the box starts at 20.
	            		bounds.setBounds(x - handleWidth - mTouchSlop, y + h, w + handleWidth + mTouchSlop, handleHeight); // left caret handle
	            	} else {
	            		// The dot's handle sits to the right, so only the right side gets the
	            		// extra slop.
	            		bounds.setBounds(x - handleWidth, y + h, w + handleWidth + mTouchSlop, handleHeight); // right caret handle
	            	}
            	} else {
            		// Without a handle, the box grows by the slop on the left and right, and by
            		// twice the slop downward only, because y is not moved up.
            		bounds.setBounds(x - mTouchSlop, y, w + 2 * mTouchSlop, h + 2 * mTouchSlop);                	
            	}
                return bounds.contains(event.getX(), event.getY());
            }
        }
        return false;
    }

    /**
     * Set the current selection mode
     *
     * @param aSelectionMode
     */
    private void setSelectionMode(int aSelectionMode) {
        mSelectionMode = aSelectionMode;
        // stop or start blinking
        if (mRootView.getCaret() != null) {
	        if (aSelectionMode != 0){
	            mRootView.getCaret().setBlinkable(false);
	            // Keeps the scroll view from taking over the drag while a handle or the caret is
	            // being moved.
	            disallowScrolling();
	        }else{
	            mRootView.getCaret().setBlinkable(true);
	            allowScrolling();
	        }
        }
        // repaint
        mRootView.invalidate();
    }

    public final int getSelectionMode() {
    	return mSelectionMode;
    }
    
    /**
     * Handle double click.
     * @param e the motion event which is created for the double tap on the screen.
     * @return always returns true
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) { 
        Range range = mRootView.viewToModel(e.getX(), e.getY());
        if (range == null) {
            return true;
        }
        
        Range wordRange = range.getWordRange(mRootView.getDocument()); 
        if (wordRange == null) {
            return true;
        }
        
        if(!mRootView.getSelection().current().equals(wordRange)){
        	Editable text = mRootView.getText();
        	if (text instanceof Spannable) {
        		// if this is composing now, commit and restart
        		final int compoSpanStart = TFInputConnection.getComposingSpanStart(text);
        		// A composing span that starts at the new word's dot means the word is being
        		// re-selected. In that case composition is left alone; otherwise it is committed
        		// and the input method is restarted.
        		if (compoSpanStart != -1 && compoSpanStart != wordRange.mDot/*exclude re-selection of word*/) {
        			TFInputConnection.setComposingSpans(text);
        			text.clearSpans();
        			mRootView.getSelection().select(wordRange, wordRange, false/*no need to commit*/);
        			InputMethodManager imm = (InputMethodManager) mRootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        			imm.restartInput(mRootView);
    			}
     		}
        }
        // addRange runs even after the composing branch has already called select, so the word
        // always ends up as the current range.
        mRootView.getSelection().addRange(wordRange, true);
        
        // popup context menu near to cursor
        int[] loc = new int[2];
        mRootView.getLocationOnScreen(loc);
        // This assumes modelToView returns non-null for the mark of a range that viewToModel
        // produced.
        Rectangle2D.Float firstRect = mRootView.modelToView(wordRange.mMark, wordRange.mMarkBias);
        float x = loc[0] + firstRect.x;
        float y = loc[1] + firstRect.y;
        ContextMenuHandler cmHandler = ((ShowActivity)mRootView.getContext()).getContextMenuHandler();
        if (cmHandler != null) {
        	int defCallType = 2;
            // The menu is tried first above the word's start (call type 2). If that arrow position
            // is invalid, it falls back below the word's end, past the caret handle (call type 1).
            if (!cmHandler.isValidArrowPosition(6, defCallType, (int)x, (int)y)) {
                defCallType = 1;
                Rectangle2D.Float endRect = mRootView.modelToView(wordRange.mDot, wordRange.mDotBias);
                x = loc[0] + endRect.x;
                y = loc[1] + endRect.y + endRect.height + TextSelectionUtil.getCaretHandleHeight();
            }
           
            // if a word has the hyperlink, the item of context menu related to the hyperlink should be shown.
            boolean hasHyperlink = ShowStyleConstants.getHyperlinkIndex(mRootView.getDocument().getCharacterElement(wordRange.getStartOffset()).getAttributes()) != -1;
            cmHandler.showContextMenuWithHyperLink(6, mRootView, defCallType, (int)x, (int)y, true, hasHyperlink);
        }
		return true;
    }
    
    /**
     * Handle the touch down; starts handle dragging when a selection handle is hit.
     * @param ev the motion event which is created for the touch down on the screen.
     * @return always returns true
     */
    @Override
    public final boolean onDown (MotionEvent ev) {
        super.onDown(ev);

        mDownX = ev.getX();
        mDownY = ev.getY();

        mPrevMoveX = mDownX;
        mPrevMoveY = mDownY;

        Range range = mRootView.getSelection().current();

        if (range != null) {
            if (range.isSelection()) {
                // The mark is tested before the dot, so when both handles overlap the hit box, the
                // mark is the one that gets dragged.
                if (hitTest(range, true, ev, true)) {
                    setSelectionMode(2);
                } else if (hitTest(range, false, ev, true)) {
                    setSelectionMode(1);
                }
            } else {
                // With a collapsed range, only the dot handle is tested, and a hit starts a caret
                // move.
                if (hitTest(range, false, ev, true)) {
                    setSelectionMode(3);
                }
            }
        }

        return true;
    }
    
    /**
     * When a long click comes   
     * @param e the motion event which is created for the longclick on the screen.
     */
    @Override
    public final void onLongPress (MotionEvent e) {
    	
    	if (mRootView == null) return;
        final TFScrollView sv = mRootView.getContainer().getParentScrollView();
        if (sv == null) return;

        Range range = mRootView.getSelection().current();
    	// current() is dereferenced without a null check, unlike in onDown.
    	if (!range.isSelection()) {
    		// if long pressed on the caret, turn to selection mode to move caret 
    		if (hitTest(range, true, e, false)) {
				setSelectionMode(3);
	            sv.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
	            return;
    		}
    	}
    	
    	// if long press on others, start one-finger zoom
        if (mSelectionMode == 0) {
            disallowScrolling();
            sv.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            final MotionEvent zoomEvent = MotionEvent.obtain(e);
            zoomEvent.offsetLocation(-sv.getScrollX(), -sv.getScrollY());
            mOneFingerZoomControls.getOnTouchListener().onTouch(mRootView, zoomEvent);
            mIsOneFingering = true;
        }
    }
    
    /**
     * called for every touch move event from onTouchEvent
     * @param ev the motion event which is created for the move on the screen.
     * @return Returns true if an event was consumed, false if no one is interested.
     */
    public final boolean onMove(MotionEvent ev) {
    	final EditorRootView rootView = mRootView;
    	boolean isEventConsumed = true;
        final Selection selection = rootView.getSelection();
        Range range;
        if (mSelectionMode == 1 || mSelectionMode == 2) {
        	// predict pointing character start or end, to use range
            range = selection.current();
        	final int x = Math.round(ev.getX());
	        // The touch point is shifted up by the slop so the finger does not hide the character
	        // under it. It is clamped at 0 so it never goes above the view.
	        final int y = Math.max(0, Math.round(ev.getY() - mTouchSlop));
            Range r = rootView.viewToModel(x, y);
            if (r != null) {
	        	Range cRange = null;
	            if (mSelectionMode == 1) {
	            	// if the caret is dragged, make the caret header the end of range
	            	cRange = new Range(range.mMark, Position.Bias.Forward, r.mDot, Position.Bias.Backward);
	            } else if (mSelectionMode == 2) {
	            	// if the anchor is dragged, make it the beginning of range
	            	cRange = new Range(r.mMark, Position.Bias.Forward, range.mDot, Position.Bias.Backward);
	            }
	            // the selection end must be greater than the start
	            if (cRange != null && cRange.isSelection() && cRange.mDot > cRange.mMark) {
	            	selection.addRange(cRange, true);
	            }
            }
        } else if (mSelectionMode == 3) {
            // scroll when the caret is dragged near the edge of the visible area
            final TFScrollView scrollView = rootView.getContainer().getParentScrollView();
            final boolean movingLeft = mPrevMoveX > ev.getX();
            final boolean movingUp = mPrevMoveY > ev.getY();
            // The edge zone is twice the slop, and each move scrolls by one slop in the direction
            // the finger is moving.
            final int margin = mTouchSlop * 2;
            int dy = 0;
            if (movingUp) {
                if (ev.getY() - margin < scrollView.getScrollY()) {
                    dy = -mTouchSlop;
                }
            } else if (ev.getY() + margin > scrollView.getScrollY() + scrollView.getHeight()) {
                dy = mTouchSlop;
            }
            int dx = 0;
            if (movingLeft) {
                if (ev.getX() - margin < scrollView.getScrollX()) {
                    dx = -mTouchSlop;
                }
            } else if (ev.getX() + margin > scrollView.getScrollX() + scrollView.getWidth()) {
                dx = mTouchSlop;
            }
            if (dx != 0 || dy != 0) {
                scrollView.smoothScrollBy(dx, dy);
            }
            range = rootView.viewToModel((int) ev.getX(), Math.max(0, (int) ev.getY() - mTouchSlop));
            if (range != null) {
                selection.addRange(range, true);
            }
        } else {
        	if (mIsOneFingering) {
                final View.OnTouchListener zCtrls = this.mOneFingerZoomControls.getOnTouchListener();
                final View scrollView = rootView.getContainer().getParentScrollView();
                // The zoom controls work in scroll-view coordinates, so the event is shifted by
                // the current scroll offset before it is forwarded.
                ev.offsetLocation(-scrollView.getScrollX(), -scrollView.getScrollY());
                isEventConsumed = zCtrls.onTouch(rootView, ev);
        	} else {
                isEventConsumed = false;
                // A move not claimed by any mode returns false and gives scrolling back to the
                // parent.
                allowScrolling();        		
        	}
        }
        // The previous position is recorded after every move so the next move can tell its
        // direction.
        mPrevMoveX = ev.getX();
        mPrevMoveY = ev.getY();
        return isEventConsumed;    
    }
    
    /**
     * Moves the caret to the tapped position; tapping the current caret position shows the context menu.
     * @param e the motion event which is created for the single click on the screen.
     * @return always returns true
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        Range range = mRootView.viewToModel((int)e.getX(), (int)e.getY());
        Range fieldRange = null;
        if(range != null){
            // object checking
            DefaultStyledDocument doc = mRootView.getDocument();
            int offset = range.getStartOffset();
            if (doc.isFieldText(offset)) {

                int start = doc.findFieldStartOffset(offset, null);
                int end = doc.findFieldEndOffset(offset, null);
                // Tapping inside a field selects the whole field instead of placing a caret in it.
                fieldRange = new Range(start, Position.Bias.Forward, end, Position.Bias.Backward);
            }
            
            final Range targetRange = (fieldRange != null) ? fieldRange : range;
            
            final Range oldRange = mRootView.getSelection().current();
            if (!oldRange.equals(targetRange)) {
            	Editable text = mRootView.getText();
            	if (text instanceof Spannable) {
            		// if this is composing, commit and restart
            		final int compoSpanStart = TFInputConnection.getComposingSpanStart(text);
            		// Same composing check as onDoubleTap. On commit it returns early, so no
            		// context menu is shown for this tap.
            		if (compoSpanStart != -1 && compoSpanStart != targetRange.mDot/*exclude re-select current single point*/) {
            			TFInputConnection.setComposingSpans(text);
            			text.clearSpans();
            			mRootView.getSelection().select(targetRange, targetRange, false/*no need to commit*/);
            			InputMethodManager imm = (InputMethodManager) mRootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            			imm.restartInput(mRootView);
            			mRootView.repaint();
            			return true;
            		}
         		}
            }

            mRootView.getSelection().select(oldRange, targetRange, false/*not to commit*/);

            // A tap on the position already selected opens the context menu rather than moving the
            // caret again.
            if (oldRange.equals(targetRange)) {
                // popup context menu near to cursor
                int[] loc = new int[2];
                mRootView.getLocationOnScreen(loc);
                Rectangle2D.Float caretRect = mRootView.modelToView(targetRange.mDot, targetRange.mDotBias);
                float x = loc[0] + caretRect.x;
                float y = loc[1] + caretRect.y;
                ContextMenuHandler cmHandler = ((ShowActivity)mRootView.getContext()).getContextMenuHandler();
                if (cmHandler != null) {
                	int defCallType = 2;
                	if (!cmHandler.isValidArrowPosition(8, defCallType, (int)x, (int)y)) {
                		defCallType = 1;
                        // The fallback places the menu below the caret line. Unlike the handle
                        // case, the handle height is not added.
                        y = loc[1] + caretRect.y + caretRect.height;
                	}

                    // if a single point has the hyperlink, the item of context menu related to the hyperlink should be shown.
    	            boolean hasHyperlink = ShowStyleConstants.getHyperlinkIndex(mRootView.getDocument().getCharacterElement(targetRange.getStartOffset()).getAttributes()) != -1;
    	            cmHandler.showContextMenuWithHyperLink(8, mRootView, defCallType, (int)x, (int)y, true, hasHyperlink);
                }
            }
        }
        
        mRootView.repaint();        
        return true;
    }
    
    /**
     * When a single tap comes
     * @param ev the motion event which is created for the single tap on the screen.
     * @return Returns true if an event was consumed, false if no one is interested.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent ev) {
    	boolean ret = super.onSingleTapUp(ev);
    	// A tap that ends a handle drag resets the mode and counts as consumed.
    	if (mSelectionMode != 0) {
    		setSelectionMode(0);
    		ret = true;
        }
    	return ret;
    }
    
    /**
     * Called when the finger is lifted; ends handle dragging or zooming and shows the context menu for a selection.
     * @param ev the motion event which is created when the finger goes up from the screen.
     * @return Returns true if an event was consumed, false if no one is interested.
     */
	public final boolean onUp(MotionEvent ev) {
    	boolean isEventConsumed = false;
        // Scrolling is always given back on lift, whatever mode was active.
        allowScrolling();
        mPrevMoveX = mPrevMoveY = -1;
        if (mIsOneFingering) {
            mIsOneFingering = false;
            final View.OnTouchListener zCtrls = this.mOneFingerZoomControls.getOnTouchListener();
            zCtrls.onTouch(mRootView, ev);
            isEventConsumed = true;
        }
        if (mSelectionMode == 1 || mSelectionMode == 2) {
        	// predict pointing character start or end, to use range for context menu
            final Range range = mRootView.getSelection().current();
            final int[] loc = new int[2];
            mRootView.getLocationOnScreen(loc);
            float x, y;
            int defCallType;
            if (mSelectionMode == 1) {
            	final Rectangle2D.Float r = mRootView.modelToView(range.mDot, range.mDotBias);
                x = loc[0] + r.x;
                y = loc[1] + r.y + r.height + TextSelectionUtil.getCaretHandleHeight();
                defCallType = 1;
            } else {
            	final Rectangle2D.Float l = mRootView.modelToView(range.mMark, range.mMarkBias);
                x = loc[0] + l.x;
                y = loc[1] + l.y;
                defCallType = 2;
            }
            ContextMenuHandler cmHandler = ((ShowActivity)mRootView.getContext()).getContextMenuHandler();
            if (cmHandler != null) {
                // If the preferred side for the dragged handle cannot show the arrow, the menu
                // moves to the other handle. Call type 1 means below the dot, and 2 means above
                // the mark.
                if (!cmHandler.isValidArrowPosition(6, defCallType, (int)x, (int)y)) {
            		if (defCallType == 1) {
            			defCallType = 2;
                        final Rectangle2D.Float r = mRootView.modelToView(range.mMark, range.mMarkBias);
	                    x = loc[0] + r.x;
	                    y = loc[1] + r.y;            					
            		} else {
	            		defCallType = 1;
                        final Rectangle2D.Float r = mRootView.modelToView(range.mDot, range.mDotBias);
	                    x = loc[0] + r.x;
	                    y = loc[1] + r.y + r.height + TextSelectionUtil.getCaretHandleHeight();
            		}
                }
                // if the selection has a hyperlink, the item of context menu related to the hyperlink should be shown.
                boolean hasHyperlink = false;
                final int len = range.getEndOffset();
                // The scan stops at the first character in the range that carries a hyperlink
                // index.
                for (int i = range.getStartOffset(); i < len && !hasHyperlink; i++) {
                    hasHyperlink = ShowStyleConstants.getHyperlinkIndex(mRootView.getDocument().getCharacterElement(i).getAttributes()) != -1;
                }
                cmHandler.showContextMenuWithHyperLink(6, mRootView, defCallType, Math.round(x), Math.round(y), true, hasHyperlink);
            }
        } else if (mSelectionMode == 3) {
            // update input attributes for new caret position
        	mRootView.updateInputAttributes();
        }

        // When zooming already consumed the event, the selection mode is left as it is.
        if (!isEventConsumed && mSelectionMode != 0) {
            setSelectionMode(0);
            isEventConsumed = true;
        }

        // update text toolbar
        final ShowEditorActivity act = (ShowEditorActivity) mRootView.getContext();
        if (act != null) {
            final IItemStateContainer ctrls = act.getWidgetStateDelegator();
            final ShowModeHandler sm = act.getModeHandler();
            if (ctrls != null && sm != null) {
                sm.updateTextToolbarState(ctrls, true);
            }
        }

        return isEventConsumed;
	}
}
