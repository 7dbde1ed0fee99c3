/*
 * Reports whether the sheet-protect action applies. It is satisfied only when the activity is an
 * editor whose protect manager says the sheet is not protected.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.cvcalc.doc.CVSheetProtection;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * Checkable for sheet protection.
 */
public final class SheetProtectCheckable extends ProtectCheckable {
	
	/**
	 * Constructor
	 * 
	 * @param calc
	 */
	public SheetProtectCheckable(CalcViewerActivity calc) {
		
		super(calc);
	}	
	
	@Override
	protected final boolean checkSatisfied() {
		
		if (this.calc instanceof CalcEditorActivity)
			return !((CalcEditorActivity)this.calc).getProtectManager().isProtected();
		
		return false;
	}

	/**
	 * Overridden only to make refresh final; it passes the protection straight to the parent.
	 */
	@Override
    public final void refresh(CVSheetProtection protection) {
	
		super.refresh(protection);
	}
}
