package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * Checkable for unlocked cell selection in protected sheet.
 *
 * The resulting state will be satisfied if the selection of unlocked cell in protected
 * sheet is permitted. 
 */
public final class UnlockedCellCheckable extends ProtectCheckable {
	
	/**
	 * Constructor
	 * 
	 * @param doc
	 */
	public UnlockedCellCheckable(CalcViewerActivity doc) {
		
		super(doc);
	}	
	
	@Override
	protected final boolean checkSatisfied() {
		
		// Short-circuits on the type check, so the cast and protect-manager lookup happen only for
		// the editor activity.
		return calc instanceof CalcEditorActivity &&
				((CalcEditorActivity)calc).getProtectManager().isUnlockedCellPermitted();
	}
}
