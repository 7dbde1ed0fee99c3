/*
 * Opens the preferences screen and refreshes the activity when it comes back. getInvokingIntent
 * sends an explicit intent to ShowPreferences, with the action set by the document's DRM edit
 * permission. performOnCanceled calls the activity's onPreferencesChanged so it can reread the
 * settings.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;
import android.content.Intent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowPreferences;

public final class PreferencesAction
    extends ShowAction {

    /**
     * Constructor
     */
    public PreferencesAction(ShowActivity activity, int i) {

        super(activity, R.id.show_action_preferences);
    }

    /**
     * Returns the intent that opens the preferences screen, in edit mode
     * when the document may be edited and in view mode otherwise.
     */
    @Override
    protected final Intent getInvokingIntent() {
        final ShowActivity activity = this.getActivity();
        final boolean isEditable = activity.getCore().getDocumentController().getAsyncShowDoc()
                .getDrmRestriction("drm_edit_permission", true);
        final Context applicationContext = activity.getApplicationContext();
        final Intent prefIntent = new Intent(applicationContext, ShowPreferences.class);
        prefIntent.setAction(isEditable ? Intent.ACTION_EDIT : Intent.ACTION_VIEW);
        
        return prefIntent;
    }

    @Override
    protected final boolean performOnCanceled()
    {
        // Refreshes the activity after the preferences screen is closed, then returns false.
        this.getActivity().onPreferencesChanged();
        return false;
    }
}
