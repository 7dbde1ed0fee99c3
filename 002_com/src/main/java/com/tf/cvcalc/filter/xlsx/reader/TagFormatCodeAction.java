/*
 * Buffers the text of a formatCode element and, when the element closes, resolves it to a
 * number-format index in the workbook's format string manager. The index is stored on the value or
 * category AIRec of the last data series, chosen from the importer's element trace, and is copied
 * to axisInformation.formatIndex. A code containing "mm" also sets the matching series type to 0.
 * start must run first, because it creates or clears the buffer.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.FormatException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagFormatCodeAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;
    
    private StringBuilder formatString;
    
    TagFormatCodeAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }
    
	@Override
	public void start(String tagName, Attributes attrs) throws SAXException {

	    if (formatString == null) {
            formatString = new StringBuilder();
        } else {
            // Clearing the buffer, instead of allocating a new one, reuses it across elements.
            formatString.delete(0, formatString.length());
        }
	}

    @Override
    public void characters(char[] chars, int start, int length) throws SAXException {
        formatString.append(chars, start, length);
    }

    @Override
    public void end(String tagName) throws SAXException {

        short iFormat;
        
        String s = formatString.toString();

        boolean millimeter=false;
        
        // This is a plain substring test: "yyyy-mm-dd" and "hh:mm" both set the flag.
        if (s.indexOf("mm") >= 0) {
            millimeter = true;
        }
        
        AIRec aiRec;
        // cat or xVal four places from the end of trace selects the category record; the size
        // check guards the index.
        if (drawingMLChartImporter.trace.size() > 4 && (drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("cat") || drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("xVal"))) {
            aiRec = drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesCategoryAIRec;
            if (millimeter) {
                drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesRec.categoryType = 0;
            }
        } else if (drawingMLChartImporter.trace.size() > 4 && (drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("val") || drawingMLChartImporter.trace.get(drawingMLChartImporter.trace.size() - 4).equals("yVal"))) {
            aiRec = drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesValueAIRec;
            if (millimeter) {
                drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesRec.valueType = 0;
            }
        } else if (drawingMLChartImporter.trace.size() > 3 && drawingMLChartImporter.getParent().equals("numLit") && (drawingMLChartImporter.getAncestor().equals("val") || drawingMLChartImporter.getAncestor().equals("yVal"))) {
            aiRec = drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesValueAIRec;
            if (millimeter) {
                drawingMLChartImporter.chartDoc.getDataSeriesAt( drawingMLChartImporter.chartDoc.getDataSeriesCount() -1 ).seriesRec.valueType = 0;
            }
        } else {
            // Format codes in any other position are ignored, and no index is recorded.
            return;
        }
        Format nav = new Format();
        
        try {
            // If setFormat throws FormatException, it is logged and nav is still looked up below
            // in whatever state it holds.
            nav.setFormat(s, drawingMLChartImporter.sheet.getBook().m_FormatHandler.parseRawFormatHandleException(s));
        } catch (FormatException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        
        iFormat = drawingMLChartImporter.sheet.getBook().m_FormatStrMgr.findIndex(nav);
        aiRec.formatIndex = iFormat;
        // The same index is written to the series record and to axisInformation.
        drawingMLChartImporter.axisInformation.formatIndex = iFormat;
    }

}
