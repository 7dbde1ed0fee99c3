/*
 * Represents a table selection as one rectangle of grid positions, with x and width counting
 * columns and y and height counting rows. The rectangle is built either from every cell flagged as
 * selected or from one row and column pair. In both cases each seed cell is first widened to the
 * whole merged block it belongs to by walking merge flags and spans. The query methods then walk
 * the rectangle over the table's current row and cell lists to return cells, positions or text
 * documents. A null rectangle means there is no selection.
 */
package com.tf.show.doc.table;

import com.tf.show.ShowSystemProperties;
import com.tf.show.doc.text.DefaultStyledDocument;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public class TableSelectionModel {
    
    
    private ShowTableShape table;
    /**
     * The getters below read this directly, so callers must check hasSelection before using them.
     */
    private Rectangle selectedGrid;
    
    // Create by collecting the "IsSelected" property.
    public static TableSelectionModel createSelectionModel(ShowTableShape table) {
        TableSelectionModel tableSelectionModel = new TableSelectionModel(table);
        TableElementList<TableRow> rowList = table.getTableRowList();
        
        // Rows and cells are scanned in order; each selected cell is expanded to its merged block
        // and joined into the running box.
        for(int rowIndex = 0; rowIndex < rowList.size(); rowIndex++){
            TableRow row = rowList.get(rowIndex);
            TableElementList<TableCell> cellList = row.getTableCellList();
            for(int columnIndex = 0; columnIndex < cellList.size(); columnIndex++){
                TableCell cell = cellList.get(columnIndex);
                if(cell.isSelected()){
                    Rectangle seletable = tableSelectionModel.createSelectedGrid(rowIndex, columnIndex);
                    if(tableSelectionModel.selectedGrid==null){
                        tableSelectionModel.selectedGrid = seletable;
                        // The first selected cell only seeds the box; later cells are merged into
                        // it.
                        continue;
                    }
                    // The two boxes are joined unless the old area already covers the new one, so
                    // the grid only ever grows.
                    if(!tableSelectionModel.selectedGrid.contains(seletable)){
                        // Example: a box x=1,y=0,w=1,h=1 joined with x=3,y=2,w=1,h=1 gives x=1,
                        // y=0, width=max(2,4)-1=3 and height=max(1,3)-0=3. The joined box can
                        // therefore contain unselected cells, which isRectangle detects.
                        int x = Math.min(tableSelectionModel.selectedGrid.x, seletable.x);
                        int y = Math.min(tableSelectionModel.selectedGrid.y, seletable.y);
                        int width = Math.max(tableSelectionModel.selectedGrid.x+tableSelectionModel.selectedGrid.width,
                                             seletable.x+seletable.width) - x;
                        int height = Math.max(tableSelectionModel.selectedGrid.y+tableSelectionModel.selectedGrid.height,
                                              seletable.y+seletable.height) - y;
                        tableSelectionModel.selectedGrid = new Rectangle(x, y, width, height);
                    }

                }
            }
        }
        return tableSelectionModel;
    }
    
    // Create by row and column.
    public static TableSelectionModel createSelectionModel(ShowTableShape table, int row, int column) {
        TableSelectionModel tableSelectionModel = new TableSelectionModel(table);
        // The given position is still expanded to its merged block, and the cells' selected flags
        // are not read.
        tableSelectionModel.selectedGrid = tableSelectionModel.createSelectedGrid(row, column);
        return tableSelectionModel;
    }
    
    private TableSelectionModel(ShowTableShape table){
        this.table = table;
    }

    /**
     * True when every cell inside the box is flagged selected, so the selection fills the box
     * exactly. With no selection the list is empty and the result is true.
     */
    public boolean isRectangle(){
        ArrayList<TableCell> cellList = toCellList();
        for (TableCell tableCell : cellList) {
            if(!tableCell.isSelected())
                return false;
        }
        return true;
    }
    
    public int getCol(){
        return selectedGrid.x;
    }
    
    public int getRow(){
        return selectedGrid.y;
    }
    
    public int getWidth(){
        return selectedGrid.width;
    }
    
    public int getHeight(){
        return selectedGrid.height;
    }
    
    public boolean hasSelection(){
        return selectedGrid!= null;
    }
    
    /**
     * Walks the box row by row and left to right, so cells come back in reading order, merged
     * placeholder cells included.
     */
    public ArrayList<TableCell> toCellList(){
        ArrayList<TableCell> cellList = new ArrayList<TableCell>();
        if(selectedGrid!=null){
            TableElementList<TableRow> rowList = this.table.getTableRowList();
            for (int y = selectedGrid.y; y < selectedGrid.y+selectedGrid.height; y++) {
                // This bounds check applies only when DEBUG_Table is set.
                if(ShowSystemProperties.DEBUG_Table && y >= rowList.size())
                    continue;
                TableRow row = rowList.get(y);
                TableElementList<TableCell> colList = row.getTableCellList();
                for (int x = selectedGrid.x; x < selectedGrid.x+selectedGrid.width; x++) {
                    if(ShowSystemProperties.DEBUG_Table && x >= colList.size())
                        continue;
                    cellList.add(colList.get(x));
                }
            }
        }
        return cellList;
    }
    
    public ArrayList<Point> toLocationList(){
        ArrayList<Point> pointList = new ArrayList<Point>();
        if(selectedGrid!=null){
            TableElementList<TableRow> rowList = this.table.getTableRowList();
            for (int y = selectedGrid.y; y < selectedGrid.y+selectedGrid.height; y++) {
                if(ShowSystemProperties.DEBUG_Table && y >= rowList.size())
                    continue;
                TableRow row = rowList.get(y);
                TableElementList<TableCell> colList = row.getTableCellList();
                for (int x = selectedGrid.x; x < selectedGrid.x+selectedGrid.width; x++) {
                    if(ShowSystemProperties.DEBUG_Table && x >= colList.size())
                        continue;
                    TableCell cell = colList.get(x);
                    if(cell.isSelected()){
                        // The Point holds the row in x and the column in y, the reverse of the
                        // grid's own convention, and only selected cells are listed.
                        pointList.add(new Point(y, x));
                    }
                }
            }
        }
        return pointList;
    }
    
    /**
     * Returns Point after decompressing the merged cell.
     * @return Point
     */
    public ArrayList<Point> toViewLocationList(){
        ArrayList<Point> pointList = new ArrayList<Point>();
        if(selectedGrid!=null){
            TableElementList<TableRow> rowList = this.table.getTableRowList();
            for (int y = selectedGrid.y; y < selectedGrid.y+selectedGrid.height; y++) {
                // Unlike the other walkers, this one always checks bounds, so any part of the box
                // beyond the table is clipped.
                if(y>=rowList.size())
                    continue;
                TableRow row = rowList.get(y);
                TableElementList<TableCell> colList = row.getTableCellList();
                for (int x = selectedGrid.x; x < selectedGrid.x+selectedGrid.width; x++) {
                    if(x>=colList.size())
                        continue;
                    TableCell cell = colList.get(x);
                    // Cells marked as merged into a neighbour are left out, so each merged block
                    // is reported once, at its origin cell.
                    if(cell.isSelected() && 
                       !cell.isVerticalMerge() && !cell.isHorizontalMerge()){
                        pointList.add(new Point(y, x));
                    }
                }
            }
        }
        return pointList;
    }
    
    public ArrayList<DefaultStyledDocument> toDocumentList(){
        ArrayList<DefaultStyledDocument> docList = new ArrayList<DefaultStyledDocument>();
        int yMax, yMin, xMax, xMin;
        // With a selection only the box is read; without one, the whole table is read from 0 up to
        // getRowSize and getColumnSize.
        if(selectedGrid!=null){
            yMin = selectedGrid.y;
            yMax = selectedGrid.y + selectedGrid.height;
            xMin = selectedGrid.x;
            xMax = selectedGrid.x + selectedGrid.width;
        } else {
            yMin = 0;
            yMax = table.getRowSize();
            xMin = 0;
            xMax = table.getColumnSize();
        }
        
        TableElementList<TableRow> rowList = this.table.getTableRowList();
        for (int y = yMin; y < yMax; y++) {
            if(ShowSystemProperties.DEBUG_Table && y >= rowList.size())
                continue;
            TableRow row = rowList.get(y);
            TableElementList<TableCell> colList = row.getTableCellList();
            for (int x = xMin; x < xMax; x++) {
                if(ShowSystemProperties.DEBUG_Table && x >= colList.size())
                    continue;
                TableCell cell = colList.get(x);
                // One document is added per grid position, merged placeholder cells included.
                docList.add(cell.getTextBody().getDefaultStyledDocument());
            }
        }
        return docList;
    }
    
    /**
     * Starts as a 1x1 box. The first pass moves its origin to the top-left cell of the merged
     * block, and the second grows width and height from that origin's spans. The order matters
     * because searchElementSize reads the cell at the origin that searchFirstElement sets.
     */
    private Rectangle createSelectedGrid(int rowIndex, int columnIndex){
        Rectangle selectedGrid = new Rectangle(0,0,1,1);
        searchFirstElement(selectedGrid, rowIndex, columnIndex);
        searchElementSize(selectedGrid);
        return selectedGrid;
    }

    private void searchFirstElement(Rectangle selectedGrid, int rowIndex, int columnIndex){
        TableElementList<TableRow> rowList = this.table.getTableRowList();
        TableRow row = rowList.get(rowIndex);
        TableElementList<TableCell> cellList = row.getTableCellList();
        TableCell cell = cellList.get(columnIndex);
        
        selectedGrid.y = rowIndex;
        
        // A vertically merged cell continues a block from above. The loop walks up the same column
        // to the cell whose rowSpan exceeds 1, which is the block's origin. It stops without
        // moving y if it first reaches a cell that is not merged.
        if(cell.isVerticalMerge()){
            int cellIndex = cellList.indexOf(cell);
            while(rowIndex>0){
                rowIndex--;
                row = rowList.get(rowIndex);
                TableCell upperCell = row.getTableCellList().get(cellIndex);
                if(upperCell.getRowSpan() > 1){
                    selectedGrid.y = rowIndex;
                    break;
                }
                if(!upperCell.isVerticalMerge())
                    break;
            }
            
        }
        
        selectedGrid.x = columnIndex;
        
        // The same search runs leftward within the row for a gridSpan above 1. Example: column 2
        // has gridSpan 3 and columns 3 and 4 are horizontally merged; seeding at column 4 steps to
        // 3 (merged, so continue) and then to 2 (span 3), and sets x=2.
        if(cell.isHorizontalMerge()){
            int cellIndex = cellList.indexOf(cell);
            while(cellIndex>0){
                cellIndex--;
                TableCell leftCell = cellList.get(cellIndex);
                if(leftCell.getGridSpan() > 1){
                    selectedGrid.x = cellIndex;
                    break;
                }
                if(!leftCell.isHorizontalMerge())
                    break;
            }
        }
        
    }

    private void searchElementSize(Rectangle selectedGrid){
        TableElementList<TableRow> rowList = this.table.getTableRowList();
        TableRow row = rowList.get(selectedGrid.y);
        TableElementList<TableCell> cellList = row.getTableCellList();
        TableCell cell = cellList.get(selectedGrid.x);
        
        // Width grows by one for each consecutive horizontally merged cell to the right of the
        // origin, stopping at the first unmerged cell or at the row end. The gridSpan value only
        // triggers the walk and is not used as the count.
        if(cell.getGridSpan() > 1){
            int cellIndex = cellList.indexOf(cell);
            while(cellIndex < cellList.size() - 1){
                cellIndex++;
                TableCell nextCell = cellList.get(cellIndex);
                if(nextCell.isHorizontalMerge()){
                    selectedGrid.width ++;
                } else {
                    break;
                }
            }
        }
        
        // Height grows the same way down the column, by one for each vertically merged cell below.
        // An origin with rowSpan 2 and one merged cell below gives height 2.
        if(cell.getRowSpan() > 1){
            int rowIndex = selectedGrid.y;
            int cellIndex = cellList.indexOf(cell);
            while(rowIndex < rowList.size() - 1){
                rowIndex++;
                row = rowList.get(rowIndex);
                TableCell lowerCell = row.getTableCellList().get(cellIndex);
                if(lowerCell.isVerticalMerge()){
                    selectedGrid.height ++;
                } else {
                    break;
                }
            }
            
        }
    }
}
