/*
 * Redoes the last undone edit of the active undo manager. It runs only when the redo entry is
 * enabled in whichever menu surface the screen size uses.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.util.Log;

import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.AndroidUtils;

public final class Redo extends CalcEditorAction {
    
    public Redo(TFActivity activity, int layout, CVUIStateManager uiManager) {
        super(activity, R.id.calc_act_redo, new CVCheckableState[]{uiManager.getCheckable(9), uiManager.getCheckable(7)});
    }
    
    @Override
    protected final void doIt(TFAction.Extras args) {
        Log.d("REDO", "Redo.doIt()");
        
        final CalcEditorActivity activity = getActivity();
        if (activity == null) return;
        // Large screens read the redo state from the popup manager, other screens from the action
        // bar manager. The Boolean result is unboxed in the check below.
        Boolean isuenabled = (AndroidUtils.isLargeScreen(activity) == true) ? activity.getSPopupManager().isEnabled(R.id.calc_act_redo) : activity.getActionbarManager().isEnabled(R.id.calc_act_redo);
        if(isuenabled){
            // After the redo, the view is repainted, the undo/redo states are refreshed, and the
            // rest of the UI is refreshed.
            activity.getActiveUndoManager().redo();
            activity.getEditorBookView().invalidate();
            checkUndoRedoUIState();
            activity.refreshUI();
        }
    }
    
}
