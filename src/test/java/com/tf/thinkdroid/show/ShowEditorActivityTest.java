package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** S1: a .pptx made here opens in ShowEditorActivity as the manifest routes it; the slides hold their text, shapes,
 * picture and table, and the first slide draws (the red rectangle where it stands). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowEditorActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pptxOpensWithItsSlidesAndDraws() throws Exception {
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        ShowEditorActivity show = ShowFiles.open(pptx, ShowFiles.PPTX).get();

        ShowDoc doc = (ShowDoc) show.getDocument();
        assertEquals(2, doc.getSlideCount());
        Slide first = doc.getSlide(0);
        IShapeList shapes = first.getShapeList();
        assertEquals(4, shapes.size());
        assertEquals("Quarterly Plan", text(shapes.get(0)));
        assertEquals("Red box", text(shapes.get(1)));
        ShowTableShape table = (ShowTableShape) shapes.get(3);
        assertEquals(2, table.getRowSize().intValue());
        DefaultStyledDocument cell = table.getTableRowList().get(1).getTableCellList().get(0).getTextBody().getDefaultStyledDocument();
        assertEquals("Tea", cell.getText(0, cell.getLength()).trim());
        assertEquals("Next Steps", text(doc.getSlide(1).getShapeList().get(0)));

        Bitmap slide = show.getThumbnail(0, 400, 300);
        assertNotNull(slide);
        // the rectangle stands at 0.5..3.5 inch across, 1.75..3.25 inch down of a 10 x 7.5 inch slide
        assertEquals(Color.RED, slide.getPixel(80, 100));
        // the picture (blue) at 4..6 inch across
        assertEquals(Color.BLUE, slide.getPixel(200, 100));
        assertEquals(Color.WHITE, slide.getPixel(380, 20));
    }

    @Test
    public void pptWrittenByTheProgramOpensWithItsSlides() throws Exception {
        // POI's HSLF is not on the classpath: the .ppt is written by the program itself from an opened .pptx
        File ppt = new File(tmp.getRoot(), "plan.ppt");
        ActivityController<ShowEditorActivity> pptx = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX);
        ShowFiles.saveAs(pptx.get(), ppt);
        pptx.pause().stop().destroy();

        ShowEditorActivity show = ShowFiles.open(ppt, ShowFiles.PPT).get();
        ShowDoc doc = (ShowDoc) show.getDocument();
        assertEquals(2, doc.getSlideCount());
        IShapeList shapes = doc.getSlide(0).getShapeList();
        assertEquals("Quarterly Plan", text(shapes.get(0)));
        assertEquals("Red box", text(shapes.get(1)));
        assertTrue(shapes.get(3) instanceof ShowTableShape);
        assertEquals(75, shapes.get(2).getShapeType());
        assertEquals("Next Steps", text(doc.getSlide(1).getShapeList().get(0)));

        Bitmap slide = show.getThumbnail(0, 400, 300);
        assertNotNull(slide);
        // the red rectangle where it stands
        assertEquals(Color.RED, slide.getPixel(80, 100));
    }

    static String text(IShape shape) {
        ShowClientTextbox box = (ShowClientTextbox) shape.getClientTextbox();
        try {
            return box.getDoc().getText(0, box.getDoc().getLength()).trim();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
