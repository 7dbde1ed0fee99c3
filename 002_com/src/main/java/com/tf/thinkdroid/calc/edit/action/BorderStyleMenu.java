/*
 * Registers the border group of the cell-format menu under a fixed resource ID, linked to
 * checkable state 20. Its doIt body is empty, so its only role is that registration; running the
 * action has no effect.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class BorderStyleMenu extends CalcEditorAction {

    public BorderStyleMenu(TFActivity app, int id, CVUIStateManager uiStateManager) {
        // The id argument is ignored, and the fixed calc_act_cell_format_menu_border_group ID is
        // passed instead.
        super(app, R.id.calc_act_cell_format_menu_border_group, new CVCheckableState[]{uiStateManager
                .getCheckable(20),});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doIt(TFAction.Extras extras) {
    }

}
