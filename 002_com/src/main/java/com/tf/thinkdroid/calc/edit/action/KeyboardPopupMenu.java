/*
 * Registers the keyboard action under its id with three checkable UI states from the state
 * manager. doIt is empty, so running this action changes nothing by itself.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class KeyboardPopupMenu extends CalcEditorAction {

	public KeyboardPopupMenu(TFActivity fr, int aType, CVUIStateManager stateMgr) {
		super(fr, R.id.calc_act_keyboard, new CVCheckableState[]{
				stateMgr.getCheckable(7),
				stateMgr.getCheckable(28),
				stateMgr.getCheckable(16)});
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
	}
}
