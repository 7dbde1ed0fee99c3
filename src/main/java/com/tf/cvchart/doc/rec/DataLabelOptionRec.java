package com.tf.cvchart.doc.rec;

/**
 * DataLabExtContents (future record): what a data label shows and its separator.
 */
public final class DataLabelOptionRec implements Cloneable {

    public short recordID = 0;
    public short zeroField = 0;
    public short field1 = 0;
    public short field2 = 0;
    public short field3 = 0;
    public short field4 = 0;
    public short optionFlag = 0;
    public short sepSize = 0;
    /** The separator between the label parts; null for the default. */
    public String separator;

    public void setSeparator(String separator) {
        this.separator = separator;
        this.sepSize = (short) (separator == null ? 0 : separator.length());
    }

    @Override
    public Object clone() {
        try {
            DataLabelOptionRec copy = (DataLabelOptionRec) super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
