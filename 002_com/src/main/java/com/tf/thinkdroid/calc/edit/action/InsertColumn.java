/*
 * Inserts whole columns at the current selection. When columns are frozen, it widens the freeze by
 * the number of inserted columns that lie left of the freeze line.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class InsertColumn extends Insert {

    public InsertColumn(TFActivity activity, int actionID) {
        super(activity, R.id.calc_act_insert_column);
    }
    
    @Override
    protected final void doIt(TFAction.Extras extras) {
        setSheet(getActivity().getEditorBookView().getCurrentSheet());
        // The sheet must be set before doAction, because arrangeFreezeInfo reads and changes it.
        setEditState((byte) 1); // entire columns
        
        try {
            doAction();
        } catch (CircularRefException e) {
        }        
    }    
    
    @Override
    protected final void arrangeFreezeInfo(CVSelection selection) {
        int x;
        
        // insertion causes views to move to the right
        // so if there are frozen columns, check and expand
        if (sheet.getX() > 0) {
            // For example, x = 2 with one selected range starting at column 0 and spanning 3
            // columns gives cols = 3, so the freeze moves to column 5. Ranges starting at or right
            // of x add nothing.
            int cols = 0;
            x = sheet.getX();
            for (int i = 0; i < selection.getRefCount(); i++) {
                CVRange range = selection.getRef(i);
                if (range.getCol1() < x) 
                    cols += range.getColCount();
            }
            if (cols > 0) {
                sheet.setX(x + cols);
                sheet.setColLeft(x + cols);
            }
        }

    }
}
