/*
 * Changes the indent of the selected cells on the current sheet inside a view update, recorded as
 * one GeneralCEdit. id 0 sets an indent value passed as a String extra, id 2 shifts the indent by
 * +1 and id 1 shifts it by -1. Afterwards cellFormat and cellData events are fired and the
 * undo/redo UI is refreshed.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * An action implementation that modifies the indentation of cell contents.
 * 
 */
public final class AlignIndent extends CalcEditorAction {

	/**
	 * 0 sets an explicit indent, 1 shifts it by -1 and 2 shifts it by +1. The constructor also
	 * picks the checkable states from this value.
	 */
	private int id;
	
	/**
	 * @param activity
	 * @param stringID
	 * @param id
	 *            : one of constants indicating increasing or decreasing indent, or
	 *            indent value.
	 * @param stateView
	 */
	public AlignIndent(TFActivity activity, int stringID, int id, CVUIStateManager stateView) {
		super(activity, stringID);
		this.id = id;
		
		// Each id ties the action to a different set of checkable states. For any other id, checks
		// keeps whatever the superclass set.
		if (id == 1){
			checks = new CVCheckableState[]{
					stateView.getCheckable(15), 
					stateView.getCheckable(20)};
		
		}else if (id == 2){
			checks = new CVCheckableState[]{
					stateView.getCheckable(14), 
					stateView.getCheckable(20)};
		}else if (id == 0){
			checks = new CVCheckableState[]{
					stateView.getCheckable(20)};
		}
		initCheckables();
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {

		CalcEditorActivity activity = getActivity();
		EditorBookView bookView = activity.getEditorBookView();
		Sheet book = bookView.getCurrentSheet();
		CVFormatSetter formatSetter = new CVFormatSetter(book);
		bookView.beginUpdate();

		GeneralCEdit undoEdit = new GeneralCEdit(activity, "Column Width", book, book.getSelection().clone());

		switch (id) {
			case 0:
				// Returns before any edit or event when the extra is missing or not a String; the
				// update begun above is ended first on this path.
				Object selObj = getExtraSelected(extras);
				if (selObj == null || !(selObj instanceof String)) {
					bookView.endUpdate();
					return;
				}
				// A String that Byte.parseByte rejects, such as "abc" or "200", leaves value at 0,
				// so the indent is set to 0 instead of the action stopping.
				byte value = 0;
				try {
					value = Byte.parseByte((String) selObj);
				} catch (Exception pe) {
				}

				undoEdit.saveUndoData();
				undoEdit.end();
				
				// Only the third flag is true, so only the indent part is applied, with value.
				formatSetter.setAlignment(false, (byte)0, true, value, false, (byte)0, false, false, false, false, false, false, false, (short)0);
				formatSetter.updateSelRange();
				undoEdit.saveRedoData();
				bookView.postEdit(undoEdit);
				bookView.endUpdate();
				break;

			case 2:
				undoEdit.saveUndoData();
				undoEdit.end();
				formatSetter.setIndentDiff((byte) 1);
				formatSetter.updateSelRange();
				undoEdit.saveRedoData();
				bookView.postEdit(undoEdit);
				bookView.endUpdate();
				break;

			case 1:
				undoEdit.saveUndoData();
				undoEdit.end();
				formatSetter.setIndentDiff((byte) -1);
				formatSetter.updateSelRange();
				undoEdit.saveRedoData();
				bookView.postEdit(undoEdit);
				bookView.endUpdate();
				break;
		}
		// Reached after every case; only case 0's early return skips these events.
		fireEvent(book, "cellFormat", null, null);
		fireEvent(book, "cellData", null, null);
		checkUndoRedoUIState();
	}
}
