/*
 * Applies a chart's c:showVal element, which turns the value part of data labels on or off, and
 * does nothing while the importer's axisInformation marks a pivot chart. The val attribute becomes
 * a boolean, and the parent and ancestor element names decide where it lands: one point's label, a
 * whole series' label, or the chart-wide default labels. The current series is always the last one
 * in chartDoc, and the current point index comes from axisInformation.currentDataIdx, both shared
 * importer state set while earlier tags were parsed. After each change the default style font
 * colour is reapplied to the affected label text.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DataLabelDoc;
import com.tf.cvchart.doc.DefaultTextDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.AttachedLabelRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.util.ChartModelUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:showVal action
 */
final class TagShowValAction extends TagAction {

	/**
	 * DrawingMLChartImporter
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * @param drawingMLChartImporter
	 */
	TagShowValAction(DrawingMLChartImporter drawingMLChartImporter) {
		// The importer owns the chart document and the parse context that every tag action reads
		// and writes.
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	/**
	 * Occur when start tag
	 * 
	 * @param name the qualified name (with prefix), or the empty string if qualified names are not available
	 * @param attributes the attributes attached to the element. If there are no attributes,
	 *        it shall be an empty Attributes object
	 * @throws SAXException any SAX exception, possibly wrapping another exception
	 */
	@Override
	public final void start(String name, Attributes attributes) throws SAXException {

		if (!drawingMLChartImporter.axisInformation.isPivot) {

			String strVal = attributes.getValue("val");
			// XlsxReadUtil.isTrue turns the raw attribute text into the flag used by every branch
			// below.
			boolean bShowvalue = XlsxReadUtil.isTrue(strVal);

			// Under dLbl the flag targets a single point label in the last series, at index
			// axisInformation.currentDataIdx.
			if (drawingMLChartImporter.getParent().equals("dLbl")) {

				ChartModelUtils.setSeriesDataLabelShowValue(
						drawingMLChartImporter.chartDoc, 
						drawingMLChartImporter.chartDoc.getDataSeriesCount()-1, 
						drawingMLChartImporter.axisInformation.currentDataIdx, 
						bShowvalue);

				// applyDefaultStyleFontColorToTextDoc
				TextDoc textDoc = drawingMLChartImporter.chartDoc.getDataLabelTextAt(drawingMLChartImporter.chartDoc.getDataSeriesCount()-1, 
						drawingMLChartImporter.axisInformation.currentDataIdx);
				// There may be no label text for that point, so the font colour is applied only
				// when one exists.
				if (textDoc != null) {
					drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(textDoc);
				}

			} else if (drawingMLChartImporter.getParent().equals("dLbls")) {

				// Passing -1 as the point index addresses the series-level label rather than any
				// single point.
				if (drawingMLChartImporter.getAncestor().equals("ser")) {

					ChartModelUtils.setSeriesDataLabelShowValue(drawingMLChartImporter.chartDoc, 
							drawingMLChartImporter.chartDoc.getDataSeriesCount()-1, -1, bShowvalue);

					// applyDefaultStyleFontColorToTextDoc
					TextDoc textDoc = drawingMLChartImporter.chartDoc.getDataLabelTextAt(drawingMLChartImporter.chartDoc.getDataSeriesCount()-1, -1);
					if (textDoc != null) {
						drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(textDoc);
					}
					
				} else if (drawingMLChartImporter.getAncestor().length() > 5 
						&& drawingMLChartImporter.getAncestor().substring(drawingMLChartImporter.getAncestor().length() - 5).equals("Chart")) {

					// This branch is reached when the ancestor name is longer than five characters
					// and ends in "Chart", e.g. "barChart", whose substring(3) is "Chart". An
					// empty labelFlagSet leads to the chart-wide path; otherwise the flag goes to
					// each series not in the set.
					if (drawingMLChartImporter.axisInformation.labelFlagSet.isEmpty()) {

						ChartDoc chartDoc = drawingMLChartImporter.chartDoc;
						ChartFormatDoc chartFormatDoc = ChartModelUtils.getFirstChartFormatDoc(chartDoc);
						DefaultTextDoc originalLabelDefText = chartFormatDoc.labelDefText;
						DefaultTextDoc originalValueDefText = chartFormatDoc.valueDefText;

						// The series-name state is read before anything changes so that
						// adjustEntireDataLabelTextOption below gets the earlier value.
						boolean isOldSeriesName = ChartModelUtils.isEntireDataLabelShowSeriesName(chartDoc);

						// Both default texts are updated when present, on the text record and, if
						// one exists, on the label option record.
						if (originalLabelDefText != null) {
							originalLabelDefText.textDoc.textRec.isValueShown = bShowvalue;
							if (originalLabelDefText.textDoc.dataLabelDoc != null
									&& originalLabelDefText.textDoc.dataLabelDoc.dataLabelOptionRec != null) {
								originalLabelDefText.textDoc.dataLabelDoc.dataLabelOptionRec.setShowValue(bShowvalue);
							}
						}
						if (originalValueDefText != null) {
							originalValueDefText.textDoc.textRec.isValueShown = bShowvalue;
							if (originalValueDefText.textDoc.dataLabelDoc != null
									&& originalValueDefText.textDoc.dataLabelDoc.dataLabelOptionRec != null) {
								originalValueDefText.textDoc.dataLabelDoc.dataLabelOptionRec.setShowValue(bShowvalue);
							}
						}
						if (chartFormatDoc.chartGroupDataFormat != null 
								&& chartFormatDoc.chartGroupDataFormat.attachedLabel != null) {
							chartFormatDoc.chartGroupDataFormat.attachedLabel.setShowValue(bShowvalue);
						}				

						// When another chart-wide label part is shown, a value default text is
						// needed: the existing one is reused, or one is created with type 1 that
						// inherits the chart's default text.
						if (ChartModelUtils.isEntireDataLabelShowBubbleSize(chartDoc)
								|| ChartModelUtils.isEntireDataLabelShowCategoryName(chartDoc)
								|| ChartModelUtils.isEntireDataLabelShowPercentValue(chartDoc)
								|| ChartModelUtils.isEntireDataLabelShowSeriesName(chartDoc)) {

							// create newValueDefText
							DefaultTextDoc newValueDefText = originalValueDefText;
							if (newValueDefText == null) {
								newValueDefText = ChartModelUtils.createDefaultTextTextDoc(
										chartDoc,
										(short) 1,
										chartDoc.defaultText == null ? null : chartDoc.defaultText.textDoc);
							}

							DataLabelDoc newValueDataLabelDoc = newValueDefText.textDoc.dataLabelDoc;
							if (newValueDataLabelDoc == null) {
								newValueDataLabelDoc = ChartModelUtils.createDataLabelDoc(chartDoc, 4);
							}

							// setEntireDataLabelOptionRec
							ChartModelUtils.setEntireCurrentDataLabelOption(chartDoc, 
									newValueDataLabelDoc.dataLabelOptionRec, newValueDefText.textDoc.textRec);
							// setShowOption
							newValueDataLabelDoc.dataLabelOptionRec.setShowValue(bShowvalue);
							newValueDefText.textDoc.textRec.isValueShown = bShowvalue;
							// The value default text shows the value but not the label.
							newValueDefText.textDoc.textRec.isLabelShown = false;

							// Only newly created objects are attached, so existing ones are left
							// in place.
							if (chartFormatDoc.valueDefText == null) {
								chartFormatDoc.valueDefText = newValueDefText;
							}
							if (newValueDefText.textDoc.dataLabelDoc == null) {
								newValueDefText.textDoc.dataLabelDoc = newValueDataLabelDoc;
							}

							// The chart format's own label doc is cleared once the value default
							// text carries the options.
							chartFormatDoc.dataLabelDoc = null;
						}

						// check ShowValue
						DataFormatDoc dataFormatDoc = chartFormatDoc.chartGroupDataFormat;
						// A group data format and attached label are created when missing, so the
						// flag always has a record to live in.
						if (dataFormatDoc == null) {
							dataFormatDoc = ChartModelUtils.createDataFormatDocForLabelOption(chartDoc, null, (short) -1, (short)0);
							chartFormatDoc.chartGroupDataFormat = dataFormatDoc;
						}

						AttachedLabelRec attachedLabelRec = dataFormatDoc.attachedLabel;
						if (attachedLabelRec == null) {
							ChartModelUtils.createLabelOptioToDataFormat(dataFormatDoc, null);
							attachedLabelRec = dataFormatDoc.attachedLabel;
						}
						attachedLabelRec.setShowValue(bShowvalue);

						// clear the entire data label if none exists
						if (!ChartModelUtils.isEntireDataLabelExist(chartDoc)) {
							// When no chart-wide label part is left, the whole default label is
							// cleared.
							ChartModelUtils.setEntireDataLabelClear(chartDoc);
						}

						ChartModelUtils.adjustEntireDataLabelTextOption(chartDoc, isOldSeriesName);

						// Each label text linked through attachedInfo gets the flag, with
						// linkVariable1 and linkVariable2 passed as the series and point indices.
						for (int i = 0;  i < chartDoc.getDataLabelTextList().size(); i++) {
							TextDoc textDoc = chartDoc.getDataLabelTextByOrder(i);
							ObjectLinkRec objectLinkRec = textDoc.attachedInfo;
							if (objectLinkRec != null) {
								ChartModelUtils.setSeriesDataLabelShowValue(chartDoc, 
										objectLinkRec.linkVariable1, objectLinkRec.linkVariable2, bShowvalue);
							}
						}

						// The same is done for data label docs whose wrapped text carries link
						// info; ones without it are skipped.
						for(int i = 0; i < chartDoc.getDataLabelList().size(); i++){
							DataLabelDoc labelDataDoc = chartDoc.getDataLabelAt(i);
							TextDoc textDoc = labelDataDoc.wrapTextDoc;
							if (textDoc != null && textDoc.attachedInfo != null) {
								ObjectLinkRec objectLinkRec = textDoc.attachedInfo;							
								ChartModelUtils.setSeriesDataLabelShowValue(chartDoc, 
										objectLinkRec.linkVariable1, objectLinkRec.linkVariable2, bShowvalue);
							}
						}

						// applyDefaultStyleFontColorToChartDoc
						drawingMLChartImporter.applyDefaultStyleFontColorToChartFormatDoc(
								drawingMLChartImporter.chartDoc.getChartGroupAt(0).getChartFormatItemAt(0));			

					} else {

						// Series listed in labelFlagSet are skipped; e.g. with three series and a
						// set of {1}, only series 0 and 2 get the series-level flag.
						for (int i = 0; i < drawingMLChartImporter.chartDoc.getDataSeriesCount(); i++) {
							if (!drawingMLChartImporter.axisInformation.labelFlagSet.contains(i)) {
								ChartModelUtils.setSeriesDataLabelShowValue(drawingMLChartImporter.chartDoc, i, -1, bShowvalue);

								// applyDefaultStyleFontColorToTextDoc
								TextDoc textDoc = drawingMLChartImporter.chartDoc.getDataLabelTextAt(i, -1);
								if (textDoc != null) {
									drawingMLChartImporter.applyDefaultStyleFontColorToTextDoc(textDoc);
								}
							}
						}
					}

				}

			} 
		}
	}
}
