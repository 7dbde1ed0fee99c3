/*
 * Remembers which sheet was current when the edit was created. After each undo or redo it switches
 * the book back to that sheet if another one is showing, and hasSheet matches the edit to a sheet
 * by identity.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * 현재 시트 정보를 저장하는 액션
 * 
 */
public class RememberCurrentSheetEdit extends AbstractUndoableEdit implements
		SheetCheckable {
	private EditorBookView bv;
	private CVSheet sheet;

	public RememberCurrentSheetEdit(EditorBookView bookView) {
		bv = bookView;
		// Captured once here, so undo and redo always return to the sheet that was current at
		// construction, not the one current at undo time.
		sheet = bookView.getCurrentSheet();
	}

	private void checkSheet() {
		final Sheet cs = bv.getCurrentSheet();
		// Compares by identity. When the stored sheet is already current, nothing is changed.
		if (cs != sheet) {
			bv.getBook().setActiveSheetIndex(cs, sheet.getSheetIndex());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tf.thinkdroid.calc.edit.undo.SheetCheckable#hasSheet(com.tf.cvcalc
	 * .doc.CVSheet)
	 */
	public final boolean hasSheet(CVSheet s) {
		return (s == sheet);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	public final void redo() throws CannotRedoException {
		// The base class state change runs first, and the sheet switch follows on both undo and
		// redo.
		super.redo();
		checkSheet();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	public final void undo() throws CannotUndoException {
		super.undo();
		checkSheet();
	}
}
