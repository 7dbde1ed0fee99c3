/*
 * Carries one result about a table cell: the cell, its bounds, its row and column indexes and a
 * line number, each set through its own setter and read back unchanged, with the ints 0 and the
 * objects null until set.
 */
package com.tf.show.doc.table;

import java.awt.geom.Rectangle2D;

public class CellInfo {

    private TableCell selectedCell;
    /**
     * Kept by reference rather than copied, so a caller that later changes the rectangle changes
     * it here too.
     */
    private Rectangle2D cellBounds;
    private int rowIndex;
    private int colIndex;
    private int selectedLine;

    public TableCell getSelectedCell() {
        return selectedCell;
    }

    public Rectangle2D getCellBounds() {
        return cellBounds;
    }

    public void setSelectedCell(TableCell tableCell) {
        this.selectedCell = tableCell;
    }

    public void setCellBounds(Rectangle2D rectangle2D) {
        this.cellBounds = rectangle2D;
    }

    public void setRowIndex(int index) {
        this.rowIndex = index;
    }

    public void setColIndex(int index) {
        this.colIndex = index;
    }

    public void setSelectedLine(int index) {
        this.selectedLine = index;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getColIndex() {
        return colIndex;
    }

    public int getSelectedLine() {
        return selectedLine;
    }
}
