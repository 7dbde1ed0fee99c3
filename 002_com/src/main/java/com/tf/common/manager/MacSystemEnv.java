/*
 * Finds, creates and caches the user's configuration directory on macOS, replacing the base
 * lookup. A tfo.user-config-directory property puts CONFIG_DIR under that directory if it exists
 * or can be created, and under user.home otherwise. Without the property, CONFIG_DIR goes under
 * the home folder's Library/Preferences. The canonical path is cached in the inherited
 * userConfigDirectory field. Failures return null and are not cached, so the next call tries
 * again.
 */
package com.tf.common.manager;

import com.tf.base.TFLog;

import java.io.File;
import java.io.IOException;

/**
 * A simple environment info for Apple(MAC) platform.
 * 
 */
public final class MacSystemEnv extends SystemEnv {

	/**
	 * The constructor.
	 */
	MacSystemEnv() {
		super();
	}

	public final String getUserConfigDirectory() {
		if (userConfigDirectory != null) {
			return userConfigDirectory;
		}
		return getUserConfigDirectoryImpl();
	}

	private String getUserConfigDirectoryImpl() {
		File file = null;
		String fn;
		if ((fn = System.getProperty("tfo.user-config-directory")) != null) {
			File upper = new File(fn);
			if (!makeSureDirectoryExists(upper)) {
				file = new File(System.getProperty("user.home"), CONFIG_DIR);
			} else {
				file = new File(upper, CONFIG_DIR);
			}
		} else {
			final String uha = System.getProperty("user.home", ".");
			// The separator is added only when user.home lacks a trailing one, so "/Users/a" and
			// "/Users/a/" both give "/Users/a/Library/Preferences/.tfo4" with the default
			// CONFIG_DIR; "." is used when user.home is unset.
			final String sdir = uha + ((uha.endsWith(File.separator)) ? "" : File.separator) + "Library" + File.separator + "Preferences" + File.separator
					+ CONFIG_DIR;
			file = new File(sdir);
		}

		if (!makeSureDirectoryExists(file)) {
			return null;
		}

		try {
			userConfigDirectory = file.getCanonicalPath();
			return userConfigDirectory;
		} catch (IOException e) {
			TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
			return null;
		}
	}
}
