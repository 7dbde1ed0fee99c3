package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.tf.thinkdroid.common.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** C7: the sheet exported to PDF from the Calc editor; the PDF holds the cells' text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalcPdfExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sheetExportedToPdfHoldsCellText() throws Exception {
        File xls = tmp.newFile("stock.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Stock");
            HSSFRow row = sheet.createRow(0);
            row.createCell(0).setCellValue("Teapots");
            row.createCell(1).setCellValue(1234);
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditorScreen.open(xls, "application/vnd.ms-excel");

        // This file does not exist yet. Its path is handed back as the picker's "selected_dir"
        // result.
        File pdf = new File(tmp.getRoot(), "stock.pdf");
        calc.doAction(R.id.calc_menu_save_as_pdf, null);
        // Save as PDF first starts a picker for a result. The test answers that request directly
        // with RESULT_OK rather than running the picker.
        ShadowActivity.IntentForResult picker = shadowOf(calc).getNextStartedActivityForResult();
        Intent chosen = new Intent().putExtra("selected_dir", pdf.getAbsolutePath());
        shadowOf(calc).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        // the export runs in the background and tells its end in a toast
        String before = ShadowToast.getTextOfLatestToast();
        // Polls up to 1000 times at 20 ms, about 20 s, until the latest toast differs from the one
        // seen before the export. If that never happens, reading the PDF below fails.
        for (int i = 0; i < 1000 && Objects.equals(before, ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            CalcEditorScreen.idle();
        }

        // Only the first page is read, so both cells must land on page 1.
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
        assertTrue(text, text.contains("Teapots"));
        // The number is expected as plain "1234", with no grouping separator.
        assertTrue(text, text.contains("1234"));
    }
}
