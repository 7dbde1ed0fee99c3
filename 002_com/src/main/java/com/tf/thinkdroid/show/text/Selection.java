/*
 * Holds an editor selection as a stack of Range objects with a focused index, plus side state: a
 * magic range, a composing range, Shift and Alt states, run properties and an input-attributes
 * flag. Ranges enter only through the three-argument addRange. The two-argument addRange, and
 * therefore select, always replaces the existing ranges and notifies listeners. Each notification
 * first clears the magic range. Most methods are synchronized on the instance, but
 * fireSelectionChange, select and toString are not. The constructor seeds a collapsed range at
 * offset 0, so current() returns a caret from the start.
 */
package com.tf.thinkdroid.show.text;

import com.tf.show.doc.text.Position.Bias;
import com.tf.show.doc.text.SimpleAttributeSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Stack;

/**
 * Custom selection implementation
 * 
 */
public final class Selection {
    
    /**
     * Ranges are kept in push order, and mFocused indexes into this stack, with -1 meaning no
     * focus.
     */
    private Stack<Range> mRanges = new Stack<Range>(); 
    /**
     * A push that keeps the old ranges leaves mFocused unchanged, so current() keeps returning the
     * earlier focused range.
     */
    private int mFocused = -1;
    /**
     * Set to null by every fireSelectionChange, before listeners run.
     */
    private Range mMagicRange = null;
    private Range mComposingRange = null;
    
    /**
     * The state of Shift.
     */
    private int mShiftState = 0;
    
    /**
     * The state of Alt.
     */
    private int mAltState = 0;

    private boolean mUpdateInputAttributes = true;

    /**
     * Created on the first registration; while it is null there are no listeners to notify.
     */
    private ArrayList<OnSelectionChangeListener> mOnSelectionChangeListeners = null;
    
    private SimpleAttributeSet mDeletingRunProperties = null;
    
    /*
     * Orders ranges by their start offset
     */
    private Comparator<Range> mRangeComparator = new Comparator<Range>() {
        public int compare(Range o1, Range o2) {
            if(o1.getStartOffset() > o2.getStartOffset()) {
                return 1;
            } else if(o1.getStartOffset() < o2.getStartOffset()) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    private boolean using = false;

    /**
     * A listener for a selection changin
     * 
     */
    public static interface OnSelectionChangeListener {
        void onSelectionChange(Selection selection);
    }
    
    /**
     * The seed range is added without notification, since no listener can have registered yet.
     */
    public Selection(){
        // set caret position
        addRange(new Range(0, Bias.Forward, 0, Bias.Forward), false, false);
    }
    
    /**
     * Adds a selection change listener
     * 
     * @param listener
     *            the listener. must not be <code>null</code>
     */
    public synchronized void addOnSelectionChangeListener(
            OnSelectionChangeListener listener) {
        
        // Duplicates are not checked, so a listener added twice is notified twice per change.
        if (mOnSelectionChangeListeners == null) {
            mOnSelectionChangeListeners = new ArrayList<OnSelectionChangeListener>();
        }
        mOnSelectionChangeListeners.add(listener);
    }
    
    /**
     * Replaces the selected ranges with the specified range and notifies the listeners.
     * 
     * @param range  the range to add
     */
    public synchronized void addRange(Range range, boolean sorted) {
        // Whatever sorted is, this delegates with both flags true: the old ranges are cleared and
        // listeners are told.
        this.addRange(range, true, true);
    }
    
    /**
     * Adds the specified range to the selected ranges.
     * 
     * @param range  the range to add
     * @param deleteOldRanges  If true, then the old ranges would be deleted else not.
     * @param notify  If true, the listeners are notified.
     */
    public synchronized void addRange(Range range, boolean deleteOldRanges, boolean notify) {
        
        if(range == null) {
            // A null range is rejected with the unchecked SelectionException, which wraps a
            // NullPointerException as its cause.
            throw new SelectionException("null is not addable to the selected ranges.", new NullPointerException());
        }
        
        // Clearing resets mFocused; the empty-stack check below then sets it to 0, so the new
        // range becomes focused whenever the stack was empty.
        if(deleteOldRanges && !mRanges.isEmpty()) {
            mRanges.clear();
            mFocused = -1;
        }
        
        if(mRanges.isEmpty()) {
            mFocused = 0;
        }
        
        mRanges.push(range);
        
        if(notify) {
            fireSelectionChange();
        }
    }
    
    /**
     * Returns currently selected <code>Range</code>
     */
    public synchronized Range current() {

    	Range ret = null;
    	
    	// Returns null instead of throwing when nothing is focused or the index is out of range.
    	if(mFocused>=0 && mFocused<mRanges.size() ) {
    		ret = mRanges.get(mFocused);
    	}
    	
    	return ret;
    }
    
    /**
     * Fires a {@link OnSelectionChangeListener} result
     */
    public final void fireSelectionChange() {

        // The magic range is cleared before listeners run, so a listener that sets it again keeps
        // its value.
        setMagicRange(null);
        
        if (mOnSelectionChangeListeners != null) {
            for (OnSelectionChangeListener listener : mOnSelectionChangeListeners) {
                listener.onSelectionChange(this);
            }
        }
    }
    
    public synchronized Range getComposingRange() {
        return mComposingRange;
    }

    public synchronized SimpleAttributeSet getDeletingRunProperties() {
        return mDeletingRunProperties;
    }

    public synchronized Range getMagicRange() {
        return mMagicRange;
    }

    public synchronized Range[] getRanges() {
    	Range[] ranges = null;
        // Returns null rather than an empty array when there are no ranges; otherwise it returns a
        // new array in push order.
        if (mRanges.isEmpty()) {
            ranges = null;
        } else {
            ranges = new Range[mRanges.size()];
            ranges = mRanges.toArray(ranges);
        }
        return ranges;
    }
    
    public synchronized boolean getUpdateInputAttributes() {
        return mUpdateInputAttributes;
    }
    
    public synchronized boolean hasSelection() {
    	
    	boolean ret = false;
    	
    	// A range whose start equals its end is a caret, so this is true only if at least one
    	// range covers text.
    	for(Range r : mRanges) {
    		if(r.getStartOffset() != r.getEndOffset()) {
    			ret = true;
    			break;
    		}
    	}
    	
    	return ret;
    }
    
    /**
     * Updates selection based on the specified parameters.
     * 
     * @param anchor
     * @param pos
     * @param isShiftState  Determines if the selection ranges are to be extended.
     */
    public final void select(Range anchor, Range pos, boolean isShiftState) {
        
        // A null anchor or position leaves the selection unchanged and sends no notification.
        if((anchor == null) || (pos == null)) {
            return;
        }
        
        // With Shift, the new range runs from the anchor's mark to the position's dot; for
        // example, mark 5 and dot 9 give a range from 5 to 9. When the two offsets are equal, both
        // ends take the dot's bias.
        if (isShiftState) {
            int anchorDot = anchor.mMark;
            Bias anchorDotBias = anchor.mMarkBias;
            
            int selectionDot = pos.mDot;
            Bias selectionDotBias = pos.mDotBias;
            
            if(anchorDot == selectionDot) {
                anchorDotBias = selectionDotBias;
            }
            
            addRange(new Range(anchorDot, anchorDotBias, selectionDot, selectionDotBias), true);
        } else {
            // Without Shift, the given position range itself replaces the selection.
            addRange(pos, true);
        }
    }

    public synchronized void setAltState(int altState) {
        this.mAltState = altState;
    }
    
    public synchronized void setComposingRange(Range composingRange) {
        this.mComposingRange = composingRange;
    }
    
    public synchronized void setDeletingRunProperties(SimpleAttributeSet deletingRunProperties) {
        this.mDeletingRunProperties = deletingRunProperties;
    }

    public synchronized void setMagicRange(Range magicRange) {
        this.mMagicRange = magicRange;
    }
    
    public synchronized void setShiftState(int shiftState) {
        this.mShiftState = shiftState;
    }

    public synchronized void setUpdateInputAttributes(boolean updateInputAttributes) {
        this.mUpdateInputAttributes = updateInputAttributes;
    }
    
    @Override
    public final String toString() {
        
        StringBuilder sb = new StringBuilder();
        // One range per line, in stack order.
        for(int i=0; i<mRanges.size(); i++) {
            sb.append(mRanges.get(i).toString()+"\n");
        }
        
        return sb.toString();
    }

    /**
     * Selection Exception
     * 
     */
    public static class SelectionException extends java.lang.RuntimeException {
        public SelectionException() {
            super();
        }
        public SelectionException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
