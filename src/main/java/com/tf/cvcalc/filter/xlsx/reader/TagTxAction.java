package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.AutoShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:tx: the text of a chart element (a title, a series name). A rich text (c:rich) in it is read into a
 * text box of a shape of its own; at the end the font of its first run goes to the text of the
 * element the tx is in (see DrawingMLChartImporter.processText). A reference (c:strRef) leaves
 * the text box empty, and nothing is applied.
 */
final class TagTxAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTxAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attributes) throws SAXException {
        // Each tx gets a fresh shape, so runs read for an earlier title or series name never reach
        // this element's font.
        drawingMLChartImporter.shape = new AutoShape();
    }

    @Override
    public final void end(String name) throws SAXException {
        // processText is called only while a shape is held; a tx whose shape was cleared applies
        // nothing.
        if (drawingMLChartImporter.shape != null) {
            drawingMLChartImporter.processText();
        }
        // A text body that had no runs leaves nothing for the next element to pick up.
        drawingMLChartImporter.shape = null;
    }
}
