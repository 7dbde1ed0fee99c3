/*
 * Builds the intent that opens the about screen for the presentation app, filling it with the app
 * title string, the installed version name, the app icon and the application context.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowActivity;

public final class AboutAction extends ShowAction {
    public AboutAction(ShowActivity _act, int actionID) {
        super(_act, R.id.show_action_about);
    }

    @Override
    protected final Intent getInvokingIntent() {
        ShowActivity activity = getActivity();
        return IntentUtils.createForAboutScreen(activity.getString(R.string.show_title_app), IntentUtils.getAppVersionName(activity), null, R.drawable.icon, 
                activity.getApplicationContext().getApplicationContext());
    }
}
