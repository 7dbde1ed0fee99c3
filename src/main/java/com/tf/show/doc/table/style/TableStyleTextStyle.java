package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/**
 * The text style of a table style part (a:tcTxStyle).
 */
public class TableStyleTextStyle extends TableElement {

    public TableStyleTextStyle(String name) {
        super(name);
    }
}
