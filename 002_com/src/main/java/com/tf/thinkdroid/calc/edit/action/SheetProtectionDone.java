/*
 * Action that calls done on the SheetProtectionActivity it runs in, so that activity must be the
 * host for the cast to succeed; the actionID argument is ignored in favour of the done id.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.edit.SheetProtectionActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFAction;

/**
 * Called when the confirmation button of the sheet protection dialog is pressed.
 */
public final class SheetProtectionDone extends TFAction {
    
    public SheetProtectionDone(ActionFrameWorkActivity activity, int actionID) {
        super(activity, R.id.calc_act_sheet_protection_done);
    }
    
    @Override
    protected final void doIt(Extras extras) {
        SheetProtectionActivity protectionActivity = (SheetProtectionActivity)this.getActivity();
        protectionActivity.done();
    }
}
