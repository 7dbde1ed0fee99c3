package com.tf.thinkdroid.common.util;

import java.util.ArrayList;
import java.util.TreeSet;

import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

/**
 * Helpers for styled text copied inside the program: the last copied text is remembered, so a
 * paste can tell that the clipboard holds the program's own styled text, and such text is broken
 * into runs of one text appearance each.
 */
public final class ClipboardUtils {

    /** A run of text with one text appearance. */
    public static final class Run {
        /** the appearance of the run, or null for plain text */
        public final TextAppearanceSpan mSpan;
        /** start offset, inclusive */
        public final int mStart;
        /** end offset, exclusive */
        public final int mEnd;

        Run(TextAppearanceSpan span, int start, int end) {
            mSpan = span;
            mStart = start;
            mEnd = end;
        }
    }

    /** The runs of a text, in order. */
    public static final class RunBreak {
        public final ArrayList<Run> mRuns = new ArrayList<Run>();
    }

    /** the text last copied by the program */
    private static CharSequence sClipboardText;

    private ClipboardUtils() {
    }

    /**
     * Remembers styled text the program copies to the clipboard.
     */
    public static synchronized void setTFClipboardText(CharSequence text) {
        // Only the reference is kept, so later changes to a mutable text change what is compared.
        sClipboardText = text;
    }

    /**
     * @return true when the text is styled text the program copied last (same characters, with
     *         spans)
     */
    public static synchronized boolean isTFClipboardText(CharSequence text) {
        // Text without spans never counts as the program's own, even when the characters are the
        // same.
        if (text == null || sClipboardText == null || !(text instanceof Spanned)) {
            return false;
        }
        // Only the characters are compared; the spans themselves are not checked.
        return sClipboardText.toString().equals(text.toString());
    }

    /**
     * Breaks the text into runs at every start and end of its text appearance spans.
     */
    public static RunBreak createRunBreak(Spanned text) {
        RunBreak result = new RunBreak();
        int length = text.length();
        TextAppearanceSpan[] spans = text.getSpans(0, length, TextAppearanceSpan.class);
        TreeSet<Integer> breaks = new TreeSet<Integer>();
        // 0 and length are always breaks, so the runs cover the whole text. Empty text has the
        // single break 0 and gives no runs.
        breaks.add(0);
        breaks.add(length);
        for (TextAppearanceSpan span : spans) {
            // Offsets are clamped to [0, length] so no run falls outside the text.
            breaks.add(Math.max(0, Math.min(length, text.getSpanStart(span))));
            breaks.add(Math.max(0, Math.min(length, text.getSpanEnd(span))));
        }
        Integer previous = null;
        for (Integer b : breaks) {
            // The set is sorted and free of repeats. Length 10 with one span [2,5) gives breaks
            // {0,2,5,10} and runs [0,2) plain, [2,5) span, [5,10) plain.
            if (previous != null && b > previous) {
                TextAppearanceSpan covering = null;
                for (TextAppearanceSpan span : spans) {
                    if (text.getSpanStart(span) <= previous && text.getSpanEnd(span) >= b) {
                        // the innermost (last set) span wins
                        covering = span;
                    }
                }
                result.mRuns.add(new Run(covering, previous, b));
            }
            previous = b;
        }
        return result;
    }
}
