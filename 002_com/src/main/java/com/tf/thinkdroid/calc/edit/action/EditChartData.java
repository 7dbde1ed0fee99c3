/*
 * Starts editing the source range of the selected chart. It reduces the chart's data to one block,
 * or uses the single cell at row 0, column 0 of the current sheet when the chart has no data
 * range. If no block can be found, the action returns before touching anything. Otherwise it
 * adjusts the action bar and deselects the shape. It then activates the block's sheet and marks
 * the shape as the chart being edited. Last, it fires "chartDataSelectionAdjusting" with the block
 * as both a plain range and a sheet-bound 3D range.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.view.View;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.CalcChartDoc;
import com.tf.chart.doc.util.CalcChartUtils;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calc.util.CalcUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.widget.IActionbarManager;

public final class EditChartData extends CalcEditorAction {
    public EditChartData(TFActivity owner, int actionId) {
        super(owner, R.id.act_chart_edit_data);
    }

    @Override
    protected final void doIt(TFAction.Extras parameters) {
        CalcEditorActivity ownerActivity = getActivity();
        EditorBookView editorBookView = ownerActivity.getEditorBookView();
        
        // -1 means "not resolved"; if any bound is still -1 after the lookup below, the guard
        // further down returns without changing the UI.
        int sheetIndex = -1;
        CVSheet sheet = null;
        int minRow = -1;
        int minCol = -1;
        int maxRow = -1;
        int maxCol = -1;
        CVHostControlShape fSelectedShape = (CVHostControlShape) ownerActivity.getSelectedShape();
        
        if (fSelectedShape == null) {
            return;
        }

        CalcChartDoc cdoc = (CalcChartDoc) fSelectedShape.getHostObj();
        Book book = editorBookView.getBook();
        // A null result means the chart's source could not be reduced to one region with one
        // range; only a chart with no data range at all then gets a default block.
        CVRegion oneRegionHadOneRange = CalcChartUtils.makeOneRegionHadOneRange(cdoc);
        
        if (oneRegionHadOneRange != null) {
            sheetIndex = oneRegionHadOneRange.getSheetIndex(book);
            sheet = book.getSheet(sheetIndex);
            // The min accessors take the sheet while the max accessors do not, so the resolved
            // sheet must be looked up first.
            minRow = oneRegionHadOneRange.getMinRow(sheet);
            minCol = oneRegionHadOneRange.getMinCol(sheet);
            maxRow = oneRegionHadOneRange.getMaxRow();
            maxCol = oneRegionHadOneRange.getMaxCol();
        } else {
            // If the region is null but a data range exists, nothing is assigned: sheet stays null
            // and the action ends at the guard.
            if (cdoc.getDataRange() == null) {
                sheet = editorBookView.getCurrentSheet();
                // Default block for a chart without data: rows 0..0 and columns 0..0, one cell.
                minRow = 0;
                minCol = 0;
                maxRow = 0;
                maxCol = 0;
            }
        }

        if (sheet == null || minRow == -1 || minCol == -1 || maxRow == -1 || maxCol == -1) {
            return;
        }
        
        // The format-shape item stays visible but disabled, while the chart property and
        // multi-selection menus are disabled and hidden.
        IActionbarManager actionbarManager = ownerActivity.getActionbarManager();
        if (actionbarManager != null) {
            actionbarManager.setEnabled(R.id.calc_act_format_shape, false);
            actionbarManager.setEnabled(R.id.act_chart_property_menu, false);
            actionbarManager.setEnabled(R.id.calc_act_multi_selection_menu, false);

            actionbarManager.setItemVisibility(R.id.calc_act_format_shape, View.VISIBLE);
            actionbarManager.setItemVisibility(R.id.act_chart_property_menu, View.GONE);
            actionbarManager.setItemVisibility(R.id.calc_act_multi_selection_menu, View.GONE);
        }
        
        fSelectedShape.setSelected(false);
        
        // Reference comparison: the book's active sheet is switched only when the data lives on
        // another sheet than the one shown.
        if (editorBookView.getCurrentSheet() != sheet) {
            book.setActiveSheetIndex(sheet.getSheetIndex());
        }
        editorBookView.setCurrentEditingChartShape(fSelectedShape);
        editorBookView.clearFormulaSelection();
        CVRange3D range3D = new CVRange3D();
        // The Xti index binds the 3D range to the resolved sheet, so for example rows 2..10,
        // columns 1..3 refer to that sheet and not the one shown earlier.
        range3D.setXtiIndex(CalcUtils.getXti(sheet));
        range3D.set(minRow, minCol, maxRow, maxCol);
        // Listeners receive the same bounds twice: as a CVRange and as the sheet-qualified
        // CVRange3D.
        fireEvent(sheet, "chartDataSelectionAdjusting", null, new Object[] {new CVRange(minRow, minCol, maxRow, maxCol), range3D });
    }
}
