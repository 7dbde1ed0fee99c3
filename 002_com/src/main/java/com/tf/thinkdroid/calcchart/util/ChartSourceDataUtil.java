/*
 * Turns a selected sheet region into the data series of a chart document. makeChartDoc cuts each
 * selected range into one-row or one-column slices. It then decides from cell contents whether the
 * first slice holds x-axis labels and whether each slice starts with a series title, and trims
 * those off. makeDataSeries then reuses, removes or adds series to match the slices.
 * setDataSeriesDocData and setFormulaData store each slice as an absolute cell-reference formula
 * in the series' title, category and value records.
 */
package com.tf.thinkdroid.calcchart.util;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.exception.InsufficientBubbleDataException;
import com.tf.cvchart.doc.exception.InsufficientSurfaceDataException;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.rec.SeriesRec;
import com.tf.cvchart.doc.rec.SeriesTextRec;
import com.tf.cvchart.doc.util.ChartModelUtils;
import com.tf.cvchart.doc.util.ChartType;
import com.tf.cvchart.view.util.CVChartUtils;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.util.ArrayList;

public final class ChartSourceDataUtil
{
	/**
	 * With divByRow there is one single-row slice per row, otherwise one single-column slice per
	 * column; rows 2..4 by columns 1..3 with divByRow gives three slices, each over columns 1..3
	 * of one row.
	 */
	private static CVRange[] divideSelectionForSingleRange(CVRange range, boolean divByRow)
	{
		CVRange[] ranges;

		if (divByRow) {
			ranges = new CVRange[range.getRowCount()];

			for (int i = 0; i < ranges.length; ++i) {
				ranges[i] = new CVRange(range.getRow1() + i, range.getCol1(), range.getRow1() + i,
				    range.getCol2());
			}
		} else {
			ranges = new CVRange[range.getColCount()];

			for (int i = 0; i < ranges.length; ++i) {
				ranges[i] = new CVRange(range.getRow1(), range.getCol1() + i, range.getRow2(),
				    range.getCol1() + i);
			}
		}

		return ranges;
	}

	/**
	 * Returns the first cell of each slice as its title range, or null for no titles. When the
	 * top-left cell is not empty, titles are ruled out if any slice's first cell is a non-empty
	 * number; an empty top-left cell skips that check.
	 */
	private static CVRange[] getHeaderTexts(ASheet activeSheet, CVRange[] ranges, boolean divByRow)
	{
		CVRange range = ranges[0];

		boolean hasTopLeftHeaderTextCell = activeSheet.isEmptyCell(range.getRow1(), range.getCol1());

		if (!hasTopLeftHeaderTextCell) {
			for (int i = 0; i < ranges.length; ++i) {
				if (activeSheet.isEmptyCell(ranges[i].getRow1(), ranges[i].getCol1())) {
					continue;
				}

				if (activeSheet.isCellNumeric(ranges[i].getRow1(), ranges[i].getCol1())) {
					return null;
				}
			}
		}

		CVRange[] headerRangeList = new CVRange[ranges.length];

		for (int i = 0; i < ranges.length; ++i) {

			if (divByRow) {
				headerRangeList[i] = new CVRange(ranges[i].getRow1(), ranges[i].getCol1(),
				    ranges[i].getRow2(), ranges[i].getCol1());
			} else {
				headerRangeList[i] = new CVRange(ranges[i].getRow1(), ranges[i].getCol1(),
				    ranges[i].getRow1(), ranges[i].getCol2());
			}
		}

		return headerRangeList;
	}

	/**
	 * Returns the first slice as the x-label range, or null. A lone slice counts only if it spans
	 * more than one row and more than one column. Otherwise the first slice is rejected if it
	 * holds a non-empty number cell whose format is not date or time, so dates still count as
	 * labels.
	 */
	private static CVRange getXLabelTexts(ASheet activeSheet, CVRange[] ranges)
	{
		boolean singleRange = false;
		if (ranges.length == 1) {
			singleRange = true;
		}

		CVRange range = ranges[0];

		ABook book = activeSheet.getBook();
		FormatStrMgr fmtStrMgr = book.m_FormatStrMgr;

		boolean hasXLabelStringCells = false;

		if (!singleRange || !range.isSingleCol() && !range.isSingleRow()) {
			hasXLabelStringCells = true;
		}

		// an empty top-left cell keeps the first range as x labels without checking its cells
		if (hasXLabelStringCells && !activeSheet.isEmptyCell(range.getRow1(), range.getCol1())) {
			ranges:
			for (int r = range.getRow1(); r <= range.getRow2(); ++r) {
				for (int c = range.getCol1(); c <= range.getCol2(); ++c) {
					Format curFormat = (Format) fmtStrMgr.get(activeSheet.getCellFormat(r, c).getFormat());
					short cell_type = activeSheet.getCellType(r, c);

					if (!activeSheet.isEmptyCell(r, c)
					    && CVBaseUtility.isNumberCell(cell_type)
					    && !book.m_FormatHandler.isDateTimeType(curFormat.m_compiledFormat)) {
						hasXLabelStringCells = false;
						break ranges;
					}
				}
			}
		}

		return hasXLabelStringCells ? range : null;
	}

	/**
	 * A multi-range selection is sliced range by range and the slices joined in order. Throws when
	 * a bubble or surface chart is left with fewer than two value slices.
	 */
	public static void makeChartDoc(CVCalcChartDoc chartDoc, ASheet activeSheet, CVRegion region,
	    boolean divByRow, byte chartType) throws InsufficientBubbleDataException,
	    InsufficientSurfaceDataException
	{
		CVRange[] ranges;

		boolean onlyOnedimension = false;

		if (region.getRefCount() > 1) {
			ArrayList tmpRangeList = new ArrayList();

			for (int i = 0; i < region.getRefCount(); ++i) {
				CVRange[] rangeArray = divideSelectionForSingleRange(region.getRef(i), divByRow);

				for (int j = 0; j < rangeArray.length; ++j) {
					tmpRangeList.add(rangeArray[j]);
				}
			}

			ranges = new CVRange[tmpRangeList.size()];

			for (int i = 0; i < ranges.length; ++i) {
				ranges[i] = (CVRange) tmpRangeList.get(i);
			}
		} else {
			// A lone cell with no data leaves the chart with no series at all.
			if (region.getRef(0).isSingleCell() && activeSheet.isAllNotDataCells(region.getRef(0))) {
				chartDoc.clearDataSeriesList();
				return;
			}

			ranges = divideSelectionForSingleRange(region.getRef(0), divByRow);

			if (region.getRef(0).isSingleRow() || region.getRef(0).isSingleCol()) {
				onlyOnedimension = true;
			}
		}

		CVRange xLabelRangeTexts = getXLabelTexts(activeSheet, ranges);
		CVRange[] dataSeriesTitleRangeTexts = null;

		boolean containFirstRowAsHeader = true;
		// getXLabelTexts returns ranges[0] itself, so a non-null result always matches the first
		// slice.
		boolean containSingleRangeAsXLabelRegion = xLabelRangeTexts == null ? false
		    : ranges[0].equals(xLabelRangeTexts);
		// A one-row or one-column selection whose first slice became labels gets no title lookup.
		if (containSingleRangeAsXLabelRegion && onlyOnedimension) {
			containFirstRowAsHeader = false;
		}

		if (containFirstRowAsHeader) {
			dataSeriesTitleRangeTexts = getHeaderTexts(activeSheet, ranges, divByRow);
		}

		// The label slice leaves the value slices; the title list is trimmed to match further
		// down, since both are indexed together.
		if (xLabelRangeTexts != null) {
			CVRange[] trimedRanges = new CVRange[ranges.length - 1];
			for (int i = 0; i < trimedRanges.length; ++i) {
				trimedRanges[i] = ranges[i + 1];
			}
			ranges = trimedRanges;
		}

		// Titles take the first cell of each slice, so each value slice starts one cell later: a
		// one-row slice moves right, any other moves down. The CVRange objects are changed in
		// place.
		if (dataSeriesTitleRangeTexts != null) {
			for (int i = 0; i < ranges.length; ++i) {
				if (ranges[i].getRowCount() == 1) {
					ranges[i].setCol1(ranges[i].getCol1() + 1);
				} else {
					ranges[i].setRow1(ranges[i].getRow1() + 1);
				}
			}
		}
		
		CVRange[] removedFirstRangeList = dataSeriesTitleRangeTexts;
		if (xLabelRangeTexts != null && dataSeriesTitleRangeTexts != null) {
			removedFirstRangeList = new CVRange[dataSeriesTitleRangeTexts.length - 1];
			for (int i = 0; i < removedFirstRangeList.length; ++i) {
				removedFirstRangeList[i] = dataSeriesTitleRangeTexts[i + 1];
			}
			
			// The label slice also drops its corner cell. Example: rows 0..3, columns 0..2,
			// divByRow false, text in column 0 and row 0: titles are cells (0,1) and (0,2), values
			// rows 1..3 of columns 1 and 2, labels rows 1..3 of column 0.
			if (divByRow) {
				xLabelRangeTexts.setCol1(xLabelRangeTexts.getCol1() + 1);
			} else {
				xLabelRangeTexts.setRow1(xLabelRangeTexts.getRow1() + 1);
			}	
		}
		
		// The count is of value slices left after the label slice is removed.
		if (ChartType.isBubbleChart(chartType)) {
			if (ranges == null || ranges.length < 2 || ranges.length == 1 && xLabelRangeTexts != null) {
				throw new InsufficientBubbleDataException();
			}
		} else if (ChartType.isSurfaceChartGroup(chartType)) {
			if (ranges == null || ranges.length < 2 || ranges.length == 1 && xLabelRangeTexts != null) {
				throw new InsufficientSurfaceDataException();
			}			
		}

		makeDataSeries(activeSheet, chartDoc, removedFirstRangeList, xLabelRangeTexts, ranges);

		// Bubble ranges are built only after the series exist, and a failure there is logged
		// rather than thrown.
		if (ChartType.isBubbleChart(chartType)) {
			try {
				CVChartUtils.buildAutoBubbleRanges(chartDoc);
			} catch (InsufficientBubbleDataException e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}
		}
	}

	/**
	 * Matches chartDoc's series to ranges: shared positions are rewritten, surplus series removed,
	 * missing ones appended. labelTextRangeList, when not null, is indexed with ranges and must be
	 * as long.
	 */
	private static void makeDataSeries(ASheet activeSheet, ChartDoc chartDoc,
	    CVRange[] labelTextRangeList, CVRange xLabelRangeTexts, CVRange[] ranges)
	{

		// categoryCount is the most visible cells in any slice, counting rows of a one-column
		// slice and columns otherwise; rows 1..5 with row 3 hidden count 4.
		int categoryCount = 0; 
		{
			for (int i = 0; i < ranges.length; ++i) {
				int count = 0;

				if (ranges[i].getColCount() == 1) {
					for (int r = ranges[i].getRow1(); r <= ranges[i].getRow2(); ++r) {
						if (!activeSheet.isHiddenRow(r)) {
							count++;
						}
					}
				} else {
					for (int c = ranges[i].getCol1(); c <= ranges[i].getCol2(); ++c) {
						if (!activeSheet.isHiddenCol(c)) {
							count++;
						}
					}
				}

				if (categoryCount < count) {
					categoryCount = count;
				}
			}
		}

		int existingSeriesCount = chartDoc.getDataSeriesCount();
		int minLength = existingSeriesCount;
		int minWithTrunsposedRangeCount = ranges.length;

		if (minWithTrunsposedRangeCount < minLength) {
			minLength = minWithTrunsposedRangeCount;
		}

		// update exist charts
		for (int i = 0; i < minLength; ++i) {
			SeriesDoc dataSeries = chartDoc.getDataSeriesAt(i);
			SeriesRec seriesRec = dataSeries.seriesRec;

			seriesRec.categoryType = 1;
			seriesRec.valueType = 1;
			seriesRec.categoryCount = (short) categoryCount;
			// valueCount is the full slice length, hidden cells included.
			seriesRec.valueCount = (short) (ranges[i].getColCount() == 1 ? ranges[i].getRowCount()
			    : ranges[i].getColCount());

			if (labelTextRangeList != null) {
				setDataSeriesDocData(activeSheet, dataSeries, labelTextRangeList[i],
				    xLabelRangeTexts, ranges[i]);
			} else {
				setDataSeriesDocData(activeSheet, dataSeries, null, xLabelRangeTexts, ranges[i]);
			}
		}
		// delete exist charts
		if (minWithTrunsposedRangeCount < existingSeriesCount) {
			// Every surplus series, from position ranges.length to the old count, is collected
			// before the first removal.
			SeriesDoc[] unnecessaryDataSeries = new SeriesDoc[existingSeriesCount
			    - minWithTrunsposedRangeCount];

			for (int i = minWithTrunsposedRangeCount; i < existingSeriesCount; ++i) {
				unnecessaryDataSeries[i - minWithTrunsposedRangeCount] = chartDoc.getDataSeriesAt(i);
			}

			for (int i = 0; i < unnecessaryDataSeries.length; ++i) {
				chartDoc.removeDataSeries(unnecessaryDataSeries[i]);
			}
		}
		// add many chart
		for (int i = minLength; i < minWithTrunsposedRangeCount; ++i) {
			SeriesDoc dataSeries = new SeriesDoc(chartDoc);
			SeriesRec seriesRec = dataSeries.seriesRec;

			seriesRec.categoryType = 1;
			seriesRec.valueType = 1;
			seriesRec.categoryCount = (short) categoryCount;
			// New series take categoryCount as valueCount, not the slice length used above.
			seriesRec.valueCount = (short) categoryCount;

			dataSeries.seriesFormat = ChartModelUtils.createDataFormatDoc(chartDoc, (short) i,
			    (short) -1);

			dataSeries.chartGroupIndex.m_sChartGroupIndex = (short) (chartDoc.listOfCharGroup.size() - 1);
			if (labelTextRangeList != null) {
				setDataSeriesDocData(activeSheet, dataSeries, labelTextRangeList[i],
				    xLabelRangeTexts, ranges[i]);
			} else {
				setDataSeriesDocData(activeSheet, dataSeries, null, xLabelRangeTexts, ranges[i]);
			}

			chartDoc.addDataSeries(dataSeries);
		}

		// With one series and a title range, the chart title is linked to the chart; an existing
		// title takes the series legend text, a new TextDoc gets none.
		if (chartDoc.getDataSeriesCount() == 1 && labelTextRangeList != null) {
			if (chartDoc.chartTitle == null) {
				chartDoc.chartTitle = new TextDoc(chartDoc);
			} else {
				chartDoc.chartTitle.seriesTextRec = new SeriesTextRec(chartDoc.getDataSeriesAt(0).legendText.m_strText);
			}

			ObjectLinkRec objRec = new ObjectLinkRec();

			// link to the chart title
			objRec.linkObject = 1;
			objRec.linkVariable1 = 0;
			objRec.linkVariable2 = 0;

			chartDoc.chartTitle.attachedInfo = objRec;
		}

		int dataSeriesCount = chartDoc.getDataSeriesCount();

		// Runs after all series have category formulas; series the chart reports category strings
		// for become type 3, the rest keep 1.
		for (int i = 0; i < dataSeriesCount; i++) {
			if (chartDoc.getCategoryStringAt(i, false, activeSheet.getBook()) != null) {
				// text category
				chartDoc.getDataSeriesAt(i).seriesRec.categoryType = 3;
			}
		}
	}

	/**
	 * A null title range clears the title reference and legend; a null category or value range
	 * clears that reference.
	 */
	private static void setDataSeriesDocData(ASheet activeSheet, SeriesDoc dataSeries,
	    CVRange seriesTitleCellRangeRefs, CVRange categoryCellRangeRefs,
	    CVRange valueCellRangeRefs)
	{
		CVRegion regionRef;

		if (seriesTitleCellRangeRefs != null) {
			String labelString = "";

			regionRef = new CVRegion(CVBaseUtility.getXti(activeSheet), seriesTitleCellRangeRefs);
			regionRef.setAbsoluteReference(true);

			if (activeSheet.getCell(seriesTitleCellRangeRefs.getRow1(),
			    seriesTitleCellRangeRefs.getCol1()) != null) {
				labelString = activeSheet.getBook().getTextFromSST(
				    activeSheet.getCell(seriesTitleCellRangeRefs.getRow1(),
				        seriesTitleCellRangeRefs.getCol1()).getSharedStringTableIndexData());
			}

			setFormulaData(activeSheet.getBook(), dataSeries.seriesTitleAIRec, regionRef, false);

			if (labelString != null) {
				SeriesTextRec seriesTextRec = new SeriesTextRec();
				seriesTextRec.m_sTextID = 0;
				seriesTextRec.m_btTextLength = (byte) labelString.length();
				seriesTextRec.setText(labelString);
				dataSeries.legendText = seriesTextRec;
			}
		} else {
			setFormulaData(activeSheet.getBook(), dataSeries.seriesTitleAIRec, null, false);
			dataSeries.legendText = null;
		}

		if (categoryCellRangeRefs != null) {
			regionRef = new CVRegion(CVBaseUtility.getXti(activeSheet), categoryCellRangeRefs);

			setFormulaData(activeSheet.getBook(), dataSeries.seriesCategoryAIRec, regionRef, true);
		} else {
			setFormulaData(activeSheet.getBook(), dataSeries.seriesCategoryAIRec, null, true);
		}

		if (valueCellRangeRefs != null) {
			regionRef = new CVRegion(CVBaseUtility.getXti(activeSheet), valueCellRangeRefs);

			setFormulaData(activeSheet.getBook(), dataSeries.seriesValueAIRec, regionRef, false);
		} else {
			setFormulaData(activeSheet.getBook(), dataSeries.seriesValueAIRec, null, false);
		}
	}

	/**
	 * With no region the formula is cleared and refType is 0 when setNull, else 1. With a region
	 * it is made absolute, its formula bytes generated, refType set to 2, and the format of its
	 * top-left cell copied from the region's own sheet.
	 */
	private static void setFormulaData(ABook book, AIRec aiRec, CVRegion regionRef, boolean setNull)
	{
		if (regionRef == null) {
			aiRec.refType = setNull ? (byte) 0 : (byte) 1;
			aiRec.setFormula(null);
		} else {
			regionRef.setAbsoluteReference(true);
			byte[] formualByte = book.getFormulaManager().getFormulaGenerator().generate(
			    106, regionRef);
			// reference to cell data
			aiRec.refType = 2;
			aiRec.formatIndex = book.getSheet(regionRef.getSheetIndex(book)).getCellFormat(
			    regionRef.getRef(0).getRow1(), regionRef.getRef(0).getCol1()).getFormat();
			aiRec.setFormula(formualByte);
		}
	}
}
