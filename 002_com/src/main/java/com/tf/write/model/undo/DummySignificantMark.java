package com.tf.write.model.undo;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * 아무 기능이 없는 표시용 undoable edit.
 */
public class DummySignificantMark extends AbstractUndoableEdit {

	/**
	 * This edit has no state, so only the class identity marks a point in the undo history.
	 */
	private static final long serialVersionUID = -5913110801037903094L;

}
