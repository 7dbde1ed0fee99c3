/*
 * Renders an OpenXML chart part into a picture and passes it to an IChartShapeInfoLinker.
 * makeChartImage reads the chart's relationships for a theme override and an embedded workbook. It
 * loads that workbook into a fresh ABook, or falls back to one default sheet, then builds a chart
 * shape on sheet 0 sized from the linker. The chart part is imported onto that shape with the
 * chosen theme, and the subclass hook makeByteArrayOfChartImage turns the result into bytes.
 */
package com.tf.cvcalc.filter.xlsx.chart;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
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
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.openxml.drawingml.im.chart.IChartImageMaker;
import com.tf.drawing.openxml.drawingml.im.chart.IChartShapeInfoLinker;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.io.InputStream;
import java.net.URI;

/**
 * A image maker of chart.
 * 
 *
 */
public abstract class AbstractChartImageMaker implements IChartImageMaker{
    
    /** A session of document */
    private DocumentSession session;
    
    /**
     * Constructor.
     * 
     * @param session  a session of document
     */
    public AbstractChartImageMaker(DocumentSession session){
        // Session used to buffer the embedded workbook, open it as a zip and run the importers.
        this.session = session;
    }

    @Override
    public final void makeChartImage(CachedZipFile archive, String chartPartName, IDrawingMLThemeCore theme,IChartShapeInfoLinker linker) {
        
        String themeOverridePartName = null;
        CachedZipFile inZip = null; 
        try {
            PackageReader pR = new PackageReader(archive);
            CT_Relationships chartRels = pR.getRelationships(chartPartName);
            // Only the first themeOverride relationship is used.
            CT_Relationship[] chartRArr = chartRels.getByType(URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride"));
            if(chartRArr != null && chartRArr[0] != null){
                themeOverridePartName = chartRArr[0].toPartName(chartRels).toString();
            }
            
            InputStream[] xlsxStream = null;
            
            
            // The embedded workbook is looked up under the package relationship with three content
            // types in turn. Each is tried only when the previous one throws
            // InvalidContentTypeException.
            URI packageURI = URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package");
            ST_ContentType xlsxStreamContentType = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                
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
                xlsxStream = pR.getPartStreamByType(chartRels, URI.create("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject"), 
                        new ST_ContentType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject"));
            }

            // Only the first stream is read. It is buffered into a RoBinary and then closed,
            // whether or not a zip could be made.
            if(xlsxStream != null && xlsxStream[0] != null){
                RoBinary tmp = RoBinary.createRoBinary(session, xlsxStream[0]);
                if (tmp != null) {
                    inZip = CachedZipFile.create(tmp, session);
                }
                
                xlsxStream[0].close();
            }
        
        } catch (Throwable e) {
            // Any failure while reading relationships or streams is logged at trace level and
            // leaves inZip null. The chart is then still built against a one-sheet book.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        } 
        
        CVApplication.getStaticApplication();
        ABook dBook = new ABook();
        dBook.initFormatStrMgr();
        if(inZip == null){
            dBook.createDefaultSheets(1);
        }else{
            CVXlsxImporter importer;
            
            // The book is marked as xlsx before import. The flag is cleared again if the embedded
            // workbook lacks a required part.
            dBook.isXlsx = true;

            try {
                importer = new CVXlsxImporter(dBook, inZip, session);
                importer.doImport();
            } catch (PartNotFoundException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            	// set xlsx export off
                dBook.isXlsx = false;
                dBook.createDefaultSheets(1);
            }
        }
        
        // Width and height are linker values in twips. If either is 0, no image is made and the
        // linker gets nothing.
        int chartBoundsWidth = linker.getChartShapeWidth();
        int chartBoundsHeight= linker.getChartShapeHeight();
        if(chartBoundsWidth == 0 | chartBoundsHeight == 0){
            return;
        }
        int w = CVUnitConverter.twipToPixel(chartBoundsWidth);
        int h = CVUnitConverter.twipToPixel(chartBoundsHeight);
        Rectangle rect = new Rectangle(w, h);
        ASheet dSheet = dBook.getSheet(0);
        CVCalcChartDoc cD = new CVCalcChartDoc(dSheet);
        // 201: host control shape holding the chart
        CVHostControlShape chartShape = (CVHostControlShape)dSheet.create(201, false, true);
        chartShape.setShapeID(dSheet.increaseLastShapeID());
        RectangularBounds bounds = new RectangularBounds(rect);
        chartShape.setBounds(bounds);
        chartShape.setContainer(dSheet);
        dSheet.getShapeList().add(chartShape);
        chartShape.setHostObj(cD);
        cD.setShapeId(chartShape.getShapeID());
        
        // A theme override replaces the theme parameter for this chart only. If the override part
        // is missing, the passed theme is kept.
        if (themeOverridePartName != null) {
            try {
                CVThemeImporter2 tI = new CVThemeImporter2(null, archive, themeOverridePartName, dBook, session);
                tI.doImport();
                theme = tI.getTheme();
            } catch (PartNotFoundException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        
        DrawingMLChartImporter2 importer;
        try {
            importer = new DrawingMLChartImporter2(dBook, null , archive, chartPartName, dSheet, session);
            importer.setChartDoc(cD);
            importer.setHostControlShape(chartShape);
            importer.setTheme(theme);
            importer.setChartWidth(rect.width);
            importer.setChartHeight(rect.height);
            // The theme is set on the book only for the duration of the chart import and cleared
            // afterwards.
            dBook.m_Theme = theme;
            
            importer.doImport();
            
            dBook.m_Theme = null;
        } catch (PartNotFoundException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            // A missing chart part ends the method without an image.
            return;
        }
        
        // Make a chart image here.
        byte[] byteArray = makeByteArrayOfChartImage(cD, dSheet, rect);
        if(byteArray != null){
            TFPicture pict = new TFPicture(RoBinary.createByteArrayBinary(byteArray), 4);
            pict.chartImage = true;
            linker.addImage(pict);
        }
    }
    
    /**
     * Subclass hook that turns the imported chart into image bytes at the given pixel size.
     */
    abstract protected byte[] makeByteArrayOfChartImage(CVCalcChartDoc doc, ASheet sheet, Rectangle bounds);

}
