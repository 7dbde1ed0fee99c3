package com.tf.thinkdroid.manager.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.TimeBombManager;
import java.io.File;
import com.tf.thinkdroid.manager.FreshProcess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** M4: the manager browses into a folder and opens a document there in the viewer of its type. */
@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {

    public static void click(ListView list, String name) throws InterruptedException {
        for (int wait = 0; wait < 200; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    list.performItemClick(null, i, i);
                    return;
                }
            }
            Thread.sleep(10);
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            b.append(list.getItemAtPosition(i)).append(";");
        }
        throw new AssertionError(name + " is not listed: " + b);
    }

    @Test
    public void browsingIntoAFolderAndTappingADocumentOpensItsViewer() throws Exception {
        FreshProcess.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TimeBombManager.init(RuntimeEnvironment.getApplication());
        TimeBombManager.renew(30);
        File folder = new File(FileUtils.getLocalHomeDirPath(), "letters");
        folder.mkdirs();
        new File(folder, "note.docx").createNewFile();

        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0);
        click(list, "letters");
        click(list, "note.docx");

        Intent open = shadowOf(local).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.tf.thinkdroid.write.viewer.WriteViewerActivity",
                local.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }
}
