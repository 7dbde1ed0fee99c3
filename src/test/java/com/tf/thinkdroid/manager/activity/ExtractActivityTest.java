/*
 * Checks that Extract, picked from a zip's long-press menu, unpacks the zip into a sibling folder
 * and skips an entry whose name climbs out. The test writes a three-entry zip into the home folder
 * and gets the Extract intent from LocalActivity's menu. It runs ExtractActivity until it finishes
 * and checks the files on disk. Finally it returns the result to LocalActivity and steps into the
 * new folders through its list.
 */
package com.tf.thinkdroid.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.local.LocalActivity;
import com.tf.thinkdroid.manager.local.LocalActivityTest;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** M12: Extract, in the long press menu of a zip, unpacks it beside itself into a folder of its name; entries that climb out are skipped. */
@RunWith(RobolectricTestRunner.class)
public class ExtractActivityTest {

    @Test
    public void extractsTheEntriesIntoAFolderNamedAfterTheZip() throws Exception {
        FreshProcess.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File home = new File(FileUtils.getLocalHomeDirPath());
        home.mkdirs();
        File zip = new File(home, "bundle.zip");
        // The entries are a top-level file, a file in a subfolder, and "../escaped.txt". Resolved
        // against home/bundle, that last name would land at home/escaped.txt, which the last file
        // check looks for.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        String[][] entries = {{"readme.txt", "hello"}, {"docs/plan.docx", "plan"}, {"../escaped.txt", "no"}};
        for (String[] entry : entries) {
            out.putNextEntry(new ZipEntry(entry[0]));
            // The content is written as UTF-8 to match how the assertions decode it.
            out.write(entry[1].getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();

        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0);
        // longPress returns the intent that the menu item labelled with the extract string starts.
        Intent intent = LocalActivityTest.longPress(list, "bundle.zip", local.getString(R.string.extract));
        ExtractActivity extract = Robolectric.buildActivity(ExtractActivity.class, intent).setup().get();
        // Extraction does not finish at once. The loop idles the main looper every 10 ms for up to
        // 300 rounds, about three seconds, before the assertion below.
        for (int wait = 0; wait < 300 && !extract.isFinishing(); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(extract.isFinishing());
        // The folder is named after the zip without ".zip", so bundle.zip unpacks into
        // home/bundle.
        File dir = new File(home, "bundle");
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "readme.txt").toPath()), "UTF-8"));
        assertEquals("plan", new String(Files.readAllBytes(new File(dir, "docs/plan.docx").toPath()), "UTF-8"));
        assertFalse(new File(home, "escaped.txt").exists());

        // The extract result is handed back to LocalActivity as the answer to that same intent,
        // and then the list is browsed into bundle and then docs.
        shadowOf(local).receiveResult(intent, Activity.RESULT_OK, shadowOf(extract).getResultIntent());
        LocalActivityTest.click(list, "bundle");
        LocalActivityTest.click(list, "docs");
    }
}
