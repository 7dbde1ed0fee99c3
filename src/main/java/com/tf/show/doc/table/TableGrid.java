package com.tf.show.doc.table;

public class TableGrid {

    private TableElementList gridColumnList;

    public TableGrid(String arg0) {
        throw new UnsupportedOperationException("TableGrid");
    }

    public void addGridColumn(TableGridColumn tableGridColumn) {
        throw new UnsupportedOperationException("addGridColumn");
    }

    public TableElementList getGridColumnList() {
        return gridColumnList;
    }

    public void addGridColumn(int index, TableGridColumn tableGridColumn) {
        throw new UnsupportedOperationException("addGridColumn");
    }
}
