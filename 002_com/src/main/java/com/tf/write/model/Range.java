/*
 * Describes a span within one story as two offsets, mark and dot, each with a position bias.
 * Start, end and length come from min and max of the two offsets, so mark may lie after dot. A
 * range with equal offsets is a caret rather than a selection.
 */
package com.tf.write.model;

/**
 * A Range object specifies a range between two 
 * items in the sequential item arrangement, just 
 * like an LOGO line connects the turtle and the 
 * point under the cursor. 
 */

public class Range {
	private int mStory;
	private int mMark;
	private Position.Bias mMarkBias;
	private int mDot;
	private Position.Bias mDotBias;
	/**
	 * Not part of equals, so two ranges differing only in this flag compare equal.
	 */
	private boolean isFlexible = false;


	public Range(int story, int mark, Position.Bias markBias, int dot, Position.Bias dotBias) {
		mStory = story;
		mMark = mark;
		mMarkBias = markBias;
		mDot = dot;
		mDotBias = dotBias;
	}
	
	public Range(int story, int mark, Position.Bias markBias, int dot, Position.Bias dotBias, boolean isFlexible) {
		this(story, mark, markBias, dot, dotBias);
		this.isFlexible = true;
	}
	
	/**
	 * dotBias true maps to Forward and false to Backward, while the mark bias is Forward in every
	 * case.
	 */
	public Range(int story, int mark, boolean markBias, int dot, boolean dotBias) {
		this(story, mark, 
			 Position.Bias.Forward, 
			 dot, 
			 dotBias ? Position.Bias.Forward : Position.Bias.Backward
		);
	}

	public final int getDot() {
		return mDot;
	}

	public final Position.Bias getDotBias() {
		return mDotBias;
	}

	public final int getMark() {
		return mMark;
	}

	public final Position.Bias getMarkBias() {
		return mMarkBias;
	}

	public final int getStory() {
		return mStory;
	}
	
	/**
	 * Example: mark 7 and dot 3 give start 3, end 7, length 4, and isSelection returns true.
	 */
	public final int getStartOffset() {
		return Math.min(mMark, mDot);
	}
		
	public final int getEndOffset() {
		return Math.max(mMark, mDot);
	}
	
	public final boolean isSelection() {
		return mMark != mDot;
	}
	
	public final int getLength() {
		return getEndOffset() - getStartOffset();
	}
	
	public final boolean isFlexible() {
		return isFlexible;
	}

	public final void setFlexible(boolean isFlexible) {
		this.isFlexible = true;
	}
	
	@Override
	public String toString() {
		// Calls toString on both biases, so both must be non-null or a NullPointerException is
		// thrown.
		return String.format(
			"Range[story:%d, mark:%d, mark-bias:%s, dot:%d, dot-bias:%s, flexible:%b]", 
			mStory,
			mMark,
			mMarkBias.toString(),
			mDot,
			mDotBias.toString(),
			isFlexible
		);
	}
	
	@Override
	public boolean equals(Object object) {
		boolean isEqual = this == object;
		
		if (!isEqual) {
			// Requires the exact same class, so an instance of a subclass never equals a plain
			// Range.
			Range range = object == null || object.getClass() != getClass() 
				? null 
				: (Range)object;
				
			if (range != null) {
				// Biases are compared by reference.
				isEqual = mStory   == range.mStory
					&& mMark       == range.mMark
					&& mMarkBias   == range.mMarkBias
					&& mDot        == range.mDot
					&& mDotBias    == range.mDotBias;
			}
		}
		
		return isEqual;
	}
	
	public final boolean equals(int story, int mark, String markBias,
			int dot, String dotBias) {
		// Biases are compared by their toString text, so callers must pass exactly the strings
		// Bias.toString produces.
		return mStory == story
				&& mMark == mark
				&& mMarkBias.toString().equals(markBias)
				&& mDot == dot
				&& mDotBias.toString().equals(dotBias);
	}

}
