/*
 * Inserts rows into the sheet shown in the editor through the inherited Insert flow, and pushes a
 * frozen row boundary down by the number of inserted rows that start above it.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.exception.CircularRefException;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class InsertRow extends Insert {
    public InsertRow(TFActivity activity, int index) {
        super(activity, R.id.calc_act_insert_row);
    }

    @Override
    protected final void arrangeFreezeInfo(CVSelection selection) {
        // Nothing is shifted unless getY is positive. For example, if getY is 3 and one ref starts
        // at row 1 and spans 2 rows, the offset is 2 and both Y and the top row become 5. A ref
        // starting at row 3 or lower adds nothing because the test is strictly below freezeY.
        int y = this.sheet.getY();
        int freezeOffset;
        if(y > 0) {
            freezeOffset = 0;
            int freezeY = this.sheet.getY();

            for(int i = 0; i < selection.getRefCount(); ++i) {
                CVRange ref = selection.getRef(i);
                if(ref.getRow1() < freezeY) {
                    freezeOffset += ref.getRowCount();
                }
            }

            if(freezeOffset > 0) {
                this.sheet.setY(freezeY + freezeOffset);
                this.sheet.setRowTop(freezeY + freezeOffset);
            }
        }

    }

    @Override
	protected final void doIt(TFAction.Extras extras) {
    	// The sheet is read at the moment the action runs, so the action works on the sheet
    	// visible then. A CircularRefException thrown by doAction ends the action without any
    	// message.
    	this.setSheet(getActivity().getEditorBookView().getCurrentSheet());
        this.setEditState((byte)0);

        try {
            this.doAction();
        } catch (CircularRefException e) {
        	// 무시한다.
        }
    	
    }
}
