package com.tf.calc.filter.biff;

import com.tf.calc.doc.pivot.LineItem;

import java.util.List;

/**
 * The SXLI records of a pivot table axis (the first record and its continues, joined into one
 * byte array): count lines, each with its repetition, item type, option bits and one 16-bit
 * field item index per field of the axis.
 */
public final class SXLIRecord {

    private final byte[] bytes;
    private final List<LineItem> lineItemList;
    private final int fieldCount;
    private final int count;

    public SXLIRecord(byte[] bytes, List<LineItem> lineItemList, int fieldCount, int count) {
        this.bytes = bytes;
        this.lineItemList = lineItemList;
        this.fieldCount = fieldCount;
        this.count = count;
    }

    /** Reads the lines into the list. */
    public void parse() {
        // With no bytes or no lines, nothing is added; this also keeps the division below from
        // dividing by zero.
        if (bytes == null || count <= 0)
            return;
        int fields = fieldCount;
        if (fields <= 0) {
            // An axis without fields still keeps one index per line.
            fields = Math.max(1, (bytes.length / count - 8) / 2);
        }
        int pos = 0;
        // Stops when the bytes run out; a line cut short keeps the indexes it could not read as
        // LineItem set them.
        for (int i = 0; i < count && pos + 8 <= bytes.length; i++) {
            short repetition = readShort(pos);
            // The item type is the low byte of a 16-bit field.
            byte itemType = (byte) readShort(pos + 2);
            // isxviMac, the count of indexes in use, is not kept: the model has one per field.
            short option = readShort(pos + 6);
            pos += 8;
            LineItem item = new LineItem(fields, repetition, itemType);
            item.option = option;
            for (int j = 0; j < fields && pos + 2 <= bytes.length; j++) {
                item.fieldItemIndexes[j] = readShort(pos);
                pos += 2;
            }
            lineItemList.add(item);
        }
    }

    private short readShort(int pos) {
        // Little-endian: low byte first.
        return (short) ((bytes[pos] & 0xFF) | ((bytes[pos + 1] & 0xFF) << 8));
    }
}
