package com.tf.thinkdroid.manager;

import android.content.Context;

import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.thinkdroid.manager.file.IFile;
import com.tf.thinkdroid.manager.file.local.LocalFile;
import com.tf.thinkdroid.manager.local.LocalVirtualRoot;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the file manager finds on the device when it starts: the extensions it lists and the root
 * of the local storage. A device with one external storage has that storage as its local root;
 * one with several has a virtual "/" whose children are the storages.
 */
public final class ManagerEnvironment {

	private static String[] extensions;

	private static IFile localRootFile;

	public ManagerEnvironment() {
	}

	/**
	 * Reads the environment; called when the manager starts, and again by the lists that need it.
	 */
	public static synchronized void init(Context context) {
		// The extensions are built only once. Later calls refresh just the time bomb, the local
		// root and the preferences.
		if (extensions == null) {
			ArrayList<String> list = new ArrayList<String>();
			// add keeps first-seen order and drops repeats, so an extension named in two lists
			// appears once.
			add(list, ProductUtils.writeExtensions);
			add(list, ProductUtils.calcExtensions);
			add(list, ProductUtils.showExtensions);
			add(list, ProductUtils.additionalExtensions);
			add(list, ProductUtils.hwpExtensions);
			extensions = list.toArray(new String[list.size()]);
		}
		// The licence time bomb is read from the device when the manager starts.
		TimeBombManager.init(context);
		// Dropping the cached root makes the next getLocalRootFile read the storages again.
		localRootFile = null;
		preferences = ManagerPreferences.getInstance(context);
	}

	private static ManagerPreferences preferences;

	/**
	 * @param host a server host name that the code names.
	 * @return the host that the settings name in its place, or {@code host} itself when none is
	 *         set (or before {@link #init}).
	 */
	public static String resolveServerHost(String host) {
		if (host == null || preferences == null) {
			return host;
		}
		String replacement = preferences.getServerHost(host);
		// An empty setting counts as none.
		return replacement == null || replacement.length() == 0 ? host : replacement;
	}

	/**
	 * Puts the server host that the settings name for the host of {@code url} in its place; the
	 * url is kept as it is when no other host is set (or before {@link #init}).
	 *
	 * @param url an absolute http or https url that the code names.
	 * @return the url to reach.
	 */
	public static String resolveServerUrl(String url) {
		if (url == null || preferences == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		start += 3;
		int end = start;
		while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != ':'
				&& url.charAt(end) != '?') {
			end++;
		}
		String host = url.substring(start, end);
		String replacement = preferences.getServerHost(host);
		// getServerHost returns host itself when nothing is set, so equality means no replacement.
		if (replacement == null || replacement.equals(host)) {
			return url;
		}
		if (replacement.indexOf("://") > 0) {
			// A replacement that names its own scheme ("http://127.0.0.1:8080") stands for the
			// scheme, host and port of the url.
			while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != '?') {
				end++;
			}
			return replacement + url.substring(end);
		}
		return url.substring(0, start) + replacement + url.substring(end);
	}

	private static void add(List<String> list, String[] values) {
		for (String value : values) {
			if (!list.contains(value)) {
				list.add(value);
			}
		}
	}

	/**
	 * @return the extensions of the files that the manager lists.
	 */
	public static String[] getExtensions() {
		if (extensions == null) {
			ArrayList<String> list = new ArrayList<String>();
			add(list, ProductUtils.writeExtensions);
			add(list, ProductUtils.calcExtensions);
			add(list, ProductUtils.showExtensions);
			add(list, ProductUtils.additionalExtensions);
			add(list, ProductUtils.hwpExtensions);
			extensions = list.toArray(new String[list.size()]);
		}
		return extensions;
	}

	/**
	 * @return the root of the local storage.
	 */
	public static synchronized IFile getLocalRootFile() {
		// Synchronized like init, so a reset and a rebuild of the root do not interleave.
		if (localRootFile == null) {
			List<String> roots = ManagerUtils.getExternalRoots();
			// The list always holds the primary storage, so its size is never zero.
			if (roots.size() == 1) {
				localRootFile = new LocalFile(roots.get(0));
			} else {
				LocalFile[] rootList = new LocalFile[roots.size()];
				for (int i = 0; i < rootList.length; i++) {
					rootList[i] = new LocalFile(roots.get(i));
				}
				localRootFile = new LocalVirtualRoot(rootList);
			}
		}
		return localRootFile;
	}

	/**
	 * Tells whether going from {@code currentPath} to {@code newPath} leaves the local storage
	 * upwards, so that the list has to show the local root instead of {@code newPath}.
	 *
	 * @return true if {@code newPath} lies above the root that {@code currentPath} is in.
	 */
	public static boolean confirmLocalRootDir(String currentPath, String newPath) {
		if (currentPath == null || newPath == null) {
			return false;
		}
		for (String root : ManagerUtils.getExternalRoots()) {
			// The separator after root keeps "/mnt/sdcard2" from counting as inside "/mnt/sdcard".
			boolean inRoot = currentPath.equals(root) || currentPath.startsWith(root + File.separator);
			// Only the first root holding currentPath decides. Example with root "/mnt/sdcard":
			// "/mnt" and "" give true; "/mnt/sdcard" and "/mnt/sdcard/x" give false.
			if (inRoot) {
				// Any proper ancestor of the storage root is outside the local storage.
				return !newPath.equals(root) && (root.startsWith(newPath.endsWith(File.separator)
						? newPath : newPath + File.separator) || newPath.length() == 0);
			}
		}
		// A currentPath outside every storage never counts as leaving it.
		return false;
	}
}
