package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import com.tf.thinkdroid.common.R;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** S9: sharing the slide sends (ACTION_SEND) a PNG picture of the slide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowShareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's media store: the picture handed over is entered by its file path and found by its entry. */
    public static class MediaStoreStandIn extends ContentProvider {
        static final Map<Uri, String> files = new HashMap<>();
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return new MatrixCursor(new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
        }
        @Override public Uri insert(Uri uri, ContentValues v) {
            Uri entry = ContentUris.withAppendedId(uri, files.size() + 1);
            files.put(entry, v.getAsString(MediaStore.MediaColumns.DATA));
            return entry;
        }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void slideIsSentAsPicture() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        ShowEditorActivity show = ShowFiles.open(pptx, ShowFiles.PPTX).get();

        show.getAction(R.id.show_action_share_slide).onClick(null);
        Intent sent = shadowOf(show).getNextStartedActivity();
        assertNotNull(sent);
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap picture = BitmapFactory.decodeFile(MediaStoreStandIn.files.get(stream));
        assertNotNull(picture);
        // the red rectangle stands at 0.5..3.5 inch across, 1.75..3.25 inch down of the 10 x 7.5 inch slide
        int x = picture.getWidth() / 5, y = picture.getHeight() / 3;
        assertEquals(Color.RED, picture.getPixel(x, y));
    }
}
