package com.tf.thinkdroid.calc.edit.undo;

import com.tf.cvcalc.doc.CVSheet;

/**
 * An edit that can tell whether it touches a sheet (so the edits of a removed sheet can be
 * dropped).
 */
public interface SheetCheckable {

    /**
     * The shown implementations compare the sheet by identity.
     */
    boolean hasSheet(CVSheet sheet);
}
