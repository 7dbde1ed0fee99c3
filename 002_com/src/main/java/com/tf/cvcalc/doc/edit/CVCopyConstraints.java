/*
 * Checks a copy selection of one or more ranges on a sheet and sorts it into an int code. Negative
 * codes reject the selection, and positive codes name the accepted shape, as listed inside the
 * method. The checks run in a fixed order: empty, whole sheet mixed with others, rows mixed with
 * columns, merged-cell coverage, equal size, then overlap. The first check that fails decides the
 * result, so reordering the checks changes which error a caller sees. Once every check passes,
 * only the first range and, for plain ranges, the second one decide the positive code.
 */
package com.tf.cvcalc.doc.edit;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVMergedCells;
import com.tf.spreadsheet.doc.CVRange;

public final class CVCopyConstraints {
    public static int checkCopySelectionArea(CVSheet cvSheet, CVRange[] range) {
        // 리턴값
        // -1  EMPTY
        // -2  MULTI_AND_WHOLE_SHEET
        // -3  MIXED_ROW_COL
        // -4  MIXED_ROW
        // -5  MIXED_COL
        // -6  NOT_SAME_SIZE
        // -7  INTERSECT
        // -8  SHOULD_CONTAIN_RANGE
        //
        //  1  WHOLE_SHEET
        //  2  MULTI_AND_ENTIRE_ROW
        //  3  SINGLE_AND_ENTIRE_ROW
        //  4  MULTI_AND_ENTIRE_COL
        //  5  SINGLE_AND_ENTIRE_COL
        //  6  MULTI_RANGE
        //  7  MULTI_ROW_RANGE
        //  8  SINGLE_RANGE
        //
        //  return value
        int returnValue = 1;
        
        // Data Selection Error
        int size = range.length;
        // An empty array returns -1 here, before any later step reads range[0].
        if(size <= 0){
            return -1;
        }

        // Get Selection Analysis
        int numOfEntireRow = 0;
        int numOfEntireCol = 0;
        // Counts the ranges that span whole rows or whole columns. A whole-sheet range among
        // several is rejected at once, so later steps only see a whole-sheet range when it is the
        // only range.
        for (int i = 0; i < size; i++) {
            CVRange aRange = range[i];
            
            // "Multiple range cannot be selected for entire sheet."
            if( aRange.isWholeSheet(cvSheet) && size > 1 )
                return -2;
            
            if (aRange.isEntireRow(cvSheet)) {
                numOfEntireRow++;
            }
            if (aRange.isEntireCol(cvSheet)) {
                numOfEntireCol++;
            }
        }
        // "Multiple range error for Row and Column."
        if( numOfEntireRow > 0 && numOfEntireCol > 0 && !range[0].isWholeSheet(cvSheet)) {
            return -3;
        }
        // "Range contains multiple row range"
        if( numOfEntireRow > 0 ) {
            // -4 is returned only when at least two ranges, but not all of them, are entire rows.
            // For example, 2 entire rows among 3 ranges give -4, while 1 entire row among 3 ranges
            // passes.
            if( numOfEntireRow > 1 && numOfEntireRow < size ) {
                // "Range contains multiple row range"
                return -4;
            }
            // This runs only with two or more entire-row ranges, which by the test above are all
            // the ranges. Each range is measured against its merged-cell bounds. The scan stops at
            // the first range whose bounds equal it, and a range whose bounds differ in rows
            // returns -8.
            if( numOfEntireRow != 1) {
                CVMergedCells arsMergedCell = cvSheet.getMergedCells();
                for (int i = 0; i < size; i++) {
                    CVRange aRange = range[i].clone();
                    CVRange minRange = arsMergedCell.getMinBounds( aRange );
                    if( minRange.equals( range[i] ) ) {
                        break;
                    }
                    if( !aRange.equalRows( minRange ) ) {
                        // "Selection should contain merged cell"
                        return -8;
                    }
                }
            }
        }
        // Applies the same two checks as the row branch to entire-column ranges, comparing columns
        // instead of rows.
        if( numOfEntireCol > 0 ) {
            if( numOfEntireCol > 1 && numOfEntireCol < size ) {
                // Range contains multiple column range
                return -5;
            }
            if( numOfEntireCol != 1) {
                CVMergedCells arsMergedCell = cvSheet.getMergedCells();

                for (int i = 0; i < size; i++) {
                    CVRange aRange = range[i].clone();
                    CVRange minRange = arsMergedCell.getMinBounds( aRange );
                    if( minRange.equals( range[i] ) ) {
                        break;
                    }
                    if( !aRange.equalCols( minRange ) ) {
                        // "Selection should contain merged cell"
                        return -8;
                    }
                }
            }
        }
        
        // Get same ranges
        boolean sameRow = true;
        boolean sameCol = true;
        // Every range is compared with range[0]. sameRow means all ranges share its row span, and
        // sameCol means all share its column span. Several ranges need at least one of these, or
        // -6 is returned. A single range leaves both true.
        CVRange pivot = range[0];
        for (int i = 1; i < size; i++) {
            if( !pivot.equalRows( range[i] ) ) {
                sameRow = false;
                break;
            }
        }
        for (int i = 1; i < size; i++) {
            if( !pivot.equalCols( range[i] ) ) {
                sameCol = false;
                break;
            }
        }
        if( !sameRow && !sameCol) {
            return -6; //"One of the multiple range has different size error."
        }

        // if( intersect )
        for (int i = 0; i < size; i++) {
            CVRange checkRange = range[i];
            for (int a = 0; a < size; a++) {
                if( i == a ) {
                    continue;
                }
                CVRange rangeV3 = range[a];
                if( checkRange.intersects(rangeV3.getRow1(), rangeV3.getCol1(), rangeV3.getRow2(), rangeV3.getCol2()) ){
                    return -7;
                }
            }
        }

        // -----------------------------------------------------------
        // Get Client Selection Result Type
        // -----------------------------------------------------------
        
        if( range[0].isWholeSheet(cvSheet) ) {
            returnValue = 1;
        }
        else if(range[0].isEntireRow(cvSheet)) {
            // Entire-row selections give 2 for several ranges and 3 for one. Entire columns follow
            // with 4 and 5.
            returnValue = range.length > 1 ? 2 : 3;
        }
        else if(range[0].isEntireCol(cvSheet)) {
            returnValue = range.length > 1 ? 4 : 5;
        }
        else {
            // Plain ranges give 7 when the first two share their start and end rows, and 6
            // otherwise. For example, A1:B2 with D1:E2 gives 7, and A1:B2 with A5:B6 gives 6.
            if( range.length > 1 ) {
                if( range[0].getRow1() == range[1].getRow1() &&
                    range[0].getRow2() == range[1].getRow2() ) {
                    returnValue = 7;
                }
                else {
                    returnValue = 6;
                }
            }
            else {
                returnValue = 8;
            }
        }
        return returnValue;
    }

}
