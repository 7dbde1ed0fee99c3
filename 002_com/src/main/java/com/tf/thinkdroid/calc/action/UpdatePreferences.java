/*
 * Action that forwards a preferences-update request to the viewer activity's onPreferencesChanged.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class UpdatePreferences extends CalcViewerAction {
    public UpdatePreferences(TFActivity activity, int type) {
        super(activity, R.id.calc_act_update_preferences);
    }
    
    @Override
    protected void doIt(TFAction.Extras extras) {
        getActivity().onPreferencesChanged();
    }
}
