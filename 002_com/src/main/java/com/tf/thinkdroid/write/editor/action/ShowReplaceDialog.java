/*
 * Opens or closes the finder view in replace mode from the editor. Before touching the finder, it
 * drops any shape the tracker holds for resizing, re-enabling the soft-keyboard control and
 * closing the context menu. The finder is then forced into replace mode. Its visibility is toggled
 * off only when it was already showing in that mode.
 */
package com.tf.thinkdroid.write.editor.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;

/**
 * A class to ShowReplaceDialog Action
 *
 */
public final class ShowReplaceDialog extends WriteEditorAction {
    /**
     * ReplaceDialog
     */
    private FinderView mDialog = null;
    
    /**
     * constructor for ShowReplaceDialog
     * 
     * @param activity
     *      WriteEditorActivity
     * @param actionID
     *      the itemID of ShowReplaceDialog action. contains in "com.tf.thinkdroid.common.R" class.
     */
    public ShowReplaceDialog(WriteEditorActivity activity, int actionID) {
        super(activity, R.id.write_action_show_replace_dialog);
    }
    
    //=============================================================        
    // region override methods of TFAction        
    //=============================================================
    
    /*  (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#doIt(com.tf.thinkdroid.common.app.TFAction.Extras)
     */
    @Override
    protected final void doIt(TFAction.Extras extras) {        
        WriteEditorActivity activity = getActivity();
        
        View softKeyboardControl = activity.findViewById(R.id.write_control_soft_keyboard);
		
        WriteTrackerView trackerView = activity.getRootView().getTrackerView();
        // The soft-keyboard control view is assumed to exist whenever a shape is targeted, because
        // it is used without a null check.
        if (trackerView != null && trackerView.getTargetShape() != null) {
            
            softKeyboardControl.setEnabled(true);            
            trackerView.setTargetShape(null);  // Drop the resize shape.
          
            activity.getContextMenuHandler().dismissContextMenu();
        }

        mDialog = getActivity().getFinderView();
        
        // The mode is read before changeReplaceView(true) overwrites it, because the visibility
        // toggle below depends on the previous mode.
        boolean isReplaceView = mDialog.isReplaceViewMode();
        mDialog.changeReplaceView(true);        
        // Hides the finder only if it was visible and already in replace mode. For example, a
        // finder visible in find mode stays visible and switches to replace, and a hidden finder
        // is shown in replace mode.
        mDialog.setVisibility((mDialog.getVisibility() == View.VISIBLE && isReplaceView) ? View.GONE : View.VISIBLE);
    }

    //=============================================================        
    // endregion override methods of TFAction        
    //=============================================================
}
