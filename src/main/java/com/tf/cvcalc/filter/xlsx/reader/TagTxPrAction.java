package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.AutoShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:txPr: the text properties of the element it is in (the chart, a title, an axis, data labels,
 * the legend, the data table). A shape is made to take the text body the DrawingML handler reads;
 * at the end its text box is applied to the parent element's text by processText.
 */
final class TagTxPrAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTxPrAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        drawingMLChartImporter.shape = new AutoShape();
    }

    @Override
    public final void end(String localName) throws SAXException {
        if (drawingMLChartImporter.shape != null) {
            drawingMLChartImporter.processText();
        }
        // A txPr without text leaves the shape: it is not carried to the next element.
        drawingMLChartImporter.shape = null;
    }
}
