package com.tf.thinkdroid.manager.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M8 and M9: the new-document screen makes a blank document or a copy of an installed template and opens it to edit. */
@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Taps the {@code position}th entry of a module's gallery and returns the intent that opens the new document. */
    private static Intent tap(TemplateActivity activity, int module, int position) throws Exception {
        Gallery gallery = (Gallery) activity.findViewById(module).findViewById(R.id.template_gallery);
        gallery.performItemClick(null, position, position);
        for (int wait = 0; wait < 200; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(activity).getNextStartedActivity();
            if (open != null) {
                assertEquals(Intent.ACTION_EDIT, open.getAction());
                return open;
            }
        }
        throw new AssertionError("nothing opened");
    }

    private static String editor(TemplateActivity activity, Intent open) {
        return activity.getPackageManager().resolveActivity(open, 0).activityInfo.name;
    }

    @Test
    public void blankEntriesMakeBlankDocumentsFromTheRawResources() throws Exception {
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        int[][] cases = {{R.id.module_write, R.raw.blank_docx}, {R.id.module_calc, R.raw.blank_xls},
                {R.id.module_show, R.raw.blank_ppt}};
        for (int[] c : cases) {
            Intent open = tap(activity, c[0], 0);
            assertTrue(open.getBooleanExtra("newfile", false));
            assertArrayEquals(read(activity.getResources().openRawResource(c[1])),
                    read(new FileInputStream(open.getData().getPath())));
            if (c[0] == R.id.module_write) {
                assertEquals("com.tf.thinkdroid.write.editor.WriteEditorActivity", editor(activity, open));
            } else if (c[0] == R.id.module_show) {
                assertEquals("com.tf.thinkdroid.show.ShowEditorActivity", editor(activity, open));
            }
        }
    }

    @Test
    public void anInstalledTemplateOpensAsACopy() throws Exception {
        File folder = new File(FileUtils.getTemplateRootDir() + "/write/Letter.docx");
        folder.mkdirs();
        File template = new File(folder, "Letter.docx");
        FileOutputStream out = new FileOutputStream(template);
        out.write("dear reader".getBytes("UTF-8"));
        out.close();

        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        Gallery write = (Gallery) activity.findViewById(R.id.module_write).findViewById(R.id.template_gallery);
        Intent open = tap(activity, R.id.module_write, write.getCount() - 1);
        assertTrue(open.getBooleanExtra("templatefile", false));
        assertTrue(!template.getPath().equals(open.getData().getPath()));
        assertEquals("dear reader", new String(read(new FileInputStream(open.getData().getPath())), "UTF-8"));
        assertEquals("com.tf.thinkdroid.write.editor.WriteEditorActivity", editor(activity, open));
    }
}
