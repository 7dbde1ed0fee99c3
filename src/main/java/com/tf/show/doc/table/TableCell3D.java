package com.tf.show.doc.table;

/**
 * The 3-D settings of a cell (a:cell3D).
 */
public class TableCell3D extends TableElement {

    /**
     * Adds nothing to TableElement; attributes and children hold its settings.
     */
    public TableCell3D(String name) {
        super(name);
    }
}
