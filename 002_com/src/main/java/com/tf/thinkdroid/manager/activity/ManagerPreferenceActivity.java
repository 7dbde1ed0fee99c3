/*
 * A settings screen stored in the "TFManagerPrefs" shared preferences. It combines
 * preferences_manager XML with a download-directory list built in code. Values come from
 * ManagerPreferences, and change listeners keep each list's summary showing its current choice.
 * Choosing a "specified" directory opens a chooser whose result onActivityResult stores. The
 * cache-management screen runs as a separate activity, and its result code 3 is passed on.
 * onResume refreshes summaries and checkboxes, and Back reports whether the show-hidden-files
 * option differs from when the screen opened.
 */
package com.tf.thinkdroid.manager.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.tf.base.Debug;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.preference.TFListPreference;
import com.tf.thinkdroid.manager.ManagerPreferences;

/**
 * This class is activity to handle the preferences.
 * 
 */
public class ManagerPreferenceActivity extends PreferenceActivity {

	/**
	 * Request codes that onActivityResult uses to tell the directory chooser apart from the
	 * cache-management screen.
	 */
	private static final int REQUEST_DIRECTORY_CHOOSER = 1;
    private static final int REQUEST_MANAGE_CACHE = 2;

    /**
     * Boolean extra in the result intent that onKeyDown sets on Back.
     */
    public static final String SHOW_HIDDEN_FILES_OPTION_CHANGED = "showHiddenFilesOptionChanged";

    private ListPreference downloadDirOptions;
    private ListPreference backKeyOptions;
    private Preference cacheDeleteOptions;
    private ListPreference textEncodingOptions;

    /**
     * Snapshot taken in onCreate and compared with the current value on Back.
     */
    private boolean oldShowHiddenFilesOption;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The chooser returns its path under "selected_dir". The summary shows that path, the list
        // value becomes "specified" and the path is saved.
        if (requestCode == REQUEST_DIRECTORY_CHOOSER && resultCode == RESULT_OK) {
            String result = data.getStringExtra( "selected_dir" );
            this.downloadDirOptions.setSummary(result);
            this.downloadDirOptions.setValue("specified");
            ManagerPreferences.getInstance(this).setSpecifiedDownloadDir(result);
        } else if (requestCode == REQUEST_MANAGE_CACHE && resultCode == 3 ){
            this.setResult(resultCode);
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource so the XML preferences read and write this
        // file, not the default one.
        getPreferenceManager().setSharedPreferencesName("TFManagerPrefs");
        addPreferencesFromResource(R.xml.preferences_manager);
        
        oldShowHiddenFilesOption = ManagerPreferences.getInstance(this).showHiddenFiles();
        
        Preference buildNumberInfo = findPreference("build_num");
        // Shows a fixed build string as the summary of the "build_num" item.
        buildNumberInfo.setSummary("140103(R238587)");
        
        /* Directory
         */
        PreferenceScreen baseScreen = getPreferenceScreen();
        
        // Built in code rather than in XML; order 0 places it first on the screen.
        downloadDirOptions = new TFListPreference( this );
        downloadDirOptions.setKey("download_dir_option");
        downloadDirOptions.setOrder(0);
        downloadDirOptions.setTitle(R.string.pref_download_dir);
        downloadDirOptions.setEntries(R.array.download_dir_entries);
        java.util.List<String> value = ManagerPreferences.DOWNLOAD_DIR_VALUES;
        downloadDirOptions.setEntryValues((CharSequence[])value.toArray());
		downloadDirOptions.setDialogTitle(R.string.pref_download_dir);
		downloadDirOptions.setNegativeButtonText(R.string.cancel);
		
		baseScreen.addPreference(downloadDirOptions);
        final String downloadDirOption = ManagerPreferences.getInstance(this).getDownloadDirOption();
        // "specified" shows the stored path as the summary; any other value shows the entry label
        // at the same index as that value.
        if (downloadDirOption.equals("specified")) {
            String result = ManagerPreferences.getInstance(this).getSpecifiedDownloadDir();
            downloadDirOptions.setSummary(result);
        } else {
            int index = downloadDirOptions.findIndexOfValue(downloadDirOption);
            downloadDirOptions.setSummary(downloadDirOptions.getEntries()[index]);
        }
        
        downloadDirOptions.setValue(downloadDirOption);
        
        downloadDirOptions.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
        	// Returning false for "specified" keeps the old value until the chooser reports back
        	// through onActivityResult. Any other choice updates the summary and value right away
        	// and is accepted.
        	public boolean onPreferenceChange(Preference preference, Object newValue) {
        		boolean goingToChange = true;
        		final String newValueStr = newValue.toString();
        		if (newValueStr.equalsIgnoreCase("specified")) {
        			goingToChange = false;
        			Intent intent = new Intent("com.tf.intent.action.CHOOSE_DIRECTORY");
        			intent.putExtra("dir_tag", "local");
		            intent.putExtra("title", getString(R.string.directory_chooser));
                    // Outside debug builds the intent is limited to this app's own package.
                    if(! Debug.isDebug()) {
                        intent.setPackage(getPackageName());
                    }
		            startActivityForResult(intent, REQUEST_DIRECTORY_CHOOSER);
        		} else {
        			final int index = downloadDirOptions.findIndexOfValue(newValueStr);
		            downloadDirOptions.setSummary(downloadDirOptions.getEntries()[index]);
		            downloadDirOptions.setValue(newValueStr);
        		}
        		
        		return goingToChange;
        	}
        });

        
        /* Back-Key Options
         */
        backKeyOptions = (ListPreference)findPreference("back_key");
        
        // The saved back-key option is selected, and its entry label at the matching index becomes
        // the summary.
        final String backKeyOption = ManagerPreferences.getInstance(this).getBackKeyOption();
        backKeyOptions.setValue(backKeyOption);
        value = ManagerPreferences.BACKKEY_VALUES;
        backKeyOptions.setEntryValues((CharSequence[])value.toArray());
        int index = backKeyOptions.findIndexOfValue(backKeyOption);
        backKeyOptions.setSummary(backKeyOptions.getEntries()[index]);
        backKeyOptions.setNegativeButtonText(R.string.cancel);
        
        backKeyOptions.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
        	// Updates the summary to the new entry's label and accepts the change.
        	public boolean onPreferenceChange(Preference preference, Object newValue) {
        		final String newValueStr = newValue.toString();
        		final int index = backKeyOptions.findIndexOfValue( newValueStr );
	            backKeyOptions.setSummary( backKeyOptions.getEntries()[index] );
	            backKeyOptions.setValue( newValueStr );
        		return true;
        	}
        });
        
        
        /* Clear Cache
         */
        cacheDeleteOptions = findPreference("cache_management");
        cacheDeleteOptions.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Opens cache management, marked as launched from the application, and waits for
                // its result.
                Intent i = new Intent("com.tf.intent.action.CacheManagement");
                i.putExtra("FROM_APPLICATION", true);
                if(! Debug.isDebug()) {
                    i.setPackage(getPackageName());
                }
                startActivityForResult(i, REQUEST_MANAGE_CACHE);
                return true;
            } 
        });
        
        /* Actionbar interaction
         */
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// On Back the result carries whether show-hidden-files changed: if it was false on open
    	// and true now, the extra is true. super still handles the key afterwards.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		final boolean changed = this.oldShowHiddenFilesOption != ManagerPreferences.getInstance(this).showHiddenFiles();
    		Intent result = new Intent();
    		result.putExtra(SHOW_HIDDEN_FILES_OPTION_CHANGED, changed);
    		setResult(RESULT_OK, result);
    	}
    	return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {        
        // The up arrow only finishes the screen; this handler sets no result intent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;  
        }
        return super.onOptionsItemSelected(item);
    }

	/**
	 * Rereads every shown value from ManagerPreferences, so the screen matches the stored settings
	 * after returning from another activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        /* Directory
         */
		final String downloadDirOption = ManagerPreferences.getInstance(this).getDownloadDirOption();
	    if (downloadDirOption.equals("specified")) {
	        String result = ManagerPreferences.getInstance(this).getSpecifiedDownloadDir();
	        downloadDirOptions.setSummary(result);
	    } else {
	        int index = downloadDirOptions.findIndexOfValue(downloadDirOption);
	        downloadDirOptions.setSummary(downloadDirOptions.getEntries()[index]);
	    }
	    
        /* Back-Key Options
         */
        final String backKeyOption = ManagerPreferences.getInstance(this).getBackKeyOption();
        int index = backKeyOptions.findIndexOfValue(backKeyOption);
        backKeyOptions.setSummary(backKeyOptions.getEntries()[index]);
        
        /* Confirm Deletion
         */
        CheckBoxPreference checkBoxOption = (CheckBoxPreference) findPreference("confirm_deletion");
        final boolean isConfirmDeletion = ManagerPreferences.getInstance(this).confirmDeletion();
        checkBoxOption.setChecked(isConfirmDeletion);
        
        /* Show Hidden files
         */
        checkBoxOption = (CheckBoxPreference) findPreference("show_hidden_files");
        // Sets the checkbox from the stored value; onKeyDown compares this same value with the
        // onCreate snapshot.
        final boolean showHiddenFiles = ManagerPreferences.getInstance(this).showHiddenFiles();
        checkBoxOption.setChecked(showHiddenFiles);
	}
}
