package com.tf.thinkdroid.manager.action.box.util;

public final class BOXOnlineRequestUtil {
	// Timestamps of up to 10 digits are in seconds; convert them to milliseconds.
	public static long getTimeInfo(long lastModified) {
		String time = Long.toString(lastModified);
		if(time.length() <= 10) {
			// Appending three zeros multiplies by 1000, so a negative or short value is scaled the
			// same way.
			time = time + "000";
		}
		return Long.parseLong(time);
	}
}
