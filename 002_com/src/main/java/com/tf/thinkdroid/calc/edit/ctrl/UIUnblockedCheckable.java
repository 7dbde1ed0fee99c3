package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * Calc Viewer UI Blocked Checkable.
 * 
 * This is to check if UI blocking is needed for operations such as loading, unloading, undo, redo etc. 
 */
public final class UIUnblockedCheckable extends CVCheckableState {
	
	/**
	 * Constructor
	 *
	 * @param calc
	 */
	public UIUnblockedCheckable(CalcViewerActivity calc) {
		
		super(calc);
	}

	/**
	 * Inverse of the editor's block flag. A viewer activity has no blocking, so it is always
	 * treated as unblocked.
	 */
	@Override
	protected final boolean checkSatisfied() {

		if(this.calc instanceof CalcEditorActivity) {
			return !((CalcEditorActivity)this.calc).isBlock();
		}
		return true;
	}
}
