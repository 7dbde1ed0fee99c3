/*
 * Drives the local file manager's top-menu actions on files in the local home folder and checks
 * the outcome on disk or in the started intents. The first test covers new folder, rename, copy,
 * move and delete. The second sends with one file ticked and then two, and the third runs upload
 * through the destination dialog and sign-in to the folder chooser. Each test sets home, local and
 * list, which the helpers read. Actions work on rows ticked by select, dialogs are answered
 * through the latest shown dialog, and started activities get their results through receiveResult
 * without being run.
 */
package com.tf.thinkdroid.manager.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.activity.ExtendedDirectoryChooser;
import com.tf.thinkdroid.manager.activity.LoginActivity;
import com.tf.thinkdroid.manager.dialog.UploadDestDialog;
import com.tf.thinkdroid.manager.online.tfs.TFServerDirectoryListView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** M7 and M13: the manager's new folder, rename, copy, move and delete change the files on disk. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileActionAdapterTest {

    /**
     * Set anew by each test before any helper runs; select, listed and chooseDirectory read them.
     */
    private LocalActivity local;
    private FileListView list;
    private File home;

    /**
     * Polls up to 300 rounds of 10 ms, about 3 s, until the file's existence matches exists,
     * idling the main looper so background file work can report back. It then asserts, with a
     * message that says which way it failed.
     */
    private void await(File file, boolean exists) throws InterruptedException {
        for (int wait = 0; wait < 300 && file.exists() != exists; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(file + (exists ? " is missing" : " is still there"), file.exists() == exists);
    }

    /** Once the list shows the folder as it is on disk, ticks the check boxes so that the rows of {@code names} alone are checked. */
    private void select(String... names) throws InterruptedException {
        // Waits up to about 3 s until the listed names equal home.list(), so the rows reflect the
        // latest change before any are ticked. The comparison is with the home folder, so the list
        // must be showing home.
        for (int wait = 0; wait < 300 && !listed().equals(new TreeSet<String>(Arrays.asList(home.list()))); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getCount(); i++) {
            FileListItem item = list.getItem(i);
            // A row's check box is clicked only when its selected state differs from the wanted
            // one, so correct rows are left alone and earlier ticks are cleared. The
            // up-to-directory row is skipped, and the child index assumes the row is on screen.
            if (!item.upToDirectory && item.selected != Arrays.asList(names).contains(item.name)) {
                list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.checkbox).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Sorted names of all rows except the up-to-directory entry, for comparison with the folder's
     * contents.
     */
    private Set<String> listed() {
        Set<String> names = new TreeSet<String>();
        for (int i = 0; i < list.getCount(); i++) {
            if (!list.getItem(i).upToDirectory) {
                names.add(list.getItem(i).name);
            }
        }
        return names;
    }

    /**
     * Answers the latest dialog. A non-null text goes into the enter_text field first, while null
     * suits a confirmation with no text field, such as delete. The positive button is then pressed
     * and the looper idled.
     */
    private void answerDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.enter_text)).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks copy or move, checks that some activity resolves for the intent it starts, and
     * answers with RESULT_OK and a "selected_dir" extra holding dir's path.
     */
    private void chooseDirectory(int button, File dir) {
        local.findViewById(button).performClick();
        Intent chooser = shadowOf(local).getNextStartedActivity();
        assertTrue(chooser.toString(), local.getPackageManager().resolveActivity(chooser, 0) != null);
        shadowOf(local).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("selected_dir", dir.getPath()));
    }

    @Test
    public void newFolderRenameCopyMoveAndDeleteChangeTheDisk() throws Exception {
        FreshProcess.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home = new File(FileUtils.getLocalHomeDirPath());
        home.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(home, "draft.docx"));
        // "some words" is 10 bytes, the length checked after the move.
        out.write("some words".getBytes("UTF-8"));
        out.close();
        new File(home, "sums.xls").createNewFile();
        local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        list = (FileListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0);

        local.findViewById(R.id.top_menu_new_folder).performClick();
        answerDialog("archive");
        File archive = new File(home, "archive");
        await(archive, true);
        assertTrue(archive.isDirectory());

        // Only draft.docx is ticked, and rename takes its new name from the dialog text.
        select("draft.docx");
        local.findViewById(R.id.top_menu_rename).performClick();
        answerDialog("final.docx");
        await(new File(home, "final.docx"), true);
        assertFalse(new File(home, "draft.docx").exists());

        select("sums.xls");
        // After a copy the file exists in both the archive and the home folder.
        chooseDirectory(R.id.top_menu_copy, archive);
        await(new File(archive, "sums.xls"), true);
        assertTrue(new File(home, "sums.xls").exists());

        select("final.docx");
        chooseDirectory(R.id.top_menu_move, archive);
        await(new File(archive, "final.docx"), true);
        await(new File(home, "final.docx"), false);
        // Ten bytes at the destination show the content moved intact.
        assertTrue(new File(archive, "final.docx").length() == 10);

        select("sums.xls");
        local.findViewById(R.id.top_menu_delete).performClick();
        // Delete asks for confirmation, which is accepted with no text.
        answerDialog(null);
        await(new File(home, "sums.xls"), false);
    }

    /** M13: the send button hands the ticked file, or the ticked files, to a mail app; with two ticked, rename is dimmed. */
    @Test
    public void sendCarriesTheSelectedFilesAsAttachments() throws Exception {
        FreshProcess.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home = new File(FileUtils.getLocalHomeDirPath());
        // The photos folder is created but never ticked.
        new File(home, "photos").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(home, "report.docx"));
        out.write("report".getBytes("UTF-8"));
        out.close();
        new File(home, "sums.xls").createNewFile();
        local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        list = (FileListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0);

        select("report.docx");
        local.findViewById(R.id.top_menu_send).performClick();
        // The started intent wraps the real send intent in EXTRA_INTENT. Its type is the .docx
        // MIME type, and its stream URI is a file path whose content is "report".
        Intent send = shadowOf(local).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", send.getType());
        Uri attached = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("report", new String(Files.readAllBytes(new File(attached.getPath()).toPath()), "UTF-8"));

        select("report.docx", "sums.xls");
        // With two rows ticked, rename is disabled while send stays enabled, and the send becomes
        // ACTION_SEND_MULTIPLE with one stream URI per file.
        assertFalse(local.findViewById(R.id.top_menu_rename).isEnabled());
        assertTrue(local.findViewById(R.id.top_menu_send).isEnabled());
        local.findViewById(R.id.top_menu_send).performClick();
        send = shadowOf(local).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        Set<String> names = new TreeSet<String>();
        for (Parcelable uri : send.getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            // Last path segments go into a sorted set, so attachment order does not matter.
            names.add(((Uri) uri).getLastPathSegment());
        }
        assertEquals("[report.docx, sums.xls]", names.toString());
    }

    /** O6: the upload button offers the destinations; after the sign-in the folder chooser of that storage opens. */
    @Test
    public void uploadOffersTheDestinationsAndOpensTheStoragesFolderChooser() throws Exception {
        FreshProcess.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home = new File(FileUtils.getLocalHomeDirPath());
        home.mkdirs();
        new File(home, "report.docx").createNewFile();
        local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        list = (FileListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0);

        select("report.docx");
        local.findViewById(R.id.top_menu_upload).performClick();
        // The destination dialog can appear only after the looper runs, so the latest dialog is
        // polled for up to about 3 s until it is an UploadDestDialog.
        for (int wait = 0; wait < 300 && !(ShadowDialog.getLatestDialog() instanceof UploadDestDialog); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The destination list is the first child of the dialog's custom view, and row 0 must show
        // the first entry of manager_upload_destination_tfs.
        ListView destinations = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        TextView first = (TextView) destinations.getChildAt(0);
        assertEquals(local.getResources().getStringArray(R.array.manager_upload_destination_tfs)[0], first.getText().toString());
        destinations.performItemClick(first, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Picking that destination starts LoginActivity.
        Intent login = shadowOf(local).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The TF Server sign-in refuses here (a success renews the licence); a success answers with the request's extras.
        shadowOf(local).receiveResult(login, Activity.RESULT_OK, new Intent().putExtras(login));
        // ExtendedDirectoryChooser is identified by resolving the intent; it stays open after
        // setup, and its panel holds a TFServerDirectoryListView.
        Intent choose = shadowOf(local).getNextStartedActivity();
        assertEquals(ExtendedDirectoryChooser.class.getName(), local.getPackageManager().resolveActivity(choose, 0).activityInfo.name);
        ExtendedDirectoryChooser chooser = Robolectric.buildActivity(ExtendedDirectoryChooser.class, choose).setup().get();
        assertFalse(chooser.isFinishing());
        assertTrue(((ViewGroup) chooser.findViewById(R.id.directory_list_panel)).getChildAt(0) instanceof TFServerDirectoryListView);
    }
}
