/*
 * Reports true unless the active sheet's current selection covers the whole sheet.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.calc.doc.Sheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;

/**
 * 
 * true if not every cell of the sheet is selected 
 */
public final class AllSelectedCheckable extends CVCheckableState {
    
    public AllSelectedCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    public final boolean checkSatisfied() {
        Sheet sheet = (Sheet) calc.getBook().getActiveSheet();
        
        // With no active sheet or no selection, the result is false.
        boolean can = false;
        if((sheet != null) && (sheet.getSelection() != null)) {

            CVRange curRef = sheet.getSelection().getCurRef();
            // The whole-sheet test needs a start at column 0, row 0 and an end exactly at
            // getMaxCol/getMaxRow. For example, a range ending at maxCol-1 fails it, so the final
            // result is true.
            can = ( curRef.getCol1() == 0 && curRef.getRow1() == 0 && sheet.getMaxCol() == curRef.getCol2() && sheet.getMaxRow() == curRef.getRow2() );
            
            can = !can;
        }
        
        return can;
    }
   
}
