package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.drawing.Rule;
import com.tf.drawing.SolverContainer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * cdr:cxnSp: a connector on a chart. At its end the connector rule its children read is given
 * the connector's shape ID and a new rule ID, and added to the solver of the chart's drawing.
 */
final class TagChartDrawingCxnSpAction extends TagAction {

    private final DrawingMLChartDrawingImporter drawingMLChartDrawingImporter;

    TagChartDrawingCxnSpAction(DrawingMLChartDrawingImporter drawingMLChartDrawingImporter) {
        this.drawingMLChartDrawingImporter = drawingMLChartDrawingImporter;
    }

    @Override
    public final void start(String name, Attributes attributes) throws SAXException {
        drawingMLChartDrawingImporter.initShape(0);
        // The flag is cleared so that a group fill read for an earlier shape does not reach this
        // connector.
        drawingMLChartDrawingImporter.isGroupFill = false;
    }

    @Override
    public final void end(String name) throws SAXException {
        // The XML id is mapped to the new shape ID so that shapes read later can be matched to
        // this connector.
        drawingMLChartDrawingImporter.idMap.put(drawingMLChartDrawingImporter.property.id,
                drawingMLChartDrawingImporter.shape.getShapeID());
        Rule.ConnectorRule connector = drawingMLChartDrawingImporter.property.rule;
        if (connector != null) {
            connector.connectorID = drawingMLChartDrawingImporter.shape.getShapeID();
            // The rule takes the solver's current last rule ID, and the counter then moves on, so
            // the next connector gets a different ID.
            SolverContainer solverContainer = drawingMLChartDrawingImporter.drawingContainer.getSolverContainer();
            connector.setRuleID(solverContainer.lastRuleID);
            solverContainer.increaseLastRuleID();
            solverContainer.addRule(connector);
            // The rule is cleared so that the next connector does not reuse it.
            drawingMLChartDrawingImporter.property.rule = null;
        }
        // Contexts are applied while shape still points at this connector, and shape is cleared
        // only afterwards.
        drawingMLChartDrawingImporter.applyContextsToShape();
        // Clearing shape keeps anything read after this element out of the finished connector.
        drawingMLChartDrawingImporter.shape = null;
    }
}
