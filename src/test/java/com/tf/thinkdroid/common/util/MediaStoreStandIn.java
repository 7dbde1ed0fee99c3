/*
 * Registers a content provider under MediaStore.AUTHORITY, so code that inserts into the media
 * store gets back an entry URI. The static files map records which file path each entry was made
 * for. Queries return an empty cursor with only the _ID and DATA columns, so lookups find no rows.
 */
package com.tf.thinkdroid.common.util;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;

/** The device's media store: a picture handed over (IntentUtils.createForSend) is entered by its file path and
 * found by its entry. */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * The map is static, so it is shared by every instance and outlives a single test. Nothing in
     * this class removes entries.
     */
    public static final Map<Uri, String> files = new HashMap<>();

    public static void register() {
        // This must run before the code under test resolves the media store authority, or its
        // calls reach no provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
        // No rows are ever added, so every query comes back empty.
        return new MatrixCursor(new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
    }
    @Override public Uri insert(Uri uri, ContentValues v) {
        // The new id is the map size plus one: the first insert gets id 1 and the second gets id
        // 2.
        Uri entry = ContentUris.withAppendedId(uri, files.size() + 1);
        // Only the DATA value is kept, and any other values in the insert are ignored.
        files.put(entry, v.getAsString(MediaStore.MediaColumns.DATA));
        return entry;
    }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
