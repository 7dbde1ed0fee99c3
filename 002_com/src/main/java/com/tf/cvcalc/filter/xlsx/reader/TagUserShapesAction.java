/*
 * For a userShapes element, this action resolves the relationship id to a chart drawing part
 * importer. It hands that importer the chart, host control shape, theme and chart size, then
 * queues it in the chart importer's childImporters. Along the way it makes sure the host shape has
 * a drawing container and that the chart shares it. If the part is not found, the action logs the
 * problem and registers nothing.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvchart.doc.MSODrawingContainer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles &lt;userShapes/&gt; elements in DrawingML charts.
 * Registers a child importer for the referenced chart drawing part.
 */
final class TagUserShapesAction extends TagAction {
    
    private final DrawingMLChartImporter drawingMLChartImporter;

    TagUserShapesAction(DrawingMLChartImporter drawingMLChartImporter) {
        super();

        this.drawingMLChartImporter = drawingMLChartImporter;
    }

    @Override
    public final void start(String uri, Attributes attributes) throws SAXException {
    	try {
        // userShapes
            final String id = attributes.getValue("r:id");
            // Without r:id there is no part to load, so nothing is registered.
            if (id == null) return;
            // The cast expects the relationship to point at a chart drawing part; a
            // PartNotFoundException skips everything below and is caught at the end.
            final DrawingMLChartDrawingImporter childImporter = (DrawingMLChartDrawingImporter) this.drawingMLChartImporter.getPartImporter(null, id, this.drawingMLChartImporter.sheet);
            childImporter.setChartDoc(this.drawingMLChartImporter.chartDoc);

            // A container is created on the sheet's drawing group only when the host has none, so
            // a later userShapes element reuses the first one.
            if (this.drawingMLChartImporter.hostControlShape.getHostDrawingContainer() == null) {
                // Make sure that a drawing container exists.
                final MSODrawingContainer drawingContainer = new MSODrawingContainer(this.drawingMLChartImporter.sheet.getDrawingGroupContainer(), 1);
                this.drawingMLChartImporter.hostControlShape.setHostDrawingContainer(drawingContainer);
            }

            // The chart's container is assigned only while it is still null, so an existing one is
            // kept even if it differs from the host's.
            if (((CVCalcChartDoc) this.drawingMLChartImporter.chartDoc).drawingContainer == null) {
                // Share the host's drawing container with the chart.
                ((CVCalcChartDoc) this.drawingMLChartImporter.chartDoc).drawingContainer = this.drawingMLChartImporter.hostControlShape.getHostDrawingContainer();
            }

            // The child importer is added to childImporters only after all of its setters have
            // run.
            childImporter.setHostControlShape(this.drawingMLChartImporter.hostControlShape);
            childImporter.setTheme(this.drawingMLChartImporter.theme);
            childImporter.setChartHeight(this.drawingMLChartImporter.chartHeight);
            childImporter.setChartWidth(this.drawingMLChartImporter.chartWidth);
            this.drawingMLChartImporter.childImporters.add(childImporter);
		} catch (PartNotFoundException e) {
            // Logging instead of rethrowing lets the rest of the chart import continue without
            // user shapes.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
    }
}
