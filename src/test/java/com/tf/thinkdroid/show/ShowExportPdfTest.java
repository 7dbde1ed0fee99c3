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
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import java.io.File;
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
        ShowFiles.saveAs(pptx.get(), ppt);
        pptx.pause().stop().destroy();
        assertPdf(export(ShowFiles.open(ppt, ShowFiles.PPT).get(), new File(tmp.getRoot(), "plan-ppt.pdf")));
    }

    private static File export(ShowEditorActivity show, File pdf) throws Exception {
        show.doAction(R.id.show_action_save_as_pdf, new TFAction.Extras());
        ShadowActivity.IntentForResult picker = shadowOf(show).getNextStartedActivityForResult();
        assertNotNull(picker);
        org.robolectric.shadows.ShadowToast.reset();
        shadowOf(show).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("selected_dir", pdf.getAbsolutePath()));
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
            assertEquals(found + "baseline", glyphs.get(0)[1], glyph[1], 0.5);
        }
    }
}
