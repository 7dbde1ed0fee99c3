package com.tf.thinkdroid.common.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Content provider holding the list of recently opened files.
 */
public class RecentFilesProvider extends ContentProvider {
	
	/**
	 * OnDBUpdateListener is a listener when database is updated.
	 */
	public static interface OnDBUpdateListener {
		/**
		 * Called when database is updated.
		 */
		public void onDBUpdated();
	}
	
	/**
	 * Column names shared by the table schema, the projection map and the insert and update code.
	 */
	private static interface Utils {
		
		/**
		 * metas of tables
		 */
		public static interface Meta {
			/** The file's primary key */
			public static final String _ID = "_id";
			/** The file name */
			public static final String NAME = "name";
			/** The file name in reverse order*/
			public static final String NAME_REVERSE = "name_reverse";
			/** The description of the file content */
			public static final String DESCRIPTION = "description";
			/** The file path */
			public static final String FILE_PATH= "file_path";
			/** The size of the file in bytes */
			public static final String FILE_SIZE = "file_size";
			/** The timestamp for when the file was last modified */
			public static final String MODIFY_DATE = "modify_date";
			/** The package name whose resource contains the icon for a file */
			public static final String ICON_PACKAGE = "icon_package";
			/** The resource name of an icon for a file to be displayed in lists */
			public static final String ICON_RESOURCE = "icon_resource";
			/** The current state of a file */
			public static final String STATE = "state";
			/** The intent bundle for openning of a file */
			public static final String INTENT = "intent";
		}
	}
	/**
	 * The authority of this ContentProvider
	 */
	private static final String AUTHORITY = "recent";
	/**
	 * The content:// style URL for this table
	 */
	private static Uri contentUri = null;
	/**
	 * A UriMatcher instance
	 */
	private UriMatcher uri_matcher;
	/**
	 * The database that the provider uses as its datas for this table
	 */
	private SQLiteOpenHelper dbHelper;
	
	/**
	 * ArrayList containing OnDBUpdateListener
	 */
	private static ArrayList<OnDBUpdateListener> listeners = new ArrayList<OnDBUpdateListener>();
	
	/*
	 * Constants for UriMatcher
	 */
	/**
	 * The incoming URI matches the dir URI pattern
	 */
	private static final int LIVE_FOLDERS_RECENT_FILE = 1;
	/**
	 * The incoming URI matches the item ID URI pattern
	 */
	private static final int LIVE_FOLDERS_RECENT_FILE_ID = 2;
	/*
	 * Projection maps used with SetProjectionMap
	 */
	/**
	 * Projection map used to select columns from database
	 */
	private static final HashMap<String, String> LIVE_FOLDER_PROJECTION_MAP;
	
	/*
	 * Constant blocks
	 */
	static {
		/*
		 * Creates and initalizes projection map
		 */
		LIVE_FOLDER_PROJECTION_MAP = new HashMap<String, String>();
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta._ID, Utils.Meta._ID);
		// Both NAME and NAME_REVERSE read the name column; the table has no separate name_reverse
		// column.
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta.NAME, Utils.Meta.NAME + " AS " + "name");
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta.NAME_REVERSE, Utils.Meta.NAME + " AS " + Utils.Meta.NAME_REVERSE);
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta.FILE_PATH, Utils.Meta.FILE_PATH);
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta.DESCRIPTION, Utils.Meta.DESCRIPTION);
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta.FILE_SIZE, Utils.Meta.FILE_SIZE);
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta.MODIFY_DATE, Utils.Meta.MODIFY_DATE);
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta.ICON_PACKAGE, Utils.Meta.ICON_PACKAGE);
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta.ICON_RESOURCE, Utils.Meta.ICON_RESOURCE);
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta.STATE, Utils.Meta.STATE);
		LIVE_FOLDER_PROJECTION_MAP.put(Utils.Meta.INTENT, Utils.Meta.INTENT);
	}
	
	/**
	 * return AUTHORITY of this DB
	 * @param context Context
	 * @return AUTHORITY String
	 */
	private static String getAuthority(Context context) {
		return context.getApplicationContext().getPackageName() + "." + AUTHORITY;
	}
	/**
	 * return URI of this DB
	 * @param context Context
	 * @return URI
	 */
	public static Uri getContentUri(Context context) {
		if (contentUri == null) {
			contentUri = Uri.parse("content://" + getAuthority(context) + "/live_folders/recent_files");
		}
		return contentUri;
	}
	/**
	 * Android ContentProvider's interface method.<br/>
	 * Initializes the content provider.<br/>
	 * Creates a new SQLite helper object, stores it in the content provider's DB helper object,<br/>
	 * and sets up the UriMatcher.
	 * @return true(If the provider was successfully loaded, false if not)
	 */
	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		uri_matcher = new UriMatcher(UriMatcher.NO_MATCH);
		String authority = getAuthority(getContext());
		// Only the directory pattern serves query, insert and update; the item pattern is accepted
		// only by delete.
		uri_matcher.addURI(authority, "live_folders/recent_files", LIVE_FOLDERS_RECENT_FILE);
		uri_matcher.addURI(authority, "live_folders/recent_files/#", LIVE_FOLDERS_RECENT_FILE_ID);
		return true;
	}
	/**
	 * Android ContentProvider's interface method.<br/>
	 * Executes a query, newest rows first.
	 * @param uri query Uri
	 * @param projection query projection which relates to single row
	 * @param selection query whereClause which relates to multiple row
	 * @param selectionArgs substitute ? from whereClause 
	 * @param sortOrder ignored
	 * @return Cursor
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri_matcher.match(uri) != LIVE_FOLDERS_RECENT_FILE) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		/*
		 * Constructs a new query builder and sets its table name
		 */
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(DatabaseHelper.TABLE_NAME);
		qb.setProjectionMap(LIVE_FOLDER_PROJECTION_MAP);
		
		/*
		 * Opens the database object in "read" mode, since no writes need to be done
		 */
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		/*
		 * A new Cursor object is returned.
		 */
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, "_id DESC");
		/*
		 * Tells the Cursor what URI to watch, so it knows when its source data changes.
		 */
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}
	/**
	 * Android ContentProvider's interface method.<br/>
	 * Always returns null.
	 * @param uri Uri
	 * @return null
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}
	/**
	 * Android ContentProvider's interface method.<br/>
	 * Inserts a new row into the database.<br/>
	 * Then returns a content URI that identifies the newly-inserted row.
	 * @param uri Uri
	 * @param initialValues ContentValues 
	 * @return Uri
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (uri_matcher.match(uri) != LIVE_FOLDERS_RECENT_FILE) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		ContentValues values;
		/*
		 * If the incoming values mapping is not null, use it for the new values.
		 */
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			/*
			 * Otherwise, create a new value mapping
			 */
			values = new ContentValues();
		}
		// Always overwrites any caller-supplied icon package with this app's package name.
		values.put(Utils.Meta.ICON_PACKAGE, getContext().getPackageName());
		
		String file_path = values.getAsString(Utils.Meta.FILE_PATH);
		// Paths are canonicalised before both the duplicate check and storage, so different
		// spellings of one file match.
		file_path = getCanonicalPath(file_path);
		/*
		 * Removes an existing entry for the same file.
		 */
		String where = Utils.Meta.FILE_PATH + "=? COLLATE NOCASE";
		// The delete call canonicalises selectionArgs[0] again, which leaves a canonical path
		// unchanged. A reopened file loses its old row and is reinserted with a new, higher ID,
		// moving it to the top.
		if (0 == delete(uri, where, new String[] {file_path})) {
			/*
			 * Keeps at most ten entries by dropping the oldest one.
			 */
			Cursor cursor = query(uri, new String[] {Utils.Meta._ID}, null, null, null);
			// Trimming happens only when no duplicate was removed, and only at exactly 10 rows, so
			// the list holds 10 entries after this insert. A count already above 10 is never
			// trimmed.
			if (cursor.getCount() == 10) {
				// With the descending order, the last row has the smallest ID, which is the oldest
				// entry.
				cursor.moveToLast();
				long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(Utils.Meta._ID));
				Uri tempUri = ContentUris.withAppendedId(uri, rowId);
				delete(tempUri, null, null);
			}
			cursor.close();
		}

		values.put(Utils.Meta.FILE_PATH, file_path);
		
		/*
		 * Open the database object in "write" mode.
		 */
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			/*
			 * Performs the insert and returns the ID of the new row.
			 */
			long rowId = db.insert(DatabaseHelper.TABLE_NAME, Utils.Meta.NAME, values);
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowId > 0) {
				/*
				 * Creats a URI with the row ID pattern and the given tag
				 */
				Uri rowUri = ContentUris.withAppendedId(getContentUri(getContext()), rowId);
				/*
				 * Notifies observers registered against this provider that the data changed.
				 */
				getContext().getContentResolver().notifyChange(uri, null);
				// Listeners are called in registration order on the inserting thread; the list is
				// static, so it is shared by every provider instance.
				if (this.listeners.size() != 0) {
					for (int i = 0; i < this.listeners.size(); i++) {
						OnDBUpdateListener il = this.listeners.get(i);
						il.onDBUpdated();
					}
				}
				return rowUri;
			}
		} catch(SQLiteException e) {
			Log.e("DB_INSERT", e.getMessage());
			Log.e("DB_SQL", "TABLE_NAME : " + DatabaseHelper.TABLE_NAME
					+ "\nRecentFile.NAME : " + Utils.Meta.NAME
					+ "\nvalues : " + values.toString());
			/*
			 * If the insert didn't succeed, throws an exception.
			 */
			throw new SQLException("Failed to insert row into " + uri);
		}
		/*
		 * If the insert didn't succeed, throws an exception.
		 */
		throw new SQLException("Failed to insert row into " + uri);
	}
	/**
	 * Android ContentProvider's interface method.<br/>
	 * Deletes one or more rows from the database.
	 * @param uri Uri
	 * @param selection query whereClause which relates to multiple row
	 * @param selectionArgs substitute ? from whereClause
	 * @return count(the number of deleted row)
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		/*
		 * Open the database object in "write" mode.
		 */
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		int count;
		/*
		 * Chooses the behavior by the URI pattern
		 */
		switch(uri_matcher.match(uri)) {
		// Here selectionArgs[0] is always treated as a file path and rewritten in place, changing
		// the caller's array. Selections whose first argument is not a path would be altered too.
		case LIVE_FOLDERS_RECENT_FILE:
			/*
			 * The first argument is a file path; it is normalized the same way as stored paths.
			 */
			if (selectionArgs != null && selectionArgs.length > 0) {
				String file_path = selectionArgs[0];
				selectionArgs[0] = getCanonicalPath(file_path);
			}
			count = db.delete(DatabaseHelper.TABLE_NAME, selection, selectionArgs);

			break;
		// The row ID is path segment 2, e.g. "live_folders/recent_files/5" gives "_id=5". Any
		// caller selection is ignored, but its args are still passed.
		case LIVE_FOLDERS_RECENT_FILE_ID:
			/*
			 * Builds the where clause from the row ID in the URI.
			 */
			String where = Utils.Meta._ID + "=" + uri.getPathSegments().get(2);
			/*
			 * Deletes the given record.
			 */
			count = db.delete(DatabaseHelper.TABLE_NAME, where, selectionArgs);

			break;
		default:
			/*
			 * If the incoming pattern is invalid, throws an exception.
			 */
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		getContext().getContentResolver().notifyChange(uri, null);
		
		return count;
	}
	/**
	 * Android ContentProvider's interface method.<br/>
	 * Updates one or more rows from the database.
	 * @param uri Uri
	 * @param selection query whereClause which relates to multiple row
	 * @param selectionArgs substitute ? from whereClause
	 * @return count(the number of update row)
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Requires a non-empty selectionArgs whose first entry is a file path, which is
		// canonicalised in place.
		if (uri_matcher.match(uri) != LIVE_FOLDERS_RECENT_FILE) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		/*
		 * The first argument is a file path; it is normalized the same way as stored paths.
		 */
		String file_path = selectionArgs[0];
		selectionArgs[0] = getCanonicalPath(file_path);
		/*
		 * Open the database object in "write" mode
		 */
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		/*
		 * Performs the update and returns the number of updated rows.
		 */
		int count = db.update(DatabaseHelper.TABLE_NAME, values, selection, selectionArgs);

		/*
		 * Notifies observers registered against this provider that the data changed.
		 */
		getContext().getContentResolver().notifyChange(uri, null);
		
		return count;
	}

	/**
	 * If canonicalisation fails, the path as given is used. The storage rewrite below is applied
	 * in both cases.
	 */
	private static String getCanonicalPath (String path) {
		File file = new File(path);
		try {
			path = file.getCanonicalPath ();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return getCanonicalPathHack (path);
	}

	/*
	 * On SDK 17 and above, paths under /storage/emulated/0/ are rewritten to /storage/emulated/legacy/.
	 */
	private static String getCanonicalPathHack (String path) {
		String prefix = "/storage/emulated/0/";
		String legacy = "/storage/emulated/legacy/";

		// Example: "/storage/emulated/0/a.doc" becomes "/storage/emulated/legacy/a.doc" on SDK 17
		// and higher. Paths with another prefix, and paths on older SDKs, are returned as given.
		if (Build.VERSION.SDK_INT >= 17 && path.startsWith(prefix)) {
			path = legacy + path.substring(prefix.length());
		}
		return path;
	}

	/**
	 * Listeners live in a static list for the whole process; each one stays until
	 * removeDBUpdateListener is called with the same object.
	 */
	public static void addDBUpdateListener(OnDBUpdateListener il) {
		listeners.add(il);
	}
	
	public static void removeDBUpdateListener(OnDBUpdateListener il) {
		listeners.remove(il);
	}
	/**
	 * Class extended by SQLiteOpenHelper for database creation.
	 */
	private static final class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Database name (a String constant)
		 */
		private final static String DATABASE_NAME = "recent.db";
		/**
		 * Table name (a String constant)
		 */
		private final static String TABLE_NAME = "recentfiles";
		/**
		 * Database version (an int constant)
		 */
		private final static int DATABASE_VERSION = 1;
		/**
		 * Constructor which calls super class's constructor for creating SQLite Database.
		 * @param context Context
		 */
		public DatabaseHelper(Context context) {
			// Version 1: raising it makes onUpgrade drop every recent-file entry.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		/**
		 * Called when the database is created.<br/>
		 * Creates the table.
		 * @param db SQLiteDatabase
		 */
		@Override
		public final void onCreate(SQLiteDatabase db) {
			/*
			 * Creates the main table
			 */
			db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
					+ Utils.Meta._ID + " INTEGER PRIMARY KEY, "
					+ Utils.Meta.NAME + " TEXT, "
					+ Utils.Meta.DESCRIPTION + " TEXT, "
					+ Utils.Meta.FILE_SIZE + " LONG, "
					+ Utils.Meta.MODIFY_DATE + " LONG, "
					+ Utils.Meta.FILE_PATH + " TEXT, "
					+ Utils.Meta.ICON_PACKAGE + " TEXT, "
					+ Utils.Meta.ICON_RESOURCE + " INTEGER, "
					+ Utils.Meta.STATE + " INTEGER, "
					+ Utils.Meta.INTENT + " TEXT" + ");");
		}

		/**
		 * Called when the database version changes; drops and recreates the table.
		 */
		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			/*
			 * Remove existing table.
			 */
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			/*
			 * And recreates the table.
			 */
			onCreate(db);
		}
	}
}
