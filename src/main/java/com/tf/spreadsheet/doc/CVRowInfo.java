/*
 * Row form of the shared row/column info; the three-argument constructor also sets the option
 * bits, and clone goes through the copy constructor.
 */
package com.tf.spreadsheet.doc;

/**
 * The height, format and options of a row.
 */
public class CVRowInfo extends CVAbstractRowColInfo {

    public CVRowInfo(short size, short cellFormatIndex) {
        super(size, cellFormatIndex);
    }

    public CVRowInfo(short size, short cellFormatIndex, short option) {
        super(size, cellFormatIndex);
        this.option = option;
    }

    public CVRowInfo(CVRowInfo info) {
        super(info);
    }

    public Object clone() {
        return new CVRowInfo(this);
    }
}
