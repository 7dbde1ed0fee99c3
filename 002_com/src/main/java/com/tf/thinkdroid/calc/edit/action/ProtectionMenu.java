/*
 * Registers an action on the cell-protection menu id, tied to checkable state 28. Running it
 * performs no work of its own.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ProtectionMenu extends CalcEditorAction {
    
    public ProtectionMenu(TFActivity activity, int layout, CVUIStateManager uiManager) {
        super(activity, R.id.calc_act_cell_protection, new CVCheckableState[]{uiManager.getCheckable(28)});
    }
    
    @Override
    protected final void doIt(TFAction.Extras args) {
        
    }
}
