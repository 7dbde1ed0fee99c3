package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/**
 * A table style (a:tblStyle) read from a file: its parts by element name.
 */
public class TableStyle extends TableElement {

    /**
     * The name is handed to TableElement unchanged; this class adds nothing else.
     */
    public TableStyle(String name) {
        super(name);
    }
}
