package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

/**
 * What the RTF writer needs of a table: its properties and its grid. Implemented by the table
 * itself and by the table properties written in the old (Word 97) table form.
 */
public interface ITableInfo {
    /**
     * The table's properties; getGridColSum and getTblGrid describe the same grid.
     */
    RtfProperties getProperties();

    /** Running sums of the grid column widths in twips: entry i is the right edge of column i. */
    int[] getGridColSum();

    /**
     * Takes running sums as getGridColSum describes, e.g. widths 1000, 2000, 1500 give sums 1000,
     * 3000, 4500.
     */
    void setGridColSum(int[] gridColSum);

    /** The grid column widths in twips. */
    int[] getTblGrid();

    /**
     * Widths per grid column in twips; entry i matches column i of the running sums.
     */
    void setTblGrid(int[] tblGrid);
}
