package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;

/**
 * Works out where the parts of a pivot table lie on its sheet: the page fields above it, the
 * column and row headers, the data area, and the whole table.
 */
public interface IPivotLayoutManager {

    /** The whole table with its page fields. */
    CVRegion getPivotTableArea();

    /** The table without the page fields. */
    CVRange getPivotTableAreaExceptPage();

    /** Lays the table out again after its fields changed. */
    void doLayout();

    /** The cells the table shows, page fields included. */
    CVRegion getPivotTableAreaView();

    /**
     * The page field cells as they are shown.
     */
    CVRange getPageAxisAreaView();

    CVRange getColAxisArea();

    CVRange getRowAxisArea();

    /**
     * The cells that hold the summed values.
     */
    CVRange getDataArea();

    /** One range for every page field. */
    CVRegion getEachPageAreaRegion();

    /**
     * The cell or cells that hold the caption of the data fields.
     */
    CVRange getDataTitleArea();

    /** Whether the cell lies in the table. */
    boolean contains(int rowIndex, int colIndex);

    /** How many rows the page fields take. */
    int getCrowPage();

    /** How many columns the page fields take. */
    int getCcolPage();
}
