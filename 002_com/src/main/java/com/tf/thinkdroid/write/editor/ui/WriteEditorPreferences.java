/*
 * Builds the editor's settings screen in code. A root screen is created through the preference
 * manager and filled in this order: a view category with three toggles, the dictionary entries,
 * and an others category. The finished root is then installed as the activity's screen. The method
 * is final and does not call the inherited initialize, so the screen shows only what is assembled
 * here.
 */
package com.tf.thinkdroid.write.editor.ui;

import android.content.res.Resources;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.write.viewer.ui.WriteViewerPreferences;

public class WriteEditorPreferences extends WriteViewerPreferences {

    @Override
    protected final void initialize() {
        PreferenceManager pm = getPreferenceManager();
        // The root starts empty and detached from the activity. Each category is added to it
        // before any preference goes into that category, so the category is already part of the
        // hierarchy when its entries arrive.
        PreferenceScreen root = pm.createPreferenceScreen(this);

        Resources resources = getResources();
        // View
        PreferenceCategory viewCategory = new PreferenceCategory(this);
        viewCategory.setTitle(resources.getString(R.string.view));
        root.addPreference(viewCategory);

        addPreference(viewCategory, "write_pref_key_show_all_marks", resources.getString(R.string.write_show_all_marks),
                resources.getString(R.string.write_msg_show_all_marks), true, true, false);

        addPreference(viewCategory, "write_pref_key_show_smart_zoom", getString(R.string.write_show_smart_zoom),
                getString(R.string.write_msg_show_smart_zoom), true, true, false);

        addPreference(viewCategory, "write_pref_key_show_picture_placeholders",
                resources.getString(R.string.write_show_picture_placeholders),
                resources.getString(R.string.write_msg_show_picture_placeholders), true, true, false);

        // The dictionary entries go straight onto the root between the two categories, so their
        // place on screen follows this call order.
        addDictionaryPreference(root, resources);

        // Others
        PreferenceCategory contactCategory = new PreferenceCategory(this);
        contactCategory.setTitle(resources.getString(R.string.others));
        root.addPreference(contactCategory);

        addPreference(contactCategory, "write_pref_key_create_backup", resources.getString(R.string.create_backup_copy),
                resources.getString(R.string.msg_create_backup_copy), true, true, false);
        // The scrolling-tools toggle is added only on large screens, so on other devices its
        // stored value can't be changed from this screen.
        if (AndroidUtils.isLargeScreen(this)) {
            addPreference(contactCategory, "write_pref_key_show_scrolling_tools", resources.getString(R.string.write_show_scrolling_icons),
                    resources.getString(R.string.write_msg_show_scrolling_icons), true, true, false);
        }

        // The screen is installed only after every entry has been added.
        setPreferenceScreen(root);
    }
}
