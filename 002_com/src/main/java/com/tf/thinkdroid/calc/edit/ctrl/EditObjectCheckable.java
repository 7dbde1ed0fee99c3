/*
 * Reports whether objects may be edited, using the editor's protect manager as the sole source.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

/**
 * return yes if edit objects can be executed.
 */
public final class EditObjectCheckable extends ProtectCheckable {

    public EditObjectCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    protected final boolean checkSatisfied() {
        // Only the editor activity has a protect manager to ask. Others get false.
        if(calc instanceof CalcEditorActivity)
            return ((CalcEditorActivity)calc).getProtectManager().isEditObjectsPermitted();
        else
            return false;
    }
}
