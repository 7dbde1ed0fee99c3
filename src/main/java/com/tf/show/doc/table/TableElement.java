package com.tf.show.doc.table;

public class TableElement {

    private String name;

    public TableElement(String arg0) {
        throw new UnsupportedOperationException("TableElement");
    }

    public void setAttribute(String name, Object value) {
        throw new UnsupportedOperationException("setAttribute");
    }

    public String getName() {
        return name;
    }

    public void addChildElement(TableElement tableElement) {
        throw new UnsupportedOperationException("addChildElement");
    }
}
