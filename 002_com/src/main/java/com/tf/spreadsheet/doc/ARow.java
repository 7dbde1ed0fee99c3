/*
 * Stores one row's cells in a dense array that covers only the span firstCol..lastCol, so slot i
 * holds column firstCol + i and any other column reads back as the shared EMPTY_CELL. Writes go
 * through set, which grows the span with copyObjList when a real cell lands outside it, and stores
 * null for empty cells or for blank cells that carry the row's own format. shrink later trims null
 * slots from both ends of the array. The typed setCellData overloads update a cell in place when
 * its kind already matches, and otherwise replace it through set. Row flags such as hidden,
 * collapsed, unsync and formatted are bits packed into option.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatMgr;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.ICellFormatedObj;
import com.tf.spreadsheet.doc.util.IndexRange;

/**
 * <p>
 * This object in the <code>ASheet</code> corresponds to a single row.
 *  It holds the cells between <code>firstCol</code> and <code>lastCol</code>.
 * @see ASheet
 * 
 */
public class ARow implements ICellFormatedObj {
    
    /**
     * Sentinel that get returns for any column without a stored cell; set never stores it and
     * turns it into a null slot instead.
     */
    protected static final CVEmptyCell      EMPTY_CELL  = new CVEmptyCell((short)0);
    
    /**
     * Row size as given to the constructor or setSize; a value of 0 makes isHidden report true
     * whatever the hidden bit says.
     */
    protected short                         size;
    protected short                         option;
    /**
     * The row's own format; set drops a blank cell with this same index instead of storing it.
     */
    protected short                         cellFormatIndex;
    protected short                         firstCol, lastCol; // -1 means this object is empty
    /**
     * While the row is non-empty the length equals lastCol - firstCol + 1; null slots read as
     * EMPTY_CELL.
     */
    protected ICell[]                           cells;
    
    /**
     * The format index is assigned directly rather than through setCellFormatIndex, so the
     * formatted bit stays clear and only the unsync bit (0x0040) may be set here.
     */
    public ARow( short size, short formatId, boolean unsync) {
        init();
        
        this.size = size;
        this.cellFormatIndex = formatId;
        
        setUnSync( unsync);
    }
    
    /**
     * Pre-sizes storage for col1..col2; for example, 3 and 7 give five slots. With a negative or
     * reversed range, the row starts in the empty state.
     */
    public ARow( short size, short formatId, boolean unsync, int col1, int col2) {
        // init runs first so that a rejected range still leaves the row empty with a zero-length
        // array.
        init();
        if ( col1 >= 0 && col2 >= col1) {
            this.firstCol = (short)col1;
            this.lastCol = (short)col2;
            cells = new ICell[ col2 - col1 + 1];
        }
        
        this.size = size;
        this.cellFormatIndex = formatId;
        
        setUnSync( unsync);
    }
    
    /**
     * In the empty state, lastCol -1 with firstCol 0 makes getRowSize 0 and makes intersects false
     * for any non-negative range.
     */
    protected final void init() {
        firstCol = 0;
        lastCol  = -1;
        cells = new ICell[ 0];
    }
    
	public ARow() {
        init();
    }

    /**
     * A column outside the span, or a null slot inside it, yields EMPTY_CELL, so callers never
     * receive null.
     */
    public final ICell get( int col) {
        return ( cells == null || firstCol > col || lastCol < col || cells[ col - firstCol] == null)?
                EMPTY_CELL: cells[ col - firstCol];
    }

    /**
     * Interval overlap of firstCol..lastCol with col1..col2; because lastCol is -1 in the empty
     * state, the result is false for col1 >= 0.
     */
    public final boolean intersects( int col1, int col2) {
        return firstCol <= col2 && lastCol >= col1;
    }
    
    /**
     * Normalizes the cell first, then either clears a slot, grows the array to take in col, or
     * writes in place; the final store indexes with the updated firstCol.
     */
    public final void set( int col, ICell cell) {
        if ( cell == null || cell == EMPTY_CELL) {
            cell = null;
        } else {
            short id = cell.getCellFormatIndex();
            
            // A blank cell with the row's own format is stored as null, so the column reads as
            // empty afterward.
            if ( cell.isBlankCell() && id == cellFormatIndex) {
                cell = null;
            }
        }
        
        if ( cell == null) {
            // Clearing outside the span needs no storage and returns without growing; clearing
            // inside leaves a null slot that shrink may later trim.
            if ( col < firstCol || col > lastCol) {
                return;
            }
        } else {
            // For the first real cell, the span becomes just col, with a one-slot array.
            if ( cells == null || cells.length == 0) {
                firstCol = (short)col;
                lastCol  = (short)col;
                
                cells = new ICell[ 1];
            } else if ( col < firstCol) {
                copyObjList( 0, firstCol - col, cells.length, cells.length,
                        lastCol - col + 1);
                
                firstCol = (short)col;
            } else if ( col > lastCol) {
                copyObjList( 0, 0, cells.length, cells.length, col - firstCol + 1);
                
                lastCol = (short)col;
            }
        }
        
        cells[ col - firstCol] = cell;
    }
    
    /**
     * Replaces cells with a new array of destLen, copying copyLen cells from origStart to
     * destStart. The second copy moves the cells from srcEnd onward into the tail of the new
     * array. It runs only when the first block neither fills the new array nor reaches the end of
     * the old one, so for the calls in set and shrink only the first copy happens.
     */
    protected void copyObjList( int origStart, int destStart, int copyLen,
            int srcEnd, int destLen) {
        ICell[] newCells = new ICell[ destLen];
        
        System.arraycopy( cells, origStart, newCells, destStart, copyLen);
        
        if ( destStart + copyLen != newCells.length && origStart + copyLen != cells.length) {
            System.arraycopy( cells, srcEnd, newCells, destLen - (cells.length - srcEnd), 
                    cells.length - srcEnd);
        }
        
        cells = newCells;
    }
    
    /**
     * True when every column of the overlap holds an empty or blank cell, and also when the range
     * misses the span; unlike isEmpty(int, int), blank cells do not count against it.
     */
    public final boolean isClean( int col1, int col2) {
        if ( intersects( col1, col2)) {
            // Clamps the range to the overlap so that the scan only visits columns inside the
            // span.
            col1 = Math.max( firstCol, col1);
            col2 = Math.min( lastCol,  col2);
            
            while ( col1 <= col2) {
                if ( !get( col1).isEmptyCell() && !get( col1).isBlankCell()) {
                    return false;
                }
                
                ++col1;
            }
        }
        
        return true;
    }

    /**
     * @return whether current row is hidden or not
     */
    public final boolean isHidden() {
        return ( (option & 0x0020) == 0x0020) || size == 0;
    }
    
    public final void setHidden( boolean aOption) {
        if (aOption) {
            option |= 0x0020;
        }
        else {
            // Clears bit 0x0020; the compound assignment narrows the int mask back to short.
            option &= 0xFFFFFFDF;
        }
    }
  
    public final boolean isEmpty() {
        // The empty state short-cuts to true; otherwise every column of the span must hold a cell
        // reporting isEmptyCell.
        return ( lastCol == -1)? true: isEmpty( firstCol, lastCol);
    }
    
    public final short getFirstCol() {
        return firstCol;
    }
  
    public final short getLastCol() {
        return lastCol;
    }
    
    public final int getRowSize() {
        // Gives 0 in the empty state (-1 - 0 + 1).
        return lastCol - firstCol + 1;
    }

   /**
    * <p>
    * This method returns the last column, scanning back from <code>lastCol</code>,
    * whose cell is printable: a non-blank cell or a blank cell with a
    * printable format.
    * </p>
    * @param cfMgr CellFormatMgr
    * @return the column number, or -1 if there is none
    */
    public final int getLastColForPrint(CellFormatMgr cfMgr) {
    	// In the empty state i starts at -1, below firstCol 0, so the method returns -1 without
    	// reading cells.
    	int i = lastCol;
    	while(i >= firstCol) {
    		if(cells[i - firstCol] != null) {
    			// A non-blank cell always counts. A blank cell counts only when its CellFormat
    			// from cfMgr reports canPrint, so trailing blanks with a non-printing format are
    			// passed over.
    			if(!cells[i - firstCol].isBlankCell() || ( (CellFormat)cfMgr.get(cells[i - firstCol].getCellFormatIndex()) ).canPrint() )
    				return i;
    		}
    		i--;
    	}
    	
    	return -1;
    }
    
  
    /**
     * Uses the same clamp-and-scan as isClean, but blank cells are not exempted: any cell not
     * reporting isEmptyCell makes the range non-empty.
     */
    public final boolean isEmpty( int col1, int col2) {
        if ( intersects( col1, col2)) {
            col1 = Math.max( firstCol, col1);
            col2 = Math.min( lastCol,  col2);
            
            while ( col1 <= col2) {
                if ( !get( col1).isEmptyCell()) {
                    return false;
                }
                
                ++col1;
            }
        }
        
        return true;
    }
  
    
  /**
   * Starts from an empty ARow, which copy then fills with its own array and a clone of every
   * stored cell.
   */
  @Override
  public Object clone() {
        ARow row = new ARow();
        
        copy( row);
        
        return row;
    }
  
    /**
     * Size, format and option bits are always copied. Cells and the span are copied only when
     * lastCol >= 0; otherwise dObj keeps its own span, which for a fresh ARow is the empty state.
     */
    protected final void copy( ARow dObj) {
        try {
            dObj.size = size;
            dObj.cellFormatIndex = cellFormatIndex;
            dObj.option  = option;
            if ( lastCol >= 0) {
                dObj.cells = new ICell[ cells.length];
                
                // The array has the same length and offsets, so the firstCol and lastCol copied
                // below match the cloned slots.
                for ( int i = cells.length-1; i >= 0; i--) {
                    if ( cells[ i] != null) {
                        dObj.cells[ i] = (ICell)cells[ i].clone();
                    }
                }
                
                dObj.firstCol = firstCol;
                dObj.lastCol  = lastCol;
            }
        } catch (Throwable t) {
            // A cell's clone may throw a checked exception; sneakyThrow rethrows it unchanged, and
            // the throw keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow( t);
        }
    }
  
  final String getCellContent( ASheet sheet, int col) {
        ICell cell = get( col);
        
        return cell.getCellContent( sheet.getBook());
    }
    
  /**
   * Applies the cell format to the cell at the given column, creating a blank
   * cell if the column is empty.
   */ 
  protected final void setCellData( ABook book, int col, short cFormatId)  {
        ICell cell = get( col);
        
        // The new blank cell goes through set, so if cFormatId equals the row's format, the cell
        // is dropped and the column stays empty.
        if ( cell.isEmptyCell()) {
            set (col, new CVBlankCell( book, cFormatId));
        } else {
            cell.setCellFormatIndex( cFormatId);
        }
    }
  
    protected final void setCellData( ABook book, int col, double data, short cfIndex) {
        // Values are rounded to their displayed form only when the book's precision-as-displayed
        // option is on.
        setCellData( book, col, data, cfIndex, book.getOptions().isPrecisionAsDisplayed());
    }

    protected final void setCellData( ABook book, int col, double data, short cfIndex, boolean isPaD) {
        ICell    cell = get( col);
        short   type = cell.getType();
        
        // Rounding happens before any type decision, so the int-or-double choice below sees the
        // rounded value.
        if ( isPaD) {
            data = CVBaseUtility.applyNumberFormat( book, data, cfIndex);
        }   
        
        //If the current cell is not a formula cell and numeric,	
        if ( (!cell.isFormulaCell()) && cell.isNumericCell() && CVBaseUtility.isNumberCell( type)) {
            // A value is stored as int when it is whole and fits. For example, 3.0 becomes int 3
            // and 3.5 stays a double, while 3e9 casts to 2147483647, which is not equal to it, so
            // it also stays a double.
            if (( (int) data == data) && ( data <= 0x7FFFFFFF)) {

                // 17: int cell
                if ( type == 17) {
                    // The existing cell is already of this kind, so it is updated in place and
                    // keeps its object.
                    cell.setCellData( book, data, cfIndex);
                } else {
                	set (col, new CVIntCell( book, (int) data, cfIndex));
                }
            } else {

                // 33: double cell
                if ( type == 33) {
                	cell.setCellData( book, data, cfIndex);
                } else {
                	set (col, new CVDoubleCell( book, data, cfIndex));
                }
            }
        }
        //If the current cell is a formula cell or existing cell data type is not int or double
        //create new one
        else {
            // A formula cell or a non-numeric cell is always replaced by a fresh cell, using the
            // same int-or-double rule.
            if ( ( (int) data == data) && ( data <= 0x7FFFFFFF)) {
            	set (col, new CVIntCell( book, (int) data, cfIndex));
            } else {
            	set (col, new CVDoubleCell( book, data, cfIndex));
            }
        }
    }
    
    protected final void setCellData( ABook book, int col, CVUnicodeString data, short cfIndex) {
        ICell cell = get( col);
        
        // A non-formula text cell is updated in place; anything else, formula cells included, is
        // replaced by a new label cell.
        if ( (!cell.isFormulaCell()) && cell.isTextCell()) {
            cell.setUnicodeString( book, data, cfIndex);
        } else {
        	set (col, new CVLabelCell( book, data, cfIndex));
        }
    }
    
    protected final void setCellData( ABook book, int col, int data, short cfIndex) {
        ICell cell = get( col);
        
        // Here data is a shared string table index rather than text.
        if ( (!cell.isFormulaCell()) && cell.isTextCell()) {
            cell.setSharedStringTableIndex( book, data, cfIndex);
        } else {
        	set (col, new CVLabelCell( book, data, cfIndex));
        }
    }
    
    protected final void setCellData( ABook book, int col, boolean data, short cfIndex) {
        ICell cell = get( col);
        
        if ( (!cell.isFormulaCell()) && cell.isLogicalCell()) {
            cell.setCellData( book, data, cfIndex);
        } else {
        	set (col, new CVLogicalCell( book, data, cfIndex));
        }
    }
    
    protected final void setCellData( ABook book, int col, byte data, short cfIndex) {
        ICell cell = get( col);
        
        if ( (!cell.isFormulaCell()) && cell.isErrorCell()) {
            cell.setCellData( book, data, cfIndex);
        } else {
        	set (col, new CVErrorCell( book, data, cfIndex));
        }
    }
    
    protected void setCellData( ABook book, int sheetIndex, int row, int col, 
            byte[] fmlaCompoObj, long compValue, byte options, short cfIndex) {
        ICell cell = get( col);
        
        // An existing formula cell takes the new formula data in place; any other kind is replaced
        // by a new formula cell.
        if ( cell.isFormulaCell()) {
            book.getSheet( sheetIndex);
            cell.setCellData( book, fmlaCompoObj, compValue, cfIndex);
        } else {
            set (col, new CVFormulaCell( book, fmlaCompoObj, compValue, cfIndex));
        }
    }

    protected void setCellData( ABook book, int sheetIndex, int row, int col, 
            byte[] fmlaCompoObj, String strValue, byte options, short cfIndex) {
        ICell cell = get( col);
        
        if ( cell.isFormulaCell()) {
            book.getSheet( sheetIndex);
            
            cell.setCellData( book, fmlaCompoObj, strValue, cfIndex);
        } else {
            set (col, new CVFormulaCell( book, fmlaCompoObj, strValue, cfIndex));
        }
    }
    
    public final void setCellData( int col, ICell aCell) {
    	// Both null and an empty cell become EMPTY_CELL, which set turns into clearing the slot.
    	if ( aCell == null || aCell.isEmptyCell()) {
    		set( col, EMPTY_CELL);
    	} else {
    		set( col, aCell);
    	}
    }
    
   public final short getCellType( int col) {
        // Empty columns report type 0 instead of asking the sentinel.
        return get( col).isEmptyCell()? (short)0: get( col).getType();
    }
    
    public final char[] getDispCharArray( ABook book, int col) {
        return get( col).getDispCharArray( book);
    }
    
    public short getSize() {
        return size;
    }
    
    public final short getSizeIgnoreHidden() {
        return size;
    }

    public final void setSize(short size) {
        this.size=size;
    }

    @Override
    public final short getCellFormatIndex() {
        return cellFormatIndex;
    }

    public final short getOption() {
        return option;
    }

    public final void setOption(short option) {
        this.option=option;
    }

    public final void setExAsc(boolean option) {
        // Bit 0x0100; the result is cast back to short because the bit operations widen it to int.
        this.option = option?(short)(this.option|0x0100):(short)(this.option&(~0x0100));
    }

    public final void setExDsc(boolean option) {
        this.option = option?(short)(this.option|0x0200):(short)(this.option&(~0x0200));
    }

    public final boolean isUnSync() {
        // 0x0040: UnSync
        return (option & 0x0040) == 0x0040;
    }
  
    public final void setUnSync(boolean option) {
        if (option) {
            this.option |= 0x0040;
        }
        else {
            this.option &= 0xFFFFFFBF;
        }
    }

    /**
     * The outline level is the low four bits, so it ranges from 0 to 15.
     */
    public final byte getOutlineLevel() {
        // 0x000F - Level
        return (byte)(option & 0x000F);
    }

    public   void setOutlineLevel(byte level) {
    }

    public   void setCollapsed(boolean option) {
    }

    public final boolean isCollapsed() {
        // 0x0010: Collapsed
        return (option & 0x0010) == 0x0010;
    }
  
    // 0x0080: Row shows changed format.
    public final boolean isFormatted() {
        return (option & 0x0080) == 0x0080;
    }

    public final void setFormatted(boolean option) {
        if (option) {
            this.option |= 0x0080;
        }
        else {
            this.option &= 0xFFFFFF7F;
        }
    }

    public final void setCellFormatIndex(short cellFormatIndex) {
        // Bit 0x0080 tracks whether the row has a non-zero format index.
        this.cellFormatIndex = cellFormatIndex;
        // Formatted bit is reset if the row does not have any special format
        if ( cellFormatIndex == 0) {
            setFormatted( false);
        }
        else {
            setFormatted( true);
        }
    }
    
    /**
     * <p>
     *  Return a IndexRange instance which represent the column range of this row.
     * </p>
     * @return IndexRange instance
     */
    public final IndexRange getIndexRange(){
    	return new IndexRange(firstCol, lastCol);
    }

    public final ICellFormatedObj clear(short defaultFormat) {
        // Resetting the format clears the formatted bit; a non-zero defaultFormat then sets the
        // bit again.
        setCellFormatIndex( (short)0);
        if (defaultFormat != 0) {
            setFormatted( true);
        }
        // For example, clear(0) on a row with no cells and no other option bits returns null. With
        // a non-zero defaultFormat, the format 0 never matches it and the option is non-zero, so
        // the row itself is returned.
        return isDefault( defaultFormat) ? null:this;
    }
    
    /**
     * Trims null slots from both ends of cells and adjusts firstCol and lastCol to match; a row
     * whose slots are all null returns to the empty state through init.
     */
    public final void shrink(){
        int i, first = 0, last;
        
        for ( i=0; i<cells.length; i++) {
            if ( cells[ i] != null) {
                break;
            } else{
                first++;
            }
        }
        
        if ( first == cells.length) {
            init();
        } else {
            for ( i=cells.length-1; i>=0; i--) {
                if ( cells[ i] != null) {
                    break;
                } 
            }
            
            // After the backward scan, i is the last non-null slot; the all-null case was handled
            // above, so i >= first here.
            last = i;
            
            if ( (first > 0) || (last < cells.length - 1)) {
                // lastCol must be computed from the old firstCol, before firstCol moves. For
                // example, with firstCol 4 and slots [null, A, null, B, null], first is 1 and last
                // is 3, so lastCol becomes 7, firstCol becomes 5, and slots 1..3 are kept.
                lastCol = (short)(firstCol + last);
                firstCol += first;
                
                copyObjList( first, 0, last - first + 1, last, last - first + 1);
            }
        }        
        
        
    }
    
    /**
     * Check whether or not this ARow can be set to default with given 'defaultFormat'.
     * 
     * It means that no cell exists in this ARow, its format is 'defaultFormat'
     * and no option is set. 
     * 
     * @param defaultFormat
     * @return Whether it contains nothing
     */
    public final boolean isDefault(short defaultFormat) {
    	// check nothing exists here.
        if (lastCol == -1 && cellFormatIndex == defaultFormat && option == 0) {
            return true;
        } else {
        	return false;
        }
    }

    // rethrows the given throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave a method that declares none; the
        // method always throws and never returns.
        throw (T) thrown;
    }
}
