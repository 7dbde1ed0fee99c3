/*
 * Clears the edit box. When no in-place edit is running, it also writes an empty string into the
 * active cell, with undo and redo data recorded around the write. When editing, only the box text
 * is cleared and focus returned to it. An already empty box makes the whole action a no-op.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.util.Log;
import android.widget.EditText;

import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.exception.PivotException;
import com.tf.calc.doc.util.Localizer;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.formula.FormulaException;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.InputCellInfo;
import com.tf.thinkdroid.calc.edit.undo.CellInputChangeEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * An action for clearing the edit box and the content of the active cell.
 */
public final class EmptyEditBox extends CalcEditorAction {
    public EmptyEditBox(TFActivity owner, int actionId) {
        super(owner, R.id.calc_act_clear_editbox);
    }

    @Override
    protected final void doIt(TFAction.Extras parameters) {
        CalcEditorActivity activity = getActivity();
        EditText editBox = activity.getEditBox();
        if (!editBox.getText().toString().equals("")) {
            // A multi-line box is shrunk back to one line before clearing.
            if (editBox.getLineCount() > 1) {
                editBox.setLines(1);
            }

            activity.hideFunctionToast();

            // Not editing: the cell content itself is cleared through the book view. Editing: only
            // the box text is reset.
            if (!activity.isEditing()) {
            	CVSelection selection = null;
            	EditorBookView bookView = getActivity().getEditorBookView();
            	InputCellInfo inputCellInfo = bookView.getInputCellInfo();
            	
            	Sheet sheet = bookView.getCurrentSheet();
                
            	EditorBookView editorBookView = getActivity().getEditorBookView();
            	CVSelection cs = sheet.getSelection();
            	// The undo snapshot is taken before the input so undo restores the old content;
            	// redo data is saved only after the input succeeds.
            	CellInputChangeEdit cellEdit = new CellInputChangeEdit(activity, sheet, cs.getActiveRow(), cs.getActiveCol(), cs, false, false);
            	cellEdit.saveUndoData();
                // Each path closes this update: the FormulaException branch calls endUpdate itself
                // before returning, and the other paths reach the endUpdate after the try.
                editorBookView.beginUpdate();
                
            	try {
            		// The last flag is false here; on a circular reference the same input is
            		// retried with it true.
            		selection = bookView.inputCellData(inputCellInfo.sheetIndex, "", false, false, false);
	            	cellEdit.saveRedoData();
	                editorBookView.postEdit(cellEdit);
				} catch (FormulaException e) {
					String message = Localizer.getMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY");
					// The array message is chosen only when the exception text equals the
					// localized "cannot modify part of array" message; any other formula error
					// gets the generic invalid-formula message.
					activity.showToastMessage(activity.getString(message != null && message.equals(e.getMessage()) ?
							R.string.calc_msg_formula_array_modification : R.string.calc_msg_formula_invalid));
					CalcEditorActivity.log(Log.DEBUG, "formula exception", e);
					editorBookView.endUpdate();
					// Returning here skips the undo/redo UI refresh and the cellContent event.
					return;
				} catch (CircularRefException e) {
					activity.showToastMessage(activity.getString(R.string.calc_msg_formula_circular_ref));
					CalcEditorActivity.log(Log.DEBUG, "circular reference", e);
					
					try {
						// If the forced retry also fails, the error is only logged and the flow
						// continues with selection still null.
						selection = bookView.inputCellData(inputCellInfo.sheetIndex, "", false, false, true);
		            	cellEdit.saveRedoData();
						editorBookView.postEdit(cellEdit);
					} catch (Throwable e1) {
						CalcEditorActivity.log(Log.DEBUG, "exception on force input", e1);
					}
				} catch (PivotException e) {
				}
                // On a PivotException nothing is shown, so execution reaches this point with
                // selection null.
                editorBookView.endUpdate();
                checkUndoRedoUIState();
                // The event carries the selection returned by inputCellData, or null when no input
                // succeeded.
                fireEvent(sheet, "cellContent", null, selection);
            } else {
                editBox.setText("");
                editBox.requestFocus();
            }
        }
    }
}
