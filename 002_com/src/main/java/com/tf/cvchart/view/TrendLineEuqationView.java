/*
 * Paints a trend-line equation as a text frame and then outlines its bounds with the text frame's
 * line format, passing a LineFormat built from (1, 0) as the automatic style.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.TextFrame;
import com.tf.cvchart.view.ctrl.TrendLineEquation;
import com.tf.cvchart.view.ctrl.data.LineFormat;

/**
 * This class is the view for the TrendLineEuqation.
 */

public final class TrendLineEuqationView extends TextFrameView {
  
  public TrendLineEuqationView(AbstractNode controller) {
    super(controller);
  }
 
  @Override
  public final void paintContent(ChartGraphics<?> graphics) {
    
    TrendLineEquation equationManager = (TrendLineEquation) controller;
    // The inherited text is drawn first and the outline afterwards.
    super.paintContent(graphics);
    LineFormatRec line = ((TextDoc) ((TextFrame) controller).model).textFrameDoc.lineFormat;

    graphics.drawShape(equationManager.getBounds(),
        line, new LineFormat((short) 1, 0));
  }
}
