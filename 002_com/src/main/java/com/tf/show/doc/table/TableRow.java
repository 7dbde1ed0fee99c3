/*
 * Models one table row as a table element whose children may include cells, with the row height
 * kept in the attribute map under the "h" key. Cell operations filter the generic child list down
 * to TableCell instances, so counts and indexes here refer to cells only, not to all children. A
 * copy duplicates the height and then each cell through the cells' own copy routine.
 */
package com.tf.show.doc.table;

import com.tf.show.doc.table.type.STCoordinate;

public class TableRow extends TableElement {

    @ElementInfo("com.tf.show.doc.table.type.STCoordinate")
    private static final String Height = "h";
    
    @ElementInfo("com.tf.show.doc.table.TableCell")
    private static final String TableCell = "tc";
    
    public TableRow(String name) {
        super(name);
    }
    
    /**
     * Counts only children that are TableCell instances, so other child elements do not change the
     * result; a row with no cells gives 0.
     */
    public int size(){
        int count = 0;
        TableElementList<TableElement> list = getChildren();
        int size = list.size();
        for (int i=0;i<size;i++) {
            if (list.get(i) instanceof TableCell)
                count++;
        }
        
        return count;
    }
    
    public void setRowHeight(STCoordinate coor){
        setAttribute(Height, coor);
    }
    
    public STCoordinate getRowHeight(){
        Object height = getAttribute(Height);
        return height != null? (STCoordinate)height: null;
    }
    
    /**
     * Clears every child, including any non-cell children, before adding the given cells in list
     * order.
     */
    public void setTableCellList(TableElementList<TableCell> list) {
        getChildren().clear();
        getChildren().addAll(list);
    }
    
    /**
     * Returns a list built fresh on each call, so adding to or removing from the returned list
     * does not change the row.
     */
    public TableElementList<TableCell> getTableCellList() {
        return getTableCells();
    }
    
    public void addTableCell(TableCell ob) {
        appendChild(ob);
    }
    
    public void addTableCell(int index, TableCell ob) {
        appendChild(index, ob);
    }
    
    /**
     * The index counts cells only; it is first resolved to the cell object, and that element is
     * then removed from the children.
     */
    public void removeTableCell(int index) {
        removeChild(getTableCells().get(index));
    }
    
    public boolean hasSelectedCell(){
        for (TableCell cell : getTableCells()){
            // isSelected returns a Boolean that may be null, and null counts as not selected.
            if(cell.isSelected()!=null && cell.isSelected())
                return true;
        }
        return false;
    }
    
    @Override
    public void addChildElement(TableElement element) {
        // Non-cell elements are ignored without error, so only cells can be added through this
        // generic path.
        if (element instanceof TableCell)
            addTableCell((TableCell) element);
    }
    
    @Override
    public TableElement copyElement() {
        return copyRow(true);
    }
    
    /**
     * withData is passed on to each cell's copy; the height is copied rather than shared, and only
     * cells are carried into the new row.
     */
    public TableRow copyRow(boolean withData) {
        TableRow copy = new TableRow(getName());
        if (getRowHeight() != null)
            copy.setRowHeight(getRowHeight().copy());
        for (TableCell cell : getTableCells()) {
            copy.addTableCell(cell.copyCell(withData));
        }
        return copy;
    }
    
    private TableElementList<TableCell> getTableCells(){
        TableElementList<TableCell> tableCellList = new TableElementList<TableCell>();
        TableElementList<TableElement> elementList = getChildren();
        int size = elementList.size();
        for (int i = 0 ; i < size ; i++) {
           TableElement element = elementList.get(i);
           if (element instanceof TableCell) {
                tableCellList.add((TableCell)element);
           }
        }
        return tableCellList;
    }

}
