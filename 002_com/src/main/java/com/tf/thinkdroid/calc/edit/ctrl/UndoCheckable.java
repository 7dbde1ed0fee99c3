package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * Checkable for undo.
 * <p>
 * The resulting state will be satisfied if there are action to be undone. 
 */
public final class UndoCheckable extends CVCheckableState {
	
	/**
	 * Constructor
	 * 
	 * @param calc
	 */
	public UndoCheckable(CalcViewerActivity calc) {
		
		super(calc);
	}
	
	@Override
	public final boolean checkSatisfied() {
		
		// The ternary binds after the &&, so a viewer or a missing undo manager yields false
		// instead of throwing.
		return calc instanceof CalcEditorActivity &&
				((CalcEditorActivity)calc).getActiveUndoManager() != null ? 
						((CalcEditorActivity)calc).getActiveUndoManager().canUndo() : false;
	}
}
