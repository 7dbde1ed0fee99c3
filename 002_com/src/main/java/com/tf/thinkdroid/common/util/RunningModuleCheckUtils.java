package com.tf.thinkdroid.common.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public final class RunningModuleCheckUtils {
	private static String TFM_PACKAGE_PATH = "com.tf.thinkdroid";

    /**
     * Returns running process ID by name.
     *
     * @param context 
     * @param processName 
     * @return running process ID, or 0 if none
     */
	private static int getRunningProcessIDByName(Context context, String processName) {
		// Matches the full process name exactly, unlike isModuleRunning, which compares only the
		// part after the last ':'.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

		for (RunningAppProcessInfo process : processes) {
			if (process.processName.equals(processName)) {
				return process.pid;
			}
		}

		return 0;
	}

	/**
	 * Returns running another module
	 * 
	 * @param context
	 * @return If calc, show, or write is running, It returns true.
	 */
	public static boolean isModuleRunning(Context context) {
		boolean isRunning = isModuleRunning(context, "txt");
		if (!isRunning) {
			isRunning = isModuleRunning(context, "calc");
		}

		if (!isRunning) {
			isRunning = isModuleRunning(context, "show");
		}

		if (!isRunning) {
			isRunning = isModuleRunning(context, "write");
		}

		return isRunning;
	}

	/**
	 * Returns check whether the module is running or not.
	 * 
	 * @param context
	 * @param _moduleName The name of module(ex: calc, write, show, pdf, txt)
	 * @return true if _moduleName is running
	 */
	private static boolean isModuleRunning(Context context, String _moduleName) {
		// Lowercased so "Calc" and "calc" give the same suffix, e.g. "calc" becomes "calcdroid".
		_moduleName = _moduleName.toLowerCase();

		// process name suffix of the module ("tfp" is used as is)
		String packageName = _moduleName.equals("tfp") ? _moduleName : _moduleName + "droid";

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

		for (RunningAppProcessInfo process : processes) {
			// Only process names containing "com.tf.thinkdroid".
			if (process.processName.contains(TFM_PACKAGE_PATH)) {
				// With no ':' in the name, lastIndexOf gives -1 and the whole process name is
				// compared.
				int index = process.processName.lastIndexOf(":");
				String subStr = process.processName.substring(index + 1);

				// If a process name's sub string says packageName
				if (subStr.equals(packageName)) {
					if (_moduleName.equals("txt")) {
						// a running txt module is killed and not reported as running
						android.os.Process.killProcess(getRunningProcessIDByName(context, process.processName));
						return false;
					} else {
						return true;
					}
				}
			}
		}
		return false;
	}
}
