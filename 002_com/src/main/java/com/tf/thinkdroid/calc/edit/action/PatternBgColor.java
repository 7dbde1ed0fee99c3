/*
 * Sets the background fill color of the active sheet's cells from a color chosen in the UI, as one
 * undoable "Color" edit. The chosen int color is turned into a palette byte index before being
 * applied.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.awt.Color;

/**
 * It changes the background fill(pattern) of cells.
 */
public final class PatternBgColor extends CalcEditorAction {

    public PatternBgColor(TFActivity activity, int layout, CVUIStateManager uiManager) {
        super(activity, R.id.calc_act_pattern_bg, new CVCheckableState[]{uiManager.getCheckable(20)});
    }
    
    @Override
    protected final void doIt(TFAction.Extras args) {
        // With no selected value the action does nothing and no edit is recorded.
        Integer selectedcolor = (Integer) getExtraSelected(args);
        if (selectedcolor != null) {
            int colorint = selectedcolor.intValue();
            final CalcEditorActivity activity = getActivity();
            final EditorBookView bookView = activity.getEditorBookView();
            final Book book = bookView.getBook();
            final Sheet cSheet = (Sheet) book.getActiveSheet();
                
            // The whole change runs inside beginUpdate/endUpdate on the book view.
            bookView.beginUpdate();
            // === UNDO ========================================
            final GeneralCEdit cellFormatEdit = new GeneralCEdit(activity, "Color", cSheet, cSheet.getSelection().clone());
            cellFormatEdit.saveUndoData();
            cellFormatEdit.end();
            // =================================================
            
            byte color;
                
            if (colorint == 0) {
                // a zero color maps to the fixed palette index 57
                color = (byte) 57;
            } else {
                    // Any non-zero int is wrapped as an AWT Color and looked up in the book's
                    // palette, which yields the byte index stored as the fill.
                    color = book.getPalette().getIndex(new Color(colorint));
            }
                // The fill is set through the book view's current sheet, after which focus returns
                // to the book view.
                activity.getEditorBookView().getCurrentSheet().setFillColor(color);
                activity.getEditorBookView().requestFocus();
                // === REDO ========================================
                cellFormatEdit.saveRedoData();
                bookView.postEdit(cellFormatEdit);
                bookView.endUpdate();
                // =================================================
                checkUndoRedoUIState();
            }
        }
}
