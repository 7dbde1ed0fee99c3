package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/**
 * The background of a table style (a:tblBg) or a part's fill.
 */
public class TableBackgroundStyle extends TableElement {

    /**
     * The name is handed to TableElement unchanged; this class adds nothing else.
     */
    public TableBackgroundStyle(String name) {
        super(name);
    }
}
