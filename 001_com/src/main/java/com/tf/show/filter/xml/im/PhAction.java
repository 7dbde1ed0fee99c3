/*
 * Reads a placeholder element's type, size, index and orientation into a placeholder property on
 * the current shape's client data, creating the client data if the shape has none. When text is
 * not being built and the shape type is not 75, it also creates a text model whose text type is
 * matched from type and size.
 */
package com.tf.show.filter.xml.im;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.util.PlaceholderUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class PhAction extends PptxTagAction {

  PhAction(PresentationMLHandler handler) {
    super(handler, new String[] { "nvPr" });
  }

  public final void start(String local, Attributes a) throws SAXException {

    String typeAttr = a.getValue("type");
    String szAttr = a.getValue("sz");
    String idxAttr = a.getValue("idx");
    String orientAttr = a.getValue("orient");

    int type = PptxImporterUtil.convertPhType(typeAttr);
    int size = PptxImporterUtil.convertPhSize(szAttr);
    // Only orient="vert" gives 1; an absent or any other value gives 0.
    int orient = orientAttr != null && orientAttr.equals("vert") ? 1 : 0;

    int idx = 0;

    if (idxAttr != null) {
      try {
        idx = Integer.valueOf(idxAttr);
      } catch (Throwable t) {
        // A missing idx stays 0, while an unparseable one such as "x" becomes -3.
        idx = -3;
      }
    }
    
    DefaultShape shape = (DefaultShape) pHandler.getCurrentShape();

    // fill placeholderProperty to clientData
    PlaceholderProperty placeholderInfo = new PlaceholderProperty(type, size, idx, orient);

    if (shape.isDefined(IShape.CLIENT_DATA)) {
      ShowClientData showClientData = (ShowClientData) shape.getClientData();
      showClientData.setPlaceholderProperty(placeholderInfo);
    } else {
      shape.setClientData(new ShowClientData(placeholderInfo));
    }

    int shapeType = shape.getShapeType();
    if (!pHandler.isInMakeText() && shapeType != 75) {

      DefaultStyledDocument textModel = pHandler.createShowText(false);

      int textType = PlaceholderUtil.getMatchedTextType(type, size);

      // type 2, size 2인 placeholder는 idx 3, 4에 따라 textType을 따로 지정한다.
      if (type == 2 && size == 2) {
        if (idx == 3) {
          textType = 1;
        } else if (idx == 4) {
          textType = 7;
        }
      }

      textModel.setTextType(textType);
    }
  }
}
