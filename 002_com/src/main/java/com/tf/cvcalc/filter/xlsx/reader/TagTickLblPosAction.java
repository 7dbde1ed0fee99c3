/*
 * Sets the tick label position of the axis that encloses this element from val, defaulting to
 * "nextTo" when val is absent or empty. The parent element picks the axis slot in the current
 * chart group: catAx and dateAx use 0, valAx uses 1 and serAx uses 2. Any other parent is ignored.
 * When the group is a radar chart, "none" on a category or date axis also turns off axis labels on
 * every radar format in the group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.TickRec;
import com.tf.cvchart.doc.rec.charttype.RadarAreaRec;
import com.tf.cvchart.doc.rec.charttype.RadarRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagTickLblPosAction extends TagAction {

	private final DrawingMLChartImporter drawingMLChartImporter;

	TagTickLblPosAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

	@Override
	public final void start(String uri, Attributes attrs) throws SAXException {
		String pos = attrs.getValue("val");
		if (pos == null || pos.length() == 0) {
			pos = "nextTo";
		}
		ChartGroupDoc chartGroup = drawingMLChartImporter.chartDoc.getChartGroupAt(
				drawingMLChartImporter.axisInformation.currentChartGroupIndex);
		boolean isPolarChart = false;
		// One radar or filled radar format anywhere in the group is enough to treat the whole
		// group as polar.
		for (int i = 0; i < chartGroup.chartFormatList.size(); i++) {
			if (chartGroup.getChartFormatItemAt(i).chartType instanceof RadarRec
					|| chartGroup.getChartFormatItemAt(i).chartType instanceof RadarAreaRec) {
				isPolarChart = true;
			}
		}
		if (isPolarChart
				&& (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent()
						.equals("dateAx")) && pos.equals("none")) {
			// This label switch-off comes on top of setting labelPosition to 0 below.
			for (int i = 0; i < chartGroup.chartFormatList.size(); i++) {
				if (chartGroup.getChartFormatItemAt(i).chartType instanceof RadarRec) {
					((RadarRec) chartGroup.getChartFormatItemAt(i).chartType)
							.setAxisLabelExist(false);
				} else if (chartGroup.getChartFormatItemAt(i).chartType instanceof RadarAreaRec) {
					((RadarAreaRec) chartGroup.getChartFormatItemAt(i).chartType)
							.setAxisLabelExist(false);
				}
			}
		}

		AxisDoc axis;
		if (drawingMLChartImporter.getParent().equals("catAx") || drawingMLChartImporter.getParent().equals("dateAx")) {
			// category axis
			axis = chartGroup.getAxisDoc((byte) 0);
		} else if (drawingMLChartImporter.getParent().equals("serAx")) {
			// series axis
			axis = chartGroup.getAxisDoc((byte) 2);
		} else if (drawingMLChartImporter.getParent().equals("valAx")) {
			// value axis
			axis = chartGroup.getAxisDoc((byte) 1);
		} else {
			return;
		}
		if (axis.tickRec == null) {
			// A TickRec is created only when the axis has none, so later tick settings on the same
			// axis share one record.
			axis.tickRec = new TickRec((byte) 2,
					(byte) 0, (byte) 3);
		}

		// Example: "low" gives labelPosition 1 and the default "nextTo" gives 3. An unrecognized
		// value keeps whatever labelPosition the record already had.
		if (pos.equals("high")) {
			axis.tickRec.labelPosition = 2;

		} else if (pos.equals("low")) {
			axis.tickRec.labelPosition = 1;

		} else if (pos.equals("nextTo")) {
			axis.tickRec.labelPosition = 3;

		} else if (pos.equals("none")) {
			axis.tickRec.labelPosition = 0;
		}
	}
}
