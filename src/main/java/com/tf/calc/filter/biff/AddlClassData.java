package com.tf.calc.filter.biff;

import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

/**
 * The data part of one SXADDL record: the sxd kind read under the class (sxc) that
 * {@link AddlClass} stands for.
 */
public abstract class AddlClassData {

    /** The class this data was read under. */
    protected final AddlClass parent;

    /**
     * The constructor is package-private, so data kinds must be defined in this package.
     */
    AddlClassData(AddlClass parent) {
        this.parent = parent;
    }

    /** The name of the data kind, as the file format names it. */
    public abstract String getClassDataName();

    /** Reads the data from the rest of the record. */
    public abstract void parse(IBiffRecordReader reader);
}
