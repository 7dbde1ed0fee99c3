/*
 * Reports whether the indent of the active cell can be lowered, by comparing its current indent
 * with the editor's minimum.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

public final class IndentDecreasableCheckable extends CVCheckableState {
    
    public IndentDecreasableCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        boolean can = false;
        
        if(calc instanceof CalcEditorActivity) {

            CalcEditorActivity cea = (CalcEditorActivity)calc;
            CVSheet sheet = cea.getBookView().getCurrentSheet();
            
            // No current sheet or no selection leaves the result false.
            if ((sheet != null) && (sheet.getSelection() != null)) {
                CVRange ar = sheet.getSelection().getActiveRange();
                // Only the top-left cell of the active range is read, so a multi-cell range is
                // judged by that one cell.
                int indent = sheet.getCellFormat(ar.getRow1(), ar.getCol1()).getIndent();
                // The comparison is strict. An indent equal to MIN_INDENT gives false, so the
                // action turns off at the floor.
                if (indent > CalcEditorActivity.MIN_INDENT) {
                    can = true;
                }
            }
        }
        
        return can;
    }
}
