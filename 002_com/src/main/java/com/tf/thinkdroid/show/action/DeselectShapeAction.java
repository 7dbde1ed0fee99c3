/*
 * Clears the shape selection of a presentation activity: when any shape is active, perform resets
 * the core's active shape IDs to null, and it always returns false.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;

public final class DeselectShapeAction extends ShowAction {
    
    /**
     * Constructor
     * @param _act - ShowEditorActivity object.
     */
    public DeselectShapeAction(ShowEditorActivity _act, int _ID) {
        super(_act, R.id.show_action_deselect_shape);
    }

    /**
     * Does deselect active shape.
     **/
    @Override
    protected final boolean perform(TFAction.Extras extras) {
    	ShowActivity activity = getActivity();
        
        if (activity.getActiveShapes().size() > 0) {
            activity.getCore().setActiveShapeIds(null, true);
        }    
        return false;
    }
}
