/*
 * Drives the editor's insert-picture-from-gallery action end to end under Robolectric. Each test
 * writes a 40 x 30 PNG into a temporary folder, opens a generated .pptx in ShowEditorActivity and
 * fires the action. It then takes the pick intent the action started and answers it with the PNG's
 * file Uri. In the first test nothing is selected, so a size dialog must be confirmed before the
 * shape appears. The second test selects an existing shape and taps into it, so the picture is
 * fitted to that shape's box.
 */
package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** S5: a picture the gallery hands back is inserted on the active slide as a picture shape. */
@RunWith(RobolectricTestRunner.class)
public class ShowInsertPictureTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pictureFromTheGalleryIsInserted() throws Exception {
        File png = tmp.newFile("picture.png");
        // 40 x 30 is a 4:3 image, the ratio that the second test's width check relies on.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        Slide slide = show.getCore().getActiveSlide();
        // Counted before the insert, so the new shape is expected at index count, the end of the
        // list.
        int count = slide.getShapeList().size();

        show.getAction(R.id.show_action_insert_picture_from_gallery).action(new TFAction.Extras());
        ShadowActivity.IntentForResult pick = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The file Uri goes back as the gallery's result data, as if the user had picked the PNG.
        shadowOf(show).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // with no empty object placeholder on the slide, the picture's size is asked first
        AlertDialog size = null;
        // Polls up to 100 times, settling 20 ms each round, until a dialog with a positive button
        // is showing; a dialog without that button is set back to null so the loop keeps waiting.
        for (int i = 0; i < 100 && size == null; i++) {
            ShowFiles.settle(show, 20);
            size = ShowFiles.dialog();
            size = size != null && size.getButton(DialogInterface.BUTTON_POSITIVE) != null ? size : null;
        }
        assertNotNull("no size dialog", size);
        size.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShowFiles.settle(show, 100);

        IShapeList shapes = slide.getShapeList();
        assertEquals(count + 1, shapes.size());
        IShape picture = shapes.get(count);
        assertEquals(75, picture.getShapeType());
        assertNotNull(picture.getBlipFormat());
        // The inserted picture must be left as the first active shape.
        assertEquals(picture.getShapeID(), show.getCore().getActiveShapes().get(0).getShapeID());
    }

    /** A picture put in the shape it was tapped into (as a tap on an empty picture placeholder does) keeps its
     * proportions: a 4:3 picture in a 2:1 box is as high as the box and four thirds as wide. */
    @Test
    public void pictureKeepsItsProportionsInTheShape() throws Exception {
        File png = tmp.newFile("picture.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        IShape box = show.getCore().getActiveSlide().getShapeList().get(1);
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(box.getShapeID());
        show.getCore().setActiveShapeIds(ids);
        ShowFiles.settle(show, 100);
        int boxHeight = ((RectangularBounds) box.getBounds()).getHeight();

        // One extra, flagged as selected, marks the call as a tap into the shape made active
        // above.
        TFAction.Extras tap = new TFAction.Extras(1);
        TFAction.setExtraSelected(tap, true);
        show.getAction(R.id.show_action_insert_picture_from_gallery).action(tap);
        ShadowActivity.IntentForResult pick = shadowOf(show).getNextStartedActivityForResult();
        shadowOf(show).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShowFiles.settle(show, 300);

        IShape picture = show.getCore().getActiveShapes().get(0);
        assertEquals(75, picture.getShapeType());
        RectangularBounds bounds = (RectangularBounds) picture.getBounds();
        assertEquals(boxHeight, bounds.getHeight());
        // The width gets 1 unit of slack: for a box 300 high, the 4:3 picture should be 400 wide,
        // and rounding may land one off.
        assertEquals(boxHeight * 4 / 3.0, bounds.getWidth(), 1.0);
    }
}
