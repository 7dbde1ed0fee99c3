package com.tf.thinkdroid.write.viewer.formatting;

/**
 * The class represents a range to be reformatted.
 */
public final class ReformatRange {
    /**
     * Story id and offsets of the text span to reformat.
     */
    public int mStory;
    public int mStartOffset;
    public int mEndOffset;
}
