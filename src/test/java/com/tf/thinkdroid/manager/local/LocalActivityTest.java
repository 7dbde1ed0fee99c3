/*
 * Provides click and longPress, which other manager tests use to act on a row of a list that fills
 * asynchronously. It also has a test that browses from the local home into a folder and opens a
 * .docx there. Both helpers find a row by the string form of its item, idling the main looper
 * between tries. They fail with the listed names, or the menu items, when nothing matches.
 */
package com.tf.thinkdroid.manager.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** M4: the manager browses into a folder and opens a document there in the viewer of its type. */
@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {

    /**
     * Runs up to 200 rounds. Each round first idles the main looper so posted list updates land,
     * then searches; on a match it clicks with a null view, with position and id both i, and
     * returns. Rounds are 10 ms apart, so it gives up after about 2 s.
     */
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
        // On timeout the error lists every item as "a;b;", showing what the list held instead.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            b.append(list.getItemAtPosition(i)).append(";");
        }
        throw new AssertionError(name + " is not listed: " + b);
    }

    /**
     * Long-presses the row of {@code name}, picks {@code title} in the menu that opens and returns
     * the intent that the pick starts.
     */
    public static Intent longPress(ListView list, String name, String title) throws InterruptedException {
        for (int wait = 0; wait < 200; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    // setSelection scrolls the row into view and the idle lays it out, so the
                    // child at i minus the first visible position is that row's view.
                    list.setSelection(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    list.getChildAt(i - list.getFirstVisiblePosition()).performLongClick();
                    // The long press must open an AlertDialog whose list holds the menu titles;
                    // the titles are gathered for the error message while searching.
                    ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
                    StringBuilder items = new StringBuilder();
                    for (int m = 0; m < menu.getCount(); m++) {
                        items.append(menu.getItemAtPosition(m)).append(";");
                        if (title.equals(String.valueOf(menu.getItemAtPosition(m)))) {
                            menu.performItemClick(null, m, m);
                            shadowOf(Looper.getMainLooper()).idle();
                            // Returns the next intent started by the list's activity, which is
                            // null if the pick started nothing.
                            return shadowOf((Activity) list.getContext()).getNextStartedActivity();
                        }
                    }
                    // A listed row whose menu lacks the title fails at once instead of waiting
                    // further rounds.
                    throw new AssertionError(title + " is not in the menu of " + name + ": " + items);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void browsingIntoAFolderAndTappingADocumentOpensItsViewer() throws Exception {
        FreshProcess.start();
        // Storage is set to mounted and TimeBombManager is set up before the activity starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TimeBombManager.init(RuntimeEnvironment.getApplication());
        TimeBombManager.renew(30);
        File folder = new File(FileUtils.getLocalHomeDirPath(), "letters");
        folder.mkdirs();
        new File(folder, "note.docx").createNewFile();

        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0);
        // The first click enters the folder; the second waits for the folder's listing before it
        // opens note.docx.
        click(list, "letters");
        click(list, "note.docx");

        Intent open = shadowOf(local).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The viewer is identified by resolving the view intent through the package manager, not
        // by reading a component from it.
        assertEquals("com.tf.thinkdroid.write.viewer.WriteViewerActivity",
                local.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }
}
