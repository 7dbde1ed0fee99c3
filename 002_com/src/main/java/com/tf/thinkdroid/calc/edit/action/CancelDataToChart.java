/*
 * Ends chart data-range selection by giving up the chart being edited and selecting it again. If
 * that chart lives on a sheet other than the one shown, that sheet is made active first. Nothing
 * happens outside data-selection mode.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Calc cancels to select the chart data range.
 * 
 * 
 */
public final class CancelDataToChart extends CalcEditorAction {

    /**
     * CancelDataToChart constructor.
     */
    public CancelDataToChart(TFActivity activity, final int id) {
        // The fixed cancel action ID goes to the superclass, and the id argument is not used.
        super(activity, R.id.calc_act_cancel_data_to_chart);
    }

    @Override
    protected final void doIt(final TFAction.Extras extras) {
        EditorBookView view = getActivity().getBookView();
        // The early return means the editing chart is only read while data selection is under way.
        if (!view.isChartDataSelectionMode()) {
            return;
        }

        CVHostControlShape currentEditingChart = view.getCurrentEditingChartShape();
        // The chart's host sheet is read from its chart document before the editing reference is
        // cleared. The local variable keeps the shape for the steps below.
        CalcChartDoc hostDoc = (CalcChartDoc) currentEditingChart.getHostObj();
        ASheet chartHostSheet = hostDoc.getSheet();

        view.setCurrentEditingChartShape(null);

        // The chart and its data range may be on different sheets, so the view switches back by
        // the chart sheet's index.
        if (chartHostSheet != view.getCurrentSheet()) {
            int chartSheetIndex = chartHostSheet.getSheetIndex();
            view.getBook().setActiveSheetIndex(chartSheetIndex);
        }

        // Reselecting the chart is the last step, after any sheet switch.
        currentEditingChart.setSelected(true);
    }

}
