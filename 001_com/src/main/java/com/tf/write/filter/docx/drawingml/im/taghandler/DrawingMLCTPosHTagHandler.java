/*
 * Builds a DrawingMLImportCTPosH model for a horizontal position element. start creates a fresh
 * model and records the relativeFrom anchor. getNewHandler hands out a child handler for the first
 * align or posOffset element, and notifyElementEnd copies that child's result into the model's
 * position format. An align sets a code from 1 to 5, while a posOffset sets code 0 and stores an
 * offset, so the two fill the same field.
 */
package com.tf.write.filter.docx.drawingml.im.taghandler;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.write.filter.docx.drawingml.im.model.DrawingMLImportCTPosH;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignH;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTRelFromH;
import com.tf.write.util.Converter;

import org.xml.sax.Attributes;

public final class DrawingMLCTPosHTagHandler extends DrawingMLTagHandler<DrawingMLImportCTPosH> {

  /**
   * Set once a child handler has been made, so only the first align or posOffset child is parsed
   * and any later child gets a null handler.
   */
  private boolean isReadObject = false;

  public DrawingMLCTPosHTagHandler(DrawingMLImportContext context) {
    super(context);
  }

  public final void start(String uri, Attributes atts) {
    super.start(uri, atts);
    // Each start replaces the model, so nothing from an earlier element carries over.
    object = new DrawingMLImportCTPosH();
    if (atts.getValue("relativeFrom") != null) {
      DrawingMLImportCTPosH po = object;
      // An anchor that matches none of the four branches below leaves the horizontal relative code
      // as the new model holds it.
      DrawingMLSTRelFromH po1 = DrawingMLSTRelFromH.valueOf( atts.getValue("relativeFrom") );
      // relative-to codes: 0 margin, 1 page, 2 column, 3 character
      if (po1 == DrawingMLSTRelFromH.margin) {
        po.getPositionFormat().setPositionHorizontalRelative(0);
      }
      else if (po1 == DrawingMLSTRelFromH.page) {
        po.getPositionFormat().setPositionHorizontalRelative(1);
      }
      else if (po1 == DrawingMLSTRelFromH.column) {
        po.getPositionFormat().setPositionHorizontalRelative(2);
      }
      else if (po1 == DrawingMLSTRelFromH.character) {
        po.getPositionFormat().setPositionHorizontalRelative(3);
      }
    }
  }

  public final com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler getNewHandler(String name) {
    com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler handler = null;
    if (!isReadObject) {
      if (name.compareTo("align") == 0) {
        handler = new DrawingMLSTAlignHTagHandler();
        handler.setParent(this);
        isReadObject = true;
      }
      else if (name.compareTo("posOffset") == 0) {
        handler = new DrawingMLSTPositionOffsetTagHandler();
        handler.setParent(this);
        isReadObject = true;
      }
    }
    // Null for an unknown name, or for any child after the first.
    return handler;
  }

  public final void notifyElementEnd(String name, com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler handler) {
    // Chosen by element name alone, not by isReadObject; the cast holds because the handler passed
    // in for align is the DrawingMLSTAlignHTagHandler made above.
    if (name.compareTo("align") == 0) {
      DrawingMLImportCTPosH po = object;
      DrawingMLSTAlignH po1 = (DrawingMLSTAlignH) handler.getObject();
      // alignment codes: 1 left, 2 center, 3 right, 4 inside, 5 outside
      if (po1 == DrawingMLSTAlignH.center) {
        po.getPositionFormat().setPositionHorizontal(2);
      }
      else if (po1 == DrawingMLSTAlignH.left) {
        po.getPositionFormat().setPositionHorizontal(1);
      }
      else if (po1 == DrawingMLSTAlignH.right) {
        po.getPositionFormat().setPositionHorizontal(3);
      }
      else if (po1 == DrawingMLSTAlignH.inside) {
        po.getPositionFormat().setPositionHorizontal(4);
      }
      else if (po1 == DrawingMLSTAlignH.outside) {
        po.getPositionFormat().setPositionHorizontal(5);
      }
    }
    if (name.compareTo("posOffset") == 0) {
      DrawingMLImportCTPosH po = object;
      DrawingMLSTPositionOffset po1 = (DrawingMLSTPositionOffset) handler.getObject();
      // 0 means an absolute offset instead of an alignment
      po.getPositionFormat().setPositionHorizontal(0);
      // The raw offset goes through Converter.convert with the fixed arguments 9 and 0 and is cast
      // to int, dropping any fraction; the result is kept on the model itself, beside the position
      // format.
      po.offset = (int) Converter.convert(9, po1.value.intValue(),
          0);
    }
    // Runs the base class's end handling only after the model has taken the child's value.
    super.notifyElementEnd(name, handler);
  }

}
