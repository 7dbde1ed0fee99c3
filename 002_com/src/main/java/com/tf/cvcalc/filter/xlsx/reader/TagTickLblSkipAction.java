/*
 * Reads the category label skip interval from val and stores it on the category or series axis of
 * the current chart group. If the interval isn't 1 and the axis has no extension yet, it also
 * builds an AxisExtDoc. That extension holds a data label record, three second-begin records, a
 * category-axis auto record and a second-end record, all with fixed field values. Other parents
 * leave the chart unchanged, as does a val that is missing, non-numeric or outside the short
 * range.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.AxisExtDoc;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.rec.CategoryAxisAutoRec;
import com.tf.cvchart.doc.rec.DataLabelRec;
import com.tf.cvchart.doc.rec.SecondBeginRec;
import com.tf.cvchart.doc.rec.SecondEndRec;
import com.tf.cvchart.doc.rec.TickRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagTickLblSkipAction extends TagAction {

	private final DrawingMLChartImporter drawingMLChartImporter;

	TagTickLblSkipAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}


	@Override
	public final void start(String uri, Attributes attrs) throws SAXException {
		short skip = 0;
		try {
			// Short.parseShort throws NumberFormatException for null as well as for bad text, so a
			// missing val is also logged and ignored.
			skip = Short.parseShort(attrs.getValue("val"));
		} catch (NumberFormatException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			return;
		}
		
		AxisDoc axis = null;
		// Only catAx and serAx are handled; a dateAx parent returns without effect.
		if (drawingMLChartImporter.getParent().equals("catAx")) {
			// category axis
			axis = drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 0);
		} else if (drawingMLChartImporter.getParent().equals("serAx")) {
			// series axis
			axis = drawingMLChartImporter.chartDoc.getChartGroupAt(
					drawingMLChartImporter.axisInformation.currentChartGroupIndex).getAxisDoc((byte) 2);
		} else {
			return;
		}
		// Created on demand with the same arguments the tick label position action uses.
		if (axis.tickRec == null) {
			axis.tickRec = new TickRec((byte) 2,
					(byte) 0, (byte) 3);
		}
		
		axis.catSerRange.catLabel = skip;
		// Example: val "3" stores 3 and creates an extension if the axis has none; val "1" stores
		// 1 and adds nothing.
		if (skip != 1) {
			// set categoryAxisAutoRec
			// DataLabelRec
			if (axis.axisExtDoc == null) {
				ChartDoc doc = drawingMLChartImporter.chartDoc;
				AxisExtDoc axisExtDoc = new AxisExtDoc(doc);
				axisExtDoc.dataLabelRec = new DataLabelRec();
			
				// coalesce
				axisExtDoc.addSecondBeginRec(new SecondBeginRec());
				axisExtDoc.addSecondBeginRec(new SecondBeginRec());
				axisExtDoc.addSecondBeginRec(new SecondBeginRec());
				
				axisExtDoc.categoryAxisAutoRec = new CategoryAxisAutoRec();
				axisExtDoc.secondEndRec = new SecondEndRec();
			
				// Only the first and third begin records get an ID; the middle one keeps its
				// default.
				axisExtDoc.getSecondBeginRec(0).beginID = 13;
				axisExtDoc.getSecondBeginRec(2).beginID = 4;
				// category axis label rotation = 100; mean auto
				axisExtDoc.categoryAxisAutoRec.field1 = 100;
				// default value of axis label alignment
				axisExtDoc.categoryAxisAutoRec.field2 = 2;
				axisExtDoc.categoryAxisAutoRec.field3 = (short) 0x8318; // option flags
			
				// coalesce
				axisExtDoc.secondEndRec.endID = 4;
				// The extension is attached last, after every record in it is filled in.
				axis.axisExtDoc = axisExtDoc;
			}
		}
	}
}
