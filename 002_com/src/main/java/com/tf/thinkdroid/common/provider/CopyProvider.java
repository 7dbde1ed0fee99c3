/*
 * Exposes one SQLite table of copy records (id, data path, MIME type, extra integer) as a content
 * provider whose authority is the package name plus ".copy". onCreate builds the database helper
 * and a UriMatcher that tells the whole table apart from a single numeric row; query, insert,
 * update and delete dispatch on that match and throw IllegalArgumentException otherwise. Every
 * delete and update, and each successful insert, calls notifyChange on the given URI, reaching
 * cursors registered by query. openFile opens the file named by a row's _data column.
 */
package com.tf.thinkdroid.common.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class CopyProvider extends ContentProvider {
	/**
	 * Opens copy.db on the first getReadableDatabase or getWritableDatabase call; raising
	 * DATABASE_VERSION runs onUpgrade.
	 */
	private static final class DatabaseHelper extends SQLiteOpenHelper {
		private final static String	TABLE_NAME = "copies";
		private final static String DATABASE_NAME = "copy.db";
		private final static int DATABASE_VERSION = 2;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

		public final void onCreate(SQLiteDatabase db) {
			// _id INTEGER PRIMARY KEY aliases SQLite's rowid, so the id returned by insert is the
			// row's _id.
			String query = "CREATE TABLE "+ TABLE_NAME + " ("
					+ Meta._ID + " INTEGER PRIMARY KEY, "
					+ Meta._DATA + " TEXT, "
					+ Meta.MIME_TYPE + " TEXT, "
					+ Meta.EXTRA + " INTEGER);";
			db.execSQL(query);
        }

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table, so every stored copy row is lost rather than
			// migrated.
			String drop = "DROP TABLE IF EXISTS " + TABLE_NAME;
			db.execSQL(drop);
			onCreate(db);
		}
	}

	private static interface Meta {
		public static final String _ID = "_id";
		public static final String _DATA = "_data";
		public static final String MIME_TYPE = "mime_type";
		public static final String EXTRA = "extra";
	}

	public interface OnDBUpdateListener {
		void onDBUpdated();
	}

	public static final String[] READ_COPY_PROJECTION = {
		Meta._ID, Meta._DATA, Meta.MIME_TYPE, Meta.EXTRA
	};

	private final static String AUTHORITY = "copy";
	private static Uri contentUri = null;
	private UriMatcher uri_matcher;

	private SQLiteOpenHelper dbHelper;

	private static ArrayList<OnDBUpdateListener> listeners = new ArrayList<OnDBUpdateListener>();

	private static final int COPIES = 1;
	private static final int COPY_ID = 2;

	private static final HashMap<String, String> COPIES_PROJECTION_MAP;

	/**
	 * For package a.b this gives a.b.copy, the authority onCreate registers with the matcher.
	 */
	private static String getAuthority(Context context) {
		return context.getApplicationContext().getPackageName()
				+ "."
				+ AUTHORITY;
	}

	public static Uri getContentUri(Context context) {
		// Built once and cached in a static field; later calls return it whatever context they
		// pass.
		if (contentUri == null) {
			String uriString = ContentResolver.SCHEME_CONTENT
					+ "://"
					+ getAuthority(context)
					+ "/"
					+ DatabaseHelper.TABLE_NAME;
			contentUri = Uri.parse(uriString);
		}
		return contentUri;
	}

	static {
		COPIES_PROJECTION_MAP = new HashMap<String, String>();
		COPIES_PROJECTION_MAP.put(Meta._ID, Meta._ID);
		COPIES_PROJECTION_MAP.put(Meta._DATA, Meta._DATA);
		COPIES_PROJECTION_MAP.put(Meta.MIME_TYPE, Meta.MIME_TYPE);
		COPIES_PROJECTION_MAP.put(Meta.EXTRA, Meta.EXTRA);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int count;
		// COPIES deletes whatever the selection picks across the table; a null selection removes
		// every row.
		switch (uri_matcher.match(uri)) {
			case COPIES:
				count = db.delete(DatabaseHelper.TABLE_NAME, selection, selectionArgs);
				break;

			case COPY_ID:
				String where = Meta._ID + "=" + uri.getPathSegments().get(1);
				if (selection != null) {
					where += " AND " + selection;
				}
				count = db.delete(DatabaseHelper.TABLE_NAME, where, selectionArgs);
				break;

			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers of this exact URI are told even when count is zero.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type;
		int match = uri_matcher.match(uri);

		switch (match) {
			case COPIES:
				type = "vnd.seltatec.cursor.dir/vnd.tf.thinkdroid.copy";
				break;
			case COPY_ID:
				type = "vnd.seltatec.cursor.item/vnd.tf.thinkdroid.copy";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Only the table URI takes inserts; a row URI such as copies/5 is rejected.
		if (uri_matcher.match(uri) != COPIES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on failure, which the rowId check below turns into an
		// SQLException.
		long rowId = db.insert (DatabaseHelper.TABLE_NAME, "", values);

		if (rowId > 0) {
			Uri noteUri = ContentUris.withAppendedId(getContentUri(getContext()), rowId);
			// Notification goes to the table URI the caller passed, not to the new row's URI.
			getContext().getContentResolver().notifyChange(uri, null);

			if (this.listeners.size() != 0) {
				for (int i = 0; i < this.listeners.size(); i++) {
					listeners.get(i);
				}
			}
			return noteUri;
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		// Android runs this before serving other calls; dbHelper and uri_matcher are null until it
		// has.
		dbHelper = new DatabaseHelper(getContext());
		uri_matcher = new UriMatcher(UriMatcher.NO_MATCH);
		String authority = getAuthority(getContext());
		uri_matcher.addURI(authority, DatabaseHelper.TABLE_NAME, COPIES);
		uri_matcher.addURI(authority, DatabaseHelper.TABLE_NAME + "/#", COPY_ID);
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		try {
			// openFileHelper queries the URI for its _data column and opens that file in the given
			// mode.
			return openFileHelper(uri, mode);
		} catch (FileNotFoundException e) {
			// Rethrown without the original message.
			throw new FileNotFoundException();
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(DatabaseHelper.TABLE_NAME);

		switch (uri_matcher.match(uri)) {
			case COPIES:
				qb.setProjectionMap(COPIES_PROJECTION_MAP);
				break;

			case COPY_ID:
				qb.setProjectionMap(COPIES_PROJECTION_MAP);
				// This id condition is ANDed with any selection the caller gives.
				qb.appendWhere(Meta._ID + "=" + uri.getPathSegments().get(1));
				break;

			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Get the database and run the query
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The sortOrder argument is passed through; with none, row order is whatever SQLite returns.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

		// Tell the cursor what uri to watch, so it knows when its source data changes
		if (c != null) {
			// Cursors stay registered on the query URI, so a notifyChange from delete, insert or
			// update on that same URI reaches them.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int count;
		switch (uri_matcher.match (uri)) {
			case COPIES:
				count = db.update (DatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
				break;

			case COPY_ID:
				// Same id extraction as delete: copies/5 gives _id=5, then ANDed with the
				// selection.
				String where = Meta._ID + "=" + uri.getPathSegments().get(1);
				if (selection != null) {
					where += " AND " + selection;
				}
				count = db.update (DatabaseHelper.TABLE_NAME, values, where, selectionArgs);
				break;

			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
