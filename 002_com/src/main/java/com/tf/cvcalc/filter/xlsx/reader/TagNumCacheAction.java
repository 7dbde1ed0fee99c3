/*
 * Handles a chart series' cached numeric data. On start it resets the value or category AI record
 * of the newest data series. On end it caps that series' value, category or bubble count at the
 * highest cached point key plus one. Both methods act on the last series in the chart document, so
 * a series must already exist. Both do nothing unless the importer reports another module
 * supported and no XLSX.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.SeriesRec;

import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * numCache 요소를 읽어 시리즈의 AI 레코드와 val, cat, bubbleSize 값 개수를 설정한다.
 */
final class TagNumCacheAction extends TagAction {
	
	private final DrawingMLChartImporter drawingMLChartImporter;
	
	TagNumCacheAction(DrawingMLChartImporter drawingMLChartImporter) {
		this.drawingMLChartImporter = drawingMLChartImporter;
	}

    /** {@inheritDoc} */
    @Override
    public final void start(String aName, Attributes atts) throws SAXException {
    	
        // This is the same gate as in end. If either check fails, neither the AI record nor the
        // counts change.
        if (!drawingMLChartImporter.isAnotherModuleSupported() || !drawingMLChartImporter.haveNoXLSX()) {

            return;
        }

        AIRec airec = null;

        // The record is chosen by ancestor: val and yVal map to the value record, and cat and xVal
        // map to the category record. bubbleSize and any other ancestor leave airec null, so
        // nothing is reset here.
        if (drawingMLChartImporter.getAncestor().equals("val") || drawingMLChartImporter.getAncestor().equals("yVal")) {
        	
            airec = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesValueAIRec;
        } else if (drawingMLChartImporter.getAncestor().equals("cat") || drawingMLChartImporter.getAncestor().equals("xVal")) {
        	
            airec = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesCategoryAIRec;
        }

        if (airec != null) {

            airec.refType = 0x01;
            // The formula is cleared together with setting refType, so the record carries no
            // formula after this element starts.
            airec.setFormula(null);
        }
    }
    
    @Override
    public final void end(String aName) throws SAXException {
    	
        if (!drawingMLChartImporter.isAnotherModuleSupported() || !drawingMLChartImporter.haveNoXLSX()) {

            return;
        }
        
        String ancestor = drawingMLChartImporter.getAncestor();
        SeriesRec seriesRec = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesRec;
        
        // The isEmpty check matters because getKeyCount returns 1 for an empty set, which could
        // wrongly shrink the count.
        if ((ancestor.equals("val") || ancestor.equals("yVal")) && !drawingMLChartImporter.chartDataValue.isEmpty()) {
        	
            short valueCount = getKeyCount(drawingMLChartImporter.chartDataValue.keySet());
            // This only ever lowers the count. With keys {0, 2, 5} the result is 6, so a stored
            // count of 10 becomes 6 while a stored 4 stays 4.
            if (seriesRec.valueCount > valueCount) {
            	
                seriesRec.valueCount = valueCount;
            }
        } else if ((ancestor.equals("cat") || ancestor.equals("xVal")) && !drawingMLChartImporter.chartDataCategory.isEmpty()) {
        	
            short categoryCount = getKeyCount(drawingMLChartImporter.chartDataCategory.keySet());
            if (seriesRec.categoryCount > categoryCount) {
                
            	seriesRec.categoryCount = categoryCount;
            }
        } else if (ancestor.equals("bubbleSize") && !drawingMLChartImporter.chartDataBubble.isEmpty()) {
        	
            short bubbleCount = getKeyCount(drawingMLChartImporter.chartDataBubble.keySet());
            if (seriesRec.bubbleCount > bubbleCount) {
                
            	seriesRec.bubbleCount = bubbleCount;
            }
        }
    }
    
    /**
     * Returns the largest key plus one, not the number of keys, so gaps are counted. The scan
     * starts at 0, so negative keys never raise the result.
     */
    private static short getKeyCount(Set<Short> keySet) {
    	
        short keyCount = 0;
        for (Short key : keySet) {
        	
            keyCount = keyCount < key ? key : keyCount;
        }
        
        return ++keyCount;
    }
}
