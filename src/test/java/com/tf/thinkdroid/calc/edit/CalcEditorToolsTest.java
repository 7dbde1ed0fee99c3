package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.common.R;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C3 (sort, cell format, freeze panes): the editor's sort action orders the column of the active cell (with
 * the rows beside it), the wrap text format applies to the active cell, and freeze panes freezes the rows and
 * columns above and left of the active cell. */
@RunWith(RobolectricTestRunner.class)
public class CalcEditorToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sortWrapFormatAndFreezePanesApply() throws Exception {
        File xls = tmp.newFile("list.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            double[] values = {3, 1, 2};
            for (int r = 0; r < values.length; r++) {
                sheet.createRow(r).createCell(0).setCellValue(values[r]);
                sheet.getRow(r).createCell(1).setCellValue(values[r] * 10);
            }
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditCellTest.openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);

        calc.getBookView().moveToCell(0, 0, true);
        calc.doAction(R.drawable.calc_spopup_edit_sort_vertical_asc, null);
        for (int r = 0; r < 3; r++) {
            assertEquals(r + 1.0, sheet.getCellNumericData(r, 0), 0);
            assertEquals((r + 1.0) * 10, sheet.getCellNumericData(r, 1), 0);
        }

        calc.getBookView().moveToCell(2, 0, true);
        sheet.getSelection().set(2, 0); // the cell as a tap selects it
        calc.doAction(R.id.calc_act_align_wrap, null);
        assertTrue(sheet.getCellFormat(2, 0).iswrap());

        calc.getBookView().moveToCell(1, 1, true);
        calc.doAction(R.id.calc_menu_freeze_panes, null);
        assertTrue(sheet.isFrozen());
    }
}
