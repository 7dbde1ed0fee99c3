/*
 * Switches the calc viewer between full-screen and normal mode from the calc_menu_full_screen
 * item, then tells the user which mode is now active.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * TFAction class for full screen
 */
public final class Fullscreen extends CalcViewerAction {
    
    public Fullscreen(TFActivity context, int workEventId) {
        super(context, R.id.calc_menu_full_screen);
    }
    
    /**
     * Called when full screen is clicked
     */
    protected final void doIt(TFAction.Extras extras) {
        CalcViewerActivity activity = getActivity();
        activity.toggleFullScreenMode();
        // The mode is read after the toggle, so leaving normal mode shows the fullscreen string
        // and leaving full-screen mode shows the normalscreen string.
        activity.showToastMessage(activity.getString(activity.isFullScreenMode()? R.string.fullscreen : R.string.normalscreen));
    }
}
