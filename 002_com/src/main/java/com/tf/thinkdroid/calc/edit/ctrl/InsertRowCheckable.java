/*
 * Reports whether rows may be inserted, as the editor's protect manager permits.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * return yes if insert row can be executed.
 */
public final class InsertRowCheckable extends ProtectCheckable {

    public InsertRowCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        if(calc instanceof CalcEditorActivity) {
            return ((CalcEditorActivity)calc).getProtectManager().isInsertRowPermitted();
        }
        
        // Reached only outside the editor activity, where insertion is never offered.
        return false;
    }
}
