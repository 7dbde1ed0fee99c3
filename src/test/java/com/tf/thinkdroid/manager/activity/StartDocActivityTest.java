package com.tf.thinkdroid.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.local.LocalActivity;
import com.tf.thinkdroid.manager.local.LocalActivityTest;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** M3: an opened document joins the recent files, and its entry reopens it through StartDocActivity, or names it when it is gone. */
@RunWith(RobolectricTestRunner.class)
public class StartDocActivityTest {

    @Test
    public void aRecentEntryReopensItsDocumentOrTellsThatItIsGone() throws Exception {
        FreshProcess.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TimeBombManager.init(RuntimeEnvironment.getApplication());
        TimeBombManager.renew(30);
        File doc = new File(FileUtils.getLocalHomeDirPath(), "minutes.docx");
        doc.getParentFile().mkdirs();
        doc.createNewFile();
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        LocalActivityTest.click((ListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0),
                "minutes.docx");
        assertEquals(Intent.ACTION_VIEW, shadowOf(local).getNextStartedActivity().getAction());

        Cursor recent = local.getContentResolver().query(RecentFilesProvider.getContentUri(local),
                new String[] {"name", "intent"}, null, null, null);
        assertTrue(recent.moveToFirst());
        assertEquals("minutes.docx", recent.getString(0));
        Intent entry = Intent.parseUri(recent.getString(1), 0);
        recent.close();

        StartDocActivity start = Robolectric.buildActivity(StartDocActivity.class, entry).setup().get();
        Intent reopened = shadowOf(start).getNextStartedActivity();
        assertEquals("com.tf.thinkdroid.write.viewer.WriteViewerActivity",
                start.getPackageManager().resolveActivity(reopened, 0).activityInfo.name);

        doc.delete();
        start = Robolectric.buildActivity(StartDocActivity.class, entry).setup().get();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("minutes.docx"));
    }
}
