package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.openxml.vml.im.CSS2UnitValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * cdr:ext: the size of a shape on a chart placed by an absolute size anchor, in EMU, kept in
 * pixels.
 */
final class TagChartDrawingExtAction extends TagAction {

    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;

    TagChartDrawingExtAction(DrawingMLChartDrawingImporter drawingMLChartDrawingImporter) {
        this.drawingMLChartDrawingImporter = drawingMLChartDrawingImporter;
    }

    @Override
    public final void start(String localName, Attributes attributes) throws SAXException {
        String cx = attributes.getValue("cx");
        String cy = attributes.getValue("cy");
        // A missing cx or cy leaves that size as it was.
        if (cx != null) {
            // The cast drops any fraction, so 10.9 pixels is kept as 10.
            drawingMLChartDrawingImporter.property.extX = (int) CSS2UnitValue.pixel(cx, CSS2UnitValue.Unit.emu);
        }
        if (cy != null) {
            drawingMLChartDrawingImporter.property.extY = (int) CSS2UnitValue.pixel(cy, CSS2UnitValue.Unit.emu);
        }
    }
}
