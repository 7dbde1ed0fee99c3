package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.DocumentFont;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ExtRenderListener;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PathConstructionRenderInfo;
import com.itextpdf.text.pdf.parser.PathPaintingRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** S8: the presentation (.pptx, and saved as .ppt and reopened) exported to PDF through the save-as-PDF action: one
 * page per slide, of the slide's size in points, each with its slide's text (titles and every paragraph) and its title
 * as one line of 44 point glyphs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowExportPdfTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void slidesExportedAsPdfPages() throws Exception {
        ActivityController<ShowEditorActivity> pptx = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX);
        assertPdf(export(pptx.get(), new File(tmp.getRoot(), "plan.pdf")));
        File ppt = new File(tmp.getRoot(), "plan.ppt");
        // The export is checked again on the .ppt the program saves, reopened in a new activity
        // once the first is destroyed.
        ShowFiles.saveAs(pptx.get(), ppt);
        pptx.pause().stop().destroy();
        assertPdf(export(ShowFiles.open(ppt, ShowFiles.PPT).get(), new File(tmp.getRoot(), "plan-ppt.pdf")));
    }

    @Test
    public void aCurvedShapeIsExportedWithItsCurve() throws Exception {
        // below the table: a shape 3 x 1.5 inches whose top is one quadratic curve from its bottom left corner to its
        // bottom right corner, pulled up to the top middle; its top point is the middle of the shape
        File plain = ShowFiles.writePptx(tmp.newFile("plain.pptx"));
        // At 914400 EMU an inch, the shape starts at 0.5 inch across and 5 inch down and is 3 x
        // 1.5 inches. The path's 100 x 100 units stretch over it, so (50, 0) is the top middle.
        File curved = new File(tmp.getRoot(), "curve.pptx");
        String shape = "<p:sp><p:nvSpPr><p:cNvPr id=\"7\" name=\"Arch 6\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr><a:xfrm><a:off x=\"457200\" y=\"4572000\"/><a:ext cx=\"2743200\" cy=\"1371600\"/></a:xfrm>"
                + "<a:custGeom><a:avLst/><a:gdLst/><a:ahLst/><a:cxnLst/><a:rect l=\"0\" t=\"0\" r=\"r\" b=\"b\"/><a:pathLst>"
                + "<a:path w=\"100\" h=\"100\"><a:moveTo><a:pt x=\"0\" y=\"100\"/></a:moveTo>"
                + "<a:quadBezTo><a:pt x=\"50\" y=\"0\"/><a:pt x=\"100\" y=\"100\"/></a:quadBezTo><a:close/></a:path>"
                + "</a:pathLst></a:custGeom><a:solidFill><a:srgbClr val=\"0000FF\"/></a:solidFill></p:spPr></p:sp>";
        try (ZipFile in = new ZipFile(plain); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(curved))) {
            for (ZipEntry entry : java.util.Collections.list(in.entries())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.getInputStream(entry).transferTo(bytes);
                byte[] data = bytes.toByteArray();
                if (entry.getName().equals("ppt/slides/slide1.xml")) {
                    data = new String(data, StandardCharsets.UTF_8).replace("</p:spTree>", shape + "</p:spTree>")
                            .getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(data);
                // Each part is copied under its own name, with only slide 1 changed.
                out.closeEntry();
            }
        }
        File pdf = export(ShowFiles.open(curved, ShowFiles.PPTX).get(), new File(tmp.getRoot(), "curve.pdf"));

        // the curves drawn on page 1, as their start, middle and end points on the page
        final List<float[]> curves = new ArrayList<float[]>();
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        new PdfReaderContentParser(reader).processContent(1, new ExtRenderListener() {
            // Curve operators take their start from the current point, so every segment's end is
            // tracked.
            private float[] current = new float[2];

            public void modifyPath(PathConstructionRenderInfo info) {
                List<Float> d = info.getSegmentData();
                Matrix ctm = info.getCtm();
                float[] p;
                switch (info.getOperation()) {
                case PathConstructionRenderInfo.MOVETO:
                case PathConstructionRenderInfo.LINETO:
                    current = page(ctm, d.get(0), d.get(1));
                    break;
                case PathConstructionRenderInfo.CURVE_123:
                    p = new float[] {current[0], current[1]};
                    // A full cubic: two control points and the end.
                    curves.add(bezier(p, page(ctm, d.get(0), d.get(1)), page(ctm, d.get(2), d.get(3)), current = page(ctm, d.get(4), d.get(5))));
                    break;
                case PathConstructionRenderInfo.CURVE_23:
                    p = new float[] {current[0], current[1]};
                    // The first control point is the current point.
                    curves.add(bezier(p, p, page(ctm, d.get(0), d.get(1)), current = page(ctm, d.get(2), d.get(3))));
                    break;
                case PathConstructionRenderInfo.CURVE_13:
                    p = new float[] {current[0], current[1]};
                    float[] end = page(ctm, d.get(2), d.get(3));
                    // The second control point is the end point.
                    curves.add(bezier(p, page(ctm, d.get(0), d.get(1)), end, end));
                    current = end;
                    break;
                default:
                    break;
                }
            }

            public com.itextpdf.text.pdf.parser.Path renderPath(PathPaintingRenderInfo info) {
                return null;
            }

            public void clipPath(int rule) {
            }

            public void renderText(TextRenderInfo info) {
            }

            public void beginTextBlock() {
            }

            public void endTextBlock() {
            }

            public void renderImage(ImageRenderInfo info) {
            }
        });
        reader.close();

        // the shape's corners are 0.5 and 3.5 inches from the left, 1 inch above the bottom of the 7.5 inch page;
        // the top of the curve 0.75 inch higher, halfway along
        int found = 0;
        StringBuilder seen = new StringBuilder();
        for (float[] curve : curves) {
            seen.append(java.util.Arrays.toString(curve)).append(' ');
            // For example, the quadratic from (36, 72) through control (144, 180) to (252, 72) has
            // its middle at ((36 + 288 + 252) / 4, (72 + 360 + 72) / 4) = (144, 126). PDF y runs
            // up from the page bottom.
            if (Math.abs(curve[0] - 36) < 2 && Math.abs(curve[1] - 72) < 2 && Math.abs(curve[4] - 252) < 2 && Math.abs(curve[5] - 72) < 2) {
                assertEquals(seen.toString(), 144, curve[2], 2);
                assertEquals(seen.toString(), 126, curve[3], 2);
                found++;
            }
        }
        assertTrue(seen.toString(), found > 0);
    }

    /** The point (x, y) of the content stream on the page. */
    private static float[] page(Matrix ctm, float x, float y) {
        // Applies the content stream's transform, giving page points with y up from the bottom.
        Vector v = new Vector(x, y, 1).cross(ctm);
        return new float[] {v.get(Vector.I1), v.get(Vector.I2)};
    }

    /** The start, the point halfway along (t = 0.5) and the end of the cubic curve. */
    private static float[] bezier(float[] p0, float[] p1, float[] p2, float[] p3) {
        // A cubic at t = 0.5 is (p0 + 3 p1 + 3 p2 + p3) / 8. For a quadratic drawn as a cubic this
        // equals the quadratic's own middle, (p0 + 2 c + p2) / 4.
        return new float[] {p0[0], p0[1], (p0[0] + 3 * p1[0] + 3 * p2[0] + p3[0]) / 8, (p0[1] + 3 * p1[1] + 3 * p2[1] + p3[1]) / 8,
                p3[0], p3[1]};
    }

    private static File export(ShowEditorActivity show, File pdf) throws Exception {
        show.doAction(R.id.show_action_save_as_pdf, new TFAction.Extras());
        ShadowActivity.IntentForResult picker = shadowOf(show).getNextStartedActivityForResult();
        assertNotNull(picker);
        // Clears earlier toasts, so only the export's own toast can end the wait.
        org.robolectric.shadows.ShadowToast.reset();
        // The picker's answer carries the full PDF path under "selected_dir".
        shadowOf(show).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("selected_dir", pdf.getAbsolutePath()));
        // Waits up to 100 rounds for both a non-empty file and a toast. It returns either way, so
        // a failed export shows up in the reads that follow.
        for (int i = 0; i < 100 && !(pdf.length() > 0 && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null); i++) {
            ShowFiles.settle(show, 100);
        }
        return pdf;
    }

    private static void assertPdf(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        assertEquals(2, reader.getNumberOfPages());
        // the 10 x 7.5 inch slide in points
        assertEquals(720, reader.getPageSize(1).getWidth(), 0.5);
        assertEquals(540, reader.getPageSize(1).getHeight(), 0.5);
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        // the centred title and both paragraphs of the text box
        assertTrue(text, text.contains("Quarterly Plan") && text.contains("Red box") && text.contains("Hiring")
                && text.contains("Opening"));
        // the second slide's title comes after a slide whose text ends at 11 points
        assertTitle(reader, 1, "Quarterly Plan");
        assertTitle(reader, 2, "Next Steps");
        reader.close();
    }

    /** The text drawn in the page's title band (0.3..1.55 inch down) is the title, on one baseline, in 44 point glyphs. */
    private static void assertTitle(PdfReader reader, int page, String title) throws Exception {
        StringBuilder found = new StringBuilder();
        List<float[]> glyphs = new ArrayList<float[]>();
        new PdfReaderContentParser(reader).processContent(page, new RenderListener() {
            public void renderText(TextRenderInfo info) {
                float baseline = info.getBaseline().getStartPoint().get(Vector.I2);
                // With y up, 540 - 1.55 * 72 = 428.4: baselines above that lie in the top 1.55
                // inch. Blank chunks are skipped.
                if (baseline > 540 - 1.55f * 72 && !info.getText().trim().isEmpty()) {
                    // the ascent line is the font's ascent above the baseline, the descent line its descent below
                    DocumentFont font = info.getFont();
                    float size = (info.getAscentLine().getStartPoint().get(Vector.I2) - info.getDescentLine().getStartPoint().get(Vector.I2))
                            / (font.getFontDescriptor(BaseFont.ASCENT, 1) - font.getFontDescriptor(BaseFont.DESCENT, 1));
                    found.append(info.getText().trim()).append(' ');
                    glyphs.add(new float[] {size, baseline});
                }
            }

            public void beginTextBlock() {
            }

            public void endTextBlock() {
            }

            public void renderImage(ImageRenderInfo info) {
            }
        });
        assertEquals(title, found.toString().trim());
        for (float[] glyph : glyphs) {
            assertEquals(found + "size", 44, glyph[0], 0.5);
            // Every glyph within 0.5 point of the first one's baseline, so the title is one line.
            assertEquals(found + "baseline", glyphs.get(0)[1], glyph[1], 0.5);
        }
    }
}
