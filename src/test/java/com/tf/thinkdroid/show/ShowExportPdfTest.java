package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.tf.thinkdroid.common.R;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** S8: "Save as PDF" asks the save-as screen for a place, then writes one PDF page per slide holding the slides'
 * text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowExportPdfTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void slidesExportToPdfWithTheirText() throws Exception {
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        ShowEditorActivity show = ShowFiles.open(pptx, ShowFiles.PPTX).get();

        show.getAction(R.id.show_action_save_as_pdf).onClick(null);
        ShadowActivity.IntentForResult asked = shadowOf(show).getNextStartedActivityForResult();
        assertEquals("com.tf.intent.action.SAVE_AS", asked.intent.getAction());
        assertEquals("pdf", asked.intent.getStringExtra("extension"));

        File pdf = new File(tmp.getRoot(), "plan.pdf");
        Intent chosen = new Intent().putExtra("selected_dir", pdf.getPath());
        shadowOf(show).receiveResult(asked.intent, Activity.RESULT_OK, chosen);
        for (int i = 0; i < 250 && !pdf.exists(); i++) {
            idle(20);
        }
        idle(200);

        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(2, reader.getNumberOfPages());
        String first = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(first, first.contains("Quarterly Plan") && first.contains("Red box"));
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 2).contains("Next Steps"));
    }

    /** Runs the main looper and its clock for a while (background work posts back to it). */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
