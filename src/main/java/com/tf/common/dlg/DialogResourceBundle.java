package com.tf.common.dlg;

import com.tf.common.i18n.TFLocale;
import com.tf.common.util.TFResourceBundle;

/**
 * The texts of the common dialogs (language names, date and time formats), from the
 * bundle <code>com.tf.common.dlg.resources.DialogResource</code> of the UI locale.
 */
public final class DialogResourceBundle {

	private static final String BUNDLE_NAME = "com.tf.common.dlg.resources.DialogResource";

	private DialogResourceBundle() {
	}

	private static TFResourceBundle getBundle() {
		// Looked up on every call with the current UI locale, so a locale change applies to the
		// next text.
		return TFResourceBundle.getBundle(BUNDLE_NAME, TFLocale.getUILocale(), DialogResourceBundle.class
				.getClassLoader());
	}

	/**
	 * @throws java.util.MissingResourceException
	 *             if there is no such text
	 */
	public static String getString(String key) {
		// Loaded through this class's class loader, so the bundle is found next to the class.
		return getBundle().getString(key);
	}

	/**
	 * @throws java.util.MissingResourceException
	 *             if there is no such text
	 */
	public static String[] getStringArray(String key) {
		return getBundle().getStringArray(key);
	}
}
