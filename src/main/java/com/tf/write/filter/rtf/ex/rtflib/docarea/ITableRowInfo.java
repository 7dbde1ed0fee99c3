package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

/**
 * What the RTF writer needs of a table row: its properties, its cells, its table and the number
 * of grid columns skipped before its first cell.
 */
public interface ITableRowInfo {
    RtfProperties getProperties();

    int getCellCount();

    ITableCellInfo getCellInfo(int index);

    ITableInfo getTableInfo();

    /**
     * Grid columns left empty before the row's first cell; 0 when the row starts at the grid's
     * left edge.
     */
    int getWBeforeGridCount();

    /**
     * Counted in grid columns, not twips.
     */
    void setWBeforeGridCount(int gridCount);
}
