/*
 * Handles the start and end of a stock chart element while a DrawingML chart is read. On start it
 * adds a line-type chart format to the importer's current chart group. On end it advances the
 * shared draw-order counter and applies the importer's default line and marker styling to data
 * points. The format takes the chart order that is current at start, so each chart element that
 * closes before the next one opens gets a higher draw order.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagStockChartAction extends TagAction {

	private final DrawingMLChartImporter drawingMLChartImporter;

	TagStockChartAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public final void start(String uri, Attributes attrs) throws SAXException {
		drawingMLChartImporter.axisInformation.setChartGroupFormatIndex(
				(byte) 2, "col");

		// chart format of stock chart
		ChartFormatDoc chartFmt = new ChartFormatDoc(drawingMLChartImporter.chartDoc);
		// chart group add
		// chartFmt : defines chart type
		chartFmt.chartFormatOption.drawOrder = drawingMLChartImporter.axisInformation.chartOrder;
		// Stock data is drawn through a LineRec with type 2, and the group-level data format gets
		// a default line.
		chartFmt.setChartTypeRec(new LineRec());
		chartFmt.type = 2;
		chartFmt.chartGroupDataFormat = new DataFormatDoc(
				drawingMLChartImporter.chartDoc);
		chartFmt.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();
		chartFmt.chartGroupDataFormat.dataLineFormat = new LineFormatRec();
		chartFmt.chartGroupDataFormat.dataLineFormat.setDefaultLine();
		drawingMLChartImporter.chartDoc.getChartGroupAt(
				drawingMLChartImporter.axisInformation.currentChartGroupIndex)
				.addChartFormat(chartFmt);
	}

	@Override
	public final void end(String uri) throws SAXException {
		// This is incremented at end rather than at start, so the next chart element read gets the
		// next draw order.
		drawingMLChartImporter.axisInformation.chartOrder++;
		drawingMLChartImporter.applyDefaultStyleToDataPoints_Lines_Markers();

	}
}
