/*
 * Applies changed viewer preferences to the activity.
 */
package com.tf.thinkdroid.write.viewer.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;

/**
 * Process the changed preferences.
 */
public final class UpdatePreferences extends WriteAction {

    public UpdatePreferences(WriteActivity activity, int checkedId) {
        // Uses the same id that ShowPreferencesActivity passes as its request code.
        super(activity, R.id.write_action_update_preferences);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        WriteActivity a = getActivity();

        // Skipped while there is no activity or root view, so no preference change is applied
        // before the view exists.
        if (a != null && a.getRootView() != null) {
            a.onPreferencesChanged();
        }
    }
}
