/*
 * Handles chart elements met while a drawing is parsed. Each element is resolved to its chart
 * part, and that part's data workbook and optional theme override are loaded before the chart is
 * imported onto the current chart shape. The caller must set currentStreamRels and
 * currentChartShape before the element is reached, and currentTheme too when no override exists;
 * these public fields are the state shared with the parser. Unlike the chart image makers, no
 * picture is rendered here, and end and character events are ignored.
 */
package com.tf.cvcalc.filter.xlsx.chart;

import com.tf.base.TFLog;
import com.tf.common.openxml.NSHandler;
import com.tf.common.openxml.PackageReader;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.CVThemeImporter2;
import com.tf.cvcalc.filter.xlsx.reader.CVXlsxImporter;
import com.tf.cvcalc.filter.xlsx.reader.DrawingMLChartImporter2;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVApplication;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.InputStream;
import java.net.URI;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DrawingMLChartHandler implements NSHandler {
    
    /**
     * Package that holds the drawing, chart and theme override parts.
     */
    private CachedZipFile archive;
    
    public CT_Relationships currentStreamRels; 

    public IDrawingMLThemeCore currentTheme;

    public CVHostControlShape currentChartShape;
    
    private DocumentSession documentSession;
    
    public DrawingMLChartHandler(CachedZipFile archive,DocumentSession documentSession){
        this.archive = archive;
        this.documentSession = documentSession;
    }
    
    @Override
    public void start(String ns, String elementName, Attributes attributes) throws SAXException {
        String themeOverridePartName = null;
        CachedZipFile inZip = null;
        CT_Relationship oleRel = null;
        // Elements other than chart are ignored. The r:id attribute is looked up by its qualified
        // name and resolved against the relationships of the part being parsed.
        if(elementName.equals("chart")){
            String chartPartName = currentStreamRels.getByID(attributes.getValue("r:id")).toPartName(currentStreamRels).toString();
            
            try {
                PackageReader pR = new PackageReader(archive);
                CT_Relationships chartRels = pR.getRelationships(chartPartName);
                // The first themeOverride relationship, if any, names the theme part to apply.
                CT_Relationship[] chartRArr = chartRels.getByType(URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride"));
                if(chartRArr != null && chartRArr[0] != null){
                    themeOverridePartName = chartRArr[0].toPartName(chartRels).toString();
                }
                
                InputStream[] xlsxStream = null;
                
               
                URI packageURI = URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package");
                ST_ContentType xlsxStreamContentType = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                
                // The embedded workbook is tried with three content types, each only after the
                // previous one throws InvalidContentTypeException.
                try {
                    xlsxStream = pR.getPartStreamByType(chartRels, packageURI, xlsxStreamContentType);
                } catch (InvalidContentTypeException e) {
                    try {
                        xlsxStream = pR.getPartStreamByType(chartRels, packageURI, new ST_ContentType("application/vnd.openxmlformats-officedocument.package"));
                    } catch (InvalidContentTypeException e2) {
                        // Lordedor Office (XLSX) content type
                        xlsxStream = pR.getPartStreamByType(chartRels, packageURI, new ST_ContentType("application/haansoftxlsx"));
                    }
                }
                
                // Fall back to an embedded OLE object.
                if (xlsxStream == null) {
                    URI oleObjectURI = URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");
                    xlsxStreamContentType = new ST_ContentType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");
                    // The OLE relationship is kept so the chart document can record its external
                    // data source. It stays null when a package stream was found.
                    oleRel = chartRels.getFirstByType(oleObjectURI);
                    xlsxStream = pR.getPartStreamByType(chartRels, oleObjectURI, xlsxStreamContentType);
                }

                // Only the first stream is buffered into a RoBinary and opened as a zip; it is
                // closed in either case.
                if(xlsxStream != null && xlsxStream[0] != null){
                    RoBinary tmp = RoBinary.createRoBinary(documentSession, xlsxStream[0]);
                    if (tmp != null) {
                        inZip = CachedZipFile.create(tmp, documentSession);
                    }
                    
                    xlsxStream[0].close();
                }
                
            } catch (Throwable e) {
                // Any failure in this block is logged at trace level. inZip stays null, and the
                // chart is built against a one-sheet book.
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            } 
            
            CVApplication.getStaticApplication();
            ABook dBook = new ABook();
            dBook.initFormatStrMgr();
            if(inZip == null){
                dBook.createDefaultSheets(1);
            }else{
                CVXlsxImporter importer;
                
                // The book is flagged as xlsx while importing, and reset with one default sheet if
                // the workbook lacks a required part.
                dBook.isXlsx = true;

    			try {
					importer = new CVXlsxImporter(dBook, inZip, documentSession);
					importer.doImport();
				} catch (PartNotFoundException e) {
	                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            		// set xlsx export off
		            dBook.isXlsx = false;
		            dBook.createDefaultSheets(1);
				}
            }
            
            ASheet dSheet = dBook.getSheet(0);
            CVCalcChartDoc cD = new CVCalcChartDoc(dSheet);
            // The chart document is attached to the current shape and given its id before the
            // chart import. The shape therefore holds it even if that import fails.
            this.currentChartShape.setHostObj(cD);
            cD.setShapeId(this.currentChartShape.getShapeID());
            cD.setExternalDataInfo(oleRel);
            
            if (themeOverridePartName != null) {
                try {
                    CVThemeImporter2 tI = new CVThemeImporter2(null, this.archive, themeOverridePartName, dBook, documentSession);
                    tI.doImport();
                    // An override is written into currentTheme and stays there after this element.
                    // Later chart elements see it unless the caller resets the field.
                    this.currentTheme = tI.getTheme();
                } catch (PartNotFoundException e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
            
            DrawingMLChartImporter2 importer;
            try {
                importer = new DrawingMLChartImporter2(dBook, null , this.archive, chartPartName, dSheet, documentSession);
                importer.setChartDoc(cD);
                importer.setHostControlShape(this.currentChartShape);
                importer.setTheme(this.currentTheme);
                // The book carries the theme only while the chart part is imported.
                dBook.m_Theme = this.currentTheme;
                
                importer.doImport();
                
                dBook.m_Theme = null;
            } catch (PartNotFoundException e) {
                // A missing chart part is logged and the handler returns normally, leaving the
                // already attached chart document in place.
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
            
            
            
        }
    }

    @Override
    public final void end(String ns, String str) throws SAXException {
    }

    @Override
    public final void charactersForNsHandler(char[] ch, int start, int length) throws SAXException {
    }


}
