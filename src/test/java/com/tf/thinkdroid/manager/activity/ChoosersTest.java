/*
 * Drives the directory, file and save-as choosers end to end on a home folder that holds
 * inbox/memo.docx. start first checks that the package manager routes each intent to the expected
 * class, then builds that activity. Each step taps or types as a user would and reads the result
 * intent the chooser set. findEditText searches the save-as screen's views, depth first, for the
 * name field.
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
import android.widget.EditText;
import android.widget.ListView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.activity.DirectoryChooser;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.FileListView;
import com.tf.thinkdroid.manager.ManagerUtils;
import com.tf.thinkdroid.manager.local.LocalActivityTest;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** M15: the folder, file and save-as choosers answer with the place the user picked. */
@RunWith(RobolectricTestRunner.class)
public class ChoosersTest {

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A plain activity is set up only to reach the package manager.
        Activity caller = Robolectric.setupActivity(Activity.class);
        String handler = caller.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // This fails if the manifest sends the intent elsewhere, so routing is checked as well as
        // the chooser itself.
        assertEquals(type.getName(), handler);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void eachChooserReturnsThePickedPlace() throws Exception {
        // Static caches are cleared first so that the home path is worked out for this test's
        // storage. This must come before any storage path is read.
        FreshProcess.start();
        // External storage is reported as mounted before any path under it is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File home = new File(FileUtils.getLocalHomeDirPath());
        File inbox = new File(home, "inbox");
        inbox.mkdirs();
        new File(inbox, "memo.docx").createNewFile();

        // init_dir opens the directory chooser at the home folder.
        Intent pickDir = ManagerUtils.createIntentForDiectoryChooser("local", "Copy").putExtra("init_dir", home.getPath());
        DirectoryChooser dirs = start(ExtendedDirectoryChooser.class, pickDir);
        // The folder list is the first child of the panel, and tapping "inbox" enters that folder.
        ListView dirList = (ListView) ((ViewGroup) dirs.findViewById(R.id.directory_list_panel)).getChildAt(0);
        LocalActivityTest.click(dirList, "inbox");
        // The folder's contents load asynchronously. The loop waits up to 200 rounds of 10 ms,
        // idling the main looper each round so posted updates apply, until memo.docx is listed.
        // Running out of rounds is not asserted here.
        for (int wait = 0; wait < 200 && !((FileListView) dirList).containsFile("memo.docx"); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        dirs.findViewById(R.id.directory_choose_button).performClick();
        // The chooser answers with the folder being shown, not with a file inside it.
        assertEquals(inbox.getPath(), shadowOf(dirs).getResultIntent().getStringExtra("selected_dir"));

        Intent pickFile = new Intent("com.tf.intent.action.CHOOSE_FILE").putExtra("start_directory", inbox.getPath());
        FileChooser files = start(FileChooser.class, pickFile);
        // A single tap on a file finishes the file chooser with that file's full path.
        LocalActivityTest.click((ListView) ((ViewGroup) files.findViewById(R.id.file_list_panel)).getChildAt(0), "memo.docx");
        assertTrue(files.isFinishing());
        assertEquals(new File(inbox, "memo.docx").getPath(), shadowOf(files).getResultIntent().getStringExtra("selected_file"));

        // as IntentUtils.createForSaveAs(path, "docx", editor, officeType) sends it (IntentUtils is not in the build yet)
        Intent saveAs = new Intent("com.tf.intent.action.SAVE_AS").setPackage("com.tf.thinkdroid")
                .putExtra("init_dir", inbox.getPath()).putExtra("init_name", "memo.docx")
                .putExtra("is_select_format", false).putExtra("extension", "docx")
                .putExtra("dir_tag", "local").putExtra("office_type", 0);
        // Keeping the initial name memo.docx, which exists, answers with the full file path and
        // overwrited_file true.
        SaveAsActivity save = start(SaveAsActivity.class, saveAs);
        save.findViewById(android.R.id.button1).performClick();
        assertEquals(new File(inbox, "memo.docx").getPath(), shadowOf(save).getResultIntent().getStringExtra("selected_dir"));
        assertTrue(shadowOf(save).getResultIntent().getBooleanExtra("overwrited_file", false));

        // A new instance is built because the first one finished.
        save = start(SaveAsActivity.class, saveAs);
        EditText name = findEditText((ViewGroup) save.findViewById(android.R.id.content));
        // A name of only spaces is given.
        name.setText("  ");
        save.findViewById(android.R.id.button1).performClick();
        assertFalse(save.isFinishing()); // an empty name is refused
        name.setText("memo 2");
        save.findViewById(android.R.id.button1).performClick();
        // The extension from the "extension" extra is appended, so "memo 2" becomes inbox/memo
        // 2.docx. No such file exists, so overwrited_file must be false; the default of true makes
        // a missing extra fail.
        assertEquals(new File(inbox, "memo 2.docx").getPath(), shadowOf(save).getResultIntent().getStringExtra("selected_dir"));
        assertFalse(shadowOf(save).getResultIntent().getBooleanExtra("overwrited_file", true));
    }

    /**
     * Checks children in order, descending into groups before moving on. Returns the first
     * EditText found, or null if the tree has none.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
