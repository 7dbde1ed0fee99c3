package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/**
 * The cell style of a table style part (a:tcStyle).
 */
public class TableStyleCellStyle extends TableElement {

    /**
     * The name is handed to TableElement unchanged; this class adds nothing else.
     */
    public TableStyleCellStyle(String name) {
        super(name);
    }
}
