package com.tf.spreadsheet.doc;

public class ARowBlock {

    /**
     * Slot i holds block row firstIndex + i. firstIndex and getLastIndex are bytes, so
     * block-relative row numbers are narrowed to -128..127.
     */
    protected byte     firstIndex;
    protected ARow[]   rows;
    
    public ARowBlock() {
        init( false);
    }

    public ARowBlock( boolean createRowData) {
        init( createRowData);
    }

    private void init( boolean createRowData) {
        firstIndex = 0;
        
        // true preallocates 128 slots starting at 0. false leaves rows null, which the rest of the
        // class reads as an empty block.
        if (createRowData)
            this.rows = new ARow[ 128];
        else
            this.rows = null;
    }

    /**
     * Returns the index of the first slot of this block, offset by
     * <b>rowOffset</b>. If the block holds no rows, 0 is returned.
     * 
     * @param rowOffset row offset of this block in front of current 
     * @return the first row index of this block
     */
    public final int getFirstRow( int rowOffset) {
        return ( rows == null)? 0: firstIndex + rowOffset;
    }

    /**
     * Finds the first existing row which, when <b>emptyCheck</b> is set, is
     * default or has one or more cells in the range of <b>col1</b> and
     * <b>col2</b>. If the block holds no rows, 0 is returned; if no row
     * matches, -1 is returned.
     * 
     * @param rowOffset row offset of this block in front of current 
     * @param col1
     * @param col2
     * @param emptyCheck do a empty check on the range or not
     * @return the first matching row index
     */
    protected final int getFirstRow( int rowOffset, int col1, int col2, boolean emptyCheck) {
        int result = 0;
        if (rows != null) {
            result = -1;
            
            for ( int i = 0; i < rows.length; i++) {
                if ((rows[ i] != null) && (!emptyCheck || rows[ i].isDefault( (short)0) || !rows[ i].isEmpty( col1, col2))) {
                    result = firstIndex + rowOffset + i;
                    break;
                }
            }
        }
        
        return result;
    }
    
    /**
    * <p>
    * Returns the index of the last slot of this block, offset by
    * <b>rowOffset</b>. If the block holds no rows, -1 is returned.
    * </p>
    * 
    * @param rowOffset row offset of this block in front of current
    * @return the last row index of this block
    */
    public final int getLastRow(int rowOffset) {
        // Counts null slots too, so this is the end of the array, not of the last stored row.
        return ((rows == null) ?
        		-1 : 
        		(firstIndex + rowOffset + (rows.length - 1))
        		);
    }

    /**
    * <p>
    * Finds the last existing row which, when <b>emptyCheck</b> is set, is
    * default or has one or more cells in the range of <b>col1</b> and
    * <b>col2</b>. If none of the rows match, -1 is returned.
    * </p>
    * 
    * @param rowOffset row offset of this block in front of current
    * @param col1
    * @param col2
    * @param emptyCheck do a empty check on the range or not
    * @return the last matching row index
    */
    protected final int getLastRow( int rowOffset,
    							    int col1,
    							    int col2,
    							    boolean emptyCheck) {
        int result = -1;
        if (rows != null) {
            for ( int i = rows.length - 1; i >= 0; i--) {
                if ((rows[ i] != null) && (!emptyCheck || rows[ i].isDefault( (short)0) || !rows[i].isEmpty(col1, col2))) {
                    result = firstIndex + rowOffset + i;
                    break;
                }
            }
        }
        
        return result;
    }

    /**
     * Finds the maximum of all last cell indexes for each row. If valid cells
     * do not exist, -1 is returned.
     * 
     * @return the maximum of all last cell indexes for each row.
     */
    protected final int getLastCellCol() {
        int result = -1;
        if (rows != null) {
            for ( int i = 0; i < rows.length; i++) {
                if ( rows[ i] != null) {
                    // Rows in the empty state report -1 and leave result unchanged.
                    result = Math.max( result, rows[ i].getLastCol());
                }
            }
        }
        return result;
    }

    public ARow get( int row) {
        // A row outside the stored slots, or any row of a block with no array, gives null.
        return ((rows != null) && ( row >= firstIndex) && (row <= getLastIndex()))?
            rows[ row - firstIndex]: null;
    }
    
    
    protected final ARow newRow(int row, short size, boolean unSync) {
        // An existing row is returned as it is; size and unSync apply only to a newly created row.
        ARow newRow = get( row);
        if (newRow == null){
            set( row, createRow( size, unSync));
            newRow = get( row);
        }
        return newRow;
    }

    protected final ARow newRow(int row, short size, boolean unSync, int col1, int col2) {
        ARow newRow = get( row);
        if (newRow == null){
            set( row, createRow( size, unSync, col1, col2));
            newRow = get( row);
        }
        return newRow;
    }

    final void set( int row, ARow aRow) {
        if (aRow == null) {
            // Clearing past the end does nothing. Clearing below firstIndex first extends the
            // array down to row. After that firstIndex equals row, so rows[0] is its
            // slot.
            if (rows != null && row - firstIndex < rows.length) {
                if ( (row - firstIndex) < 0)  {
                    ensureCapacity( row);
                    rows[ row - firstIndex] = aRow;
                } else {
                    rows[ row - firstIndex] = aRow;
                }
            }
        }
        else {
            if ( rows == null || (row < firstIndex)
                    || ((row - firstIndex) >= rows.length)) {
                // The array grows only as far as row, with no spare slots.
                ensureCapacity( row);
            }
            
            rows[ row - firstIndex] = aRow;
        }
    }
    
    private void ensureCapacity( int row) {
        if ( this.rows == null) {
            this.rows  = new ARow[1];
            firstIndex = (byte)row;
        } else if ( row < firstIndex) {
            // Grow downward: firstIndex 5 with 3 slots and row 2 gives 6 slots, with the old rows
            // at 3-5 and firstIndex 2.
            ARow[] newRows = new ARow[ getLastIndex() - row + 1];
            System.arraycopy( rows, 0, newRows, firstIndex - row, rows.length);
            rows  = newRows;
            firstIndex = (byte)row;
        } else if ( row > getLastIndex()) {
            // Grow upward: firstIndex 5 with 3 slots and row 10 gives 6 slots, with the old rows
            // kept at 0-2.
            ARow[] newRows = new ARow[ row - firstIndex + 1];

            System.arraycopy( rows, 0, newRows, 0, rows.length);
            rows  = newRows;
        }
    }

    public final byte getFirstIndex() {
        return firstIndex;
    }

    // Index of the last slot of this block, or -1 if it holds no rows.
    public final byte getLastIndex() {
        return ((rows == null)? (byte)-1: (byte)( firstIndex + rows.length - 1));
    }
    
    /**
     * Check whether or not this ARowBlock can be set to default.
     * 
     * @return Whether it contains nothing
     */
    public final boolean isDefault() {
        // check nothing exists here.
        if (( getLastIndex()) == -1){
            // Only a block with no array counts. Slots that are all null still need shrink() to
            // reach that state.
            return true;
        } else {
        	return false;
        }
    }
    
    /**
     * Hooks that let subclasses supply their own row type; here new rows start with format index
     * 0.
     */
    protected ARow createRow( short size, boolean unSync) {
    	return new ARow( size, (short) 0, unSync);
    }

    protected ARow createRow( short size, boolean unSync, int col1, int col2) {
    	return new ARow( size, (short) 0, unSync, col1, col2);
    }

    /**
     * Shrinks the rows at each end and drops those left default, stopping at the first non-default
     * row from each side. Rows in between are not shrunk. For example, firstIndex 10 with 8 slots
     * whose kept rows sit at 2..5 ends with firstIndex 12 and 4 slots.
     */
    public final void shrink(){
        int i, first = 0, last;
        
        if (( getLastIndex()) == -1){
            return;
        }
        
        for ( i=0; i<rows.length; i++) {
            if ( rows[ i] != null) {
                rows[ i].shrink();
                
                if ( rows[ i].isDefault( (short)0)) {
                    rows[ i] = null;
                } else {
                    break;
                }
            }
            
            // Null slots and dropped rows both count toward first, which ends as the index of the
            // first kept row.
            first++;
        }
        
        if ( first == rows.length) {
            // Every row was default, so the block goes back to rows == null and isDefault becomes
            // true.
            init(false);
        } else {
            for ( i=rows.length-1; i>=0; i--) {
                if ( rows[ i] != null) {
                    rows[ i].shrink();
                    
                    if ( rows[i].isDefault( (short)0)) {
                        rows[ i] = null;
                    } else {
                        break;
                    }
                }
            }
            
            last = i;
            
            if ( (first > 0) || (last < rows.length - 1)) {
                firstIndex += first;
                
                int       oldLen = last - first + 1;
                int       newLen = last - first + 1;
                ARow[] newArr = new ARow[ newLen];
                
                System.arraycopy( rows, first, newArr, 0, oldLen);
                
                // oldLen equals newLen, so this second copy never runs.
                if ( oldLen + 0 != newArr.length && first + oldLen != rows.length) {
                    System.arraycopy( rows, last, newArr, newLen - (rows.length - last), 
                            rows.length - last);
                }
                
                rows = newArr;
            }
        }
    }
    
}
