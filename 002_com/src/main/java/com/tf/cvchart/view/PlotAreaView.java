/*
 * Fills the plot area's bounds with its frame document's area and pattern formats, using 39 as the
 * automatic color index. When there is no frame document, it fills with no formats and index 57.
 * The border line is drawn from the frame's line format only when a frame document exists.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.PlotArea;
import com.tf.cvchart.view.ctrl.data.LineFormat;

/**
 * This class is the view for the PlotArea.
 */
public final class PlotAreaView extends AbstractView {

  public PlotAreaView(AbstractNode controller) {
    super(controller);
  }

  @Override
  public final void paintFrameFill(ChartGraphics<?> graphics) {
    PlotArea plotArea = (PlotArea) controller;
    FrameDoc frameDoc = plotArea.getFrameDoc();
    if (frameDoc != null) {
      graphics.fill(plotArea.getBounds(), frameDoc.areaFormat, frameDoc.patternFormat, 
          39);
    } else {
      graphics.fill(plotArea.getBounds(), null, null, 57);
    }
  }

  @Override
  public final void paintFrameLine(ChartGraphics<?> graphics) {
    PlotArea plotArea = (PlotArea) controller;
    FrameDoc frameDoc = plotArea.getFrameDoc();
    if (frameDoc != null) {
      graphics.drawFrameLine(plotArea.getBounds(), false, frameDoc.lineFormat, new LineFormat());
    }
  }
}
