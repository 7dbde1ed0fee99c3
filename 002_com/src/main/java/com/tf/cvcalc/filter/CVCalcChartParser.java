/*
 * Parses a chart embedded in a sheet from an input stream into a chart document tied to that
 * sheet. It builds on the generic chart parser and passes the sheet's book as both book arguments.
 * Errors are logged rather than thrown, so the caller always gets back whatever chart document
 * exists.
 */
package com.tf.cvcalc.filter;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.filter.ChartParser;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.io.InputStream;

public class CVCalcChartParser extends ChartParser {
    
    private CVSheet sheet;
    
    public CVCalcChartParser(DocumentSession session, CVSheet sheet, boolean contextChart) {
        super(session, sheet.getBook(), sheet, sheet.getBook(), contextChart);
        this.sheet = sheet;
    }
    
    /**
     * init must run first so the record reader is positioned on the stream; the chart document is
     * then created, filled from records and post-processed.
     */
    public final ChartDoc parse(InputStream in,byte[] chartFileInfo) {
        this.init(in,chartFileInfo);
        
        try{
            this.chartDoc = createChartDoc(this.sheet);
            this.readChartRecord();
            this.processDocForEarlier();
        }catch(OutOfMemoryError ex){
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);            
        }catch(Exception ex){
            // After a failure, records keep being read until the current type is 0xa or a read
            // throws IOException, moving past the chart's unread records.
            while (this.m_nRecordType != 0xa) {
                try {
                    this.readRecord();
                }
                catch (IOException iox) {
                    break;
                }
            }
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
        }
        
        // After a caught error this may be a partly filled document.
        return this.chartDoc;
    }
    
    protected ChartDoc createChartDoc(CVSheet sheet) {
        return new CVCalcChartDoc(sheet);
    }

}
