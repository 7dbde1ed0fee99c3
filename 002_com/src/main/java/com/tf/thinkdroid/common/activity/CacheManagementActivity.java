/*
 * Shows a preference screen with three cache entries and clears the chosen one after the user
 * confirms in a dialog. onResume rebuilds the screen every time and enables each non-internal
 * entry only when its directory holds something to delete. A click is refused while
 * RunningModuleCheckUtils reports a running module; otherwise it packs the kind, path and
 * preference key into a Bundle and shows dialog 0. onPrepareDialog copies those values into the
 * key, path and pref fields, and the Yes handler reads them. Clearing the internal cache wipes the
 * manager preferences and the app data directory, then broadcasts and closes with result 3; the
 * other two kinds show a toast with the outcome and disable their entry.
 */
package com.tf.thinkdroid.common.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MessageHandler;
import com.tf.thinkdroid.common.util.RunningModuleCheckUtils;
import com.tf.thinkdroid.manager.ManagerPreferences;

import java.io.File;

public class CacheManagementActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    /**
     * The next four fields describe whichever confirmation dialog was prepared last.
     * onPrepareDialog sets them from the dialog's Bundle and the Yes handler reads them, except
     * msgHandler, which onResume creates.
     */
    private Preference pref;
    private MessageHandler msgHandler;
    private String key;
    private String path;

    /**
     * The internal entry is always clickable. Any other entry is enabled only if externalPath
     * exists. For "external_cache" the directory must also hold at least one child not named
     * "template": a listing of ["template"] leaves it disabled, while ["template", "a.tmp"]
     * enables it.
     */
    private void initPreferenceItem(String key, String externalPath) {
        Preference pref = findPreference(key);
        boolean isExist = false;
        if (key.equals("internal_cache")) {
            pref.setOnPreferenceClickListener(this);
        } else {
            File extCacheFile = new File(externalPath);
            isExist = extCacheFile.exists();
            if (key.equals("external_cache")) {
                String[] children = extCacheFile.list();
                // A null listing (not a directory, or unreadable) and an empty one both count as
                // nothing to delete.
                if (children != null && children.length != 0) {
                    isExist = false;
                    for (String fName : children) {
                        if (!fName.equals("template")) isExist = true;
                    }
                } else {
                    isExist = false;
                }
            }
            // Disabled entries get no listener, so onPreferenceClick is reached only for entries
            // that passed this check.
            if (isExist) {
                pref.setEnabled(true);
                pref.setOnPreferenceClickListener(this);
            } else {
                pref.setEnabled(false);
            }
        }
    }

    /**
     * The values travel in the Bundle because showDialog reuses the dialog it created first, and
     * onPrepareDialog reads them back on each showing. Only the preference key is stored, and the
     * preference is looked up again from it.
     */
    private void showConfirmMessage(final String key, final String path, final Preference pref,
            int msgID) {
        Bundle args = new Bundle();
        args.putInt("message", msgID);
        args.putString("key", key);
        args.putString("path", path);
        args.putString("pref_key", pref.getKey());
        showDialog(0, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle arg) {
        int messageID = arg.getInt("message");
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(messageID).setPositiveButton(
                R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // pref stays null until onPrepareDialog has run and findPreference has
                        // resolved the stored key.
                        if (pref == null) {
                            return;
                        }
                        boolean success = true;
                        // Despite its name, this holds the key of whichever entry was confirmed,
                        // and the branches below disable that entry on success.
                        String internalCachePrefKey = pref.getKey();
                        // Clears the manager preferences, then every entry in the app data
                        // directory. Only when every clean succeeds does it broadcast, set
                        // result code 3 and close.
                        if (key.equals("internal_cache")) {
                            ManagerPreferences handler = ManagerPreferences.getInstance(CacheManagementActivity.this);
                            // The manager preferences are cleared before any files are removed.
                            handler.clear();

                            ApplicationInfo info = getApplicationInfo();
                            File dataDirfile = new File(info.dataDir);

                            File[] filelist = dataDirfile.listFiles();
                            // success is combined on each pass, so any failed entry decides the
                            // outcome.
                            for (int fsize = 0; fsize < filelist.length; fsize++) {
                                success &= FileUtils.clean(filelist[fsize]);
                            }

                            // On success the activity broadcasts and closes without a toast. On
                            // failure control falls through to the shared toast at the end.
                            if (success) {
                                setResult(3);
                                Intent i = new Intent();
                                i.setAction("com.tf.intent.action.CACHE_MANAGEMENT");
                                i.addCategory("com.tf.intent.category.DEFAULT");
                                sendBroadcast(i);
                                finish();
                                return;
                            }
                        } else if (key.equals("external_cache")) {
                            // path is the cache root that onPreferenceClick passed in for this
                            // kind.
                            File dir = new File(path);
                            File[] filelist = dir.listFiles();
                            for (File file : filelist) {
                                // The template root is skipped so templates survive an external
                                // cache wipe. success again reflects every cleaned entry.
                                if (!file.getPath().equals(FileUtils.getTemplateRootDir())) {
                                    success &= FileUtils.clean(file);
                                }
                            }
                            if (success) {
                                msgHandler.showToast(R.string.msg_delete_completed);
                                findPreference(internalCachePrefKey).setEnabled(false);
                            } else {
                                msgHandler.showToast(R.string.msg_delete_failed);
                            }
                            return;

                        } else if (key.equals("template_cache")) {
                            // For template_cache the whole template root is cleaned in a single
                            // call.
                            File targetFile = new File(path);
                            success = FileUtils.clean(targetFile);
                            if (success) {
                                msgHandler.showToast(R.string.msg_delete_completed);
                                findPreference(internalCachePrefKey).setEnabled(false);
                            } else {
                                msgHandler.showToast(R.string.msg_delete_failed);
                            }
                            return;
                        }

                        // Reached by the internal branch after a failed clean. It is also reached
                        // for a key matching none of the branches, and then success is still true.
                        if (success) {
                            msgHandler.showToast(R.string.msg_delete_completed);
                            findPreference(internalCachePrefKey).setEnabled(false);
                        } else {
                            msgHandler.showToast(R.string.msg_delete_failed);
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                    }
                }).create();

        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // While a module is running, deletion is refused with a toast and no dialog is shown.
        if (!RunningModuleCheckUtils.isModuleRunning(this)) {
            if (preference.getKey().equals("internal_cache")) {
                showConfirmMessage("internal_cache", "", preference,
                        R.string.delete_confirm_internal_cache);
            } else if (preference.getKey().equals("external_cache")) {
                showConfirmMessage("external_cache", FileUtils.getCacheRootDir(),
                        preference, R.string.confirm_deletion_des);
            } else {
                showConfirmMessage("template_cache", FileUtils.getTemplateRootDir(),
                        preference, R.string.confirm_deletion_des);
            }
        } else {
            msgHandler.showToast(R.string.msg_cache_delete_fail);
        }
        return false;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle arg) {
        // Runs before every showing, so the message and the three fields match the entry just
        // clicked even when the dialog instance is reused.
        int messageID = arg.getInt("message");
        ((AlertDialog) dialog).setMessage(getString(messageID));
        this.key = arg.getString("key");
        this.path = arg.getString("path");
        this.pref = findPreference(arg.getString("pref_key"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // msgHandler is created here, so the click and dialog handlers rely on onResume having run
        // first.
        msgHandler = new MessageHandler(this);
        if (getPreferenceScreen() != null) {
            // The screen is emptied and reloaded on every resume so that enabled states reflect
            // the current disk contents.
            getPreferenceScreen().removeAll();
        }
        setTitle(R.string.cache_management);
        // The name is set before inflating so the loaded entries use that preferences file.
        getPreferenceManager().setSharedPreferencesName("TFManagerCachePrefs");
        addPreferencesFromResource(R.xml.preferences_cache_manager);
        initPreferenceItem("internal_cache", "");
        initPreferenceItem("external_cache", FileUtils.getCacheRootDir());
        initPreferenceItem("template_cache", FileUtils.getTemplateRootDir());
    }

}
