package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * Checkable for shapes-selection.
 * <p>
 * The resulting state will be satisfied if the selected-shape list size is bigger than 1.
 */
public final class TwoMoreObjectSelectedCheckable extends CVCheckableState {

	/**
	 * Constructor
	 * 
	 * @param calc
	 */
	public TwoMoreObjectSelectedCheckable(CalcViewerActivity calc) {
		
		super(calc);
	}

	/**
	 * Satisfied only in the editor with at least two shapes selected. A null selection list or a
	 * viewer activity yields false.
	 */
	@Override
	protected final boolean checkSatisfied() {
		
		if(this.calc instanceof CalcEditorActivity) {
			IShapeList list = ((CalcEditorActivity)this.calc).getSelectedShapes();
			if(list != null) {
				return list.size() > 1;
			}
		}
		
		return false;
	}
}
