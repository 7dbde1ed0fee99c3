/*
 * Clears the values of the selection without touching formats, as one undoable cell input edit.
 * The same guards as the other clear actions apply: a toast and no change when protection is on
 * and the current range holds a locked cell, or when the selection partly overlaps an array
 * formula. Otherwise undo data is taken, clearContents runs inside a view update, redo data is
 * taken, the edit is posted, and a cellContent event fires.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.calc.edit.undo.CellInputChangeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ClearContent extends CalcEditorAction {

  public ClearContent(TFActivity activity, int id) {
    super(activity, R.id.calc_act_clear_content, new CVCheckableState[0]);
  }
  
  /*
   * (non-Javadoc)
   * @see com.tf.thinkdroid.common.app.TFAction#doIt(com.tf.thinkdroid.common.app.TFAction.Extras)
   */
  @Override
  protected final void doIt(Extras aExtras) {
    final CalcEditorActivity activity = getActivity();
    final CVSelection selection = getActivity().getEditorBookView().getCurrentSheet().getSelection();

    final ProtectManager protector = activity.getProtectManager();
    // Protection is tested on the editor view's current sheet and only for the selection's current
    // range; a null protect manager skips the check.
    if (protector != null && protector.isProtected() && getActivity().getEditorBookView().getCurrentSheet().getProtection().protectionBounds.isLockedCellIn(selection.getCurRef())) {
      activity.showToastMessage(activity.getString(R.string.calc_msg_protected_alert_toast_message));
    }
    else {
      final CVBook book = activity.getBook();
      
      final Sheet activeSheet = (Sheet)book.getActiveSheet();
      final EditorBookView bookView = activity.getBookView();
      final CVSelection activeSelection = activeSheet.getSelection();
      
      if(EditorActionUtils.checkPartialyIntersectedArrayFormula(activity, activeSheet, activeSelection)) {
        final String alertMsg = activity.getString(R.string.calc_msg_formula_array_modification);
        activity.showToastMessage(alertMsg);
      }
      else {
        // The edit is marked as spanning several cells when the selection is not a single cell,
        // and the selection is passed as is, where the clear-all action passes clone().
        final CellInputChangeEdit edit = new CellInputChangeEdit(activity, activeSheet, activeSelection.getActiveRow(), activeSelection.getActiveCol(), activeSelection,
            !activeSelection.isSingleCell(), false);
        // Undo data is saved before the update begins, so it reflects the cells as they were
        // before clearContents.
        edit.saveUndoData();
        bookView.beginUpdate();
        // clearContents takes no range argument, unlike clearAll.
        activeSheet.clearContents();
        edit.saveRedoData();
        bookView.postEdit(edit);
        bookView.endUpdate();

        EditorActionUtils.fireEvent(activity, activeSheet, "cellContent", null, activeSheet.getSelection().clone());
      }
      checkUndoRedoUIState();
    }
  }
}
