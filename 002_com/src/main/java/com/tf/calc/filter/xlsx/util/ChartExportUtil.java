/*
 * Writes the workbook behind a chart shape out as a standalone .xlsx file in the session's
 * transient directory and returns the path it was written to. exportXLSXforChart checks that the
 * shape is a chart and reaches the book through the chart document's sheet. It then passes the
 * book to exportXLSX, which drives an XlsxWriter through a file filter context. A null result
 * means either a non-chart shape or a failed write.
 */
package com.tf.calc.filter.xlsx.util;

import com.tf.base.TFLog;
import com.tf.calc.filter.xlsx.XlsxWriter;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.io.XFile;
import com.tf.io.custom.provider.local.LocalFileObject;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.filter.AFileFilterContext;
import com.tf.spreadsheet.filter.IFileFilter;
import com.seltatec.io.DocumentSession;

import java.io.IOException;

/**
 * <pre>
 * 
 *  This is a Utility class for ChartML DrawingExporter.
 *  Xlsx for a chart is a part of the chart.
 *  
 *  Therefore, this Utility class is needed. 
 * 
 * </pre>
 *
 */
public class ChartExportUtil {
    
    
    /**
     * Public and non-final, so any code can reassign the prefix used in every later exported file
     * name.
     */
    public static String CALC_WORKSHEET_PATH = "Seltatec_Office_Calc_Worksheet";
    public static String CHARTML_NAME = "chart";
    
    /**
     * Returns null without writing anything when the shape is not a chart shape; otherwise the
     * host object must be a CVCalcChartDoc or the cast fails.
     */
    public static String exportXLSXforChart(DocumentSession session, int hostControlShapeIdx, CVHostControlShape shape) {
        
        String xlsxPath = null;
        
        if (shape.isChartShape()) {
            ABook book = ((CVCalcChartDoc) shape.getHostObj()).getSheet().getBook();
            xlsxPath = exportXLSX(session, hostControlShapeIdx, book);
        }
        
        return xlsxPath;
    }

    protected static String exportXLSX(DocumentSession session, int hostControlShapeIdx, ABook book) {
        
        String xlsxPath = session.getTransientDir() + "/" + CALC_WORKSHEET_PATH + hostControlShapeIdx + hostControlShapeIdx + ".xlsx";
        AFileFilterContext fileFilterCtx = new AFileFilterContext(new XFile(new LocalFileObject(xlsxPath)));
        // The book is stored in the context under "book" before the writer is given the context
        // and run.
        fileFilterCtx.put("book", book);
        // Create Io(Writer)
        IFileFilter.IExportFilter xlsxWriter = new XlsxWriter();
        try {
            xlsxWriter.setFileFilterContext(fileFilterCtx);
            xlsxWriter.doFilter();
            // The returned path is read back from the context after writing rather than reusing
            // the string built above.
            xlsxPath = fileFilterCtx.getFilePath();
        } catch (IOException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            // Failures are only logged; callers get null and must cope with no file.
            xlsxPath = null;
        }
        
        return xlsxPath;
    }
}
