/*
 * Maps an OOXML relationship type URI to the importer that reads the target part, and builds the
 * part path from the parent importer's path and the relationship target. Worksheet, chart sheet,
 * style, shared strings, VML, comment, external link and theme parts join the two paths directly,
 * while drawing, chart, user shape and diagram parts resolve the path through getPath. Diagram
 * data uses a matching drawing part instead when one can be opened. Unknown types yield null, so
 * callers must handle a null importer, and subclasses can swap the worksheet and chart sheet
 * importers through the two protected factory methods.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class CVPartImporterFactory {
    /**
     * The sheet argument is dereferenced for chart parts through sheet.getBook(), so a null sheet
     * fails there; the other branches pass it on as given.
     */
    public PartImporter create(ABook book, XMLPartImporter parent, CachedZipFile cachedZipFile, URI uri, URI relUri, ASheet sheet, DocumentSession session) throws PartNotFoundException {
        XMLPartImporter importer = null;
        String uriString = uri.toString();
        // The comparison is exact string equality, so a type URI that differs in case or has extra
        // characters falls through and returns null.
        if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet")) {
            importer = createSheetImporter(parent, cachedZipFile, parent.getPath() + relUri.toString(), session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet")) {
            importer = createChartSheetImporter(parent, cachedZipFile, parent.getPath() + relUri.toString(), session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles")) {
            importer = new StyleImporter(book, parent, cachedZipFile, parent.getPath() + relUri.toString(), session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings")) {
            importer = new CVSharedStringsPartImporter(book, parent, cachedZipFile, parent.getPath() + relUri.toString(), session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing")) {
            importer = new DrawingMLSpreadsheetImporter(parent, cachedZipFile, getPath(parent.getPath(), relUri.toString()), sheet, session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart")) {
            importer = new DrawingMLChartImporter(sheet.getBook(), parent, cachedZipFile, getPath(parent.getPath(), relUri.toString()), sheet, session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing")) {
            importer = new CalcVmlImporter(parent, cachedZipFile, parent.getPath() + relUri.toString(), sheet, session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments")) {
            importer = new CommentImporter(parent, cachedZipFile, parent.getPath() + relUri.toString(), sheet, session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink")) {
            importer = new ExternalReferenceImporter(parent, cachedZipFile, parent.getPath() + relUri.toString(), sheet, session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme")) {
            importer = new CVThemeImporter2(parent, cachedZipFile, parent.getPath() + relUri.toString(), book, session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes")) {
            importer = new DrawingMLChartDrawingImporter(parent, cachedZipFile, getPath(parent.getPath(), relUri.toString()), sheet, session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData")) {
            String filePath = getPath(parent.getPath(), relUri.toString());
            // A path like "xl/diagrams/data1.xml" becomes "xl/diagrams/drawing1.xml";
            // String.replace swaps every occurrence of "data", including any in directory names.
            if (filePath.contains("data")) {
                // use the matching drawing part instead, if it exists
                String drawingPath = filePath.replace("data", "drawing");
                DrawingMLSpreadsheetImporter drawingImporter = new DrawingMLSpreadsheetImporter(parent, cachedZipFile, drawingPath, sheet, session);
                // The stream is opened only to test that the drawing part exists and is closed at
                // once; on an IOException the error is logged and the code falls back to the
                // SmartArt data importer.
                try {
                    InputStream drawingMLIs = drawingImporter.getInputStream();
                    if (drawingMLIs != null) {
                        drawingMLIs.close();
                        return drawingImporter;
                    }
                } catch (IOException e) {
                    TFLog.warn(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
            importer = new SmartArtDataImporter(parent, cachedZipFile, filePath, session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors")) {
            importer = new SmartArtColorsImporter(parent, cachedZipFile, getPath(parent.getPath(), relUri.toString()), session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle")) {
            importer = new SmartArtQuickStyleImporter(parent, cachedZipFile, getPath(parent.getPath(), relUri.toString()), session);
        } else if (uriString.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout")) {
            importer = new SmartArtLayoutImporter(parent, cachedZipFile, getPath(parent.getPath(), relUri.toString()), session);
        }
        return importer;
    }

    /**
     * Resolves a relationship target to a path. A target that starts with '.' is relative: the
     * part of parentPath before its first '/' is joined with the target minus its first two
     * characters, so "xl/worksheets/" with "../drawings/drawing1.xml" gives
     * "xl/drawings/drawing1.xml". Any other target only loses its first character, so
     * "/xl/charts/chart1.xml" becomes "xl/charts/chart1.xml". An empty target, or a relative
     * target with a parentPath that has no '/', throws StringIndexOutOfBoundsException.
     */
    private String getPath(String parentPath, String relUri) {
        return (relUri.charAt(0) == '.') ? parentPath.substring(0, parentPath.indexOf("/")) + relUri.substring(2) : relUri.substring(1);
    }

    /**
     * factory method for the {@link CVWorksheetImporter2}. <br>
     */
    protected CVWorksheetImporter2 createSheetImporter(XMLPartImporter parent, CachedZipFile cachedZipFile, String path
    		, DocumentSession session) throws PartNotFoundException{
        return new CVWorksheetImporter2(parent, cachedZipFile, path, session);
    }
    
    /**
     * factory method for the {@link CVChartSheetImporter}. <br>
     */
	protected CVChartSheetImporter createChartSheetImporter(XMLPartImporter parent,
			CachedZipFile cachedZipFile, String path, DocumentSession session)
			throws PartNotFoundException {
		return new CVChartSheetImporter(parent, cachedZipFile, path, session);
	}
}
