package com.tf.thinkdroid.show.action;

import android.content.Intent;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.drawing.edit.InsertionUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;

/**
 * Insert a shape that a user drew with ScribblePad into the active slide.
 */
public final class InsertShapeFromScribblePadAction extends InsertShapeAction {

    /**
     * The id argument is ignored; this action always registers under its own resource id.
     */
    public InsertShapeFromScribblePadAction(ShowEditorActivity actionHandler, int id) {
        super(actionHandler, R.id.show_action_insert_shape_from_scribble_pad);
    }
    
    @Override
    protected final Intent getInvokingIntent() {
        return IntentUtils.createForInsertShape(getActivity().getApplicationContext());
    }
    
    /**
     * Insert an auto-shape that a user drawn with ScribblePad onto the slide.
     */
    @Override
    protected final IShape insertShape(Intent intent) {
        // The shape is built from the result intent of the scribble activity.
        return InsertionUtils.insertScribble(((ShowEditorActivity)getActivity()).getCore().getActiveSlide(), intent);
    }

}
