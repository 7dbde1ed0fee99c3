/*
 * Reads the val attribute of a hole-size element and stores it on the pie record of the chart
 * format most recently added to the current chart group.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.rec.charttype.PieRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagHoleSizeAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagHoleSizeAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public void start(String nameSpace, Attributes attributes)
        throws SAXException {
        short value;
        try {
            // Short.parseShort throws NumberFormatException for a missing, non-numeric or
            // out-of-range value outside -32768..32767; that case is logged and the element is
            // ignored.
            value = Short.parseShort(attributes.getValue("val"));
        } catch (NumberFormatException nfe) {
            TFLog.trace(TFLog.Category.CALC, nfe.getMessage(), nfe);
            return;
        }
        ChartGroupDoc chartGroup = drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex);
        // The last entry of chartFormatList is the newest format in the group; if its type record
        // is not a PieRec, the value is dropped.
        ChartFormatDoc chartFormatDoc = chartGroup.getChartFormatItemAt(chartGroup.chartFormatList.size() - 1);
        if (chartFormatDoc.chartType instanceof PieRec) {
            PieRec pie = (PieRec) chartFormatDoc.chartType;
            pie.holeSize = value;
        }
    }
}
