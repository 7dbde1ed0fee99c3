/*
 * Re-applies the most recently undone document change, then clears the tracker view's target shape
 * and, on small screens, refreshes the action bar and any shown popup items. The action is enabled
 * only while the document reports a redo step and the base action is enabled.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;

public final class Redo extends WriteEditorAction {
	
	/**
	 * @param activity activity
	 */
	public Redo(WriteEditorActivity activity, int flag) {
		super(activity, R.id.write_action_redo);
	}
	
	@Override
	protected final void doIt(TFAction.Extras extras) {
		WriteEditorActivity activity = getActivity();
		AndroidDocument document = activity.getDocument();
		
		document.redo();
		
		WriteEditorActivity act = this.getActivity(); 
		AndroidEditorRootView rootView = act.getRootView();
		rootView.getTrackerView().setTargetShape(null);
    	
    	// Only small screens refresh the action bar here, and popup item states are updated only
    	// while the popup content is shown.
    	if (AndroidUtils.isSmallScreen(activity)) {
    		ISPopupManager sPopup = activity.getSPopupManager();
    		
    		rootView.updateActionbar();
    		if(sPopup.isShowSPopupContent()) {
    			sPopup.updateAllItemState();
    		}
    	}

	}
	
	@Override
	public boolean isEnabled() {
		boolean enabled = getActivity().getDocument().canRedo();
		return super.isEnabled() && enabled;
	}
	
	@Override
	public void onPrepareActionState() {
		// The action bar item mirrors isEnabled, so it turns off once the document has no redo
		// step left.
		setEnabledInActionbar(isEnabled());
	}
}
