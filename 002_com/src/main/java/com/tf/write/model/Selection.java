/*
 * Holds the ranges of an editing selection in insertion order, together with the index of the
 * focused range. Adding a range, or moving focus with focusNext or focusPrevious, calls
 * fireSelectionChange, which clears the magic range and then calls every registered listener in
 * order. Other fields keep input state for callers: the composing range, shift and alt states, the
 * run properties being deleted, and whether input attributes should update. Most methods
 * synchronize on the object, and lock/unlock add a separate one-holder lock built on wait and
 * notifyAll.
 */
package com.tf.write.model;

import com.tf.write.model.properties.RunProperties;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Stack;

/**
 * A Selection object is a set of ranges. 
 * 
 */

public final class Selection {
	/**
	 * push appends, so index 0 is the oldest range and lastElement is the most recently added one.
	 */
	private Stack<Range> mRanges = new Stack<Range>();
	/**
	 * Index into mRanges of the focused range, or -1 when there is none; current() checks the
	 * bounds before using it.
	 */
	private int mFocused = -1;
	private Range mMagicRange = null;
	private Range mComposingRange = null;
	private int mShiftState	= 0;
	private int mAltState	= 0;
	private ArrayList<OnSelectionChangeListener> mOnSelectionChangeListeners = null;
	private boolean mUpdateInputAttributes = true;
	private RunProperties mDeletingRunProperties = null;
	
	public int count = 0;
	
	/**
	 * Orders ranges by start offset only; ranges with equal starts compare as 0 whatever their
	 * ends.
	 */
	private Comparator<Range> mRangeComparator = new Comparator<Range>() {
		public final int compare(Range range1, Range range2) {
			int ret =  0;
			if (range1.getStartOffset() > range2.getStartOffset() ) {
				ret = 1;
			} else if (range1.getStartOffset() < range2.getStartOffset() ) { 
				ret =  - 1;
			}
			return ret;
		}
	};

	/**
	 * Creates a selection holding a single empty range at offset 0.
	 */
	public Selection() {
		// Added without notifying, so a new selection holds one caret at story 0, offset 0,
		// focused at index 0.
		addRange(new Range(0, 0, Position.Bias.Forward, 0, Position.Bias.Forward), false, false);
	}


	/**
	 * 
	 * @return NULL if no selection
	 */
	public synchronized final Range getLastRange() {
		return mRanges.isEmpty() ? null : mRanges.lastElement();
	}

	/**
	 * 
	 * @return NULL if no selection
	 */
	public synchronized final Range getFirstRange() {
		return mRanges.isEmpty() ? null : mRanges.firstElement();
	}

	public synchronized final Range[] getRanges() {
		// Returns null rather than an empty array when there are no ranges; otherwise a new array
		// is filled on each call.
		Range[] rangeArray = null; 
		if(!mRanges.isEmpty()){			
			rangeArray = new Range[mRanges.size()];
			mRanges.<Range>toArray(rangeArray);
		}		
		return rangeArray;
	}

	public synchronized final int size() {
		return mRanges.size();
	}

	public synchronized final boolean hasSelection() {
		boolean hasSelection = false;
		// True as soon as any range has a non-zero length; with no ranges it stays false.
		for (Range r : mRanges) {
			hasSelection = r.getStartOffset() != r.getEndOffset();
			
			if (hasSelection) {
				break;
			}
		}
		
		return hasSelection;
	}
	
	/**
	 * Adds the range and notifies the listeners; an exclusive range replaces all others.
	 */
	public synchronized final void addRange(Range r, boolean exclusive) {
		addRange(r, exclusive, true);
	}

	public synchronized void addRange(Range r, boolean exclusive, boolean notify) {
		if (r == null) {
			throw new SelectionException("null is not addable to the selected ranges.", new NullPointerException());
		}

		// An exclusive add drops every earlier range before the push, leaving the new range as the
		// only one.
		if (exclusive && !mRanges.isEmpty()) {
			mRanges.clear();
			mFocused = -1;
		}

		// The first range pushed into an empty stack becomes the focused one.
		if (mRanges.isEmpty()) {
			mFocused = 0;
		}

		mRanges.push(r);
		
		if (notify) {
			fireSelectionChange();
		}
	}

	
	public void fireSelectionChange(){
		// Every change notification resets the magic range, so it only survives until the next
		// selection change.
		setMagicRange(null);
		if(mOnSelectionChangeListeners!=null){
			for (OnSelectionChangeListener listener : mOnSelectionChangeListeners) {
				listener.onSelectionChange(this);
			}
		}
	}
	
	/**
	 * 
	 * @return NULL if no selection
	 */
	public synchronized final Range focusNext() {
		Range toReturn = null;
		if (mRanges.size() == 0) {
			toReturn = null;
		} else {
			// Wraps around: with 3 ranges, focus 2 moves to 0, and focus -1 also moves to 0.
			if ((mFocused >= 0) && (mFocused + 1 != mRanges.size())) {
				++mFocused;
			} else {
				mFocused = 0;
			}

			fireSelectionChange();
			toReturn = mRanges.get(mFocused);
		}

		return toReturn;
	}

	/**
	 * 
	 * @return NULL if no selection
	 */
	public synchronized final Range focusPrevious() {
		Range toReturn = null;
		if (mRanges.size() == 0) {
			toReturn = null;
		} else {
			// With 3 ranges, focus 0 or -1 moves to 2, otherwise focus steps back by one.
			if (mFocused <= 0) {
				mFocused = mRanges.size() - 1;
			} else {
				--mFocused;
			}

			fireSelectionChange();
			toReturn = mRanges.get(mFocused);
		}

		return toReturn;
	}

	/**
	 * 
	 * @return NULL if no selection
	 */
	public synchronized final Range current() {
		return (mFocused >= 0 && mFocused < mRanges.size())
			? mRanges.get(mFocused)
			: null;
	}

	public synchronized final void clear(boolean notify) {
		// Calls no listener, and focus becomes -1, so current() returns null until a range is
		// added.
		mRanges.clear();
		mFocused = -1;
	}
	
	public synchronized final int getFocus() {
		return mFocused;
	}

	public synchronized final void setFocus(int focus, boolean notify) {
		// No bounds check is made; an index outside the ranges makes current() return null.
		mFocused = focus;
	}
	
	/**
	 * Only one holder at a time is admitted. The wait is repeated until the lock is free, so an
	 * interrupt or a notify that arrives while another caller holds the lock does not let this
	 * caller take it.
	 */
	public synchronized final void lock() {
		
		// The lock is not reentrant: a thread that calls lock twice without unlock waits forever.
		while (using) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		using = true;
	}
	
	public synchronized final void unlock() {
		using = false;
		// notifyAll wakes every waiter; each one rechecks the flag in its loop, so only one of
		// them takes the lock.
		notifyAll();
	}
	
	/**
	 * Read and written only inside synchronized methods, so the object's monitor guards it.
	 */
	private boolean using = false;
	
	public static interface OnSelectionChangeListener {
		public void onSelectionChange(Selection selection);
	}
	
	public static class SelectionException extends RuntimeException {
		public SelectionException() {
			super();
		}

		public SelectionException(String string, Throwable cause) {
			super(string, cause);
		}
	}


	public synchronized void addOnSelectionChangeListener(
			OnSelectionChangeListener onSelectionChangeListener) {
		// Listeners are appended without a duplicate check, so a listener added twice is called
		// twice per change.
		if (mOnSelectionChangeListeners == null) {
			mOnSelectionChangeListeners = new ArrayList<OnSelectionChangeListener>();
		}
		
		mOnSelectionChangeListeners.add(onSelectionChangeListener);
	}


	public synchronized void setMagicRange(Range mMagicRange) {
		this.mMagicRange = mMagicRange;
	}


	public synchronized Range getMagicRange() {
		return mMagicRange;
	}
	
	public synchronized void setComposingRange(Range mComposingRange) {
		this.mComposingRange = mComposingRange;
	}


	public synchronized Range getComposingRange() {
		return mComposingRange;
	}
	
	public synchronized void setShiftState(int mShiftState) {
		this.mShiftState = mShiftState;
	}


	public synchronized int getShiftState() {
		return mShiftState;
	}

	
	public synchronized void setAltState(int mAltState) {
		this.mAltState = mAltState;
	}


	public synchronized int getAltState() {
		return mAltState;
	}

	public synchronized void setUpdateInputAttributes(boolean update){
		this.mUpdateInputAttributes = update;
	}
	public synchronized  boolean getUpdateInputAttributes(){
		return this.mUpdateInputAttributes;
	}
	
	public synchronized void setDeletingRunProperties(RunProperties properties){
		this.mDeletingRunProperties = properties;
	}
	public synchronized  RunProperties getDeletingRunProperties(){
		return this.mDeletingRunProperties;
	}

	
	@Override
	public final String toString(){
		StringBuilder b = new StringBuilder();
		// One line per range, oldest first, each ending in a newline.
		for(int i = 0 ; i < mRanges.size() ; i++){			
			b.append(mRanges.get(i).toString()+ "\n");
		}
		return b.toString();
	}
	
}
