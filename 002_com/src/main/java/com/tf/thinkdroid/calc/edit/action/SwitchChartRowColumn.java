/*
 * Swaps the row and column orientation of the selected chart's data. doIt takes the chart document
 * from the selected host-control shape and reduces its source to one region with
 * makeOneRegionHadOneRange. It then finds that region's sheet index in the book and passes
 * everything to ChartActionManager, with itself as the UndoableChartAction.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.chart.doc.util.CalcChartUtils;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calcchart.ChartActionManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

public final class SwitchChartRowColumn extends UndoableChart {

	public SwitchChartRowColumn(TFActivity activity, int id) {
		super(activity, R.id.act_chart_switch_row_column);
	}


	@Override
	protected void doIt(TFAction.Extras extras) {
		CalcEditorActivity activity = this.getActivity();
		IShape shape = getActivity().getSelectedShape();
        // The action only works on a CVHostControlShape; with no selection or another kind of
        // shape it does nothing.
        if (shape == null || !(shape instanceof CVHostControlShape)) {
            return;
        }
        
        // The cast requires the host object to be a CalcChartDoc.
        CalcChartDoc chartDoc = (CalcChartDoc) ((CVHostControlShape) shape).getHostObj();
        CVRegion region = CalcChartUtils.makeOneRegionHadOneRange(chartDoc);
        
        // If no single region can be built, nothing is switched.
        if (region == null) {
            return;
        }

        CVBook book = activity.getBook();
        int sheetIdx = region.getSheetIndex(book);
        
        // A sheet index of -1 means the region's sheet is not in this book, so the switch is
        // skipped.
        if(sheetIdx!=-1){
            ChartActionManager.switchChartRowColumnForCalc(this, book, book.getSheet(sheetIdx), chartDoc, region);
        }
	}
}
