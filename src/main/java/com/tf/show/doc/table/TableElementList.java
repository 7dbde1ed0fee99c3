package com.tf.show.doc.table;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of table elements (rows, cells, grid columns...).
 */
@SuppressWarnings("serial")
public class TableElementList<T> extends ArrayList<T> {

    public TableElementList() {
        super();
    }

    public TableElementList(Collection<? extends T> c) {
        super(c);
    }
}
