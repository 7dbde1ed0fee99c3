/*
 * Registers the border-style drop-list control under a fixed resource ID, tied to checkable state
 * 20. Its doIt body is empty, so running the action changes nothing, and its only effect is that
 * registration with the state manager.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class BorderStyleDropList extends CalcEditorAction {

    public BorderStyleDropList(TFActivity app, int id, CVUIStateManager uiStateManager) {
        // The id argument is ignored; calc_act_border_style is always used.
        super(app, R.id.calc_act_border_style, new CVCheckableState[]{uiStateManager
                .getCheckable(20),});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void doIt(TFAction.Extras extras) {
    }
}
