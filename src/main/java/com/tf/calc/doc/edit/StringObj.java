package com.tf.calc.doc.edit;

import com.tf.spreadsheet.doc.text.Strun;

/**
 * The text of a source cell for auto fill, with its formatting runs so a copy keeps them.
 */
public final class StringObj {

    public final String obj;
    public final Strun[] struns;

    public StringObj(String obj, Strun[] struns) {
        this.obj = obj;
        this.struns = struns;
    }

    public String toString() {
        // Gives the plain text only, without the runs.
        return obj;
    }
}
