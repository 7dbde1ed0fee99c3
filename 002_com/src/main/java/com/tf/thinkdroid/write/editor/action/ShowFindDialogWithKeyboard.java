/*
 * Drops any shape held by the tracker for resizing, along with its context menu, before opening
 * the find dialog through ShowFindDialog. The action counts as enabled only while the editor's
 * root view is also enabled.
 */
package com.tf.thinkdroid.write.editor.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;
import com.tf.thinkdroid.write.viewer.action.ShowFindDialog;

public final class ShowFindDialogWithKeyboard extends ShowFindDialog {
    public ShowFindDialogWithKeyboard(WriteEditorActivity activity, int actionID) {
        super(activity, R.id.write_action_show_find_dialog);
    }

    //=============================================================        
    // region override methods of TFAction        
    //=============================================================

    @Override
    public final void doIt(TFAction.Extras extras) {        
        WriteEditorActivity activity = (WriteEditorActivity) getActivity();
       
        View softKeyboardControl = activity.findViewById(R.id.write_control_soft_keyboard);
		
        // The shape drop runs only when a tracker exists and has a target shape. In that case the
        // soft-keyboard control is re-enabled, the target is cleared and the context menu is
        // dismissed. With no tracker or no target, the find dialog opens directly.
        WriteTrackerView trackerView = activity.getRootView().getTrackerView();
        if (trackerView != null && trackerView.getTargetShape() != null) {
            
            softKeyboardControl.setEnabled(true);            
            trackerView.setTargetShape(null);  // Drop the resize shape.
          
            activity.getContextMenuHandler().dismissContextMenu();
        }

		// The inherited find-dialog behaviour runs whichever branch was taken above.
		super.doIt(extras);
    }

    //=============================================================        
    // endregion override methods of TFAction        
    //=============================================================
    
    /**
     * Check if enabled ShowFindDialogWithKeyboard 
     * 
     * @return
     *      if it is enabled return true, and otherwise return false.
     */
    @Override
    public final boolean isEnabled() {
        // Both the inherited condition and the root view's enabled state must hold.
        return super.isEnabled() && getActivity().getRootView().isEnabled();
    }
}
