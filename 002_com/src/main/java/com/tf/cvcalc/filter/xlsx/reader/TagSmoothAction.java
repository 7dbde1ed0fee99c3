package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.CVDocChartMathUtils;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.AttachedLabelRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.util.ChartModelUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:smooth action
 */
final class TagSmoothAction extends TagAction {

	/**
	 * DrawingMLChartImporter
	 */
	private final DrawingMLChartImporter drawingMLChartImporter;

	/**
	 * @param drawingMLChartImporter
	 */
	TagSmoothAction(DrawingMLChartImporter drawingMLChartImporter) {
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

		//<c:smooth val="1" />

		String strVal = attributes.getValue("val");
		// The flag is read as true or false, not blank, despite the variable name.
		boolean bBlane = XlsxReadUtil.isTrue(strVal);

		// A smooth under ser applies to that series only; anywhere else it goes on the first chart
		// format as bit 8 of the group's attached label.
		if (drawingMLChartImporter.getParent().equals("ser")) {

			SeriesDoc dataSeriesDoc = 
				drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount()-1);

			if (dataSeriesDoc.seriesFormat == null) {
				dataSeriesDoc.seriesFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
			}

			if (dataSeriesDoc.seriesFormat.dataSeriesOption == null) {
				dataSeriesDoc.seriesFormat.dataSeriesOption = new SerFmtRec();
			}

			dataSeriesDoc.seriesFormat.dataSeriesOption.setSeriesSmoothedLine(bBlane);

		} else {

			ChartDoc chartDoc = drawingMLChartImporter.chartDoc;
			ChartFormatDoc chartFormatDoc = ChartModelUtils.getFirstChartFormatDoc(chartDoc);

			// check ShowSmoothedLine
			DataFormatDoc dataFormatDoc = chartFormatDoc.chartGroupDataFormat;
			if (dataFormatDoc == null) {
				dataFormatDoc = ChartModelUtils.createDataFormatDocForLabelOption(
					chartDoc, null, (short) -1, (short)0);
				chartFormatDoc.chartGroupDataFormat = dataFormatDoc;
			}

			AttachedLabelRec attachedLabelRec = dataFormatDoc.attachedLabel;
			if (attachedLabelRec == null) {
				ChartModelUtils.createLabelOptioToDataFormat(dataFormatDoc, null);
				attachedLabelRec = dataFormatDoc.attachedLabel;
			}
			// Bit 8 of the attached label holds the group-wide smoothed-line flag; the other bits
			// stay as they are.
			attachedLabelRec.m_grbit = CVDocChartMathUtils.setMaskValue(attachedLabelRec.m_grbit, (short) 8, bBlane);
		}
	}
}
