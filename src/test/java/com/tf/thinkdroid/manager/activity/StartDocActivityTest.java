/*
 * Follows documents through the Manager home's recent list. Files opened from the my-documents tab
 * appear there newest first once the home resumes, and an entry reopens its file through
 * StartDocActivity into the matching viewer. After the file is deleted, StartDocActivity shows a
 * dialog naming it, and a tap on its entry shows a toast and drops the entry. A row's delete
 * button then empties the list for a newly opened home as well. recentList and names read the list
 * as a semicolon-joined string.
 */
package com.tf.thinkdroid.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.HomeScreen;
import com.tf.thinkdroid.manager.Manager;
import com.tf.thinkdroid.manager.local.LocalActivity;
import com.tf.thinkdroid.manager.local.LocalActivityTest;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** M3: documents opened from my documents are the home's recent documents; an entry reopens its document through StartDocActivity, which names a gone file; a gone file's entry leaves the list, and delete takes an entry off. */
@RunWith(RobolectricTestRunner.class)
public class StartDocActivityTest {

    /**
     * The recent list is the first child of the first view in the tab host's content area. A
     * change to that layout breaks the lookup with a ClassCastException or a null.
     */
    private static ListView recentList(Manager home) {
        ViewGroup recent = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.tabcontent)).getChildAt(0);
        return (ListView) recent.getChildAt(0);
    }

    /**
     * Joins each item's string form with a trailing ';', so two items give "a;b;" and an empty
     * list gives "".
     */
    private static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            b.append(list.getItemAtPosition(i)).append(';');
        }
        return b.toString();
    }

    @Test
    public void theHomesRecentDocumentsReopenTheirFilesAndLeaveWhenGoneOrDeleted() throws Exception {
        FreshProcess.start();
        // Storage is set to mounted and TimeBombManager is set up before any activity runs, the
        // same preparation LocalActivityTest makes before it opens a document.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TimeBombManager.init(RuntimeEnvironment.getApplication());
        TimeBombManager.renew(30);
        File doc = new File(FileUtils.getLocalHomeDirPath(), "minutes.docx");
        doc.getParentFile().mkdirs();
        doc.createNewFile();
        new File(doc.getParentFile(), "sums.xls").createNewFile();

        ActivityController<Manager> controller = Robolectric.buildActivity(Manager.class).setup();
        Manager home = controller.get();
        // A fresh home starts with an empty recent list.
        assertEquals("", names(recentList(home)));
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class, HomeScreen.tab(home, R.string.local)).setup().get();
        ListView files = (ListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0);
        // Opening both documents in the local tab records them as recent, with sums.xls opened
        // last.
        LocalActivityTest.click(files, "minutes.docx");
        LocalActivityTest.click(files, "sums.xls");
        assertEquals(Intent.ACTION_VIEW, shadowOf(local).getNextStartedActivity().getAction());

        // Pausing, stopping and resuming the home makes it reread the recent documents; the
        // expected order puts the last opened, sums.xls, first.
        controller.pause().stop().restart().start().resume();
        ListView recent = recentList(home);
        assertEquals("sums.xls;minutes.docx;", names(recent));
        assertEquals(View.VISIBLE, recent.getVisibility());
        LocalActivityTest.click(recent, "minutes.docx");
        // A tap on a recent entry starts an intent, which is then run by hand in StartDocActivity.
        // StartDocActivity in turn starts the viewer, which the package manager resolves to the
        // write viewer for a .docx.
        Intent entry = shadowOf(home).getNextStartedActivity();
        StartDocActivity start = Robolectric.buildActivity(StartDocActivity.class, entry).setup().get();
        Intent reopened = shadowOf(start).getNextStartedActivity();
        assertEquals("com.tf.thinkdroid.write.viewer.WriteViewerActivity",
                start.getPackageManager().resolveActivity(reopened, 0).activityInfo.name);

        doc.delete();
        // Empties the home's queue of started intents, which still holds those from the opens
        // above.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the documents opened above
        }
        // Run again with the same entry after the file is deleted, StartDocActivity starts nothing
        // and shows an AlertDialog whose message contains the file name.
        start = Robolectric.buildActivity(StartDocActivity.class, entry).setup().get();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("minutes.docx"));
        // Tapping the gone file's entry shows the not-found toast once the looper idles, and
        // removes only that entry, leaving "sums.xls;".
        LocalActivityTest.click(recent, "minutes.docx");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(home.getString(R.string.msg_recent_file_not_found)));
        assertEquals("sums.xls;", names(recent));

        // getView builds row 0's view directly, so its delete button can be clicked without a
        // laid-out list. HomeScreen.open gives another home, and its empty list shows the removal
        // outlived this home instance.
        recent.getAdapter().getView(0, null, recent).findViewById(R.id.delete_item).performClick();
        assertEquals("", names(recent));
        assertEquals("", names(recentList(HomeScreen.open())));
    }
}
