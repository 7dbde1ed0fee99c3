/*
 * Menu-group action for the sort submenu whose enabled state follows checkable 27 of the UI state
 * manager; running it does nothing.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class SortMenu extends CalcEditorAction {

	public SortMenu(TFActivity activity, int id, final CVUIStateManager uiStateManager) {
		// The id argument is ignored, and the sort group resource id is always used.
		super(activity, R.id.calc_act_tools_menu_sort_group, new CVCheckableState[] {
			uiStateManager.getCheckable(27)
		});
	}

	@Override
	protected void doIt(TFAction.Extras extras) {
		
	}
}
