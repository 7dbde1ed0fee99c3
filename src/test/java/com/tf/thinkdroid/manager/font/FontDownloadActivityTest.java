/*
 * Exercises the font download screen against a server started on port 8888 over a folder in the
 * app's cache. The first test passes the home's introduction dialog, waits for the one listed font
 * and downloads it. It then checks the file's bytes on disk and opens the downloaded-fonts screen.
 * The second inserts two FontProvider rows with no files behind them and checks that opening the
 * download screen removes them. await bridges the asynchronous loading by polling the main looper.
 */
package com.tf.thinkdroid.manager.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.HomeScreen;
import com.tf.thinkdroid.manager.Manager;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.provider.FontProvider;
import com.tf.thinkdroid.standin.StandInServer;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * M11: the home's fonts item introduces the font download (once the user asks not to see it again, it goes straight
 * on); with the font server set to the stand-in on this machine, the font list comes from it, a tapped font is
 * downloaded, and the downloaded-fonts menu then lists it (its download menu goes back).
 */
@RunWith(RobolectricTestRunner.class)
public class FontDownloadActivityTest {

    /**
     * Polls up to 500 rounds of 10 ms, about 5 s. Each round sleeps, lets the main looper run
     * posted work, then runs check, which must set done[0] once its condition holds. A one-element
     * array is used because the lambdas may only capture effectively final locals. On timeout it
     * returns silently, and the assertion after each call reports the failure.
     */
    private static void await(boolean[] done, Runnable check) throws InterruptedException {
        for (int wait = 0; wait < 500 && !done[0]; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            check.run();
        }
    }

    @Test
    public void listsTheServersFontsAndDownloadsTheTappedOne() throws Exception {
        FreshProcess.start();
        Context context = RuntimeEnvironment.getApplication();
        // The server's root is cache/site, so the font and its png lie under a fonts path. The
        // text written is 22 bytes in UTF-8 (6+1+2+1+1+1+5+1+4), the length the download is
        // awaited to reach.
        File site = new File(context.getCacheDir(), "site/fonts");
        site.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(site, "Serif.ttf"));
        out.write("glyphs of a serif font".getBytes("UTF-8"));
        out.close();
        new File(site, "Serif.png").createNewFile();
        StandInServer server = new StandInServer(site.getParentFile(), 8888);
        server.start();
        try {
            ManagerPreferences.getInstance(context).setServerHost("fonts.example", "127.0.0.1");
            new ManagerEnvironment().init(context);

            Manager home = HomeScreen.open();
            // The first pick of the fonts item starts no activity, so menu returns null and the
            // introduction dialog shows instead.
            assertNull(HomeScreen.menu(home, R.id.menu_font_download));
            AlertDialog introduction = ShadowAlertDialog.getLatestAlertDialog();
            ((CheckBox) introduction.findViewById(R.id.checkbox)).setChecked(true);
            // The checkbox is ticked before the positive button is pressed, so the next pick
            // starts FontDownloadActivity directly; the second menu call relies on that.
            introduction.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Consumes the start caused by the positive button; the activity used below comes from
            // the second menu pick.
            assertEquals(FontDownloadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            Intent fonts = HomeScreen.menu(home, R.id.menu_font_download);
            FontDownloadActivity activity = Robolectric.buildActivity(FontDownloadActivity.class, fonts).setup().get();
            final GridView grid = (GridView) activity.findViewById(R.id.gridView);
            final boolean[] listed = {false};
            // Exactly one grid item is expected, so Serif.png beside the font is not listed as a
            // font of its own.
            await(listed, () -> listed[0] = grid.getCount() == 1);
            assertEquals(1, grid.getCount());

            // Clicks item 0 with a null view; the saved file is expected in a folder named after
            // the font under the font root.
            grid.performItemClick(null, 0, 0);
            final File font = new File(FileUtils.getFontRootDir() + "Serif.ttf/Serif.ttf");
            final boolean[] saved = {false};
            // A length of 22 equals the served bytes, so the wait ends only when the whole file is
            // written; the text is compared afterwards.
            await(saved, () -> saved[0] = font.length() == 22);
            assertEquals("glyphs of a serif font", new String(Files.readAllBytes(font.toPath()), "UTF-8"));

            final View downloaded = activity.findViewById(R.id.menu_font_downloaded);
            final boolean[] enabled = {false};
            // The downloaded menu becomes enabled only after the download is recorded, which can
            // lag behind the file being complete, so it is awaited separately.
            await(enabled, () -> enabled[0] = downloaded.isEnabled());
            downloaded.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(FontActivity.class.getName(), intent.getComponent().getClassName());
            FontActivity downloadedFonts = Robolectric.buildActivity(FontActivity.class, intent).setup().get();
            GridView list = (GridView) downloadedFonts.findViewById(R.id.gridView);
            assertEquals(1, list.getCount());
            assertEquals("Serif.ttf", ((FontFile) list.getItemAtPosition(0)).getName());
            shadowOf(Looper.getMainLooper()).idle();
            // In FontActivity the download menu finishes the activity and so goes back, rather
            // than starting another one.
            downloadedFonts.findViewById(R.id.menu_font_download).performClick();
            assertTrue(downloadedFonts.isFinishing());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave port 8888
            // taken for the next test.
            server.stop();
        }
    }

    /** Fonts whose files were deleted outside the program leave the downloaded list when the font screen opens. */
    @Test
    public void fontsWhoseFilesAreGoneLeaveTheDownloadedList() throws Exception {
        FreshProcess.start();
        Context context = RuntimeEnvironment.getApplication();
        ManagerPreferences.getInstance(context).setServerHost("fonts.example", "127.0.0.1");
        new ManagerEnvironment().init(context);
        // Rows are inserted for Serif.ttf and Sans.ttf, with _id and filename set to the name and
        // description set to 22, but no font files are written.
        for (String name : new String[] {"Serif.ttf", "Sans.ttf"}) {
            ContentValues values = new ContentValues();
            values.put("_id", name);
            values.put("description", 22);
            values.put("filename", name);
            context.getContentResolver().insert(FontProvider.getContentUri(context), values);
        }

        FontDownloadActivity activity = Robolectric.buildActivity(FontDownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper idles, the downloaded menu is disabled and the provider holds no rows,
        // so both entries were removed because their files were missing.
        assertFalse(activity.findViewById(R.id.menu_font_downloaded).isEnabled());
        Cursor fonts = context.getContentResolver().query(FontProvider.getContentUri(context), null, null, null, null);
        assertEquals(0, fonts.getCount());
        fonts.close();
    }
}
