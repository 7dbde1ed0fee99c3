/*
 * Tests three pieces of background work against the manifest and providers under Robolectric. The
 * first stores a copy record through the CopyProvider's resolver, writes RTF to its data stream,
 * and reads back the type, the columns and the same bytes. The second registers an observer on the
 * recent-files URI, delivers a SAVE_THUMBNAIL broadcast to the one receiver the manifest names,
 * and expects the observer to be told. The third arms the idle timer, starts a document load,
 * fires the next scheduled alarm by hand, and expects the "Over time" toast.
 */
package com.tf.thinkdroid.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import com.tf.thinkdroid.common.provider.CopyProvider;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;
import com.tf.thinkdroid.common.util.TimeBombManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** U3: the copy clipboard, the SAVE_THUMBNAIL broadcast and the idle timer. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copiedModelIsReadBackAsPasteReadsIt() throws Exception {
        // As Write's Copy stores a selection: one record whose data file holds the RTF.
        ContentResolver cr = context.getContentResolver();
        Uri url = CopyProvider.getContentUri(context);
        // Deleting everything first leaves the inserted record as the only one, whatever an
        // earlier test stored.
        cr.delete(url, null, null);
        ContentValues values = new ContentValues();
        values.put("mime_type", "model");
        // The _data column names the file behind the record; openOutputStream and openInputStream
        // on the item read and write that file.
        values.put("_data", context.getFilesDir() + "/copy.data");
        // The value 3 in the extra column is read back through READ_COPY_PROJECTION below.
        values.put("extra", 3);
        Uri item = cr.insert(url, values);
        try (OutputStream os = cr.openOutputStream(item)) {
            os.write("{\\rtf1 hello}".getBytes(StandardCharsets.US_ASCII));
        }

        assertEquals("vnd.seltatec.cursor.item/vnd.tf.thinkdroid.copy", cr.getType(item));
        try (Cursor c = cr.query(item, CopyProvider.READ_COPY_PROJECTION, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("model", c.getString(c.getColumnIndex("mime_type")));
            assertEquals(3, c.getInt(c.getColumnIndex("extra")));
        }
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream is = cr.openInputStream(item)) {
            // transferTo copies the whole stream, so any byte after the RTF would break the
            // equality check below.
            is.transferTo(read);
        }
        assertEquals("{\\rtf1 hello}", read.toString(StandardCharsets.US_ASCII));
    }

    @Test
    public void savedThumbnailBroadcastReachesTheRecentFilesList() throws Exception {
        // A one-element array lets the anonymous observer set a flag, which a captured local
        // variable could not do because locals must be effectively final.
        boolean[] told = new boolean[1];
        context.getContentResolver().registerContentObserver(RecentFilesProvider.getContentUri(context), true,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        told[0] = true;
                    }
                });
        // As ThumbnailUtils announces the preview of a local document.
        File doc = new File(context.getFilesDir(), "plan.docx");
        doc.createNewFile();
        Intent saved = new Intent("com.tf.intent.action.SAVE_THUMBNAIL");
        saved.addCategory("com.tf.intent.category.DEFAULT");
        saved.setData(Uri.fromFile(doc));
        // Delivered as Android does to the receiver the manifest names for it.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(saved, 0);
        // Exactly one receiver may match the action, the category and the file URI; a second match
        // would make the choice below arbitrary.
        assertEquals(1, receivers.size());
        // The receiver is built through its no-argument constructor from the manifest's class
        // name, as Android builds it, and then handed the intent.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();
        receiver.onReceive(context, saved);
        // Idling runs any work the receiver posted to the main thread before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told[0]);
    }

    @Test
    public void idleDocumentScreenIsToldItsTimeIsOver() throws Exception {
        TimeBombManager.init(context);
        // The timer is initialised before renew is called with 30.
        TimeBombManager.renew(30);
        File doc = new File(context.getFilesDir(), "plan.txt");
        doc.createNewFile();
        // Only create runs, so the screen is not resumed.
        PlainDocumentScreen screen = Robolectric.buildActivity(PlainDocumentScreen.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(doc))).create().get();
        // The timer starts as a document begins to load.
        screen.getImportExportListener().onBeforeImport(null);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The test fires the next scheduled alarm's PendingIntent directly instead of waiting for
        // its time, then idles so the resulting toast is shown.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Over time", ShadowToast.getTextOfLatestToast());
    }
}
