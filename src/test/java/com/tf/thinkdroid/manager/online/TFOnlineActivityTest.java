/*
 * Runs the office online screen against a StandInServer serving a webtop folder with plan.docx and
 * an empty zoo.docx. The steps are sign-in through the form, listing, opening plan.docx for
 * editing, uploading a changed copy, sharing it and deleting it from the long-press menu. Each
 * step waits through BOXOnlineActivityTest.await and reaches the list through its find. All steps
 * share one list in this order, and the delete comes last because it removes the file the earlier
 * steps use.
 */
package com.tf.thinkdroid.manager.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.Uploader;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.ManagerEnvironment;
import com.tf.thinkdroid.manager.ManagerPreferences;
import com.tf.thinkdroid.manager.activity.ShareActivity;
import com.tf.thinkdroid.manager.local.LocalActivityTest;
import com.tf.thinkdroid.manager.online.tf.TFOnlineActivity;
import com.tf.thinkdroid.manager.upload.UploadService;
import com.tf.thinkdroid.standin.StandInServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** O2, O7: the office's online service signs in, lists its folder under its command bar, opens a listed
 * document, takes it back changed, shares it and deletes it from its long press menu. */
@RunWith(RobolectricTestRunner.class)
public class TFOnlineActivityTest {

    @Test
    public void listsOpensAndSavesBack() throws Exception {
        FreshProcess.start();
        Context context = RuntimeEnvironment.getApplication();
        File site = new File(context.getCacheDir(), "site");
        new File(site, "webtop").mkdirs();
        Files.write(new File(site, "webtop/plan.docx").toPath(), "plan".getBytes("UTF-8"));
        // The second file gives the list two rows and must survive the delete of plan.docx.
        new File(site, "webtop/zoo.docx").createNewFile();
        StandInServer server = new StandInServer(site, 0);
        server.start();
        try {
            ManagerPreferences.getInstance(context).setServerHost("member.office.example", server.getHost());
            new ManagerEnvironment().init(context);

            TFOnlineActivity tf = Robolectric.buildActivity(TFOnlineActivity.class).setup().get();
            ((TextView) tf.findViewById(R.id.id)).setText("ann");
            ((TextView) tf.findViewById(R.id.password)).setText("secret");
            ((TextView) tf.findViewById(R.id.etc)).setText("office");
            tf.findViewById(R.id.login).performClick();
            // A one-element array lets the waiting lambda keep the found list, since a lambda
            // cannot assign a local variable.
            final ListView[] list = new ListView[1];
            assertTrue(BOXOnlineActivityTest.await(() -> (list[0] = BOXOnlineActivityTest.find(tf.getWindow().getDecorView(),
                    ListView.class, "plan.docx")) != null));
            // The command bar shares its width among its shown buttons and leaves the list room for its rows.
            assertTrue(tf.findViewById(R.id.top_menu_sort).getWidth() > 0);
            // Both rows must be laid out as children before a child view is clicked.
            assertTrue(BOXOnlineActivityTest.await(() -> list[0].getChildCount() == 2));

            // The listed document is downloaded and opened for editing.
            list[0].performItemClick(list[0].getChildAt(0), 0, 0);
            // Opening follows the download, so the started activity is peeked at until it is
            // present and only then taken.
            assertTrue(BOXOnlineActivityTest.await(() -> shadowOf(tf).peekNextStartedActivity() != null));
            Intent open = shadowOf(tf).getNextStartedActivity();
            assertEquals(Intent.ACTION_EDIT, open.getAction());
            File local = new File(open.getData().getPath());
            assertEquals("plan", new String(Files.readAllBytes(local.toPath()), "UTF-8"));

            // The changed document is saved back into the folder it came from.
            Files.write(local.toPath(), "changed".getBytes("UTF-8"));
            // The new intent copies the open intent, extras included, and adds the saved file
            // path. Robolectric then needs the looper idled and the recorded service run by hand.
            Uploader.start(tf, new Intent(open).putExtra("savedFilePath", local.getPath()));
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildService(UploadService.class, shadowOf(tf).getNextStartedService()).create()
                    .startCommand(0, 1);
            final File onServer = new File(site, "webtop/plan.docx");
            // Seven bytes is the length of "changed" against the 4 of "plan", so the wait ends
            // only on the new content.
            assertTrue(BOXOnlineActivityTest.await(() -> onServer.length() == 7));
            assertEquals("changed", new String(Files.readAllBytes(onServer.toPath()), "UTF-8"));

            // O7: the listed document is shared with an address.
            list[0].getAdapter().getView(0, null, list[0]).findViewById(R.id.checkbox).performClick();
            tf.findViewById(R.id.top_menu_share).performClick();
            Intent shareRequest = shadowOf(tf).getNextStartedActivity();
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareRequest).setup().get();
            ((EditText) share.findViewById(R.id.email_data)).setText("bob@example.org");
            share.findViewById(R.id.share).performClick();
            // ShareActivity's result is delivered by hand because Robolectric does not return
            // results by itself; the completion toast then marks the share as done.
            shadowOf(tf).receiveResult(shareRequest, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
            final String done = context.getString(R.string.msg_share_completed);
            assertTrue(BOXOnlineActivityTest.await(() -> done.equals(ShadowToast.getTextOfLatestToast())));
            // Exactly one share record is expected, and it must hold the typed address.
            File[] shares = new File(site, "webtop-shares").listFiles();
            assertEquals(1, shares.length);
            assertTrue(new String(Files.readAllBytes(shares[0].toPath()), "UTF-8").contains("bob@example.org"));

            // A long press on the checked document offers Delete; the confirmation names the file.
            LocalActivityTest.longPress(list[0], "plan.docx", context.getString(R.string.delete));
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            // The expected message is compared as literal English text.
            assertEquals("Delete plan.docx?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The delete is waited on until plan.docx is gone. zoo.docx must still exist, so only
            // the named file was removed.
            assertTrue(BOXOnlineActivityTest.await(() -> !onServer.exists()));
            assertTrue(new File(site, "webtop/zoo.docx").exists());
        } finally {
            server.stop();
        }
    }
}
