/*
 * Reports whether column formatting is allowed by delegating to the editor's protect manager.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * return yes if column format can be executed.
 */
public final class ColumnFormatCheckable extends ProtectCheckable {

    public ColumnFormatCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        // Any activity other than the editor always yields false.
        if(calc instanceof CalcEditorActivity)
            return ((CalcEditorActivity)calc).getProtectManager().isColumnFormatPermitted();
        else
            return false;
    }
}
