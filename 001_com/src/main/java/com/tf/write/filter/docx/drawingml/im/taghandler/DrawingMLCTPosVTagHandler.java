/*
 * Builds a DrawingMLImportCTPosV model for a vertical position element, in the same flow as the
 * horizontal handler. start makes a new model and stores the relativeFrom anchor as a code.
 * getNewHandler creates a child handler for whichever of align or posOffset comes first.
 * notifyElementEnd then writes either an alignment code from 1 to 5 or code 0 with a converted
 * offset.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTPosV;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignV;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTRelFromV;
import com.tf.write.util.Converter;

import org.xml.sax.Attributes;

public final class DrawingMLCTPosVTagHandler extends DrawingMLTagHandler<DrawingMLImportCTPosV> {

  /**
   * Becomes true after the first child handler is created, so a second align or posOffset child is
   * ignored.
   */
  private boolean isReadObject = false;

  public DrawingMLCTPosVTagHandler(DrawingMLImportContext context) {
    super(context);
  }

  public final void start(String uri, Attributes atts) {
    super.start(uri, atts);
    // A fresh model per element; a handler reused for a second element starts clean.
    object = new DrawingMLImportCTPosV();
    if (atts.getValue("relativeFrom") != null) {
      DrawingMLImportCTPosV po = object;
      // Anchors such as topMargin, which match no branch below, set no vertical relative code.
      DrawingMLSTRelFromV po1 = DrawingMLSTRelFromV.valueOf( atts.getValue("relativeFrom"));
      // relative-to codes: 0 margin, 1 page, 2 paragraph, 3 line
      if (po1 == DrawingMLSTRelFromV.margin) {
        po.getPositionFormat().setPositionVerticalRelative(0);
      }
      else if (po1 == DrawingMLSTRelFromV.page) {
        po.getPositionFormat().setPositionVerticalRelative(1);
      }
      else if (po1 == DrawingMLSTRelFromV.paragraph) {
        po.getPositionFormat().setPositionVerticalRelative(2);
      }
      else if (po1 == DrawingMLSTRelFromV.line) {
        po.getPositionFormat().setPositionVerticalRelative(3);
      }
    }
  }

  public final com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler getNewHandler(String name) {
    com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler handler = null;
    if (!isReadObject) {
      if (name.compareTo("align") == 0) {
        handler = new DrawingMLSTAlignVTagHandler();
        handler.setParent(this);
        isReadObject = true;
      }
      else if (name.compareTo("posOffset") == 0) {
        handler = new DrawingMLSTPositionOffsetTagHandler();
        handler.setParent(this);
        isReadObject = true;
      }
    }
    // Null unless this is the first align or posOffset child.
    return handler;
  }

  public final void notifyElementEnd(String name, com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler handler) {
    // Tested by name only; the handler's object is cast to DrawingMLSTAlignV because getNewHandler
    // gave align a DrawingMLSTAlignVTagHandler.
    if (name.compareTo("align") == 0) {
      DrawingMLImportCTPosV po = object;
      DrawingMLSTAlignV po1 = (DrawingMLSTAlignV) handler.getObject();
      // alignment codes: 1 top, 2 center, 3 bottom, 4 inside, 5 outside
      if (po1 == DrawingMLSTAlignV.center) {
        po.getPositionFormat().setPositionVertical(2);
      }
      else if (po1 == DrawingMLSTAlignV.top) {
        po.getPositionFormat().setPositionVertical(1);
      }
      else if (po1 == DrawingMLSTAlignV.bottom) {
        po.getPositionFormat().setPositionVertical(3);
      }
      else if (po1 == DrawingMLSTAlignV.inside) {
        po.getPositionFormat().setPositionVertical(4);
      }
      else if (po1 == DrawingMLSTAlignV.outside) {
        po.getPositionFormat().setPositionVertical(5);
      }
    }
    if (name.compareTo("posOffset") == 0) {
      DrawingMLImportCTPosV po = object;
      DrawingMLSTPositionOffset po1 = (DrawingMLSTPositionOffset) handler.getObject();
      // 0 means an absolute offset instead of an alignment
      po.getPositionFormat().setPositionVertical(0);
      // The offset value goes through Converter.convert with arguments 9 and 0 and is truncated to
      // int; setting vertical code 0 just above marks the element as offset-based rather than
      // aligned.
      po.offset = (int) Converter.convert(9, po1.value.intValue(),
          0);
    }
    // The base class finishes end handling after the model update.
    super.notifyElementEnd(name, handler);
  }

}
