/*
 * In viewer mode the target is handled by the inherited goto. In editing mode the current
 * selection's active range is moved onto the target and the target's top-left cell is dragged into
 * the viewport.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Goes to a cell.
 */
public final class Goto extends com.tf.thinkdroid.calc.action.Goto {

    /**
     * Constructor.
     * 
     * @param anAct {@link TFActivity}
     */
    public Goto(TFActivity anAct, int anID) {
        super(anAct, R.id.calc_menu_goto);
    }

    @Override
    public final void gotoCell(CVRange cvr) {
        BookView bookView = getActivity().getBookView();
        
        if (bookView.isViewerMode()) {
            super.gotoCell(cvr);
        } else {
            CVSheet sheet = bookView.getCurrentSheet();
            CVSelection sel = sheet.getSelection();
            
            MoveSelection.modifyActiveRange(sheet, sel, cvr);
            // Row1 and col1 are the range's top-left corner, so multi-cell targets scroll to their
            // first cell.
            bookView.dragCellOntoViewport(cvr.getRow1(), cvr.getCol1());
            
        }
    }
}
