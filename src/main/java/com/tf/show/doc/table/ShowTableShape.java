package com.tf.show.doc.table;

import com.tf.drawing.DrawingModelEvent;
import com.tf.show.doc.drawingmodel.ShowAutoShape;

/**
 * A table on a slide: a shape holding the table properties, the grid of columns and the rows of
 * cells. The table view may also leave the laid out row positions here ("view values").
 */
public class ShowTableShape extends ShowAutoShape {

    /**
     * Starts with empty properties, grid and rows, so the getters return null only after a setter
     * is given null.
     */
    private TableProperties tableProperties = new TableProperties("tblPr");

    private TableGrid tableGrid = new TableGrid("tblGrid");

    private TableElementList<TableRow> tableRowList = new TableElementList<TableRow>();

    /** The laid out top of each row and the bottom of the last, in twips, or null. */
    private Integer[] rowHeightList;

    public ShowTableShape() {
        super();
    }

    public TableProperties getTableProperties() {
        return tableProperties;
    }

    public void setTableProperties(TableProperties tableProperties) {
        this.tableProperties = tableProperties;
    }

    public TableGrid getTableGrid() {
        return tableGrid;
    }

    public void setTableGrid(TableGrid tableGrid) {
        this.tableGrid = tableGrid;
    }

    public TableElementList<TableRow> getTableRowList() {
        return tableRowList;
    }

    @SuppressWarnings("unchecked")
    public void setTableRowList(TableElementList<? extends TableElement> rows) {
        // The cast is unchecked: a list holding other elements is accepted and only fails where an
        // entry is read as a TableRow.
        this.tableRowList = (TableElementList<TableRow>) rows;
    }

    /** Returns the number of rows. */
    public Integer getRowSize() {
        return tableRowList.size();
    }

    /** Returns the number of grid columns. */
    public Integer getColumnSize() {
        // A null grid counts as no columns.
        return tableGrid != null ? tableGrid.getGridColumnList().size() : 0;
    }

    /** Whether the table view left the laid out row positions. */
    public boolean hasViewValue() {
        // Positions whose count no longer matches the rows count as absent. For example, 3 rows
        // need 4 entries, so after a row is added the old 4 are ignored.
        return rowHeightList != null && rowHeightList.length == getRowSize() + 1;
    }

    /** Returns the laid out row positions (one more than the rows), or null. */
    public Integer[] getRowHeightList() {
        return rowHeightList;
    }

    public void setRowHeightList(Integer[] rowHeightList) {
        this.rowHeightList = rowHeightList;
    }

    /** Tells the model listeners that cells were merged, split or changed. */
    public void fireTableCellChangeEvent() {
        fireModelChange(new DrawingModelEvent(this, tableRowList));
    }

    /** Tells the model listeners that row heights or column widths changed. */
    public void fireTableBoundsChangeEvent() {
        // Cleared before the listeners are told, so they never see row positions from before the
        // change.
        rowHeightList = null;
        fireModelChange(new DrawingModelEvent(this, getBounds()));
    }
}
