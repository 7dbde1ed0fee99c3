/*
 * Checks that the Properties screen reads a .docx's core properties. The test writes a minimal
 * OOXML package by hand into the local home folder, long-presses the file in LocalActivity to pick
 * Properties, and checks that the manifest routes the resulting intent to FilePropertiesActivity.
 * It then polls the activity's "basic" property list until the author appears, and expects title,
 * author, file type, folder and size, each written as name=value;.
 */
package com.tf.thinkdroid.common.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** M14: Properties, in the long press menu of a file, shows a document's own title and author beside its type, folder and size. */
@RunWith(RobolectricTestRunner.class)
public class FilePropertiesActivityTest {

    /**
     * Writes one zip entry holding the text as UTF-8, and closes the entry so that the next
     * putNextEntry starts a new one.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    @Test
    public void showsTheTitleAndAuthorOfADocxWithItsSize() throws Exception {
        FreshProcess.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The document goes in the folder LocalActivity lists, so the long press can find it by
        // name.
        File dir = new File(FileUtils.getLocalHomeDirPath());
        dir.mkdirs();
        File docx = new File(dir, "q3.docx");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx));
        // The package has three parts: the content types, the root relationships pointing at
        // docProps/core.xml, and core.xml itself with the title and creator. It has no document
        // body, so only the properties part supplies what is checked.
        put(zip, "[Content_Types].xml", "<?xml version=\"1.0\"?><Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Override PartName=\"/docProps/core.xml\" ContentType=\"application/vnd.openxmlformats-package.core-properties+xml\"/></Types>");
        put(zip, "_rels/.rels", "<?xml version=\"1.0\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties\" Target=\"docProps/core.xml\"/></Relationships>");
        put(zip, "docProps/core.xml", "<?xml version=\"1.0\"?><cp:coreProperties"
                + " xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Third quarter</dc:title>"
                + "<dc:creator>Ann Lee</dc:creator></cp:coreProperties>");
        // Closing writes the zip's central directory, without which the file cannot be read as a
        // zip. The size is also final only after this, and docx.length() is compared further down.
        zip.close();

        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0);
        // The long-press menu goes out as a chooser, and its EXTRA_INTENT is the request that
        // FilePropertiesActivity has to receive.
        Intent chooser = LocalActivityTest.longPress(list, "q3.docx", local.getString(R.string.properties));
        Intent ask = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(ask, 0)
                .activityInfo.name.equals(FilePropertiesActivity.class.getName()));
        FilePropertiesActivity activity = Robolectric.buildActivity(FilePropertiesActivity.class, ask).setup().get();
        StringBuilder shown = new StringBuilder();
        // The properties fill in while the activity runs, so the test rebuilds the text up to 300
        // times at 10 ms until the author shows. A name of -1 means no string resource exists and
        // nameStr holds the label; otherwise the resource is looked up. A typical entry reads
        // label=value;.
        for (int wait = 0; wait < 300 && shown.indexOf("Ann Lee") < 0; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown.setLength(0);
            for (FileProperty p : activity.properties.get("basic")) {
                shown.append(p.name == -1 ? p.nameStr : activity.getString(p.name)).append('=').append(p.value).append(';');
            }
        }
        String text = shown.toString();
        assertTrue(text, text.contains(activity.getString(R.string.fileprop_title) + "=Third quarter;"));
        assertTrue(text, text.contains(activity.getString(R.string.fileprop_author) + "=Ann Lee;"));
        assertTrue(text, text.contains(activity.getString(R.string.fileprop_filetype) + "=" + activity.getString(R.string.tfwrite) + ";"));
        assertTrue(text, text.contains(activity.getString(R.string.fileprop_location) + "=" + dir.getPath() + ";"));
        // The size is the byte count followed by " B", so a 1234-byte file shows as 1234 B.
        assertTrue(text, text.contains(activity.getString(R.string.fileprop_filesize) + "=" + docx.length() + " B;"));
    }
}
