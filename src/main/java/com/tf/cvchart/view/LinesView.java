/*
 * Draws each line in the node's line list in list order, all with the node's single line format;
 * an empty list draws nothing.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.Lines;
import com.tf.cvchart.view.ctrl.data.ChartLine;
import com.tf.cvchart.view.ctrl.data.LineFormat;

/**
 * Draws the lines of a chart group (drop lines, high-low lines) with their line format.
 */
public class LinesView extends AbstractView {

    public LinesView(AbstractNode controller) {
        super(controller);
    }

    @Override
    public void paintContent(ChartGraphics<?> g) {
        Lines lines = (Lines) controller;
        // A single blank automatic format is created for each paint and reused for every line.
        LineFormat autoLine = new LineFormat();
        for (int i = 0; i < lines.lineList.size(); i++) {
            ChartLine line = lines.lineList.get(i);
            g.drawShape(line.line, lines.getLineFormat(), autoLine);
        }
    }
}
