package com.tf.thinkdroid.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import com.tf.thinkdroid.common.activity.CacheManagementActivity;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.ManagerPreferences;
import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** M16: a setting changed on the settings screen reaches the manager, and the cache screen it opens empties the cache but keeps the templates. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManagerPreferenceActivityTest.ShadowBundleDialogActivity.class)
public class ManagerPreferenceActivityTest {

    /**
     * Android's Activity.showDialog(int, Bundle) asks onCreateDialog(int, Bundle) and
     * onPrepareDialog(int, Dialog, Bundle); Robolectric's asks only onCreateDialog(int). This
     * does what Android does, for the cache screen's confirmation.
     */
    @Implements(Activity.class)
    public static class ShadowBundleDialogActivity extends ShadowActivity {
        @RealObject
        private Activity real;

        private final Map<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();

        @Implementation
        @Override
        protected boolean showDialog(int id, Bundle args) {
            try {
                Dialog dialog = dialogs.get(id);
                if (dialog == null) {
                    Method create = Activity.class.getDeclaredMethod("onCreateDialog", int.class, Bundle.class);
                    create.setAccessible(true);
                    dialog = (Dialog) create.invoke(real, id, args);
                    if (dialog == null) {
                        return false;
                    }
                    dialogs.put(id, dialog);
                }
                Method prepare = Activity.class.getDeclaredMethod("onPrepareDialog", int.class, Dialog.class, Bundle.class);
                prepare.setAccessible(true);
                prepare.invoke(real, id, dialog, args);
                dialog.show();
                return true;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void settingsReachTheManagerAndTheCacheIsClearedKeepingTemplates() throws Exception {
        FreshProcess.start();
        File cached = new File(FileUtils.getCacheRootDir(), "file/report.docx");
        File template = new File(FileUtils.getTemplateRootDir(), "write/Letter.docx/Letter.docx");
        cached.getParentFile().mkdirs();
        template.getParentFile().mkdirs();
        cached.createNewFile();
        template.createNewFile();

        ManagerPreferenceActivity settings = Robolectric.buildActivity(ManagerPreferenceActivity.class).setup().get();
        assertFalse(ManagerPreferences.getInstance(settings).showHiddenFiles());
        ((CheckBoxPreference) settings.findPreference("show_hidden_files")).setChecked(true);
        assertTrue(ManagerPreferences.getInstance(settings).showHiddenFiles());

        Preference cache = settings.findPreference("cache_management");
        cache.getOnPreferenceClickListener().onPreferenceClick(cache);
        Intent manage = shadowOf(settings).getNextStartedActivity();
        assertEquals(CacheManagementActivity.class.getName(),
                settings.getPackageManager().resolveActivity(manage, 0).activityInfo.name);

        CacheManagementActivity cleaner = Robolectric.buildActivity(CacheManagementActivity.class, manage).setup().get();
        Preference external = cleaner.findPreference("external_cache");
        assertTrue(external.isEnabled());
        cleaner.onPreferenceClick(external);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertTrue(template.exists());
        assertFalse(external.isEnabled());
    }
}
