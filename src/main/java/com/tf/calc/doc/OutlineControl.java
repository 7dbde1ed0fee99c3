package com.tf.calc.doc;

import com.tf.cvcalc.doc.CVOutlineControl;

/**
 * The outline (row and column grouping) control of a {@link Sheet}.
 */
public class OutlineControl extends CVOutlineControl {

    /**
     * Binds the outline control to the sheet whose rows and columns it groups.
     */
    public OutlineControl(Sheet sheet) {
        super(sheet);
    }
}
