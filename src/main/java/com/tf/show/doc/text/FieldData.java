package com.tf.show.doc.text;

/**
 * What a field character stands for: the record type of the field (date, slide number, header,
 * footer...), the date format index for dates, and an optional format string.
 */
public class FieldData {

    /**
     * Public and mutable; callers read and set the fields directly.
     */
    public int type;
    public int dateType;
    public String data;

    public FieldData(int type, int dateType) {
        // Leaves the format string null.
        this(type, dateType, null);
    }

    public FieldData(int type, int dateType, String data) {
        this.type = type;
        this.dateType = dateType;
        this.data = data;
    }
}
