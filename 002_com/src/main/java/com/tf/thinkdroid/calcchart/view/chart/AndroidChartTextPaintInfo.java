/*
 * Adds nothing to its chart text paint base class; the constructor only passes the cell font
 * manager and palette up to it.
 */
package com.tf.thinkdroid.calcchart.view.chart;

import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.Palette;

public final class AndroidChartTextPaintInfo extends ChartTextPaintInfo{
	

	public AndroidChartTextPaintInfo(CellFontMgr fontMgr, Palette palette) {
		super(fontMgr, palette);
	}
}
