/*
 * Starts a 2-D line chart type the same way as the 3-D variant but without 3-D options, and sets
 * chartLineVisible in the shared axis information; end advances chartOrder and applies the default
 * line and marker styling to data points.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagLineChartAction extends TagAction {
	private final DrawingMLChartImporter drawingMLChartImporter;

	TagLineChartAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public void start(String s, Attributes attributes)
		throws SAXException {
		drawingMLChartImporter.axisInformation.setChartGroupFormatIndex(
			(byte) 2, null);
		// This flag lives in the shared axisInformation rather than on the chart format being
		// built.
		drawingMLChartImporter.axisInformation.chartLineVisible = true;
		ChartFormatDoc chartFormatDoc =
			new ChartFormatDoc(drawingMLChartImporter.chartDoc);
		chartFormatDoc.chartFormatOption.drawOrder =
			drawingMLChartImporter.axisInformation.chartOrder;
		chartFormatDoc.setChartTypeRec(new LineRec());
		chartFormatDoc.type = (byte) 2;
		chartFormatDoc.chartGroupDataFormat =
			new DataFormatDoc(drawingMLChartImporter.chartDoc);
		chartFormatDoc.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();
		drawingMLChartImporter.chartDoc
			.getChartGroupAt(
				drawingMLChartImporter.axisInformation.currentChartGroupIndex)
			.addChartFormat(chartFormatDoc);
		DataFormatDoc dataFormatDoc =
			new DataFormatDoc(drawingMLChartImporter.chartDoc);
		// Replaces the DataFormatDoc assigned above after the format is already in the group, so
		// the SerFmtRec set earlier is not kept on this format; the group's format ends up with
		// this data format, whose line format has weight 1.
		chartFormatDoc.chartGroupDataFormat = dataFormatDoc;
		LineFormatRec lineFormatRec = new LineFormatRec();
		dataFormatDoc.dataLineFormat = lineFormatRec;
		lineFormatRec.weight = (byte) 1;
	}

	@Override
	public void end(String s)
		throws SAXException {
		// The format was created with the old value, so the next chart type gets the next
		// drawOrder.
		drawingMLChartImporter.axisInformation.chartOrder++;
		drawingMLChartImporter.applyDefaultStyleToDataPoints_Lines_Markers();
	}
}
