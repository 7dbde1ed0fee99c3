package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

/**
 * What the RTF writer needs of a table cell: its properties and how many grid columns it spans.
 */
public interface ITableCellInfo {
    RtfProperties getProperties();

    /**
     * The number of grid columns this cell covers; a single column is 1.
     */
    int getGridSpan();

    void setGridSpan(int gridSpan);
}
