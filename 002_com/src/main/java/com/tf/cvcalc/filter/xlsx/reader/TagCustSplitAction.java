/*
 * Gives the chart format at the current chart order a fresh custom split record, sized from the
 * category count of the last data series.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.rec.BopPopCustomRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TagCustSplitAction
    extends TagAction
{

    public final void start(String s, Attributes attributes)
        throws SAXException
    {
        BopPopCustomRec bopPopCustomRec = new BopPopCustomRec();
        drawingMLChartImporter.chartDoc.getChartFormatDoc(drawingMLChartImporter.axisInformation.chartOrder).bopPopCustom = bopPopCustomRec;
        // One more than the last series' category count. With 4 categories ii is 5, which gives a
        // 5-byte slice array and a sliceCount of 5, while at 1 or less the record gets no array.
        int ii = drawingMLChartImporter.chartDoc.getDataSeriesAt(drawingMLChartImporter.chartDoc.getDataSeriesCount() - 1).seriesRec.categoryCount + 1;
        if(ii > 1)
        {
            bopPopCustomRec.pieSlices = new byte[ii];
            bopPopCustomRec.sliceCount = (short)ii;
        }
    }

    TagCustSplitAction(DrawingMLChartImporter drawingmlchartimporter)
    {
        drawingMLChartImporter = drawingmlchartimporter;
    }

    private final DrawingMLChartImporter drawingMLChartImporter;
}
