package com.tf.thinkdroid.calc.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.common.R;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** C3 (sort, cell format, freeze panes): the editor's sort action orders the column of the active cell (with
 * the rows beside it), the wrap text format applies to the active cell, and freeze panes freezes the rows and
 * columns above and left of the active cell; find and replace, typed into the finder, replaces the text in
 * the active cell on its worker thread. */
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

    @Test
    public void replaceTypedIntoTheFinderChangesTheCell() throws Exception {
        File xls = tmp.newFile("fruit.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            wb.createSheet("Data").createRow(0).createCell(0).setCellValue("apple");
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditCellTest.openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        calc.getBookView().moveToCell(0, 0, true);
        calc.doAction(R.id.calc_menu_replace, null);

        ((EditText) ((ViewGroup) calc.findViewById(R.id.findview_find_textview)).getChildAt(0)).setText("apple");
        ((EditText) ((ViewGroup) calc.findViewById(R.id.findview_replace_textview)).getChildAt(0)).setText("pear");
        calc.findViewById(R.id.findview_replace_btn).performClick();
        for (int i = 0; i < 250 && !"pear".equals(sheet.getCellTextData(0, 0)); i++) {
            Thread.sleep(20);
            CalcEditorScreen.idle();
        }
        assertEquals("pear", sheet.getCellTextData(0, 0));
    }

    /** Sorting a column whose keys include an empty text and a blank cell puts the numbers first
     * and both empty keys last, keeping each row whole. */
    @Test
    public void sortPutsEmptyTextAndBlankKeysLast() throws Exception {
        File xls = tmp.newFile("gaps.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            for (int r = 0; r < 4; r++) {
                sheet.createRow(r).createCell(1).setCellValue((r + 1) * 10.0);
            }
            sheet.getRow(0).createCell(0).setCellValue(3);
            sheet.getRow(1).createCell(0).setCellValue("");
            sheet.getRow(3).createCell(0).setCellValue(1);
            wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditCellTest.openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);

        calc.getBookView().moveToCell(0, 0, true);
        calc.doAction(R.drawable.calc_spopup_edit_sort_vertical_asc, null);
        assertEquals(1.0, sheet.getCellNumericData(0, 0), 0);
        assertEquals(40.0, sheet.getCellNumericData(0, 1), 0);
        assertEquals(3.0, sheet.getCellNumericData(1, 0), 0);
        assertEquals(10.0, sheet.getCellNumericData(1, 1), 0);
    }

    /** Autofit column width over a range whose rows fill different columns widens each column that
     * holds a long text, not only the columns that every row fills. */
    @Test
    public void autofitColumnWidthWidensEveryFilledColumn() throws Exception {
        File xls = tmp.newFile("notes.xls");
        String text = "a note far too long to fit into one column of the default width, so it spills over";
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFSheet sheet = wb.createSheet("Data");
            sheet.createRow(0).createCell(0).setCellValue(text);
            sheet.createRow(1).createCell(1).setCellValue(text);
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditCellTest.openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        int before = sheet.getColInfoMgr().getColWidth(2);

        sheet.getSelection().set(0, 0, 1, 1);
        calc.doAction(R.id.calc_act_autofit_col, null);
        assertTrue(sheet.getColInfoMgr().getColWidth(0) > before);
        assertTrue(sheet.getColInfoMgr().getColWidth(1) > before);
        assertEquals(before, sheet.getColInfoMgr().getColWidth(2));
    }

    /** The scientific number format shows as many mantissa decimals as the dialog's places: none for 0. */
    @Test
    public void scientificFormatShowsTheChosenDecimalPlaces() throws Exception {
        File xls = tmp.newFile("sci.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFRow row = wb.createSheet("Data").createRow(0);
            row.createCell(0).setCellValue(12346);
            row.createCell(1).setCellValue(12346);
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditCellTest.openForEdit(xls, "application/vnd.ms-excel");
        assertEquals("1E+04", scientific(calc, 0, 0));
        assertEquals("1.235E+04", scientific(calc, 1, 3));
    }

    /** Turning down the merge of cells that each hold a value, by Cancel or by Back, leaves the next edit
     * undoable. */
    @Test
    public void undoStillWorksAfterAMergeIsTurnedDown() throws Exception {
        File xls = tmp.newFile("merge.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFRow row = wb.createSheet("Data").createRow(0);
            row.createCell(0).setCellValue(1);
            row.createCell(1).setCellValue(2);
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditCellTest.openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        calc.getBookView().moveToCell(0, 0, true);
        sheet.setSelection(new CVSelection(0, 0, 0, 1));
        calc.doAction(R.id.calc_act_merge, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        calc.doAction(R.id.calc_act_merge, null);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        CalcEditorScreen.idle();

        CalcEditCellTest.enter(calc, 2, 0, "7");
        calc.doAction(R.id.calc_act_undo, null);
        assertTrue(sheet.getCell(2, 0).isEmptyCell());
        assertEquals(2.0, sheet.getCellNumericData(0, 1), 0);
    }

    /** Merging two cells whose value is in the right one keeps the left border of the left one. */
    @Test
    public void mergeKeepsTheLeftBorderOfTheFirstCell() throws Exception {
        File xls = tmp.newFile("border.xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            HSSFRow row = wb.createSheet("Data").createRow(0);
            org.apache.poi.ss.usermodel.CellStyle bordered = wb.createCellStyle();
            bordered.setBorderLeft(org.apache.poi.ss.usermodel.BorderStyle.THIN);
            row.createCell(0).setCellStyle(bordered);
            row.createCell(1).setCellValue(5);
            wb.write(out);
        }
        CalcEditorActivity calc = CalcEditCellTest.openForEdit(xls, "application/vnd.ms-excel");
        CVSheet sheet = calc.getBook().getSheet(0);
        calc.getBookView().moveToCell(0, 0, true);
        sheet.setSelection(new CVSelection(0, 0, 0, 1));
        calc.doAction(R.id.calc_act_merge, null);
        // the bordered cell counts as a cell with data, so the merge asks first
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CalcEditorScreen.idle();
        assertEquals(5.0, sheet.getCellNumericData(0, 0), 0);
        assertTrue(sheet.getCellFormat(0, 0).getLeftStyle() != 0);
    }

    /** Picks the scientific format for cell (0, col) with the given decimal places and gives the cell's text. */
    private static String scientific(CalcEditorActivity calc, int col, int places) {
        CVSheet sheet = calc.getBook().getSheet(0);
        calc.getBookView().moveToCell(0, col, true);
        sheet.getSelection().set(0, col);
        calc.doAction(R.id.calc_act_num_scientific, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.calc_spin_decimal_places)).setSelection(places);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CalcEditorScreen.idle();
        return sheet.getDisplayString(0, col);
    }
}
