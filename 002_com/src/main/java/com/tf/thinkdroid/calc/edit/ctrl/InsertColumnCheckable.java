/*
 * Reports whether columns may be inserted by delegating to the editor's protect manager.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * return yes if insert column can be executed.
 */
public final class InsertColumnCheckable extends ProtectCheckable {

    public InsertColumnCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        if(calc instanceof CalcEditorActivity) {
            return ((CalcEditorActivity)calc).getProtectManager().isInsertColumnPermitted();
        }
        
        // Reached only outside the editor activity, where insertion is never offered.
        return false;
    }
}
