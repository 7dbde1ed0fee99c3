package com.tf.thinkdroid.manager;

import android.content.Intent;
import android.os.Environment;

import com.tf.thinkdroid.common.util.TimeBombManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the file manager.
 */
public final class ManagerUtils {

	private ManagerUtils() {
	}

	/**
	 * Builds the intent of the directory chooser; the chosen directory comes back in the result
	 * as "selected_dir" (and "selected_id" for storages with ids).
	 *
	 * @param dirTag the storage to choose in: "local" or the tag of an online service.
	 * @param title the title of the chooser.
	 */
	public static Intent createIntentForDiectoryChooser(String dirTag, String title) {
		Intent intent = new Intent("com.tf.intent.action.CHOOSE_DIRECTORY");
		intent.putExtra("dir_tag", dirTag);
		intent.putExtra("title", title);
		return intent;
	}

	/**
	 * @return the paths of the mounted external storages: the primary one, then the secondary
	 *         ones that the system names in SECONDARY_STORAGE.
	 */
	public static List<String> getExternalRoots() {
		ArrayList<String> roots = new ArrayList<String>();
		// The primary storage is always first, mounted or not, so the list is never empty.
		roots.add(Environment.getExternalStorageDirectory().getPath());
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null && secondary.length() > 0) {
			// Example: "/mnt/extSdCard:/mnt/usb" splits into two candidates.
			for (String path : secondary.split(File.pathSeparator)) {
				File dir = new File(path);
				// Empty parts, non-directories, unreadable directories and repeats are skipped.
				if (path.length() > 0 && dir.isDirectory() && dir.canRead() && !roots.contains(path)) {
					roots.add(path);
				}
			}
		}
		return roots;
	}

	/**
	 * @return whether the file of {@code path} is hidden by its name: a name starting with '.'.
	 */
	public static boolean isHiddenFile(String path) {
		if (path == null) {
			return false;
		}
		String name = new File(path).getName();
		// Only the last name counts: "/a/.b/c" is not hidden.
		return name.startsWith(".");
	}

	/**
	 * @return whether the external storage is mounted.
	 */
	public static boolean isSdPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The suite licence of this build lasts as long as its time bomb: a document is opened by the
	 * suite's own applications only while the time bomb is valid.
	 */
	public static boolean isValidSuiteLicense() {
		return TimeBombManager.isValid();
	}

	/**
	 * This build sells no single-application licence; the calc application runs under the suite
	 * licence only.
	 */
	public static boolean isValidCalcLicense() {
		return isValidSuiteLicense();
	}

	/**
	 * The show application runs under the suite licence only.
	 */
	public static boolean isValidShowLicense() {
		return isValidSuiteLicense();
	}

	/**
	 * The write application runs under the suite licence only.
	 */
	public static boolean isValidWriteLicense() {
		return isValidSuiteLicense();
	}
}
