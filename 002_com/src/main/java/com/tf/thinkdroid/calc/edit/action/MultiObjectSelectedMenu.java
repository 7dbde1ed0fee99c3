/*
 * Registers an editor action under the multi-selection menu id and hands the base action four
 * checkable UI states, fetched from the state manager by indexes 10, 19, 7 and 32. doIt is empty,
 * so running the action changes nothing; it only carries those states.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * click 등의 사용자 입력에 대한 edtior action
 * 
 * 
 */
public final class MultiObjectSelectedMenu extends CalcEditorAction {

	public MultiObjectSelectedMenu(TFActivity activity, int choice, CVUIStateManager uiStateManager) {
		super(activity, R.id.calc_act_multi_selection_menu, //
				new CVCheckableState[] { //
						uiStateManager.getCheckable(10), //
						uiStateManager.getCheckable(19), //
						uiStateManager.getCheckable(7), //
						uiStateManager.getCheckable(32) //
				});
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
	}
}
