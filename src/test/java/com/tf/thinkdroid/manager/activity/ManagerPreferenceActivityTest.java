/*
 * Opens the settings screen through the home's menu, then changes two settings and checks that
 * ManagerPreferences reads each new value. The hidden-files checkbox is ticked directly. The
 * back-key list is tapped in the list view and answered in its dialog. The screen then opens the
 * cache screen, which should offer cleanup while a cached file exists beyond the templates.
 * Confirming it should delete that file, keep the template, and disable the entry. The shadows in
 * @Config make showDialog with a Bundle reach onCreateDialog(int, Bundle).
 */
package com.tf.thinkdroid.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.activity.CacheManagementActivity;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.HomeScreen;
import com.tf.thinkdroid.manager.ManagerPreferences;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** M16: a setting changed on the settings screen (the home's menu opens it) reaches the manager (the back key's choice among its entries too), and the cache screen it opens offers cleanup only for a cache beyond the templates; confirming it wipes the cache but keeps the templates. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDialogArgsActivity.class, ShadowDialogArgsActivity.OfPreferenceActivity.class})
public class ManagerPreferenceActivityTest {

    @Test
    public void settingsReachTheManagerAndTheCacheScreenOffersCleanupOfTheCache() throws Exception {
        // Static caches are cleared first, so the cache and template roots belong to this test's
        // storage.
        FreshProcess.start();
        // One cached document and one template are made, so cleanup has something to remove and
        // something to keep.
        File cached = new File(FileUtils.getCacheRootDir(), "file/report.docx");
        File template = new File(FileUtils.getTemplateRootDir(), "write/Letter.docx/Letter.docx");
        cached.getParentFile().mkdirs();
        template.getParentFile().mkdirs();
        cached.createNewFile();
        template.createNewFile();

        // Building the screen from the menu's intent also checks that the menu item opens it.
        ManagerPreferenceActivity settings = Robolectric.buildActivity(ManagerPreferenceActivity.class,
                HomeScreen.menu(HomeScreen.open(), R.id.menu_preference)).setup().get();
        // The setting starts false in fresh storage.
        assertFalse(ManagerPreferences.getInstance(settings).showHiddenFiles());
        ((CheckBoxPreference) settings.findPreference("show_hidden_files")).setChecked(true);
        // Reading it back right after setChecked shows that the change is visible to
        // ManagerPreferences straight away.
        assertTrue(ManagerPreferences.getInstance(settings).showHiddenFiles());

        // The back key setting: its list offers a choice per value, and "exit" is taken.
        ListPreference backKey = (ListPreference) settings.findPreference("back_key");
        // The preference's row is found by identity in the list adapter and clicked at that
        // position, as a tap would, which opens its choice dialog.
        ListAdapter items = settings.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) == backKey) {
                settings.getListView().performItemClick(null, i, items.getItemId(i));
            }
        }
        // idleFor also runs messages delayed by up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the dialog is drawn
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 1 in the dialog's list is expected to be the value "exit", and the summary then
        // shows its entry "Exit".
        assertEquals("exit", ManagerPreferences.getInstance(settings).getBackKeyOption());
        assertEquals("Exit", backKey.getSummary().toString());

        Preference cache = settings.findPreference("cache_management");
        // Calling the click listener directly is what tapping the row would do.
        cache.getOnPreferenceClickListener().onPreferenceClick(cache);
        Intent manage = shadowOf(settings).getNextStartedActivity();
        // Resolving the started intent proves that it reaches CacheManagementActivity.
        assertEquals(CacheManagementActivity.class.getName(),
                settings.getPackageManager().resolveActivity(manage, 0).activityInfo.name);

        CacheManagementActivity cleaner = Robolectric.buildActivity(CacheManagementActivity.class, manage).setup().get();
        Preference external = cleaner.findPreference("external_cache");
        // The entry is enabled because a cached file exists outside the templates.
        assertTrue(external.isEnabled());
        external.getOnPreferenceClickListener().onPreferenceClick(external);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the confirmation posted before the files are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        // Once only templates are left, the entry is disabled again.
        assertFalse(external.isEnabled());
        assertTrue(template.exists());
    }
}
