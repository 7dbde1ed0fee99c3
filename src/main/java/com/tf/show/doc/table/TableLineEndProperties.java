package com.tf.show.doc.table;

/**
 * The head or tail end of a border line (a:headEnd, a:tailEnd).
 */
public class TableLineEndProperties extends TableElement {

    /**
     * Adds nothing to TableElement; its settings live in attributes.
     */
    public TableLineEndProperties(String name) {
        super(name);
    }
}
