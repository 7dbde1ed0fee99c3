/*
 * Reports whether sheet protection permits locked cells, according to the editor's protect
 * manager.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * return yes if locked cells are permitted by the sheet protection.
 */
public final class LockedCellCheckable extends ProtectCheckable {

    public LockedCellCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        // Only the editor activity has a protect manager to ask. Others get false.
        if(calc instanceof CalcEditorActivity)
            return ((CalcEditorActivity)calc).getProtectManager().isLockedCellPermitted();
        else
            return false;
    }
}
