/*
 * Draws the leader lines held by the leader-line controller, two line segments per entry, using
 * the line format from the chart format's leader-line document when one exists. The same format is
 * applied to every segment, and a new default LineFormat is passed alongside it as the automatic
 * style.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartLineDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.LeaderLines;
import com.tf.cvchart.view.ctrl.data.LeaderLine;
import com.tf.cvchart.view.ctrl.data.LineFormat;

import java.awt.geom.Line2D;
import java.util.ArrayList;

/**
 * This class is the view for the LeaderLines.
 */
public final class LeaderLineView extends AbstractView {

  public LeaderLineView(AbstractNode controller) {
    super(controller);
  }

  @Override
  public final void paintContent(ChartGraphics<?> graphics) {
    LeaderLines leaderLines = (LeaderLines) controller;
    ChartLineDoc leaderLineDoc = ((ChartFormatDoc) leaderLines.model).leaderLine;
    // A missing leader-line document leaves the format null here instead of failing.
    LineFormatRec lineFormat =
        (leaderLineDoc != null) ? leaderLineDoc.lineFormat : null;
    ArrayList<LeaderLine> lineList = leaderLines.lineList;
    int size = lineList.size();
    for (int index = 0; index < size; index++) {
      LeaderLine leaderLine = lineList.get(index);
      Line2D[] leaderlines = leaderLine.line;
      // Each entry's line array is read at indices 0 and 1, so it must hold at least two segments.
      graphics.drawShape(leaderlines[0], lineFormat, new LineFormat());
      graphics.drawShape(leaderlines[1], lineFormat, new LineFormat());
    }
  }
}
