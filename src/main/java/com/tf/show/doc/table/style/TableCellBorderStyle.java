package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/**
 * The borders of a table style part (a:tcBdr).
 */
public class TableCellBorderStyle extends TableElement {

    /**
     * The name is handed to TableElement unchanged; this class adds nothing else.
     */
    public TableCellBorderStyle(String name) {
        super(name);
    }
}
