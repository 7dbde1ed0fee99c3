/*
 * Reports whether a redo step is available from the editor's active undo manager.
 */
package com.tf.thinkdroid.calc.edit.ctrl;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;

public final class RedoCheckable extends CVCheckableState {
    
    public RedoCheckable(CalcViewerActivity calc) {
        super(calc);
    }

    @Override
    public final boolean checkSatisfied() {
        boolean can = false;
        
        if(calc instanceof CalcEditorActivity) {
            // Without an editor activity or an active undo manager, redo is reported as
            // unavailable.
            if(((CalcEditorActivity)calc).getActiveUndoManager() != null) {
                can = ((CalcEditorActivity)calc).getActiveUndoManager().canRedo();
            }
        }
        
        return can;
    }
}
