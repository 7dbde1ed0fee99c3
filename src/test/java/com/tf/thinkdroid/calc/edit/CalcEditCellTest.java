package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.common.util.TimeBombManager;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalcEditCellTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opens() throws Exception {
        File xls = tmp.newFile("sum.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            sheet.createRow(0).createCell(0).setCellValue(2);
            sheet.createRow(1).createCell(0).setCellValue(3);
            sheet.createRow(2).createCell(0).setCellFormula("SUM(A1:A2)");
            wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
            wb.write(out);
        }
        TimeBombManager.init(RuntimeEnvironment.getApplication());
        TimeBombManager.renew(30);
        Intent edit = new Intent(Intent.ACTION_EDIT);
        edit.addCategory("com.tf.intent.category.DEFAULT");
        edit.setDataAndType(Uri.fromFile(xls), "application/vnd.ms-excel");
        CalcEditorActivity calc = Robolectric.buildActivity(CalcEditorActivity.class, edit).setup().get();
        for (int i = 0; i < 500 && !calc.loadComplete; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calc.loadComplete);
        CVSheet sheet = calc.getBook().getSheet(0);
        assertEquals(5.0, sheet.getCellNumericData(2, 0), 0);
    }
}
