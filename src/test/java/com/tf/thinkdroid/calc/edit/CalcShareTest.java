/*
 * Drives two share paths from the Calc editor and one copy path from the Calc viewer under
 * Robolectric, and each test first writes a small .xls with Apache POI into a JUnit temporary
 * folder. In the first test one selected cell is shared, and the chooser must wrap an ACTION_SEND
 * that carries the cell's text. The same file is then opened in CalcViewerActivity, saved through
 * its menu, and a folder is picked in ExtendedDirectoryChooser; the picker's result is handed
 * back, and the copy must match the original byte for byte. In the second test a range is shared,
 * and the PNG must decode with at least one pixel that is not white.
 */
package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.activity.DirectoryChooser;
import com.tf.thinkdroid.common.util.MediaStoreStandIn;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.activity.ExtendedDirectoryChooser;
import com.tf.thinkdroid.manager.local.LocalActivityTest;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** C8: a selected cell shared from the Calc editor goes out as its text, a selected range as a PNG picture;
 * the viewer's copy-to (File > Save) puts the file into the folder picked in the folder chooser. */
@RunWith(RobolectricTestRunner.class)
public class CalcShareTest {

    /**
     * Each test gets its own folder, which is deleted afterwards, so the files written by the two
     * tests never meet.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cellSharedAsTextAndFileCopiedToFolder() throws Exception {
        File xls = tmp.newFile("team.xls");
        // The try-with-resources closes both the workbook and the stream before the editor reads
        // the file, so the whole workbook is on disk by then.
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Team");
            HSSFRow row = sheet.createRow(0);
            // Row 0 holds text in column 0 and a number in column 1; only the text cell gets
            // selected below.
            row.createCell(0).setCellValue("Alice");
            row.createCell(1).setCellValue(7);
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditorScreen.open(xls, "application/vnd.ms-excel");
        // The two-argument set selects the single text cell at row 0, column 0, and a single cell
        // goes out as plain text.
        calc.getBook().getActiveSheet().getSelection().set(0, 0);
        calc.doAction(R.id.calc_act_shared_cell, null);
        // Robolectric records started activities instead of running them, so the chooser intent is
        // read from the shadow, and its EXTRA_INTENT holds the actual send.
        Intent chooser = shadowOf(calc).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Alice", send.getStringExtra(Intent.EXTRA_TEXT));

        // copy to: File > Save in the viewer's menu, then a folder picked in the chooser that answers it
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.addCategory("com.tf.intent.category.DEFAULT");
        view.setDataAndType(Uri.fromFile(xls), "application/vnd.ms-excel");
        CalcViewerActivity viewer = Robolectric.buildActivity(CalcViewerActivity.class, view).setup().get();
        // The save action exists only once the viewer has loaded the file. The loop polls up to
        // 500 times at 20 ms, about 10 seconds, and idles the main looper each round so that
        // posted work runs. If the action never appears, performIdentifierAction further down
        // returns false and the test fails there.
        for (int i = 0; i < 500 && viewer.getAction(R.id.calc_menu_save) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FreshProcess.start();
        // With external storage reported as mounted, getExternalStorageDirectory gives the folder
        // in which the backup target is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "backup");
        // The target folder must exist before the chooser lists directories, or there would be no
        // entry to click.
        folder.mkdirs();
        assertTrue(shadowOf(viewer).getOptionsMenu().performIdentifierAction(R.id.calc_menu_save, 0));
        ShadowActivity.IntentForResult picker = shadowOf(viewer).getNextStartedActivityForResult();
        // Resolving the picker intent through the package manager checks that the manifest sends
        // it to ExtendedDirectoryChooser, because Robolectric does not start that activity itself.
        String handler = viewer.getPackageManager().resolveActivity(picker.intent, 0).activityInfo.name;
        assertEquals(ExtendedDirectoryChooser.class.getName(), handler);
        // The chooser is built from a copy of the request, so picker.intent stays as it was sent
        // and can still identify the request in receiveResult.
        DirectoryChooser dirs = Robolectric.buildActivity(ExtendedDirectoryChooser.class, new Intent(picker.intent)).setup().get();
        assertFalse(dirs.isFinishing());
        FileListView dirList = (FileListView) ((ViewGroup) dirs.findViewById(R.id.directory_list_panel)).getChildAt(0);
        LocalActivityTest.click(dirList, "backup");
        // The test waits until the listing has entered the backup folder and the choose button is
        // enabled, polling up to 200 times at 10 ms. Clicking earlier would choose whichever
        // folder was shown before.
        for (int i = 0; i < 200 && !(folder.getPath().equals(dirList.currentDir.getPath())
                && dirs.findViewById(R.id.directory_choose_button).isEnabled()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        dirs.findViewById(R.id.directory_choose_button).performClick();
        // The chooser's result code and intent are delivered to the viewer under the original
        // request intent, as Android does when a started-for-result activity finishes.
        shadowOf(viewer).receiveResult(picker.intent, shadowOf(dirs).getResultCode(), shadowOf(dirs).getResultIntent());
        File copy = new File(folder, "team.xls");
        assertTrue(copy.exists());
        // Comparing every byte shows that the file was copied and not written out again from the
        // loaded workbook.
        assertArrayEquals(Files.readAllBytes(xls.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rangeSharedAsPicture() throws Exception {
        // After register, MediaStoreStandIn.files maps the stream URI in the share intent to the
        // image file that the decode below reads.
        MediaStoreStandIn.register();
        File xls = tmp.newFile("range.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFRow row = wb.createSheet("Team").createRow(0);
            row.createCell(0).setCellValue("Alice");
            row.createCell(1).setCellValue("Bob");
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditorScreen.open(xls, "application/vnd.ms-excel");
        // The four-argument set selects a range from (0,0) to (1,1) rather than one cell, so the
        // picture path is taken.
        calc.getBook().getActiveSheet().getSelection().set(0, 0, 1, 1);
        calc.doAction(R.id.calc_act_shared_cell, null);
        Intent chooser = null;
        // The picture is produced off the main thread, so the test polls up to 500 times at 20 ms
        // until an activity has been started. If none starts, chooser stays null and the next line
        // throws.
        for (int i = 0; i < 500 && chooser == null; i++) {
            Thread.sleep(20);
            CalcEditorScreen.idle();
            chooser = shadowOf(calc).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Bitmap picture = BitmapFactory.decodeFile(MediaStoreStandIn.files.get(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
        // With the row stride equal to the width, a 100×40 picture fills 4000 ints. A single
        // non-white pixel shows that something was drawn on the background.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(p -> p != Color.WHITE));
    }
}
