/*
 * Clears both the contents and the formatting of the selection as one user step, recorded in two
 * undo edits. doIt refuses with a toast when sheet protection is on and the current range holds a
 * locked cell. It also refuses when the selection cuts through part of an array formula. Otherwise
 * it snapshots both edits, calls clearAll, snapshots them again, posts both, and fires a
 * cellContent event.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVProtectionBounds;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.calc.edit.undo.CellInputChangeEdit;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ClearAll extends CalcEditorAction {

  public ClearAll(TFActivity activity, int id) {
    super(activity, R.id.calc_act_clear_all, new CVCheckableState[0]);
  }

  @Override
  protected final void doIt(Extras aExtras) {
    final CalcEditorActivity activity = getActivity();
    final Sheet sheet = getActivity().getEditorBookView().getCurrentSheet();
    final CVSelection selection = sheet.getSelection();
    final CVProtectionBounds protectionBounds = sheet.getProtection().protectionBounds;

    final ProtectManager protectManager = activity.getProtectManager();
    // Only the selection's current range is checked for locked cells, against the editor view's
    // sheet; a missing protect manager counts as unprotected.
    if (protectManager != null && protectManager.isProtected() && protectionBounds.isLockedCellIn(selection.getCurRef())) {
      activity.showToastMessage(activity.getString(R.string.calc_msg_protected_alert_toast_message));
    }
    else {
      final CVBook book = activity.getBook();
      
      // From here on the book's active sheet is edited, not the sheet checked above.
      final Sheet activeSheet = (Sheet)book.getActiveSheet();
      final EditorBookView bookView = activity.getBookView();
      final CVSelection activeSelection = activeSheet.getSelection();
      
      // Clearing part of an array formula is refused with a toast, and nothing is changed.
      if(EditorActionUtils.checkPartialyIntersectedArrayFormula(activity, activeSheet, activeSelection)) {
        final String alertMsg = activity.getString(R.string.calc_msg_formula_array_modification);
        activity.showToastMessage(alertMsg);
      }
      else {
        final GeneralCEdit attributeEdit = new GeneralCEdit(activity, "Clear Format", activeSheet, activeSelection.clone());
        final CellInputChangeEdit edit = new CellInputChangeEdit(activity, activeSheet, activeSelection.getActiveRow(), activeSelection.getActiveCol(), activeSelection.clone(),
            !activeSelection.isSingleCell(), false);
        
        // Undo data for both edits is taken before clearAll and redo data after it, all between
        // beginUpdate and endUpdate.
        bookView.beginUpdate();
        attributeEdit.saveUndoData();
        edit.saveUndoData();
        activeSheet.clearAll(activeSelection);
        edit.saveRedoData();
        attributeEdit.saveRedoData();
        attributeEdit.end();
        // The content edit is posted before the format edit.
        bookView.postEdit(edit);
        bookView.postEdit(attributeEdit);
        bookView.endUpdate();
        
        EditorActionUtils.fireEvent(activity, activeSheet, "cellContent", null, activeSheet.getSelection().clone());        
      }
      // Also runs after the array formula refusal, not only after a clear.
      checkUndoRedoUIState();
    }
  }
}
