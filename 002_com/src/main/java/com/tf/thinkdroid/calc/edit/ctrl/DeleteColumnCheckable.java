/*
 * Reports whether columns may be deleted, as decided by the editor's protect manager.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * return yes if delete column can be executed.
 */
public final class DeleteColumnCheckable extends ProtectCheckable {

    public DeleteColumnCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        if(calc instanceof CalcEditorActivity) {
            return ((CalcEditorActivity)calc).getProtectManager().isDeleteColumnPermitted();
        }
        
        // Reached only outside the editor activity, where deletion is never offered.
        return false;
    }
}
