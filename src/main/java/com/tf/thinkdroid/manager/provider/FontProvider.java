/*
 * Stores downloaded fonts in a one-table SQLite database and serves that table through a content
 * provider whose authority is the application's package name plus ".font". A uri ending in fonts
 * addresses the whole table, and fonts/<id> addresses one row; whereFor and argsFor turn a row uri
 * into an "_id=?" condition placed ahead of any caller selection. An insert replaces a row with
 * the same _id, and each insert, update or delete that changes a row calls the static listeners.
 * getFontListFromDB reads all rows back through the content resolver as FontFile objects.
 */
package com.tf.thinkdroid.manager.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tf.thinkdroid.manager.font.FontFile;

import java.util.ArrayList;

/**
 * Content provider of the downloaded fonts: one row per font, with its id ("_id"), file name
 * ("filename"), size ("description"), meta data ("meta") and date ("mdate"). Listeners are told
 * when rows are inserted, updated or deleted.
 */
public class FontProvider extends ContentProvider {

	/**
	 * Told when the font database changes.
	 */
	public static interface OnDBUpdateListener {
		/**
		 * This is called on the thread that made the change, right after the insert, update or
		 * delete.
		 */
		public void onDBUpdated();
	}

	private static final String AUTHORITY = "font";

	private static final String DATABASE_NAME = "fonts.db";

	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_NAME = "fonts";

	/**
	 * These are the codes uriMatcher returns: FONTS for the table uri, and FONT_ID for fonts
	 * followed by one more segment.
	 */
	private static final int FONTS = 1;

	private static final int FONT_ID = 2;

	/**
	 * Built from the first context given; later calls return this cached value whatever context
	 * they pass.
	 */
	private static Uri contentUri = null;

	/**
	 * The list is static, so listeners added anywhere in the process hear the changes of every
	 * provider instance. It is guarded by synchronizing on the list itself.
	 */
	private static final ArrayList<OnDBUpdateListener> listeners = new ArrayList<OnDBUpdateListener>();

	private UriMatcher uriMatcher;

	private SQLiteOpenHelper dbHelper;

	private static String getAuthority(Context context) {
		return context.getApplicationContext().getPackageName() + "." + AUTHORITY;
	}

	/**
	 * @return the uri of the font table.
	 */
	public static Uri getContentUri(Context context) {
		if (contentUri == null) {
			contentUri = Uri.parse("content://" + getAuthority(context) + "/fonts");
		}
		return contentUri;
	}

	public static void addDBUpdateListener(OnDBUpdateListener listener) {
		synchronized (listeners) {
			// A listener already present is not added again, so it is called once per change.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public static void removeDBUpdateListener(OnDBUpdateListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	private static void fireDBUpdated() {
		ArrayList<OnDBUpdateListener> copy;
		synchronized (listeners) {
			// Listeners are called on a copy, outside the lock, so one may add or remove listeners
			// from onDBUpdated without a ConcurrentModificationException.
			copy = new ArrayList<OnDBUpdateListener>(listeners);
		}
		for (OnDBUpdateListener listener : copy) {
			listener.onDBUpdated();
		}
	}

	/**
	 * @return the downloaded fonts, in the order they were added.
	 */
	public static ArrayList<FontFile> getFontListFromDB(Context context) {
		ArrayList<FontFile> list = new ArrayList<FontFile>();
		Cursor cursor = context.getContentResolver().query(getContentUri(context), null, null, null, null);
		if (cursor != null) {
			try {
				// A missing column throws IllegalArgumentException here, and the finally still
				// closes the cursor.
				int idColumn = cursor.getColumnIndexOrThrow("_id");
				int filenameColumn = cursor.getColumnIndexOrThrow("filename");
				int descriptionColumn = cursor.getColumnIndexOrThrow("description");
				int metaColumn = cursor.getColumnIndexOrThrow("meta");
				int mdateColumn = cursor.getColumnIndexOrThrow("mdate");
				while (cursor.moveToNext()) {
					// The description column holds the size and is read as a long; the final
					// argument is true for every row.
					list.add(new FontFile(cursor.getString(idColumn), cursor.getString(filenameColumn),
							cursor.getLong(descriptionColumn), cursor.getString(metaColumn),
							cursor.getString(mdateColumn), true));
				}
			} finally {
				cursor.close();
			}
		}
		return list;
	}

	private static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id TEXT PRIMARY KEY, filename TEXT, "
					+ "description INTEGER, meta TEXT, mdate TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade drops every stored row and recreates the table empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		String authority = getAuthority(getContext());
		uriMatcher.addURI(authority, "fonts", FONTS);
		// The * matches one segment, so fonts/abc gives FONT_ID and that segment is the id.
		uriMatcher.addURI(authority, "fonts/*", FONT_ID);
		return true;
	}

	/**
	 * For a row uri, the selection is narrowed to its id, which {@link #argsFor} puts first in the
	 * selection arguments.
	 */
	private static String whereFor(Uri uri, int match, String selection) {
		if (match != FONT_ID) {
			return selection;
		}
		// For example, the uri fonts/abc with selection "filename=?" and args ["a.ttf"] gives
		// "_id=? AND (filename=?)" with args ["abc", "a.ttf"]. The parentheses keep an OR in the
		// caller's selection from escaping the id condition.
		return selection == null || selection.length() == 0 ? "_id=?" : "_id=? AND (" + selection + ")";
	}

	/**
	 * The selection arguments of {@link #whereFor}: for a row uri, its id before the given ones.
	 */
	private static String[] argsFor(Uri uri, int match, String[] selectionArgs) {
		if (match != FONT_ID) {
			return selectionArgs;
		}
		// Null arguments count as none, so a bare row uri gets just its id as the only argument.
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		args[0] = uri.getLastPathSegment();
		if (count > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, count);
		}
		return args;
	}

	private int match(Uri uri) {
		int match = uriMatcher.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = match(uri);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// With no sort order given, rows come in rowid order.
		return db.query(TABLE_NAME, projection, whereFor(uri, match, selection), argsFor(uri, match, selectionArgs), null, null,
				sortOrder == null ? "rowid" : sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return match(uri) == FONT_ID ? "vnd.android.cursor.item/vnd.tf.font" : "vnd.android.cursor.dir/vnd.tf.font";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the table uri takes inserts; a row uri is refused.
		if (match(uri) != FONTS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// With CONFLICT_REPLACE, inserting an _id that is already present replaces that row
		// instead of failing.
		long rowId = db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		// A negative row id means the insert failed: listeners are not told and null is returned.
		if (rowId < 0) {
			return null;
		}
		fireDBUpdated();
		String id = values.getAsString("_id");
		// The returned uri ends in the font's _id when one was given, as in fonts/abc; without
		// one, the SQLite row id is appended.
		return id != null ? Uri.withAppendedPath(uri, id) : ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.delete(TABLE_NAME, whereFor(uri, match, selection), argsFor(uri, match, selectionArgs));
		// Listeners are told only when at least one row was removed.
		if (count > 0) {
			fireDBUpdated();
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.update(TABLE_NAME, values, whereFor(uri, match, selection), argsFor(uri, match, selectionArgs));
		if (count > 0) {
			fireDBUpdated();
		}
		return count;
	}
}
