package com.tf.show.doc.table.style;

import com.tf.show.doc.table.TableElement;

/**
 * The bevel of a table style part's cells (a:bevel).
 */
public class Bevel extends TableElement {

    /**
     * The name is handed to TableElement unchanged; this class adds nothing else.
     */
    public Bevel(String name) {
        super(name);
    }
}
