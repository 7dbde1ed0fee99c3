package com.tf.thinkdroid.show;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S7: a title edited in ShowEditorActivity and the presentation saved as .pptx; the saved file reopens with the
 * edit and the rest of its slides (a table without a style, an animation). */
@RunWith(RobolectricTestRunner.class)
public class ShowSaveAsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void editSavedAsPptxReopens() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        ShowDoc doc = (ShowDoc) show.getDocument();
        ShowFiles.type(show, doc.getSlide(0).getShapeList().get(0), " final");

        File saved = new File(tmp.getRoot(), "final.pptx");
        ShowFiles.saveAs(show, saved);

        ShowDoc reopened = (ShowDoc) ShowFiles.open(saved, ShowFiles.PPTX).get().getDocument();
        assertEquals(2, reopened.getSlideCount());
        assertEquals("Quarterly Plan final", ShowEditorActivityTest.text(reopened.getSlide(0).getShapeList().get(0)));
        assertEquals("Red box", ShowEditorActivityTest.text(reopened.getSlide(0).getShapeList().get(1)));
        assertEquals("Next Steps", ShowEditorActivityTest.text(reopened.getSlide(1).getShapeList().get(0)));
        assertEquals("Mention the budget", reopened.getSlide(1).getNotesText().trim());
        // the table without a style and the title's animation are saved with it
        Slide next = reopened.getSlide(1);
        assertTrue(next.getShapeList().get(1) instanceof ShowTableShape);
        assertEquals(next.getShapeList().get(0).getShapeID(), ShowEditorActivityTest.animated(next));
    }

    @Test
    public void pictureAndNotesKeptThroughPptxWriter() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        ShowDoc doc = (ShowDoc) show.getDocument();
        byte[] png = image(doc, doc.getSlide(0).getShapeList().get(2));
        ShowFiles.type(show, doc.getSlide(0).getShapeList().get(0), " final");

        File saved = new File(tmp.getRoot(), "final.pptx");
        ShowFiles.saveAs(show, saved);

        ShowDoc reopened = (ShowDoc) ShowFiles.open(saved, ShowFiles.PPTX).get().getDocument();
        // the picture's blip is written with its relationship id (r:embed) and reads back with its image
        assertArrayEquals(png, image(reopened, reopened.getSlide(0).getShapeList().get(2)));
        // only the notes' body paragraphs make lines (not the slide number placeholder after it)
        assertEquals("Mention the budget", reopened.getSlide(1).getNotesText());
    }

    @Test
    public void mergedTableCellSavedAsPptxWithOneFill() throws Exception {
        // the first slide's table header coloured yellow and merged across both columns, as a presentation program
        // writes it: the covered cell keeps its own cell properties
        String header = "<a:tcPr><a:solidFill><a:srgbClr val=\"FFFF00\"/></a:solidFill></a:tcPr>";
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        File merged = tmp.newFile("merged.pptx");
        try (ZipFile in = new ZipFile(pptx); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(merged))) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                String xml = new String(in.getInputStream(entry).readAllBytes(), StandardCharsets.ISO_8859_1);
                if (entry.getName().equals("ppt/slides/slide1.xml")) {
                    xml = xml.replaceFirst("<a:tc>(.*?)<a:tcPr/>", "<a:tc gridSpan=\"2\">$1" + header)
                            .replaceFirst("<a:tc>(.*?)<a:tcPr/>", "<a:tc hMerge=\"1\">$1" + header);
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(xml.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        ShowEditorActivity show = ShowFiles.open(merged, ShowFiles.PPTX).get();
        ShowDoc doc = (ShowDoc) show.getDocument();
        ShowFiles.type(show, doc.getSlide(0).getShapeList().get(0), " final");

        File saved = new File(tmp.getRoot(), "final.pptx");
        ShowFiles.saveAs(show, saved);

        // the merged cell's properties hold one fill, as the file format allows (another program refuses two)
        String slide;
        try (ZipFile zip = new ZipFile(saved)) {
            slide = new String(zip.getInputStream(zip.getEntry("ppt/slides/slide1.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
        String tcPr = slide.substring(slide.indexOf("<a:tcPr"), slide.indexOf("</a:tcPr>"));
        assertEquals(tcPr, 1, tcPr.split("<a:solidFill>", -1).length - 1);
        ShowDoc reopened = (ShowDoc) ShowFiles.open(saved, ShowFiles.PPTX).get().getDocument();
        ShowTableShape table = (ShowTableShape) reopened.getSlide(0).getShapeList().get(3);
        assertEquals(2, table.getTableRowList().get(0).getTableCellList().get(0).getGridSpan().intValue());
    }

    @Test
    public void linkToACustomShowSavedAsPpt() throws Exception {
        // the text box's red run links to a custom show of the second slide, to come back after it (as PowerPoint
        // writes "Show and return": ppaction://customshow?id=0&return=true)
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        edit(pptx, "ppt/presentation.xml", "<p:notesSz cx=\"6858000\" cy=\"9144000\"/>", "<p:notesSz cx=\"6858000\" cy=\"9144000\"/>"
                + "<p:custShowLst><p:custShow name=\"Short\" id=\"0\"><p:sldLst><p:sld r:id=\"rId3\"/></p:sldLst></p:custShow></p:custShowLst>");
        edit(pptx, "ppt/slides/slide1.xml", "</a:solidFill></a:rPr><a:t> now", "</a:solidFill>"
                + "<a:hlinkClick r:id=\"\" action=\"ppaction://customshow?id=0&amp;return=true\"/></a:rPr><a:t> now");
        ShowEditorActivity show = ShowFiles.open(pptx, ShowFiles.PPTX).get();

        File saved = new File(tmp.getRoot(), "final.ppt");
        ShowFiles.saveAs(show, saved);

        ShowDoc reopened = (ShowDoc) ShowFiles.open(saved, ShowFiles.PPT).get().getDocument();
        assertEquals(2, reopened.getSlideCount());
        assertEquals("Hiring now\nOpening", ShowEditorActivityTest.text(reopened.getSlide(0).getShapeList().get(4)));
    }

    @Test
    public void wordArtWavesSavedAsPpt() throws Exception {
        // the red box's text warped as a double wave and the text box's as a single wave, both WordArt
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        edit(pptx, "ppt/slides/slide1.xml", "<a:bodyPr/><a:lstStyle/><a:p><a:r><a:rPr lang=\"en-US\"/><a:t>Red box",
                "<a:bodyPr fromWordArt=\"1\"><a:prstTxWarp prst=\"textDoubleWave1\"><a:avLst/></a:prstTxWarp></a:bodyPr>"
                + "<a:lstStyle/><a:p><a:r><a:rPr lang=\"en-US\"/><a:t>Red box");
        edit(pptx, "ppt/slides/slide1.xml", "<a:bodyPr wrap=\"square\"/>", "<a:bodyPr wrap=\"square\" fromWordArt=\"1\">"
                + "<a:prstTxWarp prst=\"textWave1\"><a:avLst/></a:prstTxWarp></a:bodyPr>");
        ShowEditorActivity show = ShowFiles.open(pptx, ShowFiles.PPTX).get();

        File saved = new File(tmp.getRoot(), "final.ppt");
        ShowFiles.saveAs(show, saved);

        // they come back as the double wave (TextWave3) and single wave (TextWave1) WordArt, not a plain one
        Slide first = ((ShowDoc) ShowFiles.open(saved, ShowFiles.PPT).get().getDocument()).getSlide(0);
        assertEquals(158, first.getShapeList().get(1).getShapeType());
        assertEquals(156, first.getShapeList().get(4).getShapeType());
    }

    @Test
    public void rowInsertedInAVerticallyMergedCellSavedAsPptx() throws Exception {
        // the first slide's table: its first column merged down both rows
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        String cell = "<a:tc><a:txBody><a:bodyPr/><a:lstStyle/><a:p><a:r><a:rPr lang=\"en-US\"/><a:t>";
        edit(pptx, "ppt/slides/slide1.xml", cell + "Item<", cell.replace("<a:tc>", "<a:tc rowSpan=\"2\">") + "Item<");
        edit(pptx, "ppt/slides/slide1.xml", cell + "Tea<", cell.replace("<a:tc>", "<a:tc vMerge=\"1\">") + "Tea<");
        ShowEditorActivity show = ShowFiles.open(pptx, ShowFiles.PPTX).get();
        ShowTableShape table = (ShowTableShape) show.getCore().getActiveSlide().getShapeList().get(3);

        // a row inserted below the first one, inside the merged cell
        java.util.ArrayList<Long> ids = new java.util.ArrayList<Long>();
        ids.add(table.getShapeID());
        show.getCore().setActiveShapeIds(ids);
        ShowFiles.settle(show, 100);
        show.doAction(com.tf.thinkdroid.common.R.id.show_action_format_shape_table_insert_row_below,
                new com.tf.thinkdroid.common.app.TFAction.Extras());
        ShowFiles.settle(show, 100);
        File saved = new File(tmp.getRoot(), "final.pptx");
        ShowFiles.saveAs(show, saved);

        // the merged cell comes back over all three rows
        ShowDoc reopened = (ShowDoc) ShowFiles.open(saved, ShowFiles.PPTX).get().getDocument();
        ShowTableShape back = (ShowTableShape) reopened.getSlide(0).getShapeList().get(3);
        assertEquals(3, back.getRowSize().intValue());
        assertEquals(3, back.getTableRowList().get(0).getTableCellList().get(0).getRowSpan().intValue());
    }

    @Test
    public void eastAsianFontOfARunWithAComplexScriptFontSavedAsPptx() throws Exception {
        // the red box's run names a font for each script, as a presentation program writes them
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        edit(pptx, "ppt/slides/slide1.xml", "<a:rPr lang=\"en-US\"/><a:t>Red box", "<a:rPr lang=\"en-US\"><a:latin typeface=\"Arial\"/>"
                + "<a:ea typeface=\"MS Mincho\"/><a:cs typeface=\"Tahoma\"/></a:rPr><a:t>Red box");
        ShowEditorActivity show = ShowFiles.open(pptx, ShowFiles.PPTX).get();
        ShowFiles.type(show, ((ShowDoc) show.getDocument()).getSlide(0).getShapeList().get(0), " final");

        File saved = new File(tmp.getRoot(), "final.pptx");
        ShowFiles.saveAs(show, saved);

        // the run keeps its East Asian font beside its complex-script one
        String slide;
        try (ZipFile zip = new ZipFile(saved)) {
            slide = new String(zip.getInputStream(zip.getEntry("ppt/slides/slide1.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
        String run = slide.substring(slide.indexOf("<a:latin typeface=\"Arial\""));
        run = run.substring(0, run.indexOf("</a:rPr>"));
        assertTrue(run, run.contains("<a:ea typeface=\"MS Mincho\"/>") && run.contains("<a:cs typeface=\"Tahoma\"/>"));
    }

    /** Replaces text in a part of the package. */
    private static void edit(File file, String name, String from, String to) throws IOException {
        byte[] zip = Files.readAllBytes(file.toPath());
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] part = in.readAllBytes();
                String xml = new String(part, StandardCharsets.UTF_8);
                assertTrue(!e.getName().equals(name) || xml.contains(from));
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(e.getName().equals(name) ? xml.replace(from, to).getBytes(StandardCharsets.UTF_8) : part);
            }
        }
    }

    private static byte[] image(ShowDoc doc, IShape picture) {
        return doc.getBlipStore().getImage(picture.getBlipFormat().getImageIndex()).binary.copyToBytes();
    }
}
