/*
 * Computes a zoom factor that makes the document's original width fill the display width. It hands
 * that factor to the zoom action, with the current factor as the old one.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.view.Display;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;

/**
 * ZoomFitToDisplay
 **/
public final class ZoomFitToDisplay
	extends WriteAction 
{
	public ZoomFitToDisplay(WriteActivity a, int addingKey) {
		super(a, R.id.write_action_zoom_fit_to_display);
	}
	
	/**
	 * @see com.tf.thinkdroid.common.app.TFAction#doIt(com.tf.thinkdroid.common.app.TFAction.Extras)
	 */
	protected final void doIt(Extras e){
		WriteActivity app = getActivity();
		
		// get zoom factor
		float newZoomFactor = 1.0f;
		AndroidRootView rv = app.getRootView();
		if(rv == null) {
			newZoomFactor = 1.0f;
		} else {
			float width = rv.getOriginalWidth();
			Display disp = app.getWindowManager().getDefaultDisplay();
			// Display width over original width; for example, a 720-pixel display and a 600-unit
			// width give 1.2. Without a root view the factor stays 1.0.
			newZoomFactor = disp.getWidth() / width;			
		}
		
		TFAction action = app.getAction(R.id.write_action_zoom);
		// This uses the root view read above and falls back to 1.0 when there is no root view.
		float oldZoomFactor = rv == null ? 1.0f : rv.getZoomFactor();
		action.action(Zoom.createExtras(oldZoomFactor, newZoomFactor));
	}

}
