/*
 * Builds a PNG of one chart straight from an OOXML zip package on disk. It opens the package,
 * reads the given part's relationships to find a theme override and an embedded workbook, and
 * imports that workbook or creates a one-sheet default book. It then adds a host shape carrying a
 * new chart document to the first sheet, imports the chart markup into it, and paints the result
 * at the requested size. newInstance must run before getInstance.
 */
package com.tf.thinkdroid.calcchart.view.filter.xlsx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.base.TFLog;
import com.tf.common.font.AndroidFontManager;
import com.tf.common.font.FontManager;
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
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.thinkdroid.calcchart.view.chart.AndroidChartViewPainter;
import com.tf.thinkdroid.common.app.AndroidDocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class NativeWriteChartImageMaker {

    /**
     * Set only by newInstance, so getInstance returns null until newInstance has been called once.
     */
    private static NativeWriteChartImageMaker INSTANCE;
    
    private Context context;
    
    private NativeWriteChartImageMaker(Context context) {
        this.context = context;
    }

    public static NativeWriteChartImageMaker getInstance() {
        return INSTANCE;
    }
    
    /**
     * Replaces any earlier instance and installs an AndroidFontManager as the process-wide
     * FontManager implementation.
     */
    public static void newInstance(Context context) {
        INSTANCE = new NativeWriteChartImageMaker(context);
        FontManager.fontManagerImpl = new AndroidFontManager();
    }
    
    /**
     * Returns the PNG bytes, or null when the package cannot be opened or the chart part is
     * missing. Failures while locating the theme override or the embedded workbook are only
     * logged, and the method falls back to defaults.
     */
    public byte[] makeByteArrayOfChartImage(final String documentPath, String sheetPartName, String controlThemePartName, int width, int height) {
        byte[] chartImageBytes;
        
        // open document
        final AndroidDocumentSession documentSession = new AndroidDocumentSession(this.context, "file://" + documentPath);
        RoBinary documentRobin = RoBinary.createFileRoBinary(documentPath);
        CachedZipFile documentCZF;
        try {
            // The file binary is closed in the finally block right after the zip is built, whether
            // or not that succeeds.
            documentCZF = CachedZipFile.create(documentRobin, documentSession);
        } catch (IOException e1) {
            TFLog.trace(TFLog.Category.CALC, e1.getMessage(), e1);
            return null;
        } finally {
            documentRobin.close();
        }
        CachedZipFile embeddedCZF = null;
        IDrawingMLThemeCore controlTheme = null;
        
        // find control theme and embedded package
        try {
            PackageReader pr = new PackageReader(documentCZF);
            
            URI chartRelTypeName;
            
            CT_Relationships sheetRels = pr.getRelationships(sheetPartName);
            
            // for control theme; the given part name is kept when the sheet has no theme override
            chartRelTypeName = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
            CT_Relationship[] relationships = sheetRels.getByType(chartRelTypeName);
            if (relationships != null && relationships[0] != null) {
                // Only the first themeOverride target is used, turned into a part name relative to
                // the sheet's relationships.
                controlThemePartName = relationships[0].toPartName(sheetRels).toString();
            }
            
            // for embedded package
            chartRelTypeName = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package");
            ST_ContentType packageContentType = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            InputStream[] embeddedPartStream;
            // Each content type is tried in turn, moving to the next only when the previous one
            // throws InvalidContentTypeException. An exception from the last attempt reaches the
            // outer catch, which leaves no embedded workbook.
            try {
                embeddedPartStream = pr.getPartStreamByType(sheetRels, chartRelTypeName, packageContentType);
            } catch (InvalidContentTypeException e2) {
                try {
                    packageContentType = new ST_ContentType("application/vnd.openxmlformats-officedocument.package");
                    embeddedPartStream = pr.getPartStreamByType(sheetRels, chartRelTypeName, packageContentType);
                } catch (InvalidContentTypeException e3) {
                    packageContentType = new ST_ContentType("application/haansoftxlsx");
                    embeddedPartStream = pr.getPartStreamByType(sheetRels, chartRelTypeName, packageContentType);
                }
            }
            // A null lookup result falls back to an oleObject relationship, using the relationship
            // type URI itself as the content type.
            if (embeddedPartStream == null) {
                chartRelTypeName = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");
                embeddedPartStream = pr.getPartStreamByType(sheetRels, chartRelTypeName, new ST_ContentType(chartRelTypeName.toString()));
            }
            // Only the first embedded stream is read; it is wrapped as a binary, opened as a zip,
            // and then closed.
            if (embeddedPartStream != null && embeddedPartStream[0] != null) {
                RoBinary embeddedDataSet = RoBinary.createRoBinary(documentSession, embeddedPartStream[0]);
                if (embeddedDataSet != null) {
                    embeddedCZF = CachedZipFile.create(embeddedDataSet, documentSession);
                }
                embeddedPartStream[0].close();
            }
            
        } catch(Throwable th) {
            TFLog.trace(TFLog.Category.CALC, th.getMessage(), th);
        }
        
        // init global instances
        CVApplication.getStaticApplication();
        ABook openedABook = new ABook();
        openedABook.initFormatStrMgr();
        
        // Without an embedded workbook, the chart gets a single default sheet to live on.
        if (embeddedCZF == null) {
            openedABook.createDefaultSheets(1);
        } else {
            openedABook.isXlsx = true;
            
            // import content
            CVXlsxImporter importer;
            try {
                importer = new CVXlsxImporter(openedABook, embeddedCZF, documentSession);
                importer.doImport();
            } catch (PartNotFoundException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                // A missing part during import clears the xlsx flag and falls back to a default
                // sheet.
                openedABook.isXlsx = false;
                // create default spread sheet
                openedABook.createDefaultSheets(1);
            }
        }
        
        // create chart document
        Rectangle chartBounds = new Rectangle(width, height);
        ASheet sheet0 = openedABook.getSheet(0);
        
        CVCalcChartDoc cvc = new CVCalcChartDoc(sheet0);
        
        // pseudo shape for chart
        CVHostControlShape hostControlShape = (CVHostControlShape) sheet0.create(201, false, true);
        hostControlShape.setShapeID(sheet0.increaseLastShapeID());
        hostControlShape.setBounds(new RectangularBounds(chartBounds));
        hostControlShape.setContainer(sheet0);
        sheet0.getShapeList().add(hostControlShape);
        
        // set CVChartDoc to CVHostControlShape
        hostControlShape.setHostObj(cvc);
        // Shape and chart share one ID, which links the chart document back to its host.
        cvc.setShapeId(hostControlShape.getShapeID());
        
        
        // A null theme part name skips the theme import and leaves controlTheme null for the chart
        // importer.
        if (controlThemePartName != null) {
            try {
                CVThemeImporter2 tc = new CVThemeImporter2(null, documentCZF, controlThemePartName
                        , openedABook, documentSession);
                tc.doImport();
                controlTheme = tc.getTheme();
            } catch (PartNotFoundException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        

        try {
            DrawingMLChartImporter2 chartImporter = new DrawingMLChartImporter2(openedABook, null, documentCZF, sheetPartName
                    , sheet0, documentSession);
            chartImporter.setChartDoc(cvc);
            chartImporter.setHostControlShape(hostControlShape);
            chartImporter.setTheme(controlTheme);
            chartImporter.setChartWidth(chartBounds.width);
            chartImporter.setChartHeight(chartBounds.height);
            
            // The book carries the control theme only while the chart is imported.
            openedABook.m_Theme = controlTheme;
            chartImporter.doImport();
            openedABook.m_Theme = null;
        } catch (PartNotFoundException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            // Without the chart part there is nothing to draw, so no image is made.
            return null;
        }
        
        
        // The caller's width and height are used directly, and the chart fills the whole bitmap
        // from the origin.
        Bitmap bitmap = Bitmap.createBitmap(chartBounds.width, chartBounds.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        AndroidChartViewPainter chartViewPainter = new AndroidChartViewPainter(cvc, sheet0, sheet0);
        chartViewPainter.setupChart();
        
        chartViewPainter.paintChart(canvas, 0, 0, chartBounds.width, chartBounds.height);
        
        // write to image byte array
        ByteArrayOutputStream chartImageOutStream = new ByteArrayOutputStream();
        // PNG ignores the quality value, and the bitmap is recycled once its bytes are copied.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, chartImageOutStream);
        chartImageBytes = chartImageOutStream.toByteArray();
        bitmap.recycle();
        try {
            chartImageOutStream.close();
        } catch (IOException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        
        return chartImageBytes;
    }

}
