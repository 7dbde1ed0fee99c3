/*
 * File-menu action whose doIt is empty. Its constructor hands the base action the UI state
 * manager's checkable state at index 0.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * An action for activating the 'file menu'.
 */
public final class FileMenu extends CalcEditorAction {
    public FileMenu(TFActivity owner, int actionId, CVUIStateManager uiManager) {
        super(owner, R.id.calc_menu_file, new CVCheckableState[] {
            uiManager.getCheckable(0)
        });
    }
    
    @Override
	protected final void doIt(TFAction.Extras parameters) {
	}
}
