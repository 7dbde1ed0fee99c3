package com.tf.thinkdroid.write.model.table;

import com.tf.thinkdroid.write.editor.action.InsertTableCellAction;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.properties.TableRowPropertiesResolver;
import com.tf.write.model.struct.TableWidth;

import java.util.Vector;

/**
 * This class represents a row of the table
 */
public final class TblRow{
    public static int NOT_OVERLAP = -1;


    int gridBefore;
    int gridAfter;
    TableWidth wBefore;
    TableWidth wAfter;
    int rowHeight;
    TblCell[] cells;
    Story.Element rowElt;


    /**
     * This method constructs this TblRow instance
     */
    private TblRow() {}

    /**
     * This method constructs a table row corresponding to the row element. 
     * @param rowElt
     */
    private TblRow(Story.Element rowElt) {
        this();
        // The last child of a row element is skipped, so a row with n children yields n-1 cells.
        this.cells = new TblCell[rowElt.getElementCount()-1];
        for(int i=0; i<rowElt.getElementCount()-1; i++){
            cells[i] = new TblCell(rowElt.getElement(i));
        }
        this.rowElt = rowElt;

        TableRowProperties rowProps =
            rowElt.getPropertiesPool().getTableRowProperties(rowElt.getAttributes());

        // With no row properties the grid counts and height stay zero and wBefore/wAfter stay
        // null.
        if(rowProps != null){
            gridBefore = TableRowPropertiesResolver.getGridBefore(rowElt);
            gridAfter = TableRowPropertiesResolver.getGridAfter(rowElt);
            wBefore = TableRowPropertiesResolver.getWBefore(rowElt);
            wAfter = TableRowPropertiesResolver.getWAfter(rowElt);
            rowHeight = ((TableRowPropertiesResolver.getHeight(rowElt) != null) ? TableRowPropertiesResolver.getHeight(rowElt).height : 0);
        }
    }

    /**
     * This methods is an internal method called in the constructors of this class
     * @param cells      the total set of row cells
     * @param w_before   The width of the cell preceedings and to the left of the table row.
     * @param w_after    The width of the cell following and to the right of the table row.
     * @param rowHeight  the height of this row
     */
    private TblRow(Story.Element rowElt, TblCell[] cells,
                   int gridBefore, TableWidth wBefore,
                   int gridAfter, TableWidth wAfter,
                   int rowHeight) {
        this();
        this.rowElt = rowElt;
        this.cells = cells;
        this.gridBefore = gridBefore;
        this.wBefore = wBefore;
        this.gridAfter = gridAfter;
        this.wAfter = wAfter;
        this.rowHeight = rowHeight;
    }

    /**
     * This method constructs a TblRow with the given arguments.
     * @param cells      the total set of row cells
     * @param rowHeight  the height of this row
     */
    private TblRow(TblCell[] cells, int rowHeight) {
        this();
        this.cells = cells;
        this.rowHeight = rowHeight;
    }
    
    /**
     * This method constructs a TblRow with the given arguments.
     * @param rowElt     the element that corresponds to this row
     * @param widthsList sequence of int represents the width of each used column.
     * @param align_type the width type/value of the table
     * @param alignment  the alignment of this table
     */
    public TblRow(Story.Element rowElt, int[] widthsList, TableWidth align_type, int alignment) {
        this(rowElt);

        int width_idx = 0;
        // Column widths are consumed from the grid position after the skipped leading columns, one
        // entry per spanned column; for example gridBefore 1 and spans 2,1 over widths
        // {100,200,300,400} give cells of 500 and 400.
        width_idx += gridBefore;
        // -- Update the width from the real width
        for(int j = 0; j < cells.length; j++) {
            cells[j].setWidth(0);
            if (cells[j].getSpan() > 1) {
                for ( int w = 0 ; w < cells[j].getSpan() ; w++ ) {
                    cells[j].addWidth(widthsList[width_idx]);
                    width_idx++;
                }
            } else {
                cells[j].addWidth(widthsList[width_idx]);
                width_idx++;
            }
        }

        // lines holds the running right edge of each cell, so with widths 500 and 400 it is
        // {0,500,900}; cells is already dereferenced above, so it is never null here.
        lines = new int[cells.length+1];
        lines[0] = 0;
        if( cells != null ) {
            int width = 0;
            for ( int index = 0 ; index < cells.length ; index++ ){
                width += cells[index].getWidth();
                lines[index+1] = width;
            }
        }
    }
    
    /**
     * Fits the cell widths of this table row and its following width to the table width.
     * @param tableWidth
     * The table width.
     * @param tableWidthInfo
     * The width type/value to be checked.
     */
    private void adjustWidth( int tableWidth, TableWidth tableWidthInfo ) {
        int totalWidths = getTotalWidth();
        int rawTotalWidths = totalWidths;
        
        int tableWidthType = tableWidthInfo.get_type();
        int tableWidthValue = tableWidthInfo.get_value();
        
        // 1: percent, 2: dxa
        if (tableWidthType == 1) {
            // Percentage totals are scaled against a 11204 base onto the table width; for example
            // a total of 5602 on a 9000-wide table becomes 4500.
            totalWidths = (int) Math.round((totalWidths*1.0/11204.0)*tableWidth);
        }
        
        // Nothing is changed when the row already fits, or when a fixed or percentage table width
        // is larger than the target.
        if( totalWidths < tableWidth || (tableWidthType == 2 && tableWidthValue > tableWidth) || (tableWidthType == 1 && tableWidthValue > 5000) ){
            return;
        }
        
        boolean bAllEqual = true;
        int firstWidth = cells[0].getWidth();
        for( int i = 1; i < cells.length; i++ ){
            // Cells within one unit of the first cell count as equal, so rounding leftovers still
            // allow an even split.
            if( firstWidth != cells[i].getWidth() && firstWidth != cells[i].getWidth()+1 && firstWidth != cells[i].getWidth()-1 ){
                bAllEqual = false;
                break;
            }
        } 
        if( bAllEqual ){
            // For an even split the trailing grid columns take a share too; for example a width of
            // 9000 over 3 cells and gridAfter 1 gives 2250 each.
            int newCellWidth = (int)Math.round((tableWidth*1.0/(cells.length+gridAfter)));
            for( int i = 0; i < cells.length; i++ ){
                cells[i].updateWidth( newCellWidth );
            }
            
            if( gridAfter > 0 ){
                wAfter.set_value( newCellWidth*gridAfter );
            }
        } else {
            for( int i = 0; i < cells.length; i++ ){
                // Otherwise each cell is scaled by tableWidth/rawTotalWidths, keeping the proportions
                // between cells.
                cells[i].updateWidth( (int)(Math.round(cells[i].getWidth()*(tableWidth*1.0/rawTotalWidths))) );
            }
            
            if( gridAfter > 0 ){
                wAfter.set_value( (int)(Math.round(wAfter.getValue()*(tableWidth*1.0/rawTotalWidths))) );
            }
        }
        
        totalWidths = getTotalWidth();
        int distributedCount = 0;
        // Rounding leaves a small gap, which is closed one unit per cell from the left until it is
        // used up.
        int minusCount = Math.abs(tableWidth-totalWidths);
        for( int i = 0; i < minusCount; i++ ){
            if( distributedCount >= cells.length && gridAfter > 0 ){
                distributedCount = 0;
                // When every cell has been adjusted once, the trailing width grows or shrinks by
                // gridAfter and is written to the row element, and the loop counter jumps by the
                // same amount.
                TableWidth newWAfter = new TableWidth( tableWidth > totalWidths ? wAfter._value+gridAfter : wAfter._value-gridAfter );
                if( newWAfter._value < 0 ){
                	Thread.dumpStack();
                }
                wAfter = newWAfter;
                
                if( rowElt != null ){
                    TableRowProperties rowProps =
                        rowElt.getPropertiesPool().getTableRowProperties(rowElt.getAttributes());
                    
                    // avoid setting the attribute when it is not required.
                    if (rowProps == null) {
                        rowProps = new TableRowProperties();
                    }
                    // This compares references, so the row attributes are rewritten whenever a new
                    // TableWidth was created, which is every time in this branch.
                    if (rowProps.getWAfter() != wAfter) {
                        // The pooled row properties are cloned before change so other rows sharing
                        // them are not altered.
                        rowProps = rowProps.clone();
                        rowProps.setWAfter(wAfter);
                        
                        rowElt.getDocument().setTableRowAttributes(
                            new Range(rowElt.getStory().id,
                                      rowElt.getStartOffset(), Position.Bias.Forward, rowElt.getEndOffset(), Position.Bias.Backward),
                            rowProps, true
                            );
                    }
                }
                i += gridAfter;
            } else {
                if( distributedCount >= cells.length ){
                    distributedCount = 0;
                }
                if( tableWidth > totalWidths ){
                    cells[distributedCount].add1Width();
                } else {
                    cells[distributedCount].sub1Width();
                }
                distributedCount++;
            }
        }
    }
    
    /**
     * Answers total width of the this row.
     */
    private int getTotalWidth() {
        int width = 0;
        for( int i = 0; i < cells.length; i++ )    {
            width += cells[i].getWidth();
        }
        if( gridAfter > 0 ){
            // The trailing width is counted only when there are trailing grid columns, which also
            // keeps a null wAfter from being read.
            width += wAfter.getValue();
        }
        return width;
    }
    

    /**
     * This method constructs a copy of this TblRow instance
     */
    public final TblRow copy() {
        TblCell[] clone_cells = new TblCell[cells.length];
        for(int i=0; i<clone_cells.length; i++){
            clone_cells[i] = cells[i].copy();
        }
        // The full copy is used when either side width is positive; a null side width stays null.
        if( wBefore != null && wBefore._value > 0 || wAfter != null && wAfter._value > 0 ){
            return( new TblRow(rowElt,
                               clone_cells,
                               gridBefore,
                               wBefore != null ? wBefore.copy() : null,
                               gridAfter,
                               wAfter != null ? wAfter.copy() : null,
                               rowHeight) );
        } else {
            // This copy drops the row element and the grid before/after counts.
            return( new TblRow(clone_cells, rowHeight) );
        }
    }

    /**
     * Answers an absolute position for the argument.
     * @param index the specified relative index
     * @return the absolute index
     */
    public final int getAbsPos(int index) {
        int ret_pos = 0;
        for(int i=0; i<index; i++){
            // Sums the spans of the cells before index; for example spans 2,1,3 give position 3
            // for index 2.
            ret_pos += cells[i].getSpan();
        }
        return ret_pos;
    }

    /**
     * Answers a number of cells contained by this row.
     */
    public final int getCellCount() {
        return cells.length;
    }

    /**
     * Answers an table cell corresponding to the specified absolute index.
     * @param abs_idx the absolute index of the cell to be answered
     * @return the cell covering the index, or null if there is none.
     */
    public final TblCell getCellOfAbsIndex( int abs_idx ) {
        int rltvPos = getRltvPos(abs_idx);
        // if index exists
        if (rltvPos < cells.length) {
            return cells[rltvPos];
        }
        // if no such cell, then return null
        return null;
    }

    /**
     * Answers an table cell corresponding to the specified index.
     * @param absIndex Index of a table cell.
     */
    public final TblCell getCellOfIndex(int absIndex) {
        // if index exists
        if (absIndex >= 0 && absIndex < cells.length) {
            return (cells[absIndex]);
        } else {
            // if no such cell, then return null
            return (null);
        }
    }


    /**
     * Answers the number of cells in this row.
     */
    public final int getCount() {
        return (cells.length);
    }


    /**
     * Answers the number of grid columns after the last cell of this row.
     */
    public final int getGridAfter() {
        return gridAfter;
    }


    /**
     * Answers the number of grid columns before the first cell of this row.
     */
    public final int getGridBefore() {
        return gridBefore;
    }


    /**
     * Answers the relative position for the specified absolute index.
     * @param index an absolute index for this row cell.
     * @return the relative index of the cell covering the absolute index,
     * or the index of the last cell if no cell covers it.
     */
    public final int getRltvPos(int index) {
        // An absolute index past the end of the row maps to the last cell instead of failing, so
        // getCellOfAbsIndex never returns null for a non-empty row.
        int spanSum = 0;
        for(int i=0; i<cells.length; i++){
            spanSum += cells[i].getSpan();
            if(spanSum > index){
                return i;
            }
        }
        return (cells.length-1);
    }


    /**
     * Answers the height of the receiver row.
     */
    public final int getRowHeight() {
        return rowHeight;
    }

    
    /**
     * Answers the width following the cells of this row.
     */
    public final TableWidth getWAfter() {
        return wAfter;
    }


    /**
     * Answers the width preceding the cells of this row.
     */
    public final TableWidth getWBefore() {
        return wBefore;
    }

    
    /**
     * Answers column widths of this row.
     */
    public final int[] getWidths() {
        int arrayLength = cells.length;
        // Side widths are included only when positive, so the array holds from cells.length to
        // cells.length+2 entries.
        if( wBefore != null && wBefore._value > 0 ){
            arrayLength++;
        }
        if( wAfter != null && wAfter._value > 0 ){
            arrayLength++;
        }
        int[] ret_widths = new int[arrayLength];
        int startIdx = 0;
        int endIdx = arrayLength;
        if( wBefore != null && wBefore._value > 0 ){
            ret_widths[startIdx] = wBefore._value;
            startIdx++;
        }
        if( wAfter != null && wAfter._value > 0 ){
            endIdx--;
            ret_widths[endIdx] = wAfter._value;
        }
        int cellIdx = 0;
        while( startIdx < endIdx ){
            ret_widths[startIdx] = cells[cellIdx].getWidth();
            startIdx++;
            cellIdx++;
        }
        
        return ret_widths;
    }
    
    
    /**
     * Inserts a cell which cannot be full my a single cell for the position specified.
     * @param abs_index index when the cells are considered flat.
     * @param tableWidth the width of the table.
     * @param insElm The element for which the element to keep its position is found.
     * @param insPos The absolute position in which the new element is inserted.
     * @param doc The document model.
     * @param newCell the new cell to be added before the cell in the position.
     * @param wAfter width type/value of the table.
     * @param widths columns width.
     */
    public final void insertLeftColumn(int abs_index, int tableWidth, Story.Element insElm, int insPos, AndroidDocument doc, TblCell newCell, TableWidth wAfter, int[] widths) {
        int rltvPos = this.getRltvPos( abs_index );
        TblCell targetCell = cells[rltvPos].copy(); // the cell for which the interested element to find the position is found;
        // When the insert point falls inside a cell wider than the new cell, that cell just grows
        // by the new span and width instead of being split.
        if( abs_index > this.getAbsPos( rltvPos ) && targetCell.getSpan() > newCell.getSpan() ){
        	this.cells[rltvPos].addSpan( newCell.getSpan() );
            this.cells[rltvPos].addWidth( newCell.getWidth() );
            this.adjustWidth( tableWidth, wAfter );
        } else {
            TblCell currentFirstCell = this.cells[rltvPos].copy();
            
            int span = 1;
            Vector tmpCells = new Vector();
            boolean bNeedToAdjust = false;
            // A new cell wider than the one at the insert point takes over following cells until
            // their spans cover it; a cell that overshoots is trimmed to the leftover span and its
            // width is taken from the grid widths.
            if( newCell.getSpan() > currentFirstCell.getSpan() ){
                span = newCell.getSpan();
                
                int cellSpanSum = 0;
                int i = rltvPos+1;
                while( cellSpanSum < newCell.getSpan() && i < this.cells.length ) {
                    tmpCells.add(currentFirstCell);
                    cellSpanSum += currentFirstCell.getSpan();
                    if( currentFirstCell.getSpan() > 1 ){
                        if( cellSpanSum > newCell.getSpan() ){ // subtract 
                            bNeedToAdjust = true;
                            currentFirstCell.setSpan( cellSpanSum-newCell.getSpan() );
                            i--;
                            currentFirstCell.setWidth( widths[this.getAbsPos(i)] );
                            break;
                        }
                        span -= currentFirstCell.getSpan()-1;
                    }
                    currentFirstCell = this.cells[i].copy();
                    i++;
                }
            } else if( newCell.getSpan() < targetCell.getSpan() ){
                // A narrower new cell takes the target cell's settings with the new cell's width
                // and span.
                TblCell tmpNewCell = targetCell.copy();
                tmpNewCell.setType( targetCell.getType() );
                tmpNewCell.setWidth( newCell.getWidth() );
                tmpNewCell.setSpan( newCell.getSpan() );
                targetCell = tmpNewCell.copy();
            }

            // The new array has room for span extra cells; cells before rltvPos keep their place
            // and the rest shift right by span.
            TblCell[] reCreateCells = new TblCell[this.cells.length+span];
            int tmpCellSpanSum = 1;
            for( int i = 0; i < reCreateCells.length; i++ ){
                if( i == rltvPos ){
                    if( bNeedToAdjust ){
                        reCreateCells[i] = (TblCell)tmpCells.get(0);
                    } else {
                        reCreateCells[i] = targetCell;
                    }
                    // Each placed cell is also inserted into the document at the start of the cell
                    // at rltvPos in the row element at insPos, so model and document stay in step.
                    InsertTableCellAction insertTblCellAction =
                    	new InsertTableCellAction(insElm.getElement(insPos),
                    		                insElm.getElement( insPos ).getElement( rltvPos ).getStartOffset(),
                    		                insElm.getStory(),
                    		                reCreateCells[i] );
                    insertTblCellAction.insertTableCell(doc);
                } else if( i < rltvPos ) {
                    reCreateCells[i] = this.cells[i];
                } else if( i < rltvPos + span ) {
                    if( bNeedToAdjust ){
                        reCreateCells[i] = (TblCell)tmpCells.get(tmpCellSpanSum);
                        tmpCellSpanSum++;
                    } else {
                        reCreateCells[i] = this.cells[rltvPos+tmpCellSpanSum].copy();
                        tmpCellSpanSum++;
                    }
                    InsertTableCellAction insertTblCellAction =
                    	new InsertTableCellAction(insElm.getElement(insPos),
                    		                insElm.getElement( insPos ).getElement( rltvPos ).getStartOffset(),
                    		                insElm.getStory(),
                    		                reCreateCells[i] );
                    insertTblCellAction.insertTableCell(doc);
                } else {
                    reCreateCells[i] = this.cells[i-span];
                }
            }
            this.cells = reCreateCells;

            // The widths are refitted to the table once the cells array is replaced.
            this.adjustWidth( tableWidth, wAfter );
        }
    }


    /**
     * Inserts a cell which cannot be full my a single cell for the position specified.
     * @param abs_index index when the cells are considered flat.
     * @param tableWidth the width of the table.
     * @param insElm The element for which the element to keep its position is found.
     * @param insPos The absolute position in which the new element is inserted.
     * @param doc The document model.
     * @param newCell the new cell to be added after the cell in the position.
     * @param wAfter width type/value of the table.
     * @param widths columns width.
     * @param bReferFirstCell whether the insert position is limited to the new cell count.
     */
    public final void insertRightColumn( int abs_index, int tableWidth, Story.Element insElm, int insPos, AndroidDocument doc, TblCell newCell, TableWidth wAfter, int[] widths, boolean bReferFirstCell ) {
        // The search finds the first cell whose running span passes the end of the new cell's
        // range.
        int selectionEnd = abs_index+newCell.getSpan();
        int spanSum = 0;
        int i = 0;
        for( i = 0; i < this.cells.length; i++){
            spanSum += this.cells[i].getSpan();
            if( spanSum > selectionEnd ){
                break;
            }
        }
        if( i >= this.cells.length ){
            i = this.cells.length;
        }
        else if( this.cells[i].getSpan() > 1 && newCell.getSpan()+abs_index != this.getAbsPos( i ) ){
            i++;
        }
        int rltvPos = i; // the relative index for which the interested element to find the position is found;
        // rltvPos-1 is clamped to 0 so inserting at the very start reads the first cell.
        TblCell currentFirstCell = this.cells[Math.max( 0, rltvPos-1 )].copy();
        
        int span = 1;
        Vector tmpCells = new Vector();
        boolean bNeedToAdjust = false;
        // When the range ends before the next cell start and the previous cell is wider than the
        // new one, that cell only grows instead of being split.
        if( abs_index+newCell.getSpan() < this.getAbsPos( rltvPos ) && currentFirstCell.getSpan() > newCell.getSpan() ){
            this.cells[rltvPos-1 < 0 ? 0 : rltvPos-1 ].addSpan( newCell.getSpan() );
            this.cells[rltvPos-1 < 0 ? 0 : rltvPos-1 ].addWidth( newCell.getWidth() );
            this.adjustWidth( tableWidth, wAfter );
        } else {
            currentFirstCell = this.cells[Math.max( 0, rltvPos-1 )].copy();
            if( newCell.getSpan() > currentFirstCell.getSpan() ){
                span = newCell.getSpan();
                
                int cellSpanSum = 0;
                i = rltvPos-1;
                // Cells are collected leftward from the insertion point until their spans cover
                // the new cell; one that overshoots is cut to the remaining span.
                while( cellSpanSum < newCell.getSpan() && i >= 0 ) {
                    TblCell tmpCell = this.cells[i].copy();
                    tmpCells.add(tmpCell);
                    cellSpanSum += tmpCell.getSpan();
                    if( cellSpanSum > newCell.getSpan() ){ // subtract 
                        bNeedToAdjust = true;
                        tmpCell.setSpan( tmpCell.getSpan()-(cellSpanSum-newCell.getSpan()) );
                        tmpCell.setWidth( widths[this.getAbsPos( i+(cellSpanSum-newCell.getSpan()) )] );
                        break;
                    }
                    span -= tmpCell.getSpan()-1;
                    if( span > rltvPos ){
                        currentFirstCell = this.cells[0].copy();
                    } else {
                        currentFirstCell = this.cells[rltvPos-span].copy();
                    }
                    i--;
                }
            } else if( newCell.getSpan() < currentFirstCell.getSpan() ){
                TblCell tmpNewCell = new TblCell();
                tmpNewCell.setType( currentFirstCell.getType() );
                double sureValue = newCell.getSpan()*1.0/currentFirstCell.getSpan();
                tmpNewCell.setWidth( (int) (currentFirstCell.getWidth()*sureValue) );
                // The proportional width set just above is always overwritten by the new cell's
                // own width.
                tmpNewCell.setWidth( newCell.getWidth() );
                tmpNewCell.setSpan( newCell.getSpan() );
                currentFirstCell = tmpNewCell.copy();
            }
            
            if( bReferFirstCell ) {
                // With bReferFirstCell the position is capped at the last slot of the enlarged
                // array.
                rltvPos = Math.min( this.cells.length+span-1, rltvPos );
            }
            TblCell[] reCreateCells = new TblCell[this.cells.length+span];
            int tmpCellSpanSum = 1;
            for( i = 0; i < reCreateCells.length; i++ ){
                if( i == rltvPos ){
                    if( bNeedToAdjust ){
                        reCreateCells[i] = (TblCell)tmpCells.get(0);
                    } else {
                        reCreateCells[i] = currentFirstCell;
                    }
                    InsertTableCellAction insertTblCellAction =
                        new InsertTableCellAction(insElm.getElement(insPos),
                                            insElm.getElement( insPos ).getElement( rltvPos ).getStartOffset(),
                                            insElm.getStory(),
                                            reCreateCells[i] );
                    insertTblCellAction.insertTableCell(doc);
                } else if( i < rltvPos ) {
                    reCreateCells[i] = this.cells[i];
                } else if( i < rltvPos + span ) {
                    if( bNeedToAdjust ){
                        reCreateCells[i] = (TblCell)tmpCells.get(tmpCellSpanSum);
                        tmpCellSpanSum++;
                    } else {
                        reCreateCells[i] = this.cells[rltvPos-span+tmpCellSpanSum].copy();
                        tmpCellSpanSum++;
                    }
                    InsertTableCellAction insertTblCellAction =
                        new InsertTableCellAction(insElm.getElement(insPos),
                                        insElm.getElement( insPos ).getElement( rltvPos ).getStartOffset(),
                                        insElm.getStory(),
                                        reCreateCells[i] );
                    insertTblCellAction.insertTableCell(doc);
                } else {
                    reCreateCells[i] = this.cells[i-span];
                }
            }
            this.cells = reCreateCells;

            this.adjustWidth( tableWidth, wAfter );
        }
    }

    /**
     * the accumulated right edges of the cells, starting with 0
     */
    int[] lines; 
    
}
