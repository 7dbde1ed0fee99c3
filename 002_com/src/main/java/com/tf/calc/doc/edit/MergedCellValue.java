package com.tf.calc.doc.edit;

import com.tf.spreadsheet.doc.CVRange;

/**
 * <p>
 * This class carries new added value when trying to update a new value to a cell
 * being in a merged cell range.
 * </p>
 */
public final class MergedCellValue{

    public Object cellValue;

    public CVRange mergedRange;

    public boolean isFirstValue;


    /**
     * Holds a value together with its merged range. The fields are public and stored as passed.
     */
    public MergedCellValue(Object cellValue, CVRange mergedRange, boolean isFirstValue){

        this.cellValue = cellValue;
        this.mergedRange = mergedRange;
        this.isFirstValue = isFirstValue;
    }

}
