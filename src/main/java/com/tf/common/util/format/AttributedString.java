package com.tf.common.util.format;

/**
 * Text with attributes, as an input method composes it: the text is kept with the
 * attributes of its character ranges.
 */
public class AttributedString {

    private final String text;

    /**
     * Each run is {attribute, value, begin, end}, kept in the order it was added.
     */
    private final java.util.List<Object[]> runs = new java.util.ArrayList<Object[]>();

    public AttributedString(String text) {
        if (text == null) {
            throw new NullPointerException();
        }
        this.text = text;
    }

    /**
     * Gives the characters from begin to end (exclusive) the attribute.
     */
    public void addAttribute(Object attribute, Object value, int begin, int end) {
        // Empty and reversed ranges are rejected. end may equal the text length.
        if (begin < 0 || end > text.length() || begin >= end) {
            throw new IllegalArgumentException("Invalid substring range");
        }
        runs.add(new Object[] { attribute, value, Integer.valueOf(begin), Integer.valueOf(end) });
    }

    /**
     * @return the value of the attribute at the index, or null
     */
    public Object getAttribute(Object attribute, int index) {
        Object result = null;
        // Every run is scanned, so for one attribute a later run overrides an earlier one at the
        // same index.
        for (Object[] run : runs) {
            if (run[0].equals(attribute) && ((Integer) run[2]).intValue() <= index
                    && index < ((Integer) run[3]).intValue()) {
                result = run[1];
            }
        }
        return result;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
