/*
 * Rebuilds the chart being edited in chart data selection mode from a cell range passed in earlier
 * through setDataRange. doIt does nothing unless the view is in that mode and a range is set. It
 * turns the range into an absolute region on the current sheet, keeps the chart's orientation and
 * type, and rewrites the chart's source data inside a ChartDocEdit undo step. On success it leaves
 * chart editing, activates the chart's own sheet if that differs, and reselects the chart shape.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.base.TFLog;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.CalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvchart.doc.exception.InsufficientBubbleDataException;
import com.tf.cvchart.doc.exception.InsufficientSurfaceDataException;
import com.tf.cvchart.doc.util.ChartModelUtils;
import com.tf.cvchart.doc.util.ChartTypeParser;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.undo.ChartDocEdit;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.calcchart.util.ChartSourceDataUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * Called when a user pushes the apply button in chart data selection mode.
 * 
 */
public final class ApplyDataToChart extends CalcEditorAction {

	/**
	 * Set through setDataRange before doIt runs. doIt returns early while it is null, and it is
	 * not cleared after being applied.
	 */
	private CVRange range;

	/**
	 * Constructs a ApplyDataToChart
	 * 
	 * @param activity
	 * @param stringID
	 */
	public ApplyDataToChart(TFActivity activity, int stringID) {		
		super(activity, R.id.calc_act_apply_data_to_chart);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {

		CalcEditorActivity activity = getActivity();
		EditorBookView bookView = activity.getBookView();
		if (!bookView.isChartDataSelectionMode()) {
			return;
		}

		if (range == null) {
			return;
		}

		CVHostControlShape shape = bookView.getCurrentEditingChartShape();
		CalcChartDoc chart = (CalcChartDoc) shape.getHostObj();
		Book book = bookView.getBook();
		ASheet sheet = chart.getSheet();
		CVSheet currentSheet = bookView.getCurrentSheet();
		// The region is tied to the current sheet's reference index and made absolute, so the
		// chart refers to fixed cells.
		CVRegion region = new CVRegion(CVBaseUtility.getXti(currentSheet), range);
		region.setAbsoluteReference(true);
		// Orientation and type are read from the chart before it is rebuilt, so the new data keeps
		// both.
		boolean isRowOreinted = ChartModelUtils.isChartRowOriented(book, chart);
		byte chartType = ChartTypeParser.parse(chart);

		bookView.beginUpdate();
		ChartDocEdit action = new ChartDocEdit(activity, sheet, chart);
		action.saveUndoData(); // store the undo action
		// The chart formula is removed while the data is rebuilt and added back on each exit
		// below, whether the rebuild succeeds or fails.
		currentSheet.removeChartFormula();
		try {
			ChartSourceDataUtil.makeChartDoc(chart, currentSheet, region, isRowOreinted, chartType);
		} catch (InsufficientBubbleDataException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			currentSheet.addChartFormula(chart);
			bookView.endUpdate();
			return;
		} catch (InsufficientSurfaceDataException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			currentSheet.addChartFormula(chart);
			bookView.endUpdate();
			return;
		}
		currentSheet.addChartFormula(chart);
		action.saveRedoData(); // store the redo action

		bookView.postEdit(action);
		bookView.endUpdate();
		// Clearing the editing chart shape ends the edit of this chart.
		bookView.setCurrentEditingChartShape(null);

		// The chart may sit on a different sheet from the one the range was picked on; if so, that
		// sheet is made active.
		if (sheet != currentSheet) {
			// switch the current sheet.
			book.setActiveSheetIndex(sheet.getSheetIndex());
		}
		fireEvent(sheet, "shapeProperties", null, chart);
		shape.setSelected(true);
		checkUndoRedoUIState();
	}

	/**
	 * Set the selected data range as new data range.
	 * 
	 * @param r
	 */
	public final void setDataRange(CVRange r) {
		this.range = r;
	}
}
