/*
 * Exports a workbook to XLSX with the shared package-writing flow of its parent, but it swaps in a
 * CalcXlsxExporter and hands that exporter this writer's VBA filter before exporting.
 */
package com.tf.calc.filter.xlsx;

import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.calc.filter.xlsx.write.CalcXlsxExporter;
import com.seltatec.io.DocumentSession;

public final class CalcXlsxWriter extends XlsxWriter {
	
	private IVBAFilter vbaFilter;


	public CalcXlsxWriter(DocumentSession exportSession) {
	}

	/**
	 * This method overrides the parent class to support vba export.
	 */
	@Override
	protected final void doExportXlsx() {
		mainExporter = new CalcXlsxExporter(book);
		((CalcXlsxExporter)mainExporter).vbaFilter = vbaFilter;
		
		// The filter is set before doExport so the export can see it.
		mainExporter.doExport();
	}

}
