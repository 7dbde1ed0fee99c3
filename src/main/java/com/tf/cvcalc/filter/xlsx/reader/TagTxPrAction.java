package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.AutoShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * c:txPr: the text properties of a chart element. The DrawingML text body in it is read into a
 * text box of a shape of its own; at the end the font of its first run goes to the text of the
 * element the txPr is in (see DrawingMLChartImporter.processText).
 */
final class TagTxPrAction extends TagAction {

    private final DrawingMLChartImporter drawingMLChartImporter;

    TagTxPrAction(DrawingMLChartImporter drawingMLChartImporter) {
        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String name, Attributes attributes) throws SAXException {
        // A fresh shape for each txPr, so the runs in it are this element's own and not an earlier
        // one's.
        drawingMLChartImporter.shape = new AutoShape();
    }

    @Override
    public final void end(String name) throws SAXException {
        // processText runs only while a shape is held; the shape is dropped afterwards either way.
        if (drawingMLChartImporter.shape != null) {
            drawingMLChartImporter.processText();
        }
        // A text body that had no runs leaves nothing for the next element to pick up.
        drawingMLChartImporter.shape = null;
    }
}
