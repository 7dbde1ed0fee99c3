package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/**
 * The list of table styles of a table styles part (a:tblStyleLst), as read.
 */
public class TableStyleList extends TableElement {

    public TableStyleList(String name) {
        super(name);
    }
}
