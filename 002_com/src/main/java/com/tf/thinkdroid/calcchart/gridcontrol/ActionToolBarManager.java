/*
 * Chooses where the grid editor's command icons go. On a large screen they go to the activity's
 * action bar manager, which is created if the activity has none. Otherwise they go to the
 * ActionToolBar in the layout, which is made visible. addIconButton and setEnabled forward to
 * whichever target was picked, so on smaller screens the layout must contain gridcontrol_toolbar.
 */
package com.tf.thinkdroid.calcchart.gridcontrol;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.actionbar.ActionbarManager;

public final class ActionToolBarManager {

	private boolean isLargeScreen = false;
	private IActionbarManager actionbar = null;
	private ActionToolBar toolbar = null;

	public ActionToolBarManager(ActionFrameWorkActivity activity) {
		isLargeScreen = AndroidUtils.isLargeScreen(activity);
		if(isLargeScreen) {
			if(activity.getActionbarManager() == null) {
				activity.setActionbarManager(ActionbarManager.create(activity, false));
			}
			actionbar = activity.getActionbarManager();
		}else{
			// findViewById returns null if the layout lacks this id, and the next line would then
			// throw.
			toolbar = (ActionToolBar)activity.findViewById(R.id.gridcontrol_toolbar);
			toolbar.setVisibility(View.VISIBLE);
		}
	}
	
	public final void addIconButton(int actionId, String name, Drawable icon){
		if(isLargeScreen){
			// The name is used only by the action bar; the toolbar shows icons alone.
			actionbar.addIconButton(actionId, name, icon,true);
		}else{
			toolbar.addIconButton(actionId, icon);
		}
	}
	
	public final void setEnabled(int actionId, boolean enabled){
		if(isLargeScreen){
			if(actionbar != null){
				actionbar.setEnabled(actionId, enabled);
				// Asks the action bar to show its items again after every state change.
				actionbar.showActionbarItems();
			}
		}else{
			toolbar.setEnabled(actionId, enabled);
		}
	}


}
