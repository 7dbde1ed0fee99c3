/*
 * Checks that OfficeLauncherActivity, given a view intent, works out a document's type and hands
 * it to the matching viewer. viewerFor starts the launcher and takes the routed intent out of the
 * alarm it scheduled. It then asks the package manager which activity receives that intent and
 * returns the class name. The two providers model content URIs that say less: GalleryProvider
 * gives only a DATA path whose extension tells the type. CloudProvider gives only a display name
 * without an extension, for which the launcher is expected to schedule nothing.
 */
package com.tf.thinkdroid.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** M2: a document handed over by another app is routed, by its type, to the viewer of that type. */
@RunWith(RobolectricTestRunner.class)
public class OfficeLauncherActivityTest {

    /** Another app's provider that names no type, only the file path in its DATA column. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Returning true from onCreate lets Robolectric register the provider.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * A null type forces the launcher to find the type some other way than asking the
         * provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The cursor has only the DATA column and one row, so the type can come only from the
            // ".xlsx" ending of the path.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            c.addRow(new Object[] {"/sdcard/mail/budget.xlsx"});
            return c;
        }
        /**
         * The write methods do nothing, since the launcher is only expected to read.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Another app's provider that names neither a type nor a file path, only the document's name. */
    public static class CloudProvider extends GalleryProvider {
        /**
         * getType is inherited and still returns null, and the single name "budget" has no
         * extension, so neither source yields a type.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[] {"budget"});
            return c;
        }
    }

    private String viewerFor(Uri uri) {
        Context context = RuntimeEnvironment.getApplication();
        OfficeLauncherActivity launcher = Robolectric.buildActivity(OfficeLauncherActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        // The launcher finishes after handing the document on.
        assertTrue(launcher.isFinishing());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The routed intent is read from the PendingIntent of the next scheduled alarm. If no
        // alarm was scheduled, getNextScheduledAlarm returns null and this line throws.
        Intent routed = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        // Resolving through the package manager gives the activity that would actually receive the
        // intent.
        ResolveInfo viewer = context.getPackageManager().resolveActivity(routed, 0);
        return viewer.activityInfo.name;
    }

    @Test
    public void fileAndContentUrisReachTheViewerOfTheirType() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "letter.docx");
        doc.createNewFile();
        // For a file URI the ".docx" extension decides, which is expected to reach
        // WriteViewerActivity.
        assertEquals("com.tf.thinkdroid.write.viewer.WriteViewerActivity", viewerFor(Uri.fromFile(doc)));

        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        // The DATA path /sdcard/mail/budget.xlsx ends in ".xlsx", which is expected to route to
        // CalcViewerActivity.
        assertEquals("com.tf.thinkdroid.calc.CalcViewerActivity",
                viewerFor(Uri.parse("content://gallery/attachments/7")));
    }

    @Test
    public void contentUriWithNeitherTypeNorPathIsDeclined() {
        Robolectric.setupContentProvider(CloudProvider.class, "cloud");
        OfficeLauncherActivity launcher = Robolectric.buildActivity(OfficeLauncherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("content://cloud/documents/3"))).setup().get();
        // Declining still finishes the launcher.
        assertTrue(launcher.isFinishing());
        AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
        // No scheduled alarm means no viewer was started for the unknown type.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
