/*
 * Starts text editing of a shape by firing "shapeTextEditStarted" on the active sheet.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class EditShapeText extends CalcEditorAction {
	public EditShapeText(TFActivity owner, int actionId) {
		super(owner, R.id.calc_act_edit_shape_text);
	}

	@Override
	protected final void doIt(TFAction.Extras parameters) {
		// The first selected shape is the payload, so at least one shape must be selected.
		fireEvent(getActivity().getBook().getActiveSheet(), "shapeTextEditStarted", null, getActivity().getSelectedShapes().get(0));
	}
}
