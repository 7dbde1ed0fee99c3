package com.tf.thinkdroid.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.AbstractList;
import java.util.List;

/**
 * The settings of the file manager, kept in the shared preferences "TFManagerPrefs" that the
 * manager's preference screen edits too. Values that belong to one storage (the login of an
 * online service, the sort order of a list) are stored under keys that end with the storage tag.
 */
public final class ManagerPreferences {

	/** The shared preferences of the manager; the preference screen uses the same name. */
	public static final String PREFS_NAME = "TFManagerPrefs";

	/** The values of the download directory option: ask each time, or a fixed directory. */
	public static final List<String> DOWNLOAD_DIR_VALUES = new Values("ask", "specified");

	/** The values of the back key option: up to the parent directory, or leave the manager. */
	public static final List<String> BACKKEY_VALUES = new Values("toparent", "exit");

	/**
	 * A fixed list of option values. Its toArray() gives a String[], since the preference screen
	 * hands that array to its list preferences as their CharSequence[] entry values.
	 */
	private static final class Values extends AbstractList<String> {
		private final String[] values;

		/**
		 * The array is kept as passed.
		 */
		Values(String... values) {
			this.values = values;
		}

		@Override
		public String get(int index) {
			return values[index];
		}

		@Override
		public int size() {
			return values.length;
		}

		@Override
		public Object[] toArray() {
			// A copy, so a caller writing into the returned array leaves the values unchanged.
			return values.clone();
		}
	}

	private static ManagerPreferences instance;

	private final SharedPreferences prefs;

	private ManagerPreferences(Context context) {
		// The application context is held because the single instance outlives the activity that
		// first asks for it.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized ManagerPreferences getInstance(Context context) {
		// Only the first caller's context is used; later contexts are ignored.
		if (instance == null) {
			instance = new ManagerPreferences(context);
		}
		return instance;
	}

	/**
	 * Removes every setting.
	 */
	public void clear() {
		// Every setter uses commit, which writes before returning and blocks the calling thread.
		prefs.edit().clear().commit();
	}

	public boolean confirmDeletion() {
		return prefs.getBoolean("confirm_deletion", true);
	}

	public boolean showHiddenFiles() {
		return prefs.getBoolean("show_hidden_files", false);
	}

	public String getBackKeyOption() {
		// The defaults are the first values, "toparent" here and "ask" below.
		return prefs.getString("back_key", BACKKEY_VALUES.get(0));
	}

	public String getDownloadDirOption() {
		return prefs.getString("download_dir_option", DOWNLOAD_DIR_VALUES.get(0));
	}

	/**
	 * @return the directory that downloads go to when the option is "specified"; the local home
	 *         directory until one is chosen.
	 */
	public String getSpecifiedDownloadDir() {
		return prefs.getString("specified_download_dir",
				com.tf.thinkdroid.common.util.FileUtils.getLocalHomeDirPath());
	}

	/**
	 * Chooses a fixed download directory, which also sets the option to "specified".
	 */
	public void setSpecifiedDownloadDir(String dir) {
		// Both keys go in one edit, so they are written together.
		prefs.edit().putString("specified_download_dir", dir)
				.putString("download_dir_option", "specified").commit();
	}

	/**
	 * @param tag the storage: "local" or the tag of an online service.
	 * @return the sort code of the list of that storage, by name until one is chosen.
	 */
	public int getSortBy(String tag) {
		// The key is the tag appended, e.g. "sort_by_local".
		return prefs.getInt("sort_by_" + tag, 0);
	}

	public void setSortBy(String tag, int sortBy) {
		prefs.edit().putInt("sort_by_" + tag, sortBy).commit();
	}

	public String getLocalWorkingDirectory() {
		return prefs.getString("local_working_dir", null);
	}

	public void setLocalWorkingDirectory(String path) {
		prefs.edit().putString("local_working_dir", path).commit();
	}

	public boolean isEULAAccepted() {
		return prefs.getBoolean("eula_accepted", false);
	}

	public void setEULAAccepted(boolean accepted) {
		prefs.edit().putBoolean("eula_accepted", accepted).commit();
	}

	/**
	 * @return whether a viewer for hwp documents was found installed, as last recorded.
	 */
	public boolean isInstalledHWPViewer() {
		return prefs.getBoolean("installed_hwp_viewer", false);
	}

	public void setInstalledHWPViewer(boolean installed) {
		prefs.edit().putBoolean("installed_hwp_viewer", installed).commit();
	}

	/**
	 * @return whether the user chose not to see the introduction of the font download again.
	 */
	public boolean isFontDownloadIntroduced() {
		return prefs.getBoolean("font_download_introduced", false);
	}

	public void setFontDownloadIntroduced(boolean introduced) {
		prefs.edit().putBoolean("font_download_introduced", introduced).commit();
	}

	/* The login of an online service; stored only while "remember" is on. */

	public String getId(String tag) {
		// A login never stored reads as an empty string, not null.
		return prefs.getString("id_" + tag, "");
	}

	public void setId(String tag, String id) {
		prefs.edit().putString("id_" + tag, id).commit();
	}

	public String getPasswd(String tag) {
		return prefs.getString("passwd_" + tag, "");
	}

	public void setPasswd(String tag, String passwd) {
		prefs.edit().putString("passwd_" + tag, passwd).commit();
	}

	public String getEtc(String tag) {
		return prefs.getString("etc_" + tag, "");
	}

	public void setEtc(String tag, String etc) {
		prefs.edit().putString("etc_" + tag, etc).commit();
	}

	public boolean isRemember(String tag) {
		return prefs.getBoolean("remember_" + tag, false);
	}

	public void setRemember(String tag, boolean remember) {
		prefs.edit().putBoolean("remember_" + tag, remember).commit();
	}

	/**
	 * @param host a server host name that the code names.
	 * @return the host to reach instead, as set under "server_host_" + host, or {@code host}
	 *         itself when no other is set.
	 */
	public String getServerHost(String host) {
		// Defaulting to host lets callers detect "none set" by comparing with host.
		return prefs.getString("server_host_" + host, host);
	}

	public void setServerHost(String host, String replacement) {
		// The replacement may be a plain host or a scheme with host and port; resolveServerUrl
		// handles both.
		prefs.edit().putString("server_host_" + host, replacement).commit();
	}
}
