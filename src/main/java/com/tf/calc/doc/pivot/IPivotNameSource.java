package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.CVName;

/**
 * A pivot cache source given by a defined name (in this book or another): the name's text, the
 * file it is in, and the name object once it has been found.
 */
public interface IPivotNameSource {

    String getNameStr();

    String getFileStr();

    /**
     * Set once the name has been found from getNameStr() and getFileStr().
     */
    void setName(CVName name);
}
