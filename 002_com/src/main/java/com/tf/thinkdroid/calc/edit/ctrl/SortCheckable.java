package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.view.ProtectManager;

/**
 * Checkable for cells sorting.
 * <p>
 * The resulting state will be satisfied if the sheet is not protected or if the sheet is protected and
 * the cells are available to sort.
 */
public final class SortCheckable extends ProtectCheckable {
	
	/**
	 * Constructor
	 * 
	 * @param calc
	 */
	public SortCheckable(CalcViewerActivity calc) {
		
		super(calc);
	}	
	
	@Override
	protected final boolean checkSatisfied() {
		
		if (this.calc instanceof CalcEditorActivity) {
			ProtectManager pm = ((CalcEditorActivity)this.calc).getProtectManager();
			// Sorting is allowed when there is no protection object, when protection is switched
			// off, or when the protection grants permission flag 2048.
			return pm.protection == null || 
					!pm.protection.isEnabled() ||
					pm.protection.isPermission(2048); 
		}
		
		return false;
	}

}
