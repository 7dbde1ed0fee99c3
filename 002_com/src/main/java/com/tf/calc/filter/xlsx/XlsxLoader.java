/*
 * Loads an XLSX book through the parent loader, which calls back here to get its part importer.
 * This loader supplies an XlsxImporter and passes it the loader's VBA filter. Whether that filter
 * is present also decides which export filter ID the loader reports.
 */
package com.tf.calc.filter.xlsx;

import com.tf.calc.filter.proxy.IVBAFilter;
import com.tf.calc.filter.xlsx.reader.XlsxImporter;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.filter.xlsx.CVXlsxLoader;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVXlsxImporter;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

public final class XlsxLoader extends CVXlsxLoader {

	private IVBAFilter vbaFilter;

	public XlsxLoader(CVBook book, DocumentSession importSession) {
		super(book, importSession);
	}

	/**
	 * Overrides CVXlsxLoader.
	 */
	@Override
	protected final CVXlsxImporter createXlsxImporetr(CVBook book, CachedZipFile archive,
			DocumentSession session) throws PartNotFoundException {
		
		XlsxImporter importer = new XlsxImporter(book, archive, session);
		// The filter held at this moment is copied into the importer, even when it is null, so a
		// filter assigned to the loader later does not reach an importer that already exists.
		importer.setVBAFilter(this.vbaFilter);
		
		return importer;
	}

	/**
	 * Returns the preferred export filter ID, depending on whether a vba filter is present.
	 * 
	 * @return the export filter ID.
	 */
	@Override
	public final int getPreferredExportFilterID() {
		return vbaFilter != null ? 255
				        		 : 254;
	}
}
