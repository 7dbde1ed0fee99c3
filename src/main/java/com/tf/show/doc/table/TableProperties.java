package com.tf.show.doc.table;

import com.tf.show.doc.table.context.TableFillContext;
import com.tf.show.doc.table.style.factory.TableStyleIDList;

public class TableProperties {

    private boolean firstRow;
    private boolean firstColumn;
    private boolean lastRow;
    private boolean lastColumn;
    private boolean bandedRows;
    private boolean bandedColumns;
    private Object fillContext;
    private TableStyleID tableStyleId;

    public TableProperties(String arg0) {
        throw new UnsupportedOperationException("TableProperties");
    }

    public void setFirstRow(boolean flag) {
        this.firstRow = flag;
    }

    public void setFirstColumn(boolean flag) {
        this.firstColumn = flag;
    }

    public void setLastRow(boolean flag) {
        this.lastRow = flag;
    }

    public void setLastColumn(boolean flag) {
        this.lastColumn = flag;
    }

    public void setBandedRows(boolean flag) {
        this.bandedRows = flag;
    }

    public void setBandedColumns(boolean flag) {
        this.bandedColumns = flag;
    }

    public boolean isFirstRow() {
        return firstRow;
    }

    public boolean isFirstColumn() {
        return firstColumn;
    }

    public boolean isLastRow() {
        return lastRow;
    }

    public boolean isLastColumn() {
        return lastColumn;
    }

    public boolean isBandedRows() {
        return bandedRows;
    }

    public boolean isBandedColumns() {
        return bandedColumns;
    }

    public Object getFillContext() {
        return fillContext;
    }

    public TableStyleID getTableStyleId() {
        return tableStyleId;
    }

    public void setTableStyleId(TableStyleIDList tableStyleIDList) {
        this.tableStyleId = (TableStyleID) tableStyleIDList;
    }

    public void setFillContext(TableFillContext tableFillContext) {
        this.fillContext = tableFillContext;
    }
}
