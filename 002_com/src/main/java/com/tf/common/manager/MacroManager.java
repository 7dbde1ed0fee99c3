/*
 * Expands @@key@@ placeholders in strings with values from a resource bundle. The bundle is loaded
 * once in the static initializer with the default locale and this class's loader. Two helpers also
 * replace $$name$$ markers, either with a given text or with a looked-up bundle value.
 */
package com.tf.common.manager;

import com.tf.base.TFLog;
import com.tf.common.util.TFResourceBundle;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Application's macro translation based on property file.
 * 
 */
@SuppressWarnings("deprecation")
public class MacroManager {

	private static TFResourceBundle MACRO;

	static {
		final ClassLoader curCL = MacroManager.class.getClassLoader();
		TFLog.info(TFLog.Category.COMMON, "###############################################");
		TFLog.info(TFLog.Category.COMMON, "MacroManager CL = [" + curCL + "]");
		TFLog.info(TFLog.Category.COMMON, "Parent CL       = [" + curCL + "]");
		TFLog.info(TFLog.Category.COMMON, "###############################################");

		MACRO = TFResourceBundle.getBundle("com.tf.common.manager.resources.tfomacro", Locale.getDefault(), curCL);
	}

	/**
	 * Can't create an instance.
	 */
	private MacroManager() {
	}

	/**
	 * Expands the @@key@@ macros in the given string using the macro resource bundle.
	 * 
	 * @param name
	 *            The string containing macros.
	 * @return The expanded string.
	 */
	public static String expandMacro(String name) {
		// Null, empty, '!'-prefixed and marker-free strings fall through and are returned as they
		// are.
		if (name == null) {
			return null;
		} else if (name.length() == 0) {
			;
			// do nothing
		} else if (name.charAt(0) == '!') {
			;
			// do nothing
		} else if (name.indexOf("@@") < 0)
			;
		// do nothing
		else {
			StringBuffer result = new StringBuffer();
			int pre = 0;
			// Each pass copies the text before the next "@@", then the value for the key between
			// it and the closing "@@". For example, "a@@K@@b" with K mapped to "X" appends "a",
			// then "X", sets pre to 6, finds no more markers, appends "b" and gives "aXb".
			for (;;) {
				int idx = name.indexOf("@@", pre);
				if (idx < pre) {
					result.append(name.substring(pre, name.length()));
					break;
				}
				result.append(name.substring(pre, idx));

				int idx2 = name.indexOf("@@", idx + 2);
				// An opening "@@" with no closing pair is copied verbatim with the rest of the
				// string.
				if (idx2 < idx + 2) {
					result.append(name.substring(idx, name.length()));
					break;
				}
				String key = name.substring(idx + 2, idx2);
				try {
					result.append(MACRO.getString(key));
				} catch (MissingResourceException e) {
					TFLog.debug(TFLog.Category.COMMON, "[Macro]" + key + ": cannot find macro key.", e);
					// A key that cannot be looked up keeps its full @@key@@ text in the output, so
					// expansion never fails on a bad key.
					result.append(name.substring(idx, idx2 + 2));
				} catch (NullPointerException e) {
					TFLog.debug(TFLog.Category.COMMON, "[Macro]" + key + ": cannot find macro key.", e);
					result.append(name.substring(idx, idx2 + 2));
				}

				pre = idx2 + 2;
			}
			return result.toString();
		}
		return name;
	}

	public static String replaceExpandMacro(String name, String oldVal, String newVal) {
		// oldVal goes into the regex unquoted and newVal is a replaceAll replacement string, so
		// regex metacharacters in oldVal and '$' or '\' in newVal are interpreted, not matched
		// literally.
		return name.replaceAll("\\$\\$" + oldVal + "\\$\\$", newVal);
	}

	public static String replaceMacro(String name, String oldVal, String newVal) {
		// newVal is a bundle key whose value becomes the replacement; a missing key throws
		// MissingResourceException to the caller.
		return name.replaceAll("\\$\\$" + oldVal + "\\$\\$", MACRO.getString(newVal));
	}
}
