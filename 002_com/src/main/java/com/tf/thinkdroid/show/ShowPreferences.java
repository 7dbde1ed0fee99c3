/*
 * Holds the show settings screen and static accessors that read and write the same values in the
 * app's default shared preferences. Each accessor turns a string resource into the preference key,
 * so the keys match the preference XML loaded by onCreate. onCreate disables the backup-copy
 * option unless the screen was opened with ACTION_EDIT. It also makes the centre and edge guides
 * option depend on snap-to.
 */
package com.tf.thinkdroid.show;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.tf.thinkdroid.common.R;

public class ShowPreferences extends PreferenceActivity {

    /**
     * Falls back to default_ when the key has never been stored; the result is boxed to a Boolean.
     */
    private static Boolean getBooleanPreference(Context context, int key, boolean default_) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyString = context.getString(key);
        boolean value = prefs.getBoolean(keyString, default_);
        return Boolean.valueOf(value);
    }

    /**
     * Off unless set; of the other flags, centre/edge guides, ink annotations, size/location/angle
     * display and snap-to default to on, and hidden slides to off.
     */
    public static Boolean getCreateBackupCopy(Context context) {
        return getBooleanPreference(context, R.string.show_pref_create_backup_copy, false);
    }

    public static Boolean getShowCenterEdgeGuides(Context context) {
        return getBooleanPreference(context, R.string.show_pref_show_center_edge_guides, true);
    }

    public static Boolean getShowHiddenSlides(Context context) {
        return getBooleanPreference(context, R.string.show_pref_show_hidden_slides, false);
    }

    public static Boolean getShowInkAnnotations(Context context) {
        return getBooleanPreference(context, R.string.show_pref_show_ink_annotations, true);
    }

    public static Boolean getShowObjectSizeLocationAngle(Context context) {
        return getBooleanPreference(context, R.string.show_pref_show_object_location_size_angle,
                true);
    }

    public static Boolean getSnapTo(Context context) {
        return getBooleanPreference(context, R.string.show_pref_snap_to, true);
    }

    /**
     * The value is stored as a string and parsed here; a stored value that fails to parse falls
     * back to the default 1 instead of throwing.
     */
    public static int getTransitionType(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyString = context.getString(R.string.show_pref_transition_type);
        String defValString = "1";
        String valString = prefs.getString(keyString, defValString);
        int value;
        try {
            value = Integer.parseInt(valString);
        } catch (NumberFormatException ex) {
            value = Integer.parseInt(defValString);
        }
        return value;
    }

    public static void setShowInkAnnotations(Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyString = context.getString(R.string.show_pref_show_ink_annotations);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(keyString, value);
        // commit() writes synchronously, so the new value is saved when this method returns.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.show_preferences);

        // Only ACTION_EDIT counts as editing; otherwise the backup-copy option below stays visible
        // but disabled.
        boolean editable = Intent.ACTION_EDIT.equals(getIntent().getAction());

        if (!editable) {

            Context context = getApplicationContext();
            PreferenceCategory category = (PreferenceCategory) findPreference(context
                    .getText(R.string.show_pref_category_others));
            if (category != null) {
                Preference preference = category.findPreference(context
                        .getText(R.string.show_pref_create_backup_copy));
                if (preference != null) {
                    // editable is always false on this path, so this always disables the option.
                    preference.setEnabled(editable);
                }
            }

        }

        Context context = getApplicationContext();
        PreferenceCategory category = (PreferenceCategory) findPreference(context
                .getText(R.string.show_pref_category_guides));
        if (category != null) {
            // With the dependency set, Android disables the guides option whenever snap-to
            // disables its dependents, by default when snap-to is switched off.
            Preference target = category.findPreference(context
                    .getText(R.string.show_pref_show_center_edge_guides));
            if (target != null) {
                Preference dependency = category.findPreference(context
                        .getText(R.string.show_pref_snap_to));
                String dependencyKey = dependency.getKey();
                target.setDependency(dependencyKey);
            }
        }

        // Only releases after HONEYCOMB show the Up arrow, which onOptionsItemSelected handles by
        // finishing.
        if (Build.VERSION_CODES.HONEYCOMB < Build.VERSION.SDK_INT) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                consumed = true;
                break;
        }

        return consumed ? consumed : super.onOptionsItemSelected(item);
    }
}
