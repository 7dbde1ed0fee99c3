/*
 * Opens a generated .pptx in ShowEditorActivity and fires the insert-video-from-gallery action. It
 * answers the pick intent with a media content Uri, then checks that one ShowMediaShape was
 * appended to the active slide and left selected.
 */
package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** S5: a video the gallery hands back is inserted on the active slide as a media shape. */
@RunWith(RobolectricTestRunner.class)
public class ShowInsertVideoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void videoFromTheGalleryIsInserted() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        Slide slide = show.getCore().getActiveSlide();
        // Taken before the insert, so the new shape is expected at index count.
        int count = slide.getShapeList().size();

        show.getAction(R.id.show_action_insert_video_from_gallery).action(new TFAction.Extras());
        ShadowActivity.IntentForResult pick = shadowOf(show).getNextStartedActivityForResult();
        // The pick must ask for any video type, not one specific type.
        assertEquals("video/*", pick.intent.getType());
        // A content Uri rather than a file Uri, the form a gallery returns.
        Uri video = Uri.parse("content://media/external/video/media/7");
        shadowOf(show).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
        // Settles 200 ms so that work set off by the result can post back before the shape list is
        // read.
        ShowFiles.settle(show, 200);

        IShapeList shapes = slide.getShapeList();
        assertEquals(count + 1, shapes.size());
        assertTrue(shapes.get(count) instanceof ShowMediaShape);
        assertEquals(shapes.get(count).getShapeID(), show.getCore().getActiveShapes().get(0).getShapeID());
    }
}
