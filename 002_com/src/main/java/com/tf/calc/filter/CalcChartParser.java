/*
 * Plugs Calc chart documents into the inherited chart parsing by overriding the factory hook, so
 * each parsed chart becomes a CalcChartDoc bound to the given sheet.
 */
package com.tf.calc.filter;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.filter.CVCalcChartParser;
import com.tf.cvchart.doc.ChartDoc;
import com.seltatec.io.DocumentSession;

public final class CalcChartParser extends CVCalcChartParser {

	public CalcChartParser(DocumentSession session, CVSheet cvSheet, boolean isForConvert) {
		super(session, cvSheet, isForConvert);
	}
	
	@Override
	protected final ChartDoc createChartDoc(CVSheet cvSheet) {
		return new CalcChartDoc(cvSheet);
	}
}
