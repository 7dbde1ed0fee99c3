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
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.FileListItem;
import com.tf.thinkdroid.manager.FileListView;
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

    private LocalActivity local;
    private FileListView list;
    private File home;

    private void await(File file, boolean exists) throws InterruptedException {
        for (int wait = 0; wait < 300 && file.exists() != exists; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(file + (exists ? " is missing" : " is still there"), file.exists() == exists);
    }

    /** Once the list shows the folder as it is on disk, checks the row of {@code name} alone. */
    private void select(String name) throws InterruptedException {
        for (int wait = 0; wait < 300 && !listed().equals(new TreeSet<String>(Arrays.asList(home.list()))); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getCount(); i++) {
            FileListItem item = list.getItem(i);
            item.selected = name.equals(item.name);
        }
    }

    private Set<String> listed() {
        Set<String> names = new TreeSet<String>();
        for (int i = 0; i < list.getCount(); i++) {
            if (!list.getItem(i).upToDirectory) {
                names.add(list.getItem(i).name);
            }
        }
        return names;
    }

    private void answerDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.enter_text)).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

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

        select("draft.docx");
        local.findViewById(R.id.top_menu_rename).performClick();
        answerDialog("final.docx");
        await(new File(home, "final.docx"), true);
        assertFalse(new File(home, "draft.docx").exists());

        select("sums.xls");
        chooseDirectory(R.id.top_menu_copy, archive);
        await(new File(archive, "sums.xls"), true);
        assertTrue(new File(home, "sums.xls").exists());

        select("final.docx");
        chooseDirectory(R.id.top_menu_move, archive);
        await(new File(archive, "final.docx"), true);
        await(new File(home, "final.docx"), false);
        assertTrue(new File(archive, "final.docx").length() == 10);

        select("sums.xls");
        local.findViewById(R.id.top_menu_delete).performClick();
        answerDialog(null);
        await(new File(home, "sums.xls"), false);
    }

    /** M13: the send button hands the selected file, or the selected files without folders, to a mail app. */
    @Test
    public void sendCarriesTheSelectedFilesAsAttachments() throws Exception {
        FreshProcess.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home = new File(FileUtils.getLocalHomeDirPath());
        new File(home, "photos").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(home, "report.docx"));
        out.write("report".getBytes("UTF-8"));
        out.close();
        new File(home, "sums.xls").createNewFile();
        local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        list = (FileListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0);

        select("report.docx");
        local.findViewById(R.id.top_menu_send).performClick();
        Intent send = shadowOf(local).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", send.getType());
        Uri attached = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("report", new String(Files.readAllBytes(new File(attached.getPath()).toPath()), "UTF-8"));

        for (int i = 0; i < list.getCount(); i++) {
            list.getItem(i).selected = !list.getItem(i).upToDirectory;
        }
        local.findViewById(R.id.top_menu_send).performClick();
        send = shadowOf(local).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        Set<String> names = new TreeSet<String>();
        for (Parcelable uri : send.getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            names.add(((Uri) uri).getLastPathSegment());
        }
        assertEquals("[report.docx, sums.xls]", names.toString());
    }
}
