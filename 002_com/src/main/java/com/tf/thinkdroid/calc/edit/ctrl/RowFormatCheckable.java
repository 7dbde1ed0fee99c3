/*
 * Reports whether row formatting is allowed by delegating to the editor's protect manager.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * return yes if row format can be executed.
 */
public final class RowFormatCheckable extends ProtectCheckable {

    public RowFormatCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        if(calc instanceof CalcEditorActivity) {
            
            return ((CalcEditorActivity)calc).getProtectManager().isRowFormatPermitted();
        }
        
        // Any activity other than the editor always yields false.
        return false;
    }
}
