/*
 * Switches the editor into mode 4 by showing the scribble panel over the slide, tinting it,
 * setting the mode on both the activity and the mode handler, closing the popup, and then running
 * the base perform.
 */
package com.tf.thinkdroid.show.action;

import android.graphics.Color;
import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.view.ScribbleSlideView;

public final class InsertShapeWithDirectDrawingAction extends ShowAction {

    public InsertShapeWithDirectDrawingAction(ShowEditorActivity actionHandler, int id) {
        super(actionHandler, R.id.show_action_insert_shape_with_direct_drawing);
    }

    @Override
    protected final boolean perform(TFAction.Extras predefinedExtras) {
        ScribbleSlideView scribbleSlideView = (ScribbleSlideView)getActivity().findViewById(R.id.show_ui_directdraw_panel);
        scribbleSlideView.setVisibility(View.VISIBLE);
        Color c = new Color();
        // An alpha of 50 out of 255 makes the blue tint mostly transparent, so the slide stays
        // visible beneath the panel.
        scribbleSlideView.setBackgroundColor(c.argb(50, c.red(Color.BLUE), c.green(Color.BLUE), c.blue(Color.BLUE)));
        // switch to direct drawing mode
        getActivity().setCurrentShowMode(4);
        ((ShowEditorActivity)getActivity()).getModeHandler().setMode(4);
        ((ShowEditorActivity)getActivity()).closePopup();
        return super.perform(predefinedExtras);
    }
}
