/*
 * Action that opens the function wizard dialog in the calc editor, after first putting the input
 * method handler into its function-wizard-invisible state; the constructor ignores its actionID
 * argument and always uses the function-wizard id.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * this is an action for showing function wizard.
 */
public final class ShowFunctionWizardActivity extends CalcEditorAction {
    
    /**
     * Constructor
     * 
     * @param activity
     */
    public ShowFunctionWizardActivity(TFActivity activity, int actionID) {
        super(activity, R.id.calc_act_func_wizard);
    }
    
    @Override
    protected final void doIt(TFAction.Extras extras) {
        CalcEditorActivity activity = this.getActivity();
        activity.getInputMethodHandler().getInputMethodState().toFunctionWizardInvisibleState();
        activity.showFunctionWizardDialog();
    }
    
}
