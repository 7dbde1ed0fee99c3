/*
 * Steps the root view's zoom down to the previous level in a table of percentages. It fires the
 * zoom action with the old and new factors and restarts the activity's timeout. Nothing happens at
 * or below MIN_ZOOM.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.ui.ZoomControls;

public final class ZoomOut extends WriteAction {
    boolean mKeyEvent = false;
    
	public ZoomOut(WriteActivity a, int addingKey, boolean keyEvent) {
		super(a, R.id.write_action_zoom_out);
		mKeyEvent = keyEvent;
	}
	
	@Override
	public final boolean isEnabled() {
		return super.isEnabled();
	}
	
	@Override
	public final void onPrepareActionState() {
		setEnabledInActionbar(super.isEnabled());
	}	
	
	@Override
	protected final void doIt(Extras e) {
		WriteActivity activity = getActivity();
		if (activity.getRootView().getZoomFactor() <= ZoomControls.MIN_ZOOM) {
            return;
		}
        int curZoom = Math.round(activity.getRootView().getZoomFactor()*100);
        int newZoom = Math.round(ZoomControls.MIN_ZOOM*100);

        // Key events use ZOOM_CONTROL_VALUES; other triggers use ZOOM_VALUES.
        int[] values = ZoomControls.ZOOM_CONTROL_VALUES;
        if (!mKeyEvent) {
            values = ZoomControls.ZOOM_VALUES;
        }
		// Finds the first entry at or above the current percentage and takes the entry before it,
		// or that entry itself if it is first. For example, with 50, 100 and 150 and a current
		// value of 100 or 90, newZoom becomes 50.
		for (int i=0;i<values.length;i++) {
			if (curZoom > values[i]) {
				continue;
			} else {
				if(i > 0) {
					newZoom = values[i-1];
				} else {
					newZoom = values[i];
				}
				break;
			}
		}	
		TFAction action = activity.getAction(R.id.write_action_zoom);
		float oldZoomFactor = getActivity().getRootView().getZoomFactor();
		action.action(Zoom.createExtras(oldZoomFactor, newZoom/100.0f));
		activity.restartTimeOut();
	}
}
