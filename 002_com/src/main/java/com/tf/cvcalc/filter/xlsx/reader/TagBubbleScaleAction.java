/*
 * Writes the bubble size ratio from val into the ScatterRec of the last chart format in the
 * current group, and keeps 100 when val can't be parsed.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <ol>
 * <li>Bubbleì í¬ê¸° ë¹ì¨ì ëí´ ëí ì¤ì </li>
 * </ol>
 *
 */
final class TagBubbleScaleAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * @param drawingMLChartImporter
     *            the drawingMLChartImporter to set
     */
    TagBubbleScaleAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String localName, Attributes att) throws SAXException {
        short bubbleScale = 100;
        try {
            // Short.parseShort throws NumberFormatException for a missing, empty, non-numeric or
            // out-of-range value, such as 40000, which exceeds 32767; the catch then leaves 100.
            bubbleScale = Short.parseShort(att.getValue("val"));
        } catch (NumberFormatException e) {
           TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }

        // The cast needs the last format's chart type to be a ScatterRec, as the bubble chart
        // element's start puts there.
        ChartGroupDoc chartgroup = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        ((ScatterRec) chartgroup.getChartFormatItemAt(chartgroup.chartFormatList.size() - 1).chartType).sizeRatio = bubbleScale;
    }
}
