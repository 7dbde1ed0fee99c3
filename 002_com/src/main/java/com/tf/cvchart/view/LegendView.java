/*
 * Paints the legend's frame. When the legend sits inside a data table, the frame is drawn with a
 * default line temporarily swapped in for the frame's own line format and with an area format of
 * (0, 57). Elsewhere, an optional black shadow is filled first, and then the frame is drawn with
 * an area format of (0, 39).
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.LegendDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.DataTable;
import com.tf.cvchart.view.ctrl.Legend;
import com.tf.cvchart.view.ctrl.data.AreaFormat;

/**
 * This class is the view for the Legend.
 */
public final class LegendView extends CompositeView {

  public LegendView(AbstractNode controller) {
    super(controller);
  }
  
  @Override
  public final void paintFrameFill(ChartGraphics<?> graphics) {
    Legend legend = (Legend) controller;
    FrameDoc frame = ((LegendDoc) legend.model).frame;
    if (legend.parent instanceof DataTable) {
      AreaFormat areaFormat = new AreaFormat(0, 57);
      if (frame != null) {
        LineFormatRec tmp = frame.lineFormat;
        // The original line format is put back right after drawing, so the swap affects only this
        // call and the document keeps its own setting.
        frame.lineFormat = new LineFormatRec();
        frame.lineFormat.setDefaultLine();
        graphics.drawFrame(legend.getBounds(), frame,
                                             false, false, areaFormat);
        frame.lineFormat = tmp;
      }
    } else {
     AreaFormat areaFormat =
        new AreaFormat(0, 39);
      if (((LegendDoc) legend.model).frame != null ? ((LegendDoc) legend.model).frame.hasShadow() : false) {
      graphics.fillBlackShadow(legend.getBounds(), frame.areaFormat, frame.lineFormat,
          frame.patternFormat);
      }
      graphics.drawFrame(legend.getBounds(), frame,
                                           false, false, areaFormat);
    }
  }
}
