package com.tf.show.doc.table;

import com.tf.show.doc.table.type.STCoordinate;

public class TableGridColumn {

    private Object width;

    public TableGridColumn(String arg0) {
        throw new UnsupportedOperationException("TableGridColumn");
    }

    public Object getWidth() {
        return width;
    }

    public void setWidth(STCoordinate sTCoordinate) {
        this.width = sTCoordinate;
    }
}
