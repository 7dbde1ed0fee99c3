package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** S8: the presentation exported to PDF through the save-as-PDF action: one page per slide, each with its slide's
 * text (titles and every paragraph). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowExportPdfTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void slidesExportedAsPdfPages() throws Exception {
        ShowEditorActivity show = ShowFiles.open(ShowFiles.writePptx(tmp.newFile("plan.pptx")), ShowFiles.PPTX).get();
        show.doAction(R.id.show_action_save_as_pdf, new TFAction.Extras());
        ShadowActivity.IntentForResult picker = shadowOf(show).getNextStartedActivityForResult();
        assertNotNull(picker);
        File pdf = new File(tmp.getRoot(), "plan.pdf");
        shadowOf(show).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("selected_dir", pdf.getAbsolutePath()));
        for (int i = 0; i < 100 && !(pdf.length() > 0 && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null); i++) {
            ShowFiles.settle(show, 100);
        }
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        assertEquals(2, reader.getNumberOfPages());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        // the centred title and both paragraphs of the text box
        assertTrue(text, text.contains("Quarterly Plan") && text.contains("Red box") && text.contains("Hiring")
                && text.contains("Opening"));
        reader.close();
    }
}
