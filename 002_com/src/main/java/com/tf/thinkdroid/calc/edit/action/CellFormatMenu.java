package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * CellFormatMenu class handles the action for the all the action IDs pertaining to the cellformat sub
 * menu.
 * 
 * 
 */
public final class CellFormatMenu extends CalcEditorAction {
    public CellFormatMenu(TFActivity activity, final int id, CVUIStateManager mgr) {
        // The menu only exposes two checkable states to the UI; the action itself does nothing
        // when run.
        super(activity, R.id.calc_act_cell_format_menu, new CVCheckableState[] {
                mgr.getCheckable(10),
                mgr.getCheckable(7), });
    }

    @Override
    protected final void doIt(final TFAction.Extras extras) {
    }
}
