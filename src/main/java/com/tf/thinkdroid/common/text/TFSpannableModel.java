package com.tf.thinkdroid.common.text;

/**
 * The characters of a document's text as an editable character sequence; a
 * {@link TFSpannableStringBuilder} keeps its spans over it.
 */
public interface TFSpannableModel extends CharSequence {

    /**
     * Inserts source[start, end) at dstart.
     */
    void insert(int dstart, CharSequence source, int start, int end);

    /**
     * Deletes the characters in [dstart, dend).
     */
    void delete(int dstart, int dend);
}
