/*
 * Groups several edits and reports whether any of them belongs to a given sheet, so the undo
 * manager can discard the whole group with that sheet.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.cvcalc.doc.CVSheet;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public class CalcCompoundEdit extends CompoundEdit implements SheetCheckable {

	public static boolean isClipboardUser() {
		return false;
	}
	public boolean hasSheet(CVSheet sheet) {
		boolean has = false;
		// A source known via ISourceKnown takes precedence. Edits of neither type never match, and
		// an empty group returns false.
		for (UndoableEdit edit : edits) {
			if (edit instanceof ISourceKnown) {
				ISourceKnown knownSource = (ISourceKnown)edit;
				if (knownSource.getSource() == sheet) {
					has = true;
					break;
				}
			} else if (edit instanceof SheetCheckable) {
				if (((SheetCheckable)edit).hasSheet(sheet)) {
					has = true;
					break;
				}
			}
		}
		return has;
	}
}
