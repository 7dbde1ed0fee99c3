/*
 * Applies a zoom factor to the root view and builds the Extras that request it. Callers fill
 * Extras through createExtras and fire this action. doIt reads the Extras back by the same keys
 * and passes them to the root view's setZoomFactor. When committing, it also shows a toast with
 * the new percentage. The model-based createExtras picks a tap-zoom level from the font size at
 * the caret or at the selection start.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.view.Gravity;
import android.widget.Toast;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.ui.ZoomControls;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.util.InputContextResolver;

/**
 * Zoom
 * 
 */
public final class Zoom extends WriteAction {

    /**
     * constructor
     * @param addingKey
     */
	public Zoom(WriteActivity activity, int addingKey) {
		super(activity, R.id.write_action_zoom);

	}

	public final void updateUI(float oldZoomFactor, float newZoomFactor, boolean commit) {
		updateUI(newZoomFactor, false);
	}

	/**
	 * @see com.tf.thinkdroid.common.app.TFAction#doIt(com.tf.thinkdroid.common.app.TFAction.Extras)
	 */
	protected final void doIt(final Extras extras) {
	    Float newZoomFactor = (extras != null) ? (Float)extras.get("write.action.zoom.new_zoom_factor") : null;
	    Float oldZoomFactor = (extras != null) ? (Float)extras.get("write.action.zoom.old_zoom_factor") : null;
	    // A missing commit key counts as true, so extras built by the two-argument createExtras
	    // always commit.
	    boolean commit = (extras != null && extras.containsKey("write.action.zoom.commit")) ? (Boolean)extras.get("write.action.zoom.commit") : true;
	    // Both factors are required; null extras, or extras without them, make this a no-op.
	    if (newZoomFactor == null || oldZoomFactor == null) {
	        return;
	    }

	    WriteActivity activity = getActivity();
	    if (activity.getRootView() == null) {
	        return;
	    }
	    activity.getRootView().setZoomFactor(newZoomFactor, commit, extras);
	    if (commit) {
	        // Only an infinite factor suppresses the toast; a finite one such as 1.5 shows it with
	        // Math.round(1.5*100) = 150.
	        final boolean dataChanged = !Double.isInfinite(newZoomFactor.floatValue());
	        updateUI(newZoomFactor, dataChanged);
	    }

	}

    private void updateUI(float zoomFactor, boolean updateData) {
        WriteActivity activity = getActivity();
 
        if(updateData) {
            activity.showToastMessage(activity.getString(R.string.write_msg_zoom, Math.round(zoomFactor*100)), 
                                      Toast.LENGTH_SHORT, Gravity.TOP|Gravity.RIGHT, (int)Dip.dip2px(5), (int)Dip.dip2px(80));
        }

    }
    
    /**
     * create extras for zoom
     * @param oldZoomFactor
     * @param newZoomFactor
     * @return extras for zoom
     */
    public static TFAction.Extras createExtras(float oldZoomFactor, float newZoomFactor) {
        TFAction.Extras extras = new TFAction.Extras(2);
        extras.put("write.action.zoom.old_zoom_factor", oldZoomFactor);
        extras.put("write.action.zoom.new_zoom_factor", newZoomFactor);
        return extras;
    }
	
    /**
     * create extras for zoom
     * @param newZoomFactor
     * @param needCommit
     * @return extras for zoom
     */
    public static TFAction.Extras createExtras(float oldZoomFactor, float newZoomFactor, boolean needCommit) {
        TFAction.Extras extras = createExtras(oldZoomFactor, newZoomFactor);
        // Stored only here; the two-argument overload leaves this key absent, which doIt treats as
        // a commit.
        extras.put("write.action.zoom.commit", needCommit);
        return extras;
    }

    /**
     * create extra for zoom.
     * @param oldZoomFactor
     * @param aModel
     * @return extra
     */
    public static Extras createExtras(float oldZoomFactor, AndroidDocument aModel) {

        // Font sizes come in half points, so integer division by 2 gives points; for example, 21
        // half-points becomes 10.
        int fontSize = InputContextResolver.getFontSize(aModel) / 2;  // halfpoint -> point
        Range range = aModel.getSelection().current();
        
        // With a selection, the size of the run at the selection start replaces the caret's input
        // size.
        if (range.isSelection() == true) {
            Story story = aModel.getStory(range.getStory());
            Story.Element storyElement = story.getLeafElement(range.getStartOffset());
            fontSize = RunPropertiesResolver.getSize(storyElement) / 2;   // half point -> point
         }

        // Larger fonts pick lower indices of ZOOM_VALUES_TAP, whose entries are read as
        // percentages. For example, 12 pt is over 9 but not over 13, so index 3 is used, and 30 pt
        // takes index 0.
        float newZoomFactor;
        if (fontSize > 28) {
        	newZoomFactor = ZoomControls.ZOOM_VALUES_TAP[0] / 100.0f;
    	} else if (fontSize > 19) {
    		newZoomFactor = ZoomControls.ZOOM_VALUES_TAP[1] / 100.0f;
    	} else if (fontSize > 13) {
    		newZoomFactor = ZoomControls.ZOOM_VALUES_TAP[2] / 100.0f;
    	} else if (fontSize > 9) {
    		newZoomFactor = ZoomControls.ZOOM_VALUES_TAP[3] / 100.0f;
    	} else if (fontSize > 7) {
    		newZoomFactor = ZoomControls.ZOOM_VALUES_TAP[4] / 100.0f;
    	} else {
    		newZoomFactor = ZoomControls.ZOOM_VALUES_TAP[5] / 100.0f;
    	}     
        
        // Returns null unless the chosen level zooms in past the current factor, so callers must
        // check the result before passing it to the action.
        if (newZoomFactor > oldZoomFactor) {
            return createExtras(oldZoomFactor, newZoomFactor);
        }
        return null;
    }
}
