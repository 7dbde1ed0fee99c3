package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.common.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** S1: a .pptx made here opens in ShowEditorActivity as the manifest routes it; the slides hold their text, shapes,
 * picture and tables, and the first slide draws (the red rectangle where it stands, the centred title as one line of its
 * 44 points and every line of a text box, with a run in its own colour); the second slide's title keeps its 44 points. */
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
        assertEquals(5, shapes.size());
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
        // the text box's first line ends in a run of its own colour, red
        assertTrue("no red run", reds(slide, 248, 70, 380, 130) > 0);
        // on screen, where the editor shows the first slide: the title, centred in its box (0.3..1.55 inch down the
        // 7.5 inch slide), and both paragraphs of the text box (from 6.2 inch across, 1.75 inch down)
        View slideView = show.findViewById(R.id.show_ui_screen);
        int[] xy = new int[2];
        slideView.getLocationInWindow(xy);
        Rect at = new Rect(xy[0], xy[1], xy[0] + slideView.getWidth(), xy[1] + slideView.getHeight());
        Bitmap screen = ShowFiles.screen(show);
        assertEquals("title lines", 1, lines(screen, at, 0.3f, 0.04f, 0.95f, 0.2f));
        assertTitleSize(screen, at, 0.15f);
        assertEquals("text box lines", 2, lines(screen, at, 0.63f, 0.233f, 0.98f, 1f));
        // the second slide's title, after a slide whose text ends at 11 points
        assertTitleSize(show.getThumbnail(1, 400, 300), new Rect(0, 0, 400, 300), 0.05f);
        // the second slide's table has no style of its own
        assertTrue(doc.getSlide(1).getShapeList().get(1) instanceof ShowTableShape);
    }

    @Test
    public void pptWrittenByTheProgramOpensWithItsSlides() throws Exception {
        // POI's HSLF is not on the classpath: the .ppt is written by the program itself from an opened .pptx
        File ppt = new File(tmp.getRoot(), "plan.ppt");
        ActivityController<ShowEditorActivity> pptx = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX);
        ShowFiles.saveAs(pptx.get(), ppt);
        // the slide drawn again after the save keeps its red run
        assertTrue(reds(pptx.get().getThumbnail(0, 400, 300), 248, 70, 380, 130) > 0);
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
        // the table without a style and the title's animation come back
        Slide next = doc.getSlide(1);
        assertTrue(next.getShapeList().get(1) instanceof ShowTableShape);
        assertEquals(next.getShapeList().get(0).getShapeID(), animated(next));

        Bitmap slide = show.getThumbnail(0, 400, 300);
        assertNotNull(slide);
        // the red rectangle where it stands, and the text box's red run
        assertEquals(Color.RED, slide.getPixel(80, 100));
        assertTrue(reds(slide, 248, 70, 380, 130) > 0);
        assertTitleSize(slide, new Rect(0, 0, 400, 300), 0.05f);
        assertTitleSize(show.getThumbnail(1, 400, 300), new Rect(0, 0, 400, 300), 0.05f);
        View slideView = show.findViewById(R.id.show_ui_screen);
        int[] xy = new int[2];
        slideView.getLocationInWindow(xy);
        Rect at = new Rect(xy[0], xy[1], xy[0] + slideView.getWidth(), xy[1] + slideView.getHeight());
        Bitmap screen = ShowFiles.screen(show);
        assertEquals("title lines", 1, lines(screen, at, 0.3f, 0.04f, 0.95f, 0.2f));
        assertTitleSize(screen, at, 0.15f);
    }

    @Test
    public void emfPictureDrawsItsPolygon() throws Exception {
        assertPictureIsBlue(tmp.newFile("emf.pptx"), "image1.emf", bluePolygonEmf());
    }

    @Test
    public void compressedEmfPictureDraws() throws Exception {
        ByteArrayOutputStream emz = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(emz)) {
            gzip.write(bluePolygonEmf());
        }
        assertPictureIsBlue(tmp.newFile("emz.pptx"), "image1.emz", emz.toByteArray());
    }

    @Test
    public void leftAlignedParagraphAfterARightAlignedOneStartsAtTheLeft() throws Exception {
        // a text box that does not wrap (0.5 inch across, 5 inch down the first slide): a long line, a short one
        // aligned right and a short one aligned left
        String box = "<p:sp><p:nvSpPr><p:cNvPr id=\"7\" name=\"TextBox 6\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr><a:xfrm><a:off x=\"457200\" y=\"4572000\"/><a:ext cx=\"5486400\" cy=\"1828800\"/></a:xfrm>"
                + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr><p:txBody><a:bodyPr wrap=\"none\"/><a:lstStyle/>"
                + "<a:p><a:r><a:rPr lang=\"en-US\"/><a:t>Budget for the whole year</a:t></a:r></a:p>"
                + "<a:p><a:pPr algn=\"r\"/><a:r><a:rPr lang=\"en-US\"/><a:t>Q1</a:t></a:r></a:p>"
                + "<a:p><a:r><a:rPr lang=\"en-US\"/><a:t>Q2</a:t></a:r></a:p></p:txBody></p:sp>";
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        File file = tmp.newFile("aligned.pptx");
        try (ZipFile in = new ZipFile(pptx); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                String xml = new String(in.getInputStream(entry).readAllBytes(), StandardCharsets.ISO_8859_1);
                if (entry.getName().equals("ppt/slides/slide1.xml")) {
                    xml = xml.replace("</p:spTree>", box + "</p:spTree>");
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(xml.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        ShowEditorActivity show = ShowFiles.open(file, ShowFiles.PPTX).get();
        Bitmap slide = show.getThumbnail(0, 400, 300);
        // the box's lines, 5 to 7 inch (200 to 280 px) down: where each band of ink starts across
        java.util.List<Integer> left = new java.util.ArrayList<Integer>();
        boolean inLine = false;
        for (int y = 195; y < 285; y++) {
            int x = 0;
            while (x < 300 && !ink(slide, x, y, x + 1)) {
                x++;
            }
            if (x < 300 && !inLine) {
                left.add(x);
            } else if (x < 300) {
                left.set(left.size() - 1, Math.min(left.get(left.size() - 1), x));
            }
            inLine = x < 300;
        }
        int first = left.get(0), last = left.get(left.size() - 1);
        assertTrue("no right-aligned line: " + left, java.util.Collections.max(left) > first + 40);
        // the last line, aligned left, starts where the first does
        assertTrue("left-aligned line at " + last + ", first at " + first, Math.abs(last - first) <= 3);
    }

    /** A thick red line (1 to 8 inch across, 3.75 inch down, on the second slide) ending in a large oval draws the
     * oval centred on the line, as wide on both sides of it, over the line's last head length (5 line widths). */
    @Test
    public void ovalLineEndIsCentredOnTheLine() throws Exception {
        String line = "<p:sp><p:nvSpPr><p:cNvPr id=\"4\" name=\"Line 3\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr><p:spPr>"
                + "<a:xfrm><a:off x=\"914400\" y=\"3429000\"/><a:ext cx=\"6400800\" cy=\"0\"/></a:xfrm>"
                + "<a:prstGeom prst=\"line\"><a:avLst/></a:prstGeom><a:ln w=\"76200\"><a:solidFill><a:srgbClr val=\"FF0000\"/>"
                + "</a:solidFill><a:tailEnd type=\"oval\" w=\"lg\" len=\"lg\"/></a:ln></p:spPr></p:sp>";
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        File file = tmp.newFile("oval.pptx");
        try (ZipFile in = new ZipFile(pptx); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                String xml = new String(in.getInputStream(entry).readAllBytes(), StandardCharsets.ISO_8859_1);
                if (entry.getName().equals("ppt/slides/slide2.xml")) {
                    xml = xml.replace("</p:spTree>", line + "</p:spTree>");
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(xml.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        ShowEditorActivity show = ShowFiles.open(file, ShowFiles.PPTX).get();
        // 40 px an inch: the line, 3.3 px thick, ends at 320, 150; its oval spans 303..320 across, 142..158 down
        Bitmap slide = show.getThumbnail(1, 400, 300);
        assertTrue("no oval above the line", reds(slide, 306, 144, 317, 147) > 0);
        assertTrue("no oval below the line", reds(slide, 306, 153, 317, 156) > 0);
    }

    /** A .ppt table that keeps its 2007 form beside it (as PowerPoint writes one; here added to a .ppt the program
     * saved) with a red to green gradient in its first cell: the cell draws the gradient. */
    @Test
    public void gradientOfATableCellInAPptDrawsInThatCell() throws Exception {
        File ppt = new File(tmp.getRoot(), "plan.ppt");
        ActivityController<ShowEditorActivity> pptx = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX);
        ShowFiles.saveAs(pptx.get(), ppt);
        pptx.pause().stop().destroy();
        String cell = "<a:tc><a:txBody><a:bodyPr/><a:lstStyle/><a:p><a:endParaRPr lang=\"en-US\"/></a:p></a:txBody><a:tcPr>";
        String gradient = "<a:gradFill rotWithShape=\"1\"><a:gsLst><a:gs pos=\"0\"><a:srgbClr val=\"FF0000\"/></a:gs><a:gs pos=\"100000\">"
                + "<a:srgbClr val=\"00FF00\"/></a:gs></a:gsLst><a:lin ang=\"0\" scaled=\"0\"/></a:gradFill>";
        withTableXml(ppt, "<a:tbl xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"><a:tblPr firstRow=\"1\" bandRow=\"1\">"
                + "<a:tableStyleId>{5C22544A-7EE6-4342-B048-85BDC9FD1C3A}</a:tableStyleId></a:tblPr>"
                + "<a:tblGrid><a:gridCol w=\"2286000\"/><a:gridCol w=\"2286000\"/></a:tblGrid>"
                + "<a:tr h=\"370332\">" + cell + gradient + "</a:tcPr></a:tc>" + cell + "</a:tcPr></a:tc></a:tr>"
                + "<a:tr h=\"370332\">" + cell + "</a:tcPr></a:tc>" + cell + "</a:tcPr></a:tc></a:tr></a:tbl>");

        // the first cell stands at 0.5..3 inch across, 3.75..4.15 inch down: red at its left, green at its right
        Bitmap slide = ShowFiles.open(ppt, ShowFiles.PPT).get().getThumbnail(0, 400, 300);
        assertTrue("no red at the cell's left", reds(slide, 22, 150, 40, 165) > 0);
        int right = slide.getPixel(110, 156);
        assertTrue("cell's right is " + Integer.toHexString(right), Color.green(right) > 200 && Color.red(right) < 80);
    }

    /** Puts a table's 2007 form (drs/e2oDoc.xml in a zip, the table's property 937) into the first table of the
     * .ppt, moving what follows in the document stream and the offsets that point there. */
    private static void withTableXml(File ppt, String xml) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("drs/e2oDoc.xml"));
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        byte[] data = zip.toByteArray();
        try (POIFSFileSystem fs = new POIFSFileSystem(ppt, false)) {
            byte[] doc = fs.getRoot().createDocumentInputStream("PowerPoint Document").readAllBytes();
            ByteBuffer in = ByteBuffer.wrap(doc).order(ByteOrder.LITTLE_ENDIAN);
            java.util.List<Integer> around = new java.util.ArrayList<Integer>();
            int opt = tableOpt(in, 0, doc.length, around);
            assertTrue("no table in the .ppt", opt >= 0);
            int count = (in.getShort(opt) & 0xFFFF) >> 4, props = opt + 8 + 6 * count, end = opt + 8 + in.getInt(opt + 4), grow = 6 + data.length;
            ByteBuffer out = ByteBuffer.allocate(doc.length + grow).order(ByteOrder.LITTLE_ENDIAN);
            out.put(doc, 0, props).putShort((short) (0x8000 | 937)).putInt(data.length).put(doc, props, end - props).put(data)
                    .put(doc, end, doc.length - end);
            out.putShort(opt, (short) ((count + 1) << 4 | in.getShort(opt) & 0xF)).putInt(opt + 4, in.getInt(opt + 4) + grow);
            for (int at : around) {
                out.putInt(at + 4, out.getInt(at + 4) + grow);
            }
            for (int at = 0; at + 8 <= out.capacity(); at += 8 + out.getInt(at + 4)) {
                int type = out.getShort(at + 2) & 0xFFFF;
                for (int p = at + 8; type == 0x1772 && p < at + 8 + out.getInt(at + 4); p += 4) {
                    for (int n = out.getInt(p) >>> 20; n > 0; n--) {
                        p += 4;
                        out.putInt(p, out.getInt(p) + (out.getInt(p) > opt ? grow : 0));
                    }
                }
                for (int p = at + 16; type == 0x0FF5 && p <= at + 20; p += 4) {
                    out.putInt(p, out.getInt(p) + (out.getInt(p) > opt ? grow : 0));
                }
            }
            ByteBuffer user = ByteBuffer.wrap(fs.getRoot().createDocumentInputStream("Current User").readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
            user.putInt(8, user.getInt(8) + (user.getInt(8) > opt ? grow : 0));
            fs.getRoot().createOrUpdateDocument("PowerPoint Document", new java.io.ByteArrayInputStream(out.array()));
            fs.getRoot().createOrUpdateDocument("Current User", new java.io.ByteArrayInputStream(user.array()));
            fs.writeFilesystem();
        }
    }

    /** Where the first table's extra shape properties (0xF122, starting with property 927) stand in the records from
     * from to to, with the containers around them in around. */
    private static int tableOpt(ByteBuffer b, int from, int to, java.util.List<Integer> around) {
        for (int at = from; at + 8 <= to; at += 8 + b.getInt(at + 4)) {
            if ((b.getShort(at + 2) & 0xFFFF) == 0xF122 && (b.getShort(at + 8) & 0x3FFF) == 927) {
                return at;
            }
            if ((b.getShort(at) & 0xF) == 0xF) {
                around.add(at);
                int found = tableOpt(b, at + 8, at + 8 + b.getInt(at + 4), around);
                if (found >= 0) {
                    return found;
                }
                around.remove(around.size() - 1);
            }
        }
        return -1;
    }

    /** The presentation with the given picture in place of the blue one draws the picture blue where it stands. */
    private void assertPictureIsBlue(File file, String picture, byte[] bytes) throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(file, picture, bytes), ShowFiles.PPTX).get();
        // the picture stands at 4..6 inch across, 1.75..3.25 inch down
        assertEquals(Color.BLUE, show.getThumbnail(0, 400, 300).getPixel(200, 110));
    }

    /** An EMF picture of 200 x 150 pixels (0.1 mm each) that a solid blue brush fills with one polygon over it all. */
    private static byte[] bluePolygonEmf() {
        ByteBuffer emf = ByteBuffer.allocate(88 + 24 + 12 + 60 + 20).order(ByteOrder.LITTLE_ENDIAN);
        emf.putInt(1).putInt(88).putInt(0).putInt(0).putInt(199).putInt(149).putInt(0).putInt(0).putInt(2000).putInt(1500)
                .putInt(0x464D4520).putInt(0x10000).putInt(emf.capacity()).putInt(5).putShort((short) 2).putShort((short) 0)
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1000).putInt(100).putInt(100);
        emf.putInt(39).putInt(24).putInt(1).putInt(0).putInt(0xFF0000).putInt(0); // CreateBrushIndirect, solid blue
        emf.putInt(37).putInt(12).putInt(1); // SelectObject
        emf.putInt(3).putInt(60).putInt(0).putInt(0).putInt(199).putInt(149).putInt(4) // Polygon: bounds, 4 points
                .putInt(0).putInt(0).putInt(200).putInt(0).putInt(200).putInt(150).putInt(0).putInt(150);
        emf.putInt(14).putInt(20).putInt(0).putInt(16).putInt(20); // EOF
        return emf.array();
    }

    /** The title (in the slide's top band, 0.3..1.5 inch of 7.5, from left across) is drawn at its 44 points at the
     * scale the slide is shown at (a 720 point wide slide at the slide's width in pixels): its dark rows, from the
     * ascenders to the descenders, span about one em. */
    private static void assertTitleSize(Bitmap bitmap, Rect slide, float left) {
        float em = 44f * slide.width() / 720;
        int first = -1, last = -1;
        for (int y = slide.top + Math.round(0.04f * slide.height()); y < slide.top + Math.round(0.2f * slide.height()); y++) {
            if (ink(bitmap, slide.left + Math.round(left * slide.width()), y, slide.left + Math.round(0.95f * slide.width()))) {
                first = first < 0 ? y : first;
                last = y;
            }
        }
        int height = last - first + 1;
        assertTrue("title " + height + " px tall for " + em + " px", first >= 0 && height > 0.85f * em && height < 1.15f * em);
    }

    /** How many lines of dark text (with its grey, smoothed edges) are drawn in the part (fractions of its width and
     * height) of the slide shown at slide. */
    private static int lines(Bitmap bitmap, Rect slide, float left, float top, float right, float bottom) {
        int lines = 0;
        boolean inLine = false;
        for (int y = slide.top + Math.round(top * slide.height()); y < slide.top + Math.round(bottom * slide.height()); y++) {
            boolean ink = ink(bitmap, slide.left + Math.round(left * slide.width()), y, slide.left + Math.round(right * slide.width()));
            if (ink && !inLine) {
                lines++;
            }
            inLine = ink;
        }
        return lines;
    }

    private static boolean ink(Bitmap bitmap, int left, int y, int right) {
        for (int x = left; x < right; x++) {
            int p = bitmap.getPixel(x, y);
            if (Color.red(p) < 200 && Color.green(p) < 200 && Color.blue(p) < 200) {
                return true;
            }
        }
        return false;
    }

    /** How many red pixels are in the area. */
    private static int reds(Bitmap bitmap, int left, int top, int right, int bottom) {
        int reds = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int p = bitmap.getPixel(x, y);
                reds += Color.red(p) > 200 && Color.green(p) < 80 && Color.blue(p) < 80 ? 1 : 0;
            }
        }
        return reds;
    }

    /** The id of the shape the slide's animation brings in. */
    static long animated(Slide slide) {
        DocElement target = find(slide.getTiming().getTimeNodeList(), "spTgt");
        assertNotNull("no animation target", target);
        return ((Number) target.getAttributeValue("spid")).longValue();
    }

    private static DocElement find(DocElement element, String name) {
        if (element.getName().equals(name)) {
            return element;
        }
        for (DocElement child : element.getChildNodes()) {
            DocElement found = find(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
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
