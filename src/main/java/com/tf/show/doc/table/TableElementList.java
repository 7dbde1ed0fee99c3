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

    /**
     * Returns a new list holding a copy of each table element (other entries are shared).
     */
    @SuppressWarnings("unchecked")
    public TableElementList<T> copyList() {
        TableElementList<T> copy = new TableElementList<T>();
        for (T e : this) {
            // Entries that are not elements go in as they are, so the copy shares them with this
            // list.
            copy.add(e instanceof TableElement ? (T) ((TableElement) e).copyElement() : e);
        }
        return copy;
    }
}
