/*
 * Opens the calc settings screen for a result, passing a BackupEnable flag that is false when the
 * document is DRM read-only.
 */
package com.tf.thinkdroid.calc.action;

import android.content.Intent;

import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Show preferences UI 
 */
public final class Preferences extends CalcViewerAction {

    public Preferences(TFActivity context, int workEventId) {
        super(context, R.id.calc_menu_preferences);
    }

    /**
     * Shows settings screen
     */
    protected final void doIt(TFAction.Extras extras) {
        Intent prefs = new Intent(getActivity(), CalcPreferences.class);
        
        prefs.putExtra("BackupEnable", !getActivity().isDRMReadOnly());
        
        // The result comes back with request code calc_act_update_preferences rather than this
        // action's id.
        getActivity().startActivityForResult(prefs, R.id.calc_act_update_preferences);
    }

}
