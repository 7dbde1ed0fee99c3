/*
 * Registers a bubble chart. start records format index 11 with no direction, then appends a format
 * to the current chart group, drawn at the current chartOrder. That format's ScatterRec is flagged
 * as bubble, with size 1 and sizeRatio 100. end raises chartOrder by one, so the next chart type
 * element gets the next draw order, and then applies the default 2D fill style to data points.
 * Child elements such as bubbleScale and bubble3D reach this format as the group's last item.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.SerFmtRec;
import com.tf.cvchart.doc.rec.charttype.ScatterRec;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <ol>
 * <li>Bubble ì°¨í¸ì ë§ë bubble element</li>
 * </ol>
 *
 */
final class TagBubbleChartAction extends TagAction {
    private final DrawingMLChartImporter drawingMLChartImporter;

    /**
     * @param drawingMLChartImporter
     *            the drawingMLChartImporter to set
     */
    TagBubbleChartAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String localName, Attributes att) throws SAXException {
    	drawingMLChartImporter.axisInformation.setChartGroupFormatIndex((byte) 11, null);

        ChartFormatDoc chartformatDoc = new ChartFormatDoc(drawingMLChartImporter.chartDoc);
        chartformatDoc.chartFormatOption.drawOrder = drawingMLChartImporter.axisInformation.chartOrder;

        ScatterRec scatterTypeRec = new ScatterRec();
        scatterTypeRec.isBubble = true;
        scatterTypeRec.size = 1;
        scatterTypeRec.sizeRatio = 100;

        chartformatDoc.setChartTypeRec(scatterTypeRec);
        chartformatDoc.type = 11;
        chartformatDoc.chartGroupDataFormat = new DataFormatDoc(drawingMLChartImporter.chartDoc);
        // TagBubble3DAction writes into this SerFmtRec without a null check.
        chartformatDoc.chartGroupDataFormat.dataSeriesOption = new SerFmtRec();

        drawingMLChartImporter.chartDoc.getChartGroupAt(drawingMLChartImporter.axisInformation.currentChartGroupIndex)
                .addChartFormat(chartformatDoc);
    }

    @Override
    public final void end(String localName) throws SAXException {
    	drawingMLChartImporter.axisInformation.chartOrder++;
    	drawingMLChartImporter.applyDefaultStyleToDataPoints_Fills2D();
    }
}
