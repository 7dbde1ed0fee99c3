/*
 * Computes pixel sizes for a presentation table and maps a touch point to a cell. updateCellBounds
 * converts grid column widths and row heights from twips, grows rows to fit their laid-out cell
 * text, and adds them up into tableViewBounds. It must run before the other instance methods,
 * which read colWidth and rowHeight. getSelectedCellInfo scans rows and columns, builds each cell
 * rectangle through getSelectedCellBounds and getCellBounds, and tests the point with
 * getCellSelection and getSelectionType. A hit yields a CellInfo with the cell, its rectangle, its
 * indices and a code: 0 inside, 1 near the right edge, 2 near the bottom edge.
 */
package com.tf.thinkdroid.show.graphics;

import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.table.CellInfo;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableGridColumn;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TextBody;
import com.tf.show.doc.table.type.STCoordinate;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;

/**
 * TFTABLESHOW 관련 셀 사이즈 계산 클래스
 */
public final class ShowTableBounds {
    /**
     * Column widths in pixels, indexed by grid column and rebuilt by each updateCellBounds call.
     */
    public float[] colWidth;
    /**
     * Row heights in pixels after text fitting, indexed by row.
     */
    public float[] rowHeight;
    /**
     * Table origin in pixels. Width and height are rounded running sums of colWidth and rowHeight.
     * The object is created once and reused across calls.
     */
    public RectangularBounds tableViewBounds; 
    
    /**
     * Height of the last cell measured while index was zero. It is not reset between rows or
     * calls, and empty cells after the first raise their row to it.
     */
    private float tempFirstColumnHeight = 0;
    
    /**
     * 셀 height, width 계산 함수
     * 
     * @param tableView
     * @param shape
     */
    public void updateCellBounds(ShowActivity tableView, ShowTableShape shape) {
        
        // Both arrays are reallocated on each call, so earlier results are dropped. Their lengths
        // come from the shape's row and column counts.
        rowHeight = new float[shape.getRowSize()];
        colWidth = new float[shape.getColumnSize()];
        
        if(tableViewBounds == null) {
            tableViewBounds = new RectangularBounds();   
        }
        RectangularBounds viewbounds = (RectangularBounds) shape.getBounds();
            
        // Only x and y come from the shape. Width and height restart at zero and are accumulated
        // in the loops below.
        tableViewBounds.setX((int)ShowUtils.twipToPixel(viewbounds.getX()));
        tableViewBounds.setY((int)ShowUtils.twipToPixel(viewbounds.getY()));
        tableViewBounds.setWidth(0);
        tableViewBounds.setHeight(0);
        TableElementList<TableGridColumn> columnList =  shape.getTableGrid().getGridColumnList();        
        
        for(int i = 0; i < colWidth.length; i++) {
            TableGridColumn column = columnList.get(i);
            Long colW = column.getWidth().getValue();
            colWidth[i] = ShowUtils.twipToPixel(colW);
            // Rounding at every step can lose fractions. Widths 10.4 and 10.4 give round(10.4)=10,
            // then round(20.4)=20, not 21.
            tableViewBounds.setWidth(Math.round(tableViewBounds.getWidth() + colWidth[i]));
        }
        
        TableElementList<TableRow> rowList = shape.getTableRowList();
        TableRow row;
        TableCell cell;
        TableElementList<TableCell> cellList;
        
        for(int r = 0; r < rowList.size(); r++) {
            
            row = rowList.get(r);
            Long rowH = row.getRowHeight().getValue();
            // Starts from the row's stored height; measuring the cell text below may replace it.
            rowHeight[r] = ShowUtils.twipToPixel(rowH);
            cellList = row.getTableCellList();
            int index = 0;
            while(index < cellList.size()){
                cell = cellList.get(index);
                // Cells covered by a vertical merge from a row above get no layout; only index
                // moves on.
                if(cell.isVerticalMerge()) {
                    index++;
                    continue;
                }
                
                float height = 0;
                for(int i = 0; i < cell.getRowSpan() ; i++) {
                    height += rowHeight[r + i];
                }
                
                // Insets takes top, left, bottom, right, so the default padding is 144 twips per
                // side, converted to pixels. It applies only when the cell does not set both a
                // left and a right margin.
                Insets insets = new Insets(72, 144, 72, 144);
                insets.left = (int) ShowUtils.twipToPixel(insets.left);
                insets.right = (int) ShowUtils.twipToPixel(insets.right);
                int imargin = insets.left + insets.right;
                float floatMargin = imargin;
                
                TableCellProperties cellProps = cell.getTableCellProperties();
                STCoordinate left = cellProps.getLeftMargin();
                STCoordinate right = cellProps.getRightMargin();
                // Both margins must be present; if either is null the default padding stays.
                if(left != null && right != null) {
                    Long leftv = left.getValue();
                    Long rightv = right.getValue();
                    floatMargin = ShowUtils.twipToPixel(leftv + rightv);
                }
                
                float width = 0;
                TextBody tb = cell.getTextBody();
                if(tb != null) {
                    DefaultStyledDocument viewDoc = tb.getDefaultStyledDocument();
                    
                    // An empty cell that is not at index zero is skipped without layout. Its row
                    // is only raised to tempFirstColumnHeight.
                    if(viewDoc.getLength() == 0 && index != 0) {
                        index++;
                        if(rowHeight[r] <= tempFirstColumnHeight) {
                            rowHeight[r] = tempFirstColumnHeight;
                        }
                        continue;
                    } 
                    // index advances once per spanned grid column, so after the loop it points
                    // past the columns this cell covers. The margin is subtracted once per column:
                    // two 100 px columns with a 20 px margin give (100-20)+(100-20)=160.
                    for(int i = 0; i < cell.getGridSpan(); i++, index++) {
                        width += colWidth[index] - floatMargin;
                    }
                    // Lays out the cell text at the computed width and spanned height, at scale 1,
                    // to measure it.
                    RootView rootView = tableView.createRootView(viewDoc, width, height, 1f); 
                    
                    rootView.loadChildren();
                    
                    int rowSpan = cell.getRowSpan();;
                    float rvh = rootView.getViewHeight();
                    
                    // Only cells spanning a single row grow to fit their text. A cell spanning two
                    // or more rows keeps the summed height.
                    if(rvh >= height && rowSpan < 2) {
                        height = rvh;
                    }
                    // The measuring view is closed before the next cell builds its own.
                    rootView.close(); 
                    // This write happens for each measured cell, so the last one in the row
                    // decides the row height. For a row-spanning cell that value is the summed
                    // height.
                    rowHeight[r] = height;
                    if(index == 0) {
                        tempFirstColumnHeight = height;
                    }
                } else {
                    // A cell without a text body moves on one position and leaves the row height
                    // as it is.
                    index++;
                }
            }
            // Running rounded total, rounded the same way as the width.
            tableViewBounds.setHeight(Math.round(tableViewBounds.getHeight() + rowHeight[r]));
        }
    }
    
    /** 테이블영역계산 */
    private Rectangle2D getCellBounds(TableElementList<TableCell> tcList, float bx, float by, 
                                        int row, int col, boolean hasSpan) {
        
        // The rectangle is offset from (bx, by) by the widths of the columns before col and the
        // heights of the rows before row. With colWidth {50, 60}, rowHeight {20, 30}, row 1, col
        // 1, origin (0, 0) and no span, the result is x 50, y 20, width 60, height 30.
        float cw = 0.0f;
        float ch = 0.0f;
        float x = bx;
        float y = by;
        try {
            for(int i = 0; i < col; i++) {
                x += colWidth[i];
            }
            for(int i = 0; i < row; i++) {
                y += rowHeight[i];
            }
        } catch(Exception e) { /*오류계산예외*/}
        try {
            // The cell is looked up by column index in the row's cell list, so list position and
            // grid column must match.
            TableCell cell = tcList.get(col);
            // With hasSpan, a merged cell covers gridSpan columns and rowSpan rows starting at
            // (row, col).
            if(hasSpan && cell.getGridSpan().intValue() > 1) {
                for(int j = col; j < col + cell.getGridSpan(); j++) {
                    cw += colWidth[j];
                }
            } else {
                cw = colWidth[col];
            }
            if(hasSpan && cell.getRowSpan().intValue() > 1) {
                for(int i = row; i < row + cell.getRowSpan(); i++) {
                    ch += rowHeight[i];
                }
            } else {
                ch = rowHeight[row];
            }
        } catch(Exception e) { /*오류계산예외*/}    
        return new Rectangle2D.Float(x, y, cw, ch);
    }
    
    /**
     * 테이블 RowSpan 및 ColSpan 을 포함한 표 바운즈 구하기
     * 
     * @param tcList
     *            행의 셀 목록
     * @param row
     *            시작 row
     * @param col
     *            시작 column
     * @param hasSpan
     *            span 포함 여부
     * @return 표 바운드
     */
    public Rectangle2D getCellBounds(TableElementList<TableCell> tcList, int row,
            int col, boolean hasSpan) {
        // Offsets are relative to the table's top-left corner, not to the slide.
        return getCellBounds(tcList, 0, 0, row, col, hasSpan);
    }
    
    /** 테이블의 선택된 Row, Column 영역 구하기 */
    public Rectangle2D getSelectedCellBounds(ShowTableShape shape, int rowIndex, int colIndex) {
        
        // The table's slide position, converted to pixels, is the origin here, and spans are
        // included.
        RectangularBounds viewbounds = (RectangularBounds) shape.getBounds();
        
        Rectangle2D rect = null;
            float bx = ShowUtils.twipToPixel(viewbounds.getX());
            float by = ShowUtils.twipToPixel(viewbounds.getY());
            TableElementList<TableRow> trList = shape.getTableRowList();
            TableRow row = trList.get(rowIndex);
            TableElementList<TableCell> tcList = row.getTableCellList();
            rect = getCellBounds(tcList, bx, by, rowIndex, colIndex, true);
        
        return rect;
    }
    
    /* 테이블셀을 구한다. */
    public CellInfo getSelectedCellInfo(ShowTableShape shape, float zoom, float xpos, float ypos) {
        
        CellInfo cellInfo = null;
         
        // If either count is null the scan is skipped and the method returns null.
        Integer rowCount = shape.getRowSize();
        Integer columnCount = shape.getColumnSize();
         
        // Find out the row and column that interests us.
        Integer[] cellPos = null;
        
        // Check for the cell selection type.
        if(rowCount != null && columnCount != null) {
            outerLoop :
            for(int i = 0; i < rowCount.intValue(); i++) {
                for(int j = 0; j < columnCount.intValue(); j++) {
                    // The rectangle is recomputed from the shape for each candidate. The first hit
                    // in row-major order wins.
                    Rectangle2D rect = getSelectedCellBounds(shape, i, j);
                    if(rect != null 
                            && getCellSelection(shape, rect, zoom, xpos, ypos, i, j) != -1) {
                        cellPos = new Integer[] { i, j };
                        break outerLoop;
                    }
                 }
            } 
         } 
         // Save the information about the selected cell.
         if(cellPos != null) {
             Rectangle2D rect = getSelectedCellBounds(shape, cellPos[0], cellPos[1]);
             int rowIndex = cellPos[0];
             int colIndex = cellPos[1];
             int selectionType = getCellSelection(shape, rect, zoom, xpos, ypos, 
                        rowIndex, colIndex);
             
             if(selectionType != -1) { 
                 cellInfo = getSelectedCellInfo(shape.getTableRowList(),
                        rowIndex, colIndex, selectionType, rect);
             }
         }
         return cellInfo;
     }
    
    /** 셀 영역과 오른쪽 경계 주변(허용 오차 이내)의 위치에 대해
     * 선택 상태를 반환한다. */
    private static int getCellSelection(ShowTableShape shape, Rectangle2D rect, float zoom, 
                        float xpos, float ypos, int row, int col) {
        
         // Scale the cell rectangle.
         double x = rect.getX() * zoom;
         // The cell rectangle is scaled by zoom, but xpos and ypos are compared as given, so they
         // are taken to be in zoomed coordinates.
         double y = rect.getY() * zoom;
         double width = rect.getWidth() * zoom;
         double height = rect.getHeight() * zoom;
         
         // The tolerance is 5 units in those zoomed coordinates and does not change with zoom.
         float tolerance = 5.0f; // Here you can change the tolerance.
         
         // Right and bottom edges of the cell.
         double right = x + width;
         double bottom = y + height;
         
         // Take a cell at x 200, width 100, zoom 1: xpos 250 is inside, and xpos 298 falls in the
         // right-edge band from 295 to 305. xpos 203 returns -1 for this cell but lies in the
         // right-edge band of the cell to its left.
         if(xpos > x + tolerance && xpos + tolerance < right) {
             // Check the vertical position.
             return getSelectionType(shape, ypos, row, tolerance, y, bottom);
         } else if(xpos >= right - tolerance && xpos <= right + tolerance) {
             // In the right-edge band the vertical test must still pass. A right-edge hit then
             // replaces a bottom-edge code 2 with 1 or 0.
             int vertical = getSelectionType(shape, ypos, row, tolerance, y, bottom);
             
             if(vertical != -1) {    
                 // Make sure the outer cell selection doesn't exceed the table.
                 if(col == shape.getColumnSize().intValue() - 1) {
                     // The table's last column reports 0, so its outer border counts as the
                     // interior.
                     return 0; // It's not the right boundary.
                 }
                 return 1; // It's a right boundary.
             }
         }
         return -1; 
     }
    
    /** 주어진 표의 Row index 값에 따라 selection type 반환 */
    private static int getSelectionType(ShowTableShape shape,
        float yPos, int row, float tolerance, double y, double height) { 
        
        // The parameter named height carries the cell's bottom edge, not its height. Codes: 0
        // inside, 2 near an inner bottom edge, -1 outside.
        int selectionType = 0;
        // Check the vertical position against the cell edges.
        if(yPos > y + tolerance && yPos + tolerance < height) { // The y-position is inside the rectangle.
            selectionType = 0; // It's not the upper or lower boundary.
            
        } else if(yPos >= height - tolerance && yPos <= height + tolerance) {
            // It's the lower boundary.
            if(row == shape.getRowSize().intValue() - 1) {
                // The last row's bottom edge reports 0, like the interior, matching the rule for
                // the last column.
                selectionType = 0; // It's not the lower boundary.
            } else {
                selectionType = 2; // It's a lower boundary.
            }
        } else { // Out of bounds.
            selectionType = -1; // It's not an outer cell selection.
        }
        return selectionType;
    }
    
    /**
     * 선택된 셀사이즈 계산
     * @param trList
     * @param row
     * @param column
     * @param selectionType
     * @param rect
     * @return 선택된 셀 정보
     */
    public static CellInfo getSelectedCellInfo(TableElementList<TableRow> trList, int row,
            int column, int selectionType, Rectangle2D  rect) {
        
        // selectionType and rect are stored as given, without checks.
        CellInfo cellInfo = null;
        TableRow tableRow = trList.get(row);
        TableElementList<TableCell> tcList = 
                            tableRow.getTableCellList();
        
        // The cell is taken by column index from the row's cell list.
        TableCell tableCell = tcList.get(column); 
        cellInfo = new CellInfo();
        cellInfo.setSelectedCell(tableCell);
        cellInfo.setCellBounds(rect);
        cellInfo.setRowIndex(row);
        cellInfo.setColIndex(column);
        cellInfo.setSelectedLine(selectionType);  
        return cellInfo;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Both arrays are copied and the bounds object is cloned. tempFirstColumnHeight starts at
        // zero in the copy.
        ShowTableBounds clone = new ShowTableBounds();
        clone.colWidth = colWidth.clone();
        clone.rowHeight = rowHeight.clone();
        clone.tableViewBounds = (RectangularBounds) tableViewBounds.clone();
        return clone;
    }
    
}
