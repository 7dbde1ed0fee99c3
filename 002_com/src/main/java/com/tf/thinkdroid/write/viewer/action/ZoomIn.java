/*
 * Steps the root view's zoom up to the next level in a table of percentages. It then fires the
 * zoom action with the old and new factors and restarts the activity's timeout.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.ui.ZoomControls;

public final class ZoomIn extends WriteAction {
    boolean mKeyEvent = false;
	public ZoomIn(WriteActivity a, int addingKey, boolean keyEvent) {
		super(a, R.id.write_action_zoom_in);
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
		if (activity.getRootView().getZoomFactor() >= ZoomControls.MAX_ZOOM) {
            return;
		}
	    int curZoom = Math.round(activity.getRootView().getZoomFactor()*100);
	    // This value is kept only if no table entry exceeds the current percentage.
	    int newZoom = Math.round(ZoomControls.MAX_ZOOM*100);
	    
	    int[] values = ZoomControls.ZOOM_CONTROL_VALUES;
	    // Key events step through ZOOM_CONTROL_VALUES; other triggers step through ZOOM_VALUES.
	    if (!mKeyEvent) {
	        values = ZoomControls.ZOOM_VALUES;
	    }
		// Takes the first entry above the current percentage in table order. For example, with
		// entries 50, 100 and 150 and a current value of 100, newZoom becomes 150.
		for (int i=0;i<values.length;i++) {
			if (curZoom >= values[i]) {
				continue;
			} else {
				newZoom = values[i];
				break;
			}
		}	
		TFAction action = activity.getAction(R.id.write_action_zoom);
		float oldZoomFactor = getActivity().getRootView().getZoomFactor();
		action.action(Zoom.createExtras(oldZoomFactor, newZoom/100.0f));
		activity.restartTimeOut();
	}
}
