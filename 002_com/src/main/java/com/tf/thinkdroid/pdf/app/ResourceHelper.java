/*
 * Resolves Android resource ids by name at run time, reflecting on the nested R classes of a
 * configurable package rather than referencing them at compile time. Each public getter only
 * supplies its resource type to getId. If the app's package differs from the default,
 * initPackageName must run before any lookup, or every lookup returns -1.
 */
package com.tf.thinkdroid.pdf.app;

import java.lang.reflect.Field;

import android.content.Context;

public final class ResourceHelper {
	/**
	 * Receiver for Field.getInt; R fields are static, so the instance is ignored.
	 */
	private static final Object unusedObject = new Object();
	private static String packageName = "com.tf.thinkdroid.pdf.app";

	public static final int getDrawableId(String name) {
		return getId("drawable", name);
	}

	// Looks up a field of the generated R class by reflection; -1 if it can't be found.
	private static final int getId(String type, String name) {
		// For example, type "drawable" with the default package gives
		// "com.tf.thinkdroid.pdf.app.R$drawable".
		String className = packageName + ".R$" + type;
		int id = -1;
		try {
			Class<?> clazz = Class.forName(className);
			Field field = clazz.getDeclaredField(name);
			// Any reflection failure leaves id at -1.
			id = field.getInt(unusedObject);
		} catch (ClassNotFoundException e) {
		} catch (NoSuchFieldException e) {
		} catch (Exception e) {
		}
		return id;
	}

	public static final int getLayoutId(String name) {
		return getId("layout", name);
	}

	public static final int getMenuId(String name) {
		return getId("menu", name);
	}

	public static final int getStringId(String name) {
		return getId("string", name);
	}

	public static final int getViewId(String name) {
		return getId("id", name);
	}

	public static final void initPackageName(Context context) {
		packageName = context.getPackageName();
	}
}
