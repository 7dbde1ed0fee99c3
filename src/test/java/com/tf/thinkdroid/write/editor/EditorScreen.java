package com.tf.thinkdroid.write.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Story;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opens a text file of the test's making in the editor as the manager does (EDIT, MIME type, file:// uri). */
final class EditorScreen {

    static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

    private EditorScreen() {
    }

    static WriteEditorActivity open(String name, String text) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // TimeBombManager is set up before the activity is built.
        TimeBombManager.init(context);
        TimeBombManager.renew(30);
        // Written in the app's files directory, replacing any file of that name.
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(Intent.ACTION_EDIT)
                .setDataAndType(Uri.fromFile(file), "text/plain")
                .addCategory("com.tf.intent.category.DEFAULT")
                .setClass(context, WriteEditorActivity.class);
        WriteEditorActivity editor = Robolectric.buildActivity(WriteEditorActivity.class, intent).setup().get();
        // Polls up to 500 times until mIsInit is set; any dialog showing meanwhile is taken to be
        // the encoding question and confirmed.
        for (int i = 0; i < 500 && !editor.mIsInit; i++) {
            idle(20);
            AlertDialog encoding = ShadowAlertDialog.getLatestAlertDialog();
            if (encoding != null && encoding.isShowing()) {
                encoding.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        // Fails here rather than handing back an editor that is not ready.
        if (!editor.mIsInit) {
            throw new AssertionError("editor not ready");
        }
        return editor;
    }

    /** Writes the given package parts (name, content, ...) as a .docx and opens it in the editor as the manager does. */
    static WriteEditorActivity openDocx(String name, String... parts) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TimeBombManager.init(context);
        TimeBombManager.renew(30);
        File docx = new File(context.getFilesDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
            // Parts alternate name and content; an odd count throws an
            // ArrayIndexOutOfBoundsException at the last name.
            for (int i = 0; i < parts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(parts[i]));
                zip.write(parts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        Intent intent = new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.fromFile(docx), DOCX)
                .addCategory("com.tf.intent.category.DEFAULT").setClass(context, WriteEditorActivity.class);
        WriteEditorActivity editor = Robolectric.buildActivity(WriteEditorActivity.class, intent).setup().get();
        // Unlike open, no dialog is answered, and an editor that is not ready is returned as it
        // is.
        for (int i = 0; i < 500 && !editor.mIsInit; i++) {
            idle(20);
        }
        return editor;
    }

    static void idle(long millis) throws InterruptedException {
        // Sleeps real time for background threads, then runs only what is due on the main looper,
        // without moving its clock on.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(WriteEditorActivity editor) throws Exception {
        AndroidDocument document = editor.getDocument();
        Story story = document.getStory(document.getMainStory());
        // The whole text of the main story, from 0 to its length.
        return story.getText(0, story.getLength());
    }
}
