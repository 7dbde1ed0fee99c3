package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

/**
 * save the opened file as another name by running the save action in save-as mode.
 */
public final class SaveAs extends WriteEditorAction {

	/**
	 * @param activity Activity
	 */
	public SaveAs(WriteEditorActivity activity, int flag) {
		super(activity, R.id.write_action_save_as);
	}

	/**
	 * save as handler
	 */
	@Override
	protected final void doIt(TFAction.Extras extras) {
		if (extras == null) {
			// A fresh extras object carries the save-as flag when the caller passed none.
			extras = new TFAction.Extras(1);
		}
		
		Save.setExtraSaveAs(extras, true);
		// Delegates to the regular save action, which the flag switches into save-as mode.
		getActivity().getAction(R.id.write_action_save).action(extras);
	}
	
	@Override
	public boolean isEnabled() {
		WriteActivity activity = getActivity();
		
		boolean bIsDRM = activity.getDrmFlag("drm_file", false);
		boolean canWrite = activity.getDrmFlag("drm_write_permission", false);
		
		// Disabled for a DRM file without write permission.
		return activity != null && activity.isLoadCompleted() && activity.getRootView() != null //default state
				&& !(bIsDRM && !canWrite); // disable when doc is DRM, unless doc has write-permission
	}

}
