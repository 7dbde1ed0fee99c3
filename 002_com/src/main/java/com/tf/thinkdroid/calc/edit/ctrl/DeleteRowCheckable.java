/*
 * Reports whether rows may be deleted, as decided by the editor's protect manager.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * return yes if delete row can be executed.
 */
public final class DeleteRowCheckable extends ProtectCheckable {

    public DeleteRowCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        if(calc instanceof CalcEditorActivity) {
            return ((CalcEditorActivity)calc).getProtectManager().isDeleteRowPermitted();
        }
        
        // Reached only outside the editor activity, where deletion is never offered.
        return false;
    }
}
