/*
 * Menu action for the tools menu whose state follows checkables 10 and 7 of the UI state manager;
 * running it does nothing.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ToolsMenu extends CalcEditorAction {

	public ToolsMenu(TFActivity activity, int id, final CVUIStateManager uiStateManager) {
		// The id argument is ignored in favour of the tools menu resource id.
		super(activity, R.id.calc_act_tools_menu, new CVCheckableState[] {
			uiStateManager.getCheckable(10),
			uiStateManager.getCheckable(7)
		});
	}

	@Override
	protected void doIt(TFAction.Extras extras) {
		
	}
}
