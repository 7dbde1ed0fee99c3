/*
 * Enables cell formatting only in the editor activity, where the protect manager decides whether
 * it is permitted. Any other activity yields false.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * return yes if format cell can be executed.
 */
public final class CellFormatCheckable extends ProtectCheckable {

    public CellFormatCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        if(calc instanceof CalcEditorActivity)
            return ((CalcEditorActivity)calc).getProtectManager().isCellFormatPermitted();
        else
            return false;
    }
}
