package com.tf.calc.filter.xlsx.reader;

import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVChartSheetImporter;
import com.tf.cvcalc.filter.xlsx.reader.CVPartImporterFactory;
import com.tf.cvcalc.filter.xlsx.reader.CVWorksheetImporter2;
import com.tf.cvcalc.filter.xlsx.reader.PartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.seltatec.io.DocumentSession;

import java.net.URI;

/**
 * To provide sheet read handlers corresponding to a relationship class.
 * 
 */
public final class PartImporterFactory extends CVPartImporterFactory {

	@Override
	protected final CVWorksheetImporter2 createSheetImporter(XMLPartImporter parent, CachedZipFile archive, String partName,
			DocumentSession session) throws PartNotFoundException {
		
		return new WorksheetImporter2(parent, archive, partName, session);
	}
	
	@Override
	protected final CVChartSheetImporter createChartSheetImporter(XMLPartImporter parent, CachedZipFile archive, 
			String partName, DocumentSession session) throws PartNotFoundException {
		
		return new ChartSheetImporter(parent, archive, partName, session);
	}
	
	
	/**
	 * Returns the handler matched with the given relationship type.
	 * 
	 * @param container relationship type.
	 * @param target target path.
	 * @return the handler matched with the given type.
	 */
	@Override
	public final PartImporter create(ABook book, XMLPartImporter exp, CachedZipFile archive, URI container, URI target, ASheet parentSheet, DocumentSession session) 
			throws PartNotFoundException {
		
		// The relationship type URI chooses which importer handles the target part.
		String relationshipType = container.toString();
		
		if(relationshipType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition")) {
			// Target paths are appended to the parent path, which works only for paths relative to
			// that folder without "../".
			return new PivotCacheDefinitionImporter(book, exp, archive, exp.getPath() + target.toString(),session);
		} else if(relationshipType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords")) {
			return new PivotCacheRecordsImporter(exp, archive, exp.getPath() + target.toString(), session);
		} else if(relationshipType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable")) {
			// Pivot table targets can climb out of the parent folder, so "../" segments are
			// resolved first.
			return new PivotTableDefinitionImporter(exp, archive, getRelativePath(exp.getPath(), target.toString()), session, parentSheet);
		} else if (relationshipType.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections")) {
			return new ConnectionsImporter(exp, archive, exp.getPath() + target.toString(), session);	
		} else
			return super.create(book, exp, archive, container, target, parentSheet, session);
	}
	
	/**
	 * Transforms a relative path starting with "../" into absolute path.
	 * 
	 *  @param basePath the current path.
	 *  @param relativePath a possibly relative path to be transformed into absolute path.
	 *  @return resolved absolute path.
	 */
	private static String getRelativePath(String basePath, String relativePath) {
		// Each "../" removes one folder from the base, e.g. "xl/worksheets/" with
		// "../pivotTables/p1.xml" gives "xl/pivotTables/p1.xml".
		while (relativePath.startsWith("../")) {
			relativePath = relativePath.substring(3);
			
			// The trailing slash is removed first so lastIndexOf finds the parent's separator, not
			// the final one.
			if (basePath.endsWith("/")) {
				// drop the trailing slash
				basePath = basePath.substring(0, basePath.lastIndexOf("/"));
			}
			
			// back to parent
			basePath = basePath.substring(0, basePath.lastIndexOf("/"))+"/";
		}
		
		return new StringBuilder(basePath).append(relativePath).toString();
	}
	
}
