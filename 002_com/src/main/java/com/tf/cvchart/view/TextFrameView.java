/*
 * Paints a text frame in three parts: the background fill with an optional black shadow, the text,
 * and the border line. The fill and the border come from the text document's frame document and
 * are skipped when it is null. The text is drawn in every case.
 */
package com.tf.cvchart.view;

import com.tf.cvchart.doc.FrameDoc;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.view.abs.ChartGraphics;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.ctrl.AbstractNode;
import com.tf.cvchart.view.ctrl.TextFrame;
import com.tf.cvchart.view.ctrl.data.LineFormat;
import com.tf.cvchart.view.ctrl.text.AttributedChartText;

import java.awt.Rectangle;

/**
 * This class is the view for the TextFrame.
 */
public class TextFrameView extends AbstractView {

  public TextFrameView(AbstractNode controller) {
    super(controller);
  }

  @Override
  public final void paintFrameFill(ChartGraphics<?> graphics) {
    TextFrame textFrame = (TextFrame) controller;
    FrameDoc textFrameDoc = ((TextDoc) textFrame.model).textFrameDoc;
    if (textFrameDoc != null) {
      Rectangle bounds = textFrame.getBounds();
      if (((TextDoc) textFrame.model).textFrameDoc.hasShadow()) {
        // The shadow is filled before the frame fill, so the fill is painted after it.
        graphics.fillBlackShadow(bounds, textFrameDoc.areaFormat, textFrameDoc.lineFormat, 
            textFrameDoc.patternFormat);
      }
      graphics.fill(bounds, textFrameDoc.areaFormat, textFrameDoc.patternFormat, 
          39);
    }
  }
  
  @Override
  public void paintContent(ChartGraphics<?> graphics) {
    TextFrame textFrame = (TextFrame) controller;
    AttributedChartText attrText = textFrame.attrChartText;
    // Color index, font index and zoom ratio are refreshed on the controller's text object on
    // every paint, before the paint info is generated from it. This way the layout follows the
    // current document and zoom.
    attrText.m_colorIndex = TextDoc.getFontColorIndex((TextDoc) textFrame.model);
    attrText.m_fontIndex = TextDoc.getFontIndex((TextDoc) textFrame.model);
    attrText.m_zoomRatio = graphics.getZoomRatio();

    ChartTextPaintInfo tpi = textFrame.chartTextPaintInfo;
    tpi.generateTextPaintInfo(attrText, textFrame.getTextBounds(), textFrame.autoColor);

    graphics.drawText(tpi, textFrame.getTextBounds());
  }
  

  @Override
  public final void paintFrameLine(ChartGraphics<?> graphics) {
    TextFrame textFrame = ((TextFrame) controller);
    FrameDoc textFrameDoc = ((TextDoc) textFrame.model).textFrameDoc;
    if (textFrameDoc != null) {
      graphics.drawShape(textFrame.getBounds(), textFrameDoc.lineFormat, new LineFormat());
    }
  }
}
