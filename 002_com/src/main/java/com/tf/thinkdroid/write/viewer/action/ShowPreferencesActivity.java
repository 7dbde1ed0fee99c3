/*
 * Opens the viewer's preferences screen and waits for its result.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.content.Intent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.ui.WriteViewerPreferences;

/**
 * Show preferences activity of Viewer
 */
public class ShowPreferencesActivity extends WriteAction {

    protected Intent mIntent;

    public ShowPreferencesActivity(WriteActivity activity, int checkedId) {
        super(activity, checkedId);
        // Built once per action and reused on every invocation.
        mIntent = new Intent(activity, WriteViewerPreferences.class);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        // The request code is the same id UpdatePreferences registers under.
        getActivity().startActivityForResult(mIntent, R.id.write_action_update_preferences);
    }

}
