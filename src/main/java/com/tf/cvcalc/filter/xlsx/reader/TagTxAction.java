package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.AutoShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:tx: the text of a title, a data label or a series name. When it is rich text, the text body
 * the DrawingML handler reads goes into the shape made here, and at the end it becomes the text of
 * the parent element by processText; a reference (strRef) leaves the shape without a text box.
 */
final class TagTxAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTxAction(DrawingMLChartImporter drawingMLChartImporter) {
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
        // A tx without rich text leaves the shape: it is not carried to the next element.
        drawingMLChartImporter.shape = null;
    }
}
