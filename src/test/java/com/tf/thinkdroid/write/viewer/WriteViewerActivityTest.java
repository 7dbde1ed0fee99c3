package com.tf.thinkdroid.write.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.activity.ErrorActivity;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Story;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** W1: a text file opened for viewing, as the manager sends it, has its text loaded and laid out on pages once its encoding is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class WriteViewerActivityTest {

    @Test
    public void viewedTextFileIsLoadedAndLaidOutOnPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TimeBombManager.init(context);
        TimeBombManager.renew(30);
        File text = new File(context.getFilesDir(), "hello.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("Hello Write".getBytes(StandardCharsets.UTF_8));
        }

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(text), "text/plain")
                .addCategory("com.tf.intent.category.DEFAULT")
                .setClass(context, WriteViewerActivity.class);
        WriteViewerActivity viewer = Robolectric.buildActivity(WriteViewerActivity.class, intent).setup().get();

        String loaded = "";
        int formattedEnd = 0;
        for (int i = 0; i < 250 && formattedEnd < "Hello Write".length(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog encoding = ShadowAlertDialog.getLatestAlertDialog();
            if (encoding != null && encoding.isShowing()) {
                encoding.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            AndroidDocument document = viewer.getDocument();
            Story story = document == null ? null : document.getStory(document.getMainStory());
            if (story != null) {
                loaded = story.getText(0, story.getLength());
            }
            DocumentView view = viewer.getRootView() == null ? null : viewer.getRootView().getDocumentView();
            if (view != null && view.getViewCount() > 0) {
                formattedEnd = view.getView(view.getViewCount() - 1).getEndOffset();
            }
        }
        assertNotNull(viewer.getDocument());
        assertTrue(loaded, loaded.contains("Hello Write"));
        // the pages laid out on the screen cover the text
        assertTrue("formatted to " + formattedEnd, formattedEnd >= "Hello Write".length());
    }

    @Test
    public void withoutExternalStorageTheErrorIsShownAndOkClosesTheViewer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TimeBombManager.init(context);
        TimeBombManager.renew(30);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        File text = new File(context.getFilesDir(), "hello.txt");
        text.createNewFile();

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(text), "text/plain")
                .addCategory("com.tf.intent.category.DEFAULT")
                .setClass(context, WriteViewerActivity.class);
        ActivityController<WriteViewerActivity> controller = Robolectric.buildActivity(WriteViewerActivity.class, intent).setup();
        WriteViewerActivity viewer = controller.get();
        Intent error = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.tf.intent.action.ERROR", error.getAction());
        // the error screen comes over the viewer
        controller.pause();
        ErrorActivity shown = Robolectric.buildActivity(ErrorActivity.class, new Intent(error)).setup().get();
        String message = ((TextView) shown.findViewById(R.id.label_err_msg)).getText().toString();
        assertEquals(viewer.getString(R.string.msg_insert_sdcard), message);
        shown.findViewById(R.id.err_ok_button).performClick();
        assertTrue(shown.isFinishing());
        shadowOf(viewer).receiveResult(error, Activity.RESULT_CANCELED, null);
        assertTrue(viewer.isFinishing());
    }
}
