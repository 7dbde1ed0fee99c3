package com.tf.thinkdroid.write.viewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Story;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** W1: a Word 97 binary (.doc) file opened for viewing, as the manager sends it, has its paragraphs read into the document. */
@RunWith(RobolectricTestRunner.class)
public class WriteDocViewerTest {

    @Test
    public void viewedDocFileHasItsParagraphsInTheDocument() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TimeBombManager.init(context);
        TimeBombManager.renew(30);
        File doc = new File(context.getFilesDir(), "hello.doc");
        MiniDoc.write(doc, "Hello DOC", "Second paragraph");

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(doc), "application/msword")
                .addCategory("com.tf.intent.category.DEFAULT")
                .setClass(context, WriteViewerActivity.class);
        ActivityController<WriteViewerActivity> controller = Robolectric.buildActivity(WriteViewerActivity.class, intent).create();
        WriteViewerActivity viewer = controller.get();
        View content = viewer.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        controller.start().postCreate(null).resume().visible();

        String loaded = "";
        for (int i = 0; i < 250 && !loaded.contains("Second paragraph"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            AndroidDocument document = viewer.getDocument();
            Story story = document == null ? null : document.getStory(document.getMainStory());
            if (story != null) {
                loaded = story.getText(0, story.getLength());
            }
        }
        assertTrue(loaded, loaded.contains("Hello DOC"));
        assertTrue(loaded, loaded.contains("Second paragraph"));
    }
}
