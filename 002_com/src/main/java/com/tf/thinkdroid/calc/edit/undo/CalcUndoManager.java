/*
 * Undo manager capped at 30 edits. Before undoing or redoing a CalcCompoundEdit, it clears the
 * shared NaiveClipboard copy data. It can also drop every edit tied to a given sheet or source.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.edit.ccp.NaiveClipboard;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public class CalcUndoManager extends UndoManager implements IUndoManager {

	public CalcUndoManager() {
		super();
		// Once more than 30 edits are held, UndoManager discards the oldest ones.
		this.setLimit(30);
	}

	private static void clearClipboard(UndoableEdit edit) {
		if (edit instanceof CalcCompoundEdit) {
			CalcCompoundEdit.isClipboardUser();
			// Copy data is cleared only for compound edits; other edit types leave the clipboard
			// untouched.
			NaiveClipboard.copyData = null;
		}
	}
	
	public synchronized final void discardAllEdits() {
		super.discardAllEdits();
	}
	
	public final void discardEditSource(Object editSource) {
		// 즉 이렇게 full scan 보다는 CalcCompoundEdit 을 따로 메니징 하는 방법이 더 빠를텐데...
		for (int i = edits.size()-1; i >= 0; i--) {
			UndoableEdit edit = edits.get(i);
			if (edit instanceof ISourceKnown) {
				ISourceKnown ikn = (ISourceKnown)edit;
				if (ikn.getSource() == editSource) {
					this.trimEdits(i, i);
				}
			} else if (edit instanceof SheetCheckable) {
				// editSource must be a CVSheet here; any other type raises ClassCastException at
				// this cast.
				if (((SheetCheckable)edit).hasSheet((CVSheet)editSource)) {
					this.trimEdits(i, i);
				}
			}
		}
	}
	
	/**
	 * @see javax.swing.undo.UndoManager#redo()
	 */
	public final void redo() throws CannotRedoException {
		// With nothing to redo, editToBeRedone returns null, so instanceof fails and nothing is
		// cleared; super.redo then throws CannotRedoException.
		clearClipboard(this.editToBeRedone());
		this.editToBeRedone();
		super.redo();
	}

	/**
	 * @see javax.swing.undo.UndoManager#undo()
	 */
	public final void undo() throws CannotUndoException {
		// The same holds for undo: a null edit clears nothing, and super.undo throws
		// CannotUndoException.
		clearClipboard(this.editToBeUndone());
		this.editToBeUndone();
		super.undo();
	}
	
	public final void undoableEditHappened(UndoableEditEvent e) {
		super.undoableEditHappened(e);
	}
	
}
