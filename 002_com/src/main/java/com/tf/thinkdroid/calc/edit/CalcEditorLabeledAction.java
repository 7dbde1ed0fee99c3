/*
 * Gives calc editor actions a text label. The string resource id stored at construction is looked
 * up through the activity on each getLabel call, so the text is never cached. toString returns the
 * same label, so printing an action shows that text.
 */
package com.tf.thinkdroid.calc.edit;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.common.app.TFActivity;

public abstract class CalcEditorLabeledAction
        extends CalcEditorAction {
    private int stringResourceId;
    
    public CalcEditorLabeledAction(TFActivity activity, int actionID, int stringResourceId) {
        super(activity, actionID);
        this.stringResourceId = stringResourceId;
    }
    
    public CalcEditorLabeledAction(TFActivity activity, int actionID,
                                      int stringResourceId, CVCheckableState[] checks) {
        super(activity, actionID, checks);
        this.stringResourceId = stringResourceId;
    }
    
    public final String getLabel() {
        return getActivity().getString(stringResourceId);
    }
    
    @Override
    public String toString() {
        return getLabel();
    }
}
