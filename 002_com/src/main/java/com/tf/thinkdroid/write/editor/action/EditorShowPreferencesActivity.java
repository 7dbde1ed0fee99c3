/*
 * Points the preferences action at the editor's own preferences screen instead of the viewer's.
 */
package com.tf.thinkdroid.write.editor.action;

import android.content.Intent;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.editor.ui.WriteEditorPreferences;
import com.tf.thinkdroid.write.viewer.action.ShowPreferencesActivity;

/**
 * EditorShowPreferencesActivity is preference activity class for the editor mode
 */
public final class EditorShowPreferencesActivity extends ShowPreferencesActivity {
    
    /**
     * the constructor
     */
    public EditorShowPreferencesActivity(WriteActivity activity, int id) {
        super(activity, R.id.write_action_show_preferences_activity);
        // This assignment runs after the parent constructor, so it replaces any intent the parent
        // set.
        mIntent = new Intent(activity, WriteEditorPreferences.class);
    }
}
