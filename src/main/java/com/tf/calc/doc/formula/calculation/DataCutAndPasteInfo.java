package com.tf.calc.doc.formula.calculation;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;

/**
 * What a "cellDataCutPasted" event of a sheet carries: the cells cut (srcRange of srcSheet), where
 * they were pasted (targetRange of targetSheet) and whether the update of the references to the
 * moved cells was skipped.
 */
public class DataCutAndPasteInfo {

    public final CVSheet srcSheet;
    public final CVRange srcRange;
    public final CVSheet targetSheet;
    public final CVRange targetRange;
    public final boolean skipRefProc;

    public DataCutAndPasteInfo(CVSheet srcSheet, CVRange srcRange, CVSheet targetSheet, CVRange targetRange,
            boolean skipRefProc) {
        // The objects are stored as given, so receivers see the same sheet and range objects the
        // sender passed.
        this.srcSheet = srcSheet;
        this.srcRange = srcRange;
        this.targetSheet = targetSheet;
        this.targetRange = targetRange;
        this.skipRefProc = skipRefProc;
    }
}
