package com.tf.thinkdroid.show.text;

/**
 * A run of a laid out line: the part of the line's text from startOffset to endOffset (relative
 * to the line) drawn with one set of attributes.
 */
final class RunView {

    /**
     * Offsets are relative to the line, not to the document.
     */
    int startOffset;

    int endOffset;

    Attr attr;
}
