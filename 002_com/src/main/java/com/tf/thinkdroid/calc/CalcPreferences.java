package com.tf.thinkdroid.calc;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.tf.thinkdroid.common.preference.TFCheckBoxPreference;

public class CalcPreferences extends PreferenceActivity {

	/**
	 * Gets a value indicating whether saves backup file.
	 * 
	 * @param context
	 *            context
	 * @return a value indicating whether saves backup file.
	 */
	public static boolean makesBackup(Context context) {
		// Backup copies are off unless the user turns them on.
		return getBoolean(context, "calc.makeBackup", false);
	}

	/**
	 * Gets a value indicating whether shows hidden sheet.
	 * 
	 * @param context
	 *            context
	 * @return a value indicating whether shows hidden sheet.
	 */
	public static boolean showsHiddenSheets(Context context) {
		return getBoolean(context, "calc.showHiddenSheets", false);
	}

	/**
	 * Gets a value indicating whether shows KeyBar.
	 * 
	 * @param context
	 *            context
	 * @return a value indicating whether shows KeyBar.
	 */
	public static boolean showsKeyBar(Context context) {
		// The key bar is shown unless the user turns it off.
		return getBoolean(context, "calc.keyBar", true);
	}

	/**
	 * Gets a value.
	 * 
	 * @param context
	 *            context
	 * @param key
	 *            key
	 * @param defValue
	 *            default value
	 * @return a value
	 */
	private static boolean getBoolean(Context context, String key,
			boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(key, defValue);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Callers may pass BackupEnable as false to grey out the backup option; when the extra is
		// absent it stays enabled.
		boolean isFileExtensionEnable = getIntent().getBooleanExtra("BackupEnable", true);
		Resources res = getResources();
		PreferenceScreen screen =
				getPreferenceManager().createPreferenceScreen(this);

		// The keys must match the ones read by the static getters above, or saved choices will not
		// be picked up.
		String value = "calc.showHiddenSheets";
		String title = res.getString(
				com.tf.thinkdroid.common.R.string.calc_show_hidden_sheets);
		String summary = res.getString(
				com.tf.thinkdroid.common.R.string.calc_msg_shows_hidden_sheets);
		screen.addPreference(initPreference(new TFCheckBoxPreference(this),
				value, title, summary));

		value = "calc.makeBackup";
		title = res.getString(com.tf.thinkdroid.common.R.string.create_backup_copy);
		summary = res
				.getString(com.tf.thinkdroid.common.R.string.msg_create_backup_copy);
		Preference preference =
				initPreference(new TFCheckBoxPreference(this), value, title, summary);
		// Defaults here should match the defaults used in makesBackup and showsKeyBar so the
		// screen and the getters agree.
		preference.setDefaultValue(false);
		screen.addPreference(preference);

		// Disabling only greys the item; a value stored earlier is still returned by makesBackup.
		preference.setEnabled(isFileExtensionEnable);
		
		value = "calc.keyBar";
		title = res.getString(com.tf.thinkdroid.common.R.string.calc_show_hidden_keybar);
		summary = res
				.getString(com.tf.thinkdroid.common.R.string.calc_msg_shows_hidden_keybar);
		preference =
				initPreference(new TFCheckBoxPreference(this), value, title, summary);
		preference.setDefaultValue(true);
		screen.addPreference(preference);
		setPreferenceScreen(screen);

		// action bar up navigation
		if( Build.VERSION.SDK_INT > 11 && getActionBar() != null ){
			getActionBar().setDisplayHomeAsUpEnabled(true);	
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		
		// The action bar home button closes this screen.
		if (itemId == android.R.id.home) { // home
			finish();
			return true;
		} 
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Initialize the preference.
	 * 
	 * @param pref
	 *            preference
	 * @param key
	 *            key
	 * @param title
	 *            title
	 * @param summary
	 *            summary
	 * @return an initialized preference
	 */
	private static Preference initPreference(Preference pref, String key,
			String title, String summary) {
		pref.setKey(key);
		pref.setTitle(title);
		pref.setSummary(summary);

		return pref;
	}
}
