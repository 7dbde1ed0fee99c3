/*
 * Binds the image menu action to three checkable UI states, numbers 10, 7 and 32, taken from the
 * UI state manager. Its doIt does nothing and needToUpdate only calls the inherited version.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class ImageMenu extends CalcEditorAction {

    /**
     * The anID argument is ignored; the id is fixed to the image menu action.
     */
    public ImageMenu(TFActivity anAct, int anID, CVUIStateManager aUIMgr) {
        super(   anAct, 
                R.id.calc_act_image_menu, 
                new CVCheckableState[] {
                    aUIMgr.getCheckable(10),
                    aUIMgr.getCheckable(7),
                    aUIMgr.getCheckable(32)
                }
        );
    }

    @Override
    protected final void doIt(TFAction.Extras anExtras) {
       
    }

    @Override
    public final void needToUpdate() {
        super.needToUpdate();
    }

}
