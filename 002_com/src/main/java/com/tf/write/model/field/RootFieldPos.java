/*
 * Holds the start, separator and end offsets of one root field, each -1 until set, and derives
 * from them the span of the field's result text. The three result methods agree: with no separator
 * (sepOffset below 0) the length is 0 and both result offsets are -1.
 */
package com.tf.write.model.field;

/**
 * It holds the field position information.
 */
public final class RootFieldPos  {

    public int startOffset;
    public int sepOffset;
    public int endOffset;

    public RootFieldPos() {

        this.startOffset = -1;
        this.sepOffset = -1;
        this.endOffset = -1;
    }

    public final String toString() {

        StringBuilder buf = new StringBuilder();
        buf.append("Root Field Postion(start, end) : (").append(startOffset).append(", ").append(sepOffset).append(", ").append(endOffset).append(")");
        return buf.toString();
    }

    public final boolean equals(Object o) {

        if (o instanceof RootFieldPos) {
            RootFieldPos pos = (RootFieldPos)o;
            if (this.startOffset == pos.startOffset &&
                    this.endOffset == pos.endOffset &&
                    this.sepOffset == pos.sepOffset) return true;
        }

        return false;
    }

    public final int getResultLength() {

        int resultLength = 0;

        // Field without a separator
        if (sepOffset < 0) {
            return resultLength;
        }

        // The result lies after sepOffset and before endOffset - 1. For example, sep 10 and end 15
        // give 15 - 1 - 11 = 3, covering offsets 11 to 14 as reported below; end 11 gives -1,
        // which Math.max raises to 0.
        resultLength = endOffset - 1 < sepOffset ? 0 : endOffset - 1 - (sepOffset + 1);

        return Math.max(resultLength, 0);
    }

    public final int getResultStartOffset() {

        return (sepOffset >= 0) ? sepOffset + 1 : -1;
    }

    public final int getResultEndOffset() {

        return (sepOffset >= 0) ? endOffset - 1 : -1;
    }
}
