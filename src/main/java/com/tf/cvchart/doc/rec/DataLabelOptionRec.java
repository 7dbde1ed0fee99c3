/*
 * Holds the header fields of the record, an option word whose bits choose the parts a label shows,
 * and the separator text with its length, which setSeparator keeps in step.
 */
package com.tf.cvchart.doc.rec;

/**
 * The data label options of a chart (a future record): what a data label shows and the separator between its parts.
 */
public class DataLabelOptionRec implements Cloneable {

    public short recordID;
    public short zeroField;
    public short field1;
    public short field2;
    public short field3;
    public short field4;
    public short optionFlag;
    public short sepSize;
    public String separator;

    public DataLabelOptionRec() {
    }

    /**
     * Changes only the bits in the mask; no setter here uses bit 0x0001, so that bit keeps its
     * value.
     */
    private void setOption(int mask, boolean on) {
        optionFlag = (short) (on ? (optionFlag | mask) : (optionFlag & ~mask));
    }

    public final void setShowCategoryName(boolean show) {
        setOption(0x0002, show);
    }

    public final void setShowValue(boolean show) {
        setOption(0x0004, show);
    }

    public final void setShowPercentValue(boolean show) {
        setOption(0x0008, show);
    }

    public final void setShowBubbleSize(boolean show) {
        setOption(0x0010, show);
    }

    /**
     * The size counts the UTF-16 chars of the string, so ", " gives 2 and null gives 0.
     */
    public final void setSeparator(String separator) {
        this.separator = separator;
        this.sepSize = (short) (separator == null ? 0 : separator.length());
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
