/*
 * Maps the val attribute of a trendline type element onto the regression type of the most recently
 * created trendline record: linear is 0, log 1, poly 2, power 3, exp 4 and movingAvg 5.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.SerAuxTrendRec;
import com.tf.cvchart.doc.util.ChartModelUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagTrendlineTypeAction extends TagAction {

    
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTrendlineTypeAction(DrawingMLChartImporter drawingMLChartImporter) {
        super();

        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String uri, Attributes attributes) throws SAXException {
        // trendlineType
        String val = attributes.getValue("val");
        // This requires TagTrendlineAction to have already added the trendline; with an empty
        // trendline list the index passed would be -1.
        final SerAuxTrendRec serAuxTrendRec = drawingMLChartImporter.chartDoc.getTrendLineDoc(drawingMLChartImporter.chartDoc.getTrendLineList().size() - 1).trendlineFormat;
        // A missing or empty val counts as linear, while an unrecognised value leaves the type
        // that was set earlier unchanged.
        if (val == null || val.length() == 0 || val.equals("linear")) {
            ChartModelUtils.setRegressionType(serAuxTrendRec, (byte) 0);
        } else if (val.equals("log")) {
            ChartModelUtils.setRegressionType(serAuxTrendRec, (byte) 1);
        } else if (val.equals("poly")) {
            ChartModelUtils.setRegressionType(serAuxTrendRec, (byte) 2);
        } else if (val.equals("power")) {
            ChartModelUtils.setRegressionType(serAuxTrendRec, (byte) 3);
        } else if (val.equals("exp")) {
            ChartModelUtils.setRegressionType(serAuxTrendRec, (byte) 4);
        } else if (val.equals("movingAvg")) {
            ChartModelUtils.setRegressionType(serAuxTrendRec, (byte) 5);
        }
    }
}
