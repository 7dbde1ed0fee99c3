package com.tf.thinkdroid.write;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.IItemStateContainer;

public abstract class WriteAction extends TFAction {

    /**
     * Bit flags 4096 | 256 | 16 | 1, i.e. 4369.
     */
    public static int ACTION_CATEGORY_ACTIONBAR = 1 << 12 | 1 << 8 | 1 << 4 | 1;

    public WriteAction(WriteActivity activity, int actionID) {
        super(activity, actionID);
    }

    @Override
    public WriteActivity getActivity() {
        return (WriteActivity)super.getActivity();
    }

    @Override
    public boolean isEnabled() {
        // Enabled only once loading is done and the activity has both a root view and a document.
        boolean ret = false;

        WriteActivity activity = getActivity();

        if ((activity != null)
                && activity.isLoadCompleted()
                && activity.getRootView() != null
                && activity.getDocument() != null) {
            ret = true;
        }

        return ret;
    }

    public void onPrepareActionState() {
        // do nothing
    }

    /**
     * The warpper method which delegate whether it use SPopup or Actionbar
     * 
     * @param enabled
     */
    public final void setEnabled(boolean enabled) {
        WriteActivity activity = getActivity();
        IItemStateContainer manager = null;
        
        // Small screens use the action bar, large screens the SPopup manager, or the action bar
        // when there is no SPopup manager.
        if (AndroidUtils.isLargeScreen(activity) ==false) {
            // Acton bar.
            manager = activity.getActionbarManager();
        } else {
            // SPopup.
            manager = activity.getSPopupManager();
            if (manager == null) {
                manager = activity.getActionbarManager();
            }
        }

        manager.setEnabled(mActionID, enabled);
    }

    /**
     * The warpper method which delegate whether it use SPopup or Actionbar
     * 
     * @param enabled
     */
    public final void setEnabledInActionbar(boolean enabled) {
        WriteActivity activity = getActivity();
        IItemStateContainer manager = null;
        
        
        // Like setEnabled, this falls back to the action bar when a large screen has no SPopup
        // manager.
        if (AndroidUtils.isLargeScreen(activity)) {
            // SPopup, or Acton bar when there is no SPopup.
            IItemStateContainer spopupManager = activity.getSPopupManager();
            if (spopupManager != null) {
                manager = spopupManager;
            } else {
                manager = activity.getActionbarManager();
            }
        } else {
            // Acton bar.
            manager = activity.getActionbarManager();
        }

        manager.setEnabled(mActionID, enabled);
    }

}
