/*
 * Robolectric tests for the template and new-document screens, which build the screen, tap a
 * gallery entry or a menu item, then run the main looper in short sleeps until an intent to start
 * an activity appears. Each intent must be ACTION_EDIT. The file it points to must match, byte for
 * byte, the raw resource or asset it copies, and the activity the package manager resolves for it
 * must be the expected editor class. For Write documents,
 * assertOpensTheEmptyDocumentFittingTheWidth then starts the editor on that intent and checks the
 * empty text and the zoom. Installed templates are written to disk by install, and the delete
 * tests check that their folders are gone afterwards.
 */
package com.tf.thinkdroid.manager.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.HomeScreen;
import com.tf.thinkdroid.manager.Manager;
import com.tf.thinkdroid.manager.local.LocalActivity;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.write.model.Story;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * M8 and M9: from the home, the new-document items and the template screen make a blank document or a copy of an
 * installed template and open it to edit; the template screen's delete menu removes the installed templates, and
 * the installed-templates screen lists them by module and deletes the long-pressed ones.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

    /**
     * Copies the stream through a 4 KB buffer until read returns no more bytes, then closes it, so
     * the caller must not reuse the stream.
     */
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
        // The gallery is looked up inside the module's own view, so each module id gives its own
        // gallery; the position is passed as the item id too.
        Gallery gallery = (Gallery) activity.findViewById(module).findViewById(R.id.template_gallery);
        gallery.performItemClick(null, position, position);
        // Polls up to 200 times, 10 ms apart (about 2 s), and idles the main looper each time so
        // posted work runs; the first intent to appear must be an edit action.
        for (int wait = 0; wait < 200; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(activity).getNextStartedActivity();
            if (open != null) {
                assertEquals(Intent.ACTION_EDIT, open.getAction());
                return open;
            }
        }
        // Reached when no activity was started within the whole polling window.
        throw new AssertionError("nothing opened");
    }

    private static String editor(TemplateActivity activity, Intent open) {
        // Resolves through the package manager, so the name is whichever manifest activity matches
        // the intent's action and data.
        return activity.getPackageManager().resolveActivity(open, 0).activityInfo.name;
    }

    private static TemplateActivity templates() {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(TemplateActivity.class, HomeScreen.tab(HomeScreen.open(), R.string.template)).setup().get();
    }

    @Test
    public void theHomesNewDocumentItemsAskANameAndOpenTheBlankDocumentInItsEditor() throws Exception {
        FreshProcess.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Manager home = HomeScreen.open();
        // Each row holds the home menu id, the file name expected from typing "memo", the raw
        // blank resource and the editor class name.
        Object[][] cases = {{com.tf.thinkdroid.pdf.app.R.id.menu_new_write, "memo.docx", R.raw.blank_docx, "com.tf.thinkdroid.write.editor.WriteEditorActivity"},
                {com.tf.thinkdroid.pdf.app.R.id.menu_new_calc, "memo.xls", R.raw.blank_xls, "com.tf.thinkdroid.calc.edit.CalcEditorActivity"},
                {com.tf.thinkdroid.pdf.app.R.id.menu_new_show, "memo.ppt", R.raw.blank_ppt, "com.tf.thinkdroid.show.ShowEditorActivity"}};
        for (Object[] c : cases) {
            LocalActivity local = Robolectric.buildActivity(LocalActivity.class, HomeScreen.menu(home, (Integer) c[0])).setup().get();
            AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
            // substring(4) drops "memo", so "memo.docx" gives ".docx", the extension the naming
            // dialog shows beside the text field.
            assertEquals(((String) c[1]).substring(4), ((TextView) name.findViewById(R.id.file_extension)).getText().toString());
            ((EditText) name.findViewById(R.id.enter_text)).setText("memo");
            name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent open = null;
            // Same polling as tap, but it stops as soon as an intent appears.
            for (int wait = 0; wait < 200 && open == null; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                open = shadowOf(local).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_EDIT, open.getAction());
            // The new file lands in the local home directory under the typed name plus the
            // module's extension.
            assertEquals(new File(FileUtils.getLocalHomeDirPath(), (String) c[1]).getPath(), open.getData().getPath());
            assertArrayEquals(read(local.getResources().openRawResource((Integer) c[2])),
                    read(new FileInputStream(open.getData().getPath())));
            assertEquals(c[3], local.getPackageManager().resolveActivity(open, 0).activityInfo.name);
            // Only the Write document is opened in its editor to check its content and zoom.
            if (c[2].equals(R.raw.blank_docx)) {
                assertOpensTheEmptyDocumentFittingTheWidth(open);
            }
        }
    }

    @Test
    public void blankEntriesMakeBlankDocumentsFromTheRawResources() throws Exception {
        TemplateActivity activity = templates();
        // Position 0 of every module's gallery is the blank entry made from the module's raw
        // resource.
        int[][] cases = {{R.id.module_write, R.raw.blank_docx}, {R.id.module_calc, R.raw.blank_xls},
                {R.id.module_show, R.raw.blank_ppt}};
        for (int[] c : cases) {
            Intent open = tap(activity, c[0], 0);
            // The "newfile" extra marks a blank document; copies of templates carry "templatefile"
            // instead.
            assertTrue(open.getBooleanExtra("newfile", false));
            assertArrayEquals(read(activity.getResources().openRawResource(c[1])),
                    read(new FileInputStream(open.getData().getPath())));
            // The Calc editor's class is not checked in this test.
            if (c[0] == R.id.module_write) {
                assertEquals("com.tf.thinkdroid.write.editor.WriteEditorActivity", editor(activity, open));
                assertOpensTheEmptyDocumentFittingTheWidth(open);
            } else if (c[0] == R.id.module_show) {
                assertEquals("com.tf.thinkdroid.show.ShowEditorActivity", editor(activity, open));
            }
        }
    }

    @Test
    public void theNewDocumentIsNotWritableByOtherApps() throws Exception {
        Intent open = tap(templates(), R.id.module_write, 0);
        // Reads the file's POSIX mode on the host filesystem; the mode's text is the failure
        // message.
        Set<PosixFilePermission> mode = Files.getPosixFilePermissions(Paths.get(open.getData().getPath()));
        assertTrue(mode.toString(), !mode.contains(PosixFilePermission.OTHERS_WRITE));
    }

    /** The names that a module's gallery shows, as drawn under its entries. */
    private static String shown(TemplateActivity activity, int module) {
        // Only children that are laid out are read, so entries off screen are not listed.
        Gallery gallery = (Gallery) activity.findViewById(module).findViewById(R.id.template_gallery);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            // Each name is followed by ';'; for example, entries "New" and "Plain" give
            // "New;Plain;".
            names.append(((TextView) gallery.getChildAt(i).findViewById(R.id.template_name)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void eachBundledTemplateShowsOnceAndOpensAsACopyInItsEditor() throws Exception {
        FreshProcess.start();
        TemplateActivity activity = templates();
        // Idles first so the galleries are filled before their children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Asset paths follow module/name/name, the same layout that install writes.
        Object[][] cases = {{R.id.module_write, "write/Plain.docx/Plain.docx", "com.tf.thinkdroid.write.editor.WriteEditorActivity"},
                {R.id.module_calc, "calc/Plain.xls/Plain.xls", "com.tf.thinkdroid.calc.edit.CalcEditorActivity"},
                {R.id.module_show, "show/Plain.ppt/Plain.ppt", "com.tf.thinkdroid.show.ShowEditorActivity"}};
        for (Object[] c : cases) {
            assertEquals("New;Plain;", shown(activity, (Integer) c[0]));
            // Position 1 is the bundled template that follows the blank "New" entry.
            Intent open = tap(activity, (Integer) c[0], 1);
            assertTrue(open.getBooleanExtra("templatefile", false));
            assertArrayEquals(read(activity.getAssets().open((String) c[1])), read(new FileInputStream(open.getData().getPath())));
            assertEquals(c[2], editor(activity, open));
            if (c[0].equals(R.id.module_write)) {
                assertOpensTheEmptyDocumentFittingTheWidth(open);
            }
        }
    }

    private static File install(String module, String name) throws Exception {
        // A folder named after the template holds a file of the same name; the delete tests check
        // that this folder is removed.
        File folder = new File(FileUtils.getTemplateRootDir() + "/" + module + "/" + name);
        folder.mkdirs();
        File template = new File(folder, name);
        FileOutputStream out = new FileOutputStream(template);
        // Fixed content lets the opened copy be compared as text.
        out.write("dear reader".getBytes("UTF-8"));
        out.close();
        return template;
    }

    @Test
    public void anInstalledTemplateOpensAsACopy() throws Exception {
        File template = install("write", "Letter.docx");

        TemplateActivity activity = templates();
        Gallery write = (Gallery) activity.findViewById(R.id.module_write).findViewById(R.id.template_gallery);
        // The installed template is expected as the gallery's last entry.
        Intent open = tap(activity, R.id.module_write, write.getCount() - 1);
        assertTrue(open.getBooleanExtra("templatefile", false));
        // A different path shows the editor gets a copy, so the installed template stays
        // untouched.
        assertTrue(!template.getPath().equals(open.getData().getPath()));
        assertEquals("dear reader", new String(read(new FileInputStream(open.getData().getPath())), "UTF-8"));
        assertEquals("com.tf.thinkdroid.write.editor.WriteEditorActivity", editor(activity, open));
    }

    @Test
    public void theDeleteMenusRemoveTheInstalledTemplates() throws Exception {
        File template = install("write", "Letter.docx");
        File memo = install("write", "Memo.docx");
        TemplateActivity activity = templates();
        shadowOf(Looper.getMainLooper()).idle();
        // Enters delete mode, idles so the delete-all item is ready, then taps it and confirms the
        // dialog with its positive button.
        activity.findViewById(R.id.menu_delete_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.menu_template_delete_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both template folders must go, not only the files in them.
        assertTrue(!template.getParentFile().exists() && !memo.getParentFile().exists());
        // After deleting, the title shows the plain template string again.
        assertEquals(activity.getString(R.string.template), activity.getTitle());
    }

    /**
     * Linear scan matching each item's fileName to the full path; returns -1 when the file is not
     * listed.
     */
    private static int position(GridView grid, File template) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (((Template) grid.getItemAtPosition(i)).fileName.equals(template.getPath())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theInstalledScreenListsTheTemplatesOfTheChosenModule() throws Exception {
        File letter = install("write", "Letter.docx");
        File budget = install("calc", "Budget.xls");
        TemplateInstalledActivity activity = Robolectric.buildActivity(TemplateInstalledActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.template_grid_view);
        // The grid opens on the Write module: the letter is listed and the budget is not.
        assertTrue(position(grid, letter) >= 0 && position(grid, budget) < 0);
        activity.findViewById(R.id.module_calc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int at = position(grid, budget);
        // The count is kept so the delete can be checked to remove exactly one item.
        int count = grid.getCount();
        assertTrue(at >= 0 && position(grid, letter) < 0);

        // Scrolling to the item lays its cell out; the child index is the position minus the first
        // visible position.
        grid.setSelection(at);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.getChildAt(at - grid.getFirstVisiblePosition());
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Simulates a long press: down, one second of looper time so the long-press timeout fires,
        // then up at the same point.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The delete item acts on the long-pressed template, dropping the count by one and
        // removing its folder.
        activity.findViewById(R.id.menu_delete).performClick();
        assertEquals(count - 1, grid.getCount());
        assertTrue(!budget.getParentFile().exists());
    }

    /** The editor opens the new, empty document zoomed to the width of the screen, not the error screen. */
    private static void assertOpensTheEmptyDocumentFittingTheWidth(Intent open) throws Exception {
        TimeBombManager.init(RuntimeEnvironment.getApplication());
        TimeBombManager.renew(30);
        WriteEditorActivity editor = Robolectric.buildActivity(WriteEditorActivity.class, open).setup().get();
        // Waits up to 500 polls of 20 ms (10 s) and stops once 25 polls have seen a positive page
        // width, so layout has settled and not just started.
        for (int wait = 0, formatted = 0; wait < 500 && formatted < 25; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (editor.getRootView() != null && editor.getRootView().getOriginalWidth() > 0) {
                formatted++;
            }
        }
        // No other activity was started, so the editor did not switch to another screen.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        AndroidRootView page = editor.getRootView();
        Story body = page.getDocument().getStory(page.getDocument().getMainStory());
        // An empty document's main story holds only its final paragraph mark.
        assertEquals("\n", body.getText(0, body.getLength()));
        // Fit-to-width zoom is display width over page width; for example, a 480 px display and a
        // 960 px page give 0.5, within 0.001.
        assertEquals((float) editor.getWindowManager().getDefaultDisplay().getWidth() / page.getOriginalWidth(),
                page.getZoomFactor(), 0.001f);
    }
}
