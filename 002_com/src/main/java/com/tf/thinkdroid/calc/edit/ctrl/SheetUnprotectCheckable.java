/*
 * Mirror of the protect check. It is satisfied only when the activity is an editor whose protect
 * manager reports the sheet as protected, so a plain viewer activity always gives false.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * Checkable for sheet unprotection.
 */
public final class SheetUnprotectCheckable extends ProtectCheckable {
	
	/**
	 * Constructor
	 * 
	 * @param calc
	 */
	public SheetUnprotectCheckable(CalcViewerActivity calc) {
		
		super(calc);
	}	
	
	@Override
	protected final boolean checkSatisfied() {
		
		if (this.calc instanceof CalcEditorActivity)
			return ((CalcEditorActivity)this.calc).getProtectManager().isProtected();
		
		return false;
	}
}
