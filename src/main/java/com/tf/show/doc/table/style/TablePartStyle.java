package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/**
 * The look of one part of a table style (a:wholeTbl, a:band1H, a:firstRow...): its text style and cell style.
 */
public class TablePartStyle extends TableElement {

    /**
     * The name is handed to TableElement unchanged; this class adds nothing else.
     */
    public TablePartStyle(String name) {
        super(name);
    }
}
