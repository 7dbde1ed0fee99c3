/*
 * Starts a 3-D line chart type. start builds a ChartFormatDoc with a LineRec, 3-D options from
 * create3DRec and a group data format, then appends it to the current chart group. end advances
 * chartOrder and applies the default 3-D fill styling to data points.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagLine3DChartAction extends TagAction {
	private final DrawingMLChartImporter drawingMLChartImporter;

	TagLine3DChartAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public void start(String s, Attributes attributes)
		throws SAXException {
		drawingMLChartImporter.axisInformation.setChartGroupFormatIndex(
			(byte) 2, null);
		ChartFormatDoc chartFormatDoc =
			new ChartFormatDoc(drawingMLChartImporter.chartDoc);
		// drawOrder is read before end increments chartOrder, so each chart-type element gets the
		// next draw order in turn.
		chartFormatDoc.chartFormatOption.drawOrder =
			drawingMLChartImporter.axisInformation.chartOrder;
		chartFormatDoc.setChartTypeRec(new LineRec());
		chartFormatDoc.is3D = true;
		chartFormatDoc.optionFor3D =
			drawingMLChartImporter.create3DRec((byte) 2);
		chartFormatDoc.type = (byte) 2;
		chartFormatDoc.chartGroupDataFormat =
			new DataFormatDoc(drawingMLChartImporter.chartDoc);
		chartFormatDoc.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();
		// Appended to the group at currentChartGroupIndex, so tags that read the group's last
		// chart format see this one.
		drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex).addChartFormat(chartFormatDoc);
	}

	@Override
	public void end(String s)
		throws SAXException {
		drawingMLChartImporter.axisInformation.chartOrder++;
		drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills3D();
	}
}
