package com.tf.calc.doc.pivot;

/**
 * One line (a row or a column) of a pivot table's row or column axis, as the SXLI record keeps
 * it: how many leading field items it shares with the line before (the repetition), what kind of
 * line it is, the indexes of its own field items, and the source records it sums up.
 *
 * <p>Line kinds: 0 data, 1 default subtotal, 2 sum, 3 count of values, 4 count of numbers, 5
 * average, 6 max, 7 min, 8 product, 9 stdev, 10 stdevp, 11 var, 12 varp (all subtotals), 13
 * grand total, 14 blank line.
 *
 * <p>Option bits: 0x0001 the data field names are shown, bits 1..8 the index of the data field
 * the line shows, 0x0200 subtotal, 0x0400 block total, 0x0800 grand total, 0x1000 several data
 * fields on this axis.
 */
public final class LineItem {

    public static final byte TYPE_DATA = 0;
    public static final byte TYPE_GRAND = 13;
    public static final byte TYPE_BLANK = 14;

    private static final short MULTI_DATA_NAME = 0x0001;
    /**
     * Bits 1..8, which hold data field indexes 0..255.
     */
    private static final short DATA_ITEM_MASK = 0x01FE;
    private static final short SUBTOTAL = 0x0200;
    private static final short BLOCK_TOTAL = 0x0400;
    private static final short GRAND = 0x0800;
    private static final short MULTI_DATA_ON_AXIS = 0x1000;

    /** How many leading field items are the same as in the line before. */
    public short repetition;
    /**
     * One of the line kinds listed above (0..14).
     */
    public byte itemType;
    public short option;
    /** The indexes of the field items of this line, from the first one not repeated. */
    public int[] fieldItemIndexes;
    /** The source records the line sums up. */
    public int[] resultSet;

    public LineItem(short repetition, byte itemType) {
        this.repetition = repetition;
        this.itemType = itemType;
        if (itemType == TYPE_GRAND) {
            // Only the grand total kind sets an option bit here. The subtotal kinds do not set
            // SUBTOTAL.
            option |= GRAND;
        }
    }

    /** A line with room for fieldIndexCount field item indexes. */
    public LineItem(int fieldIndexCount, short repetition, byte itemType) {
        this(repetition, itemType);
        // A negative count gives an empty array, not an exception.
        this.fieldItemIndexes = new int[Math.max(0, fieldIndexCount)];
    }

    public boolean isDataType() {
        return itemType == TYPE_DATA;
    }

    public boolean isSubtotalType() {
        // This is set by the line kind, and isSubtotal() reads the option bit on its own.
        return itemType >= 1 && itemType <= 12;
    }

    public boolean isGrandType() {
        return itemType == TYPE_GRAND;
    }

    public boolean isBlankType() {
        return itemType == TYPE_BLANK;
    }

    public boolean isBlockTotal() {
        return (option & BLOCK_TOTAL) != 0;
    }

    private void setBit(short mask, boolean on) {
        // The arithmetic is done in int, so the cast back to short is needed.
        option = (short) (on ? option | mask : option & ~mask);
    }

    public void setSubtotal(boolean subtotal) {
        setBit(SUBTOTAL, subtotal);
    }

    public boolean isSubtotal() {
        return (option & SUBTOTAL) != 0;
    }

    public void setMultiDataName(boolean multi) {
        setBit(MULTI_DATA_NAME, multi);
    }

    public boolean isMultiDataName() {
        return (option & MULTI_DATA_NAME) != 0;
    }

    public void setMultiDataOnAxis(boolean multi) {
        setBit(MULTI_DATA_ON_AXIS, multi);
    }

    public boolean isMultiDataOnAxis() {
        return (option & MULTI_DATA_ON_AXIS) != 0;
    }

    /** The index of the data field the line shows. */
    public int getDataItemOrder() {
        // For example, option 0x0206 gives (0x0006) >> 1 = 3, while the SUBTOTAL bit 0x0200 is
        // ignored.
        return (option & DATA_ITEM_MASK) >> 1;
    }

    public void setDataItemOrder(int order) {
        // Other option bits are kept. An order above 255 is cut to 8 bits: 256 gives (0x200 &
        // 0x1FE) = 0.
        option = (short) ((option & ~DATA_ITEM_MASK) | ((order << 1) & DATA_ITEM_MASK));
    }

    public void setDataItemOrder(Integer order) {
        // Null is stored as data field 0.
        setDataItemOrder(order == null ? 0 : order.intValue());
    }

    /** A copy with its own index arrays. */
    public LineItem clone() {
        // The constructor sets GRAND from itemType, and the next line then copies the full option
        // word.
        LineItem copy = new LineItem(repetition, itemType);
        copy.option = option;
        // The arrays are cloned, so changes to the copy do not reach this line.
        copy.fieldItemIndexes = fieldItemIndexes == null ? null : fieldItemIndexes.clone();
        copy.resultSet = resultSet == null ? null : resultSet.clone();
        return copy;
    }

    public String toString() {
        StringBuilder b = new StringBuilder("LineItem[rep=").append(repetition).append(" type=").append(itemType)
                .append(" data=").append(getDataItemOrder()).append(" items=");
        if (fieldItemIndexes != null) {
            for (int i = 0; i < fieldItemIndexes.length; i++) {
                b.append(i == 0 ? "" : ",").append(fieldItemIndexes[i]);
            }
        }
        return b.append(']').toString();
    }
}
