/*
 * Removes cell formatting from the selection as one undoable edit. After the same protection check
 * as the other clear actions, it records undo data, calls clearFormats on the book's active sheet,
 * and records redo data. It then ends and posts the edit inside one view update, fires a
 * cellContent event, and refreshes the undo and redo UI state. Unlike the content-clearing
 * actions, it has no array formula guard.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVProtectionBounds;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.EditorActionUtils;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ClearFormat extends CalcEditorAction {

  public ClearFormat(TFActivity activity, int id) {
    super(activity, R.id.calc_act_clear_format, new CVCheckableState[0]);
  }

  @Override
  protected final void doIt(Extras aExtras) {
    final CalcEditorActivity activity = getActivity();
    final Sheet sheet = getActivity().getEditorBookView().getCurrentSheet();
    final CVSelection selection = sheet.getSelection();
    final CVProtectionBounds protectionBounds = sheet.getProtection().protectionBounds;
    
    final ProtectManager protectManager = activity.getProtectManager();
    // Refused with a toast when protection is on and the selection's current range has a locked
    // cell; with no protect manager, the clear goes ahead.
    if (protectManager != null && protectManager.isProtected() && protectionBounds.isLockedCellIn(selection.getCurRef())) {
      activity.showToastMessage(activity.getString(R.string.calc_msg_protected_alert_toast_message));
    }
    else {
      
      final Sheet activeSheet = (Sheet)activity.getBook().getActiveSheet();
      final EditorBookView bookView = activity.getBookView();
      final CVSelection activeSelection = activeSheet.getSelection();
      
      final GeneralCEdit edit = new GeneralCEdit(activity, "Clear Format", activeSheet, activeSelection.clone());
      bookView.beginUpdate();
      edit.saveUndoData();
      activeSheet.clearFormats();
      edit.saveRedoData();
      // end closes the edit before it is posted, as the clear-all action does with its format
      // edit.
      edit.end();
      bookView.postEdit(edit);
      bookView.endUpdate();
      
      EditorActionUtils.fireEvent(activity, activeSheet, "cellContent", null, activeSheet.getSelection().clone());
      checkUndoRedoUIState();
    }
  }
}
