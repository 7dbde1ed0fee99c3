package com.tf.show.doc.table;

import java.util.Iterator;

public class TableElementList {

    public int size() {
        throw new UnsupportedOperationException("size");
    }

    public TableRow get(int index) {
        throw new UnsupportedOperationException("get");
    }

    public Iterator iterator() {
        throw new UnsupportedOperationException("iterator");
    }

    public void add(TableRow tableRow) {
        throw new UnsupportedOperationException("add");
    }
}
