/*
 * Imports a chart sheet part with the shared chart sheet import logic. The only difference from
 * the base class is the chart document it creates: each sheet gets a new CalcChartDoc bound to
 * that sheet.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.CalcChartDoc;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVChartSheetImporter;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ASheet;
import com.seltatec.io.DocumentSession;

/**
 * An import handler for a chart sheet part.
 *
 */
public final class ChartSheetImporter extends CVChartSheetImporter {
	
	public ChartSheetImporter(XMLPartImporter parent, CachedZipFile archive, String partName, DocumentSession session)
			throws PartNotFoundException {
		super(parent, archive, partName, session);
	}

	@Override
	protected final CVCalcChartDoc createChartDoc(ASheet sheet) {
		return new CalcChartDoc(sheet);
	}

}
