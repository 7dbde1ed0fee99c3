package com.tf.show.doc.table;

/**
 * The grid of a table (a:tblGrid): its columns in order.
 */
public class TableGrid extends TableElement {

    @ElementInfo("com.tf.show.doc.table.TableGridColumn")
    private static final String GridColumn = "gridCol";

    public TableGrid(String name) {
        super(name);
    }

    public void addGridColumn(TableGridColumn column) {
        appendChild(column);
    }

    public void addGridColumn(int index, TableGridColumn column) {
        // The index counts all children; it equals the column index only while the grid holds
        // nothing but columns.
        appendChild(index, column);
    }

    /** Returns the columns (a new list; the grid keeps its own). */
    public TableElementList<TableGridColumn> getGridColumnList() {
        // Only TableGridColumn children count. Changing the returned list leaves the grid as it
        // was.
        TableElementList<TableGridColumn> list = new TableElementList<TableGridColumn>();
        for (TableElement e : getChildren()) {
            if (e instanceof TableGridColumn) {
                list.add((TableGridColumn) e);
            }
        }
        return list;
    }

    @Override
    public void addChildElement(TableElement element) {
        // Children of any other type are dropped, so a grid read from a file holds only columns.
        if (element instanceof TableGridColumn) {
            addGridColumn((TableGridColumn) element);
        }
    }

    /** Returns a copy of the grid with copies of its columns. */
    public TableGrid copyTableGrid() {
        return (TableGrid) copyElement();
    }

    /** Removes the column at the index (counting columns only). */
    public void removeGridColumn(int index) {
        // An index outside the columns throws IndexOutOfBoundsException.
        removeChild(getGridColumnList().get(index));
    }
}
