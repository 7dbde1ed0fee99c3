package com.tf.show.filter.xml.im;

import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <code><p:nvPr></code> tag를 처리한다. <br>
 * <code><p:nvPr></code>이라는 태그는 <br>
 * <code><p:nvSpPr></code> <code><p:nvGrpSpPr></code><br>
 * <code><p:nvGraphicFramePr></code><br>
 * <code><p:nvPicPr></code><br>
 * <code><p:nvCxnSpPr></code>태그에서 사용되어 지기 때문에<br>
 * 이 클래스 하나로 처리되도록 만들어 보았다.<br>
 *
 */
final class NvPrAction extends PptxTagAction {

  NvPrAction(PresentationMLHandler handler) {
    super(handler, new String[] { "nvCxnSpPr" , "nvGraphicFramePr"
        , "nvGrpSpPr", "nvPicPr", "nvSpPr" });
  }

  /**
   * A missing userDrawn or a value of "0" clears USER_DRAWN on the current shape, but only outside
   * slide parsing.
   */
  public final void start(String local, Attributes a) throws SAXException {
    String userdrawnAttr = a.getValue("userDrawn");
    
    // userDrawn attr 처리
    if (userdrawnAttr == null || userdrawnAttr.equals("0")) {
      
      if(!pHandler.isSlideParse()){  //Slide 파싱 중에는 무시
        IShape shape = pHandler.getCurrentShape();
        if (shape != null) {
          ((DefaultShape) shape).setOwnBooleanProperty(IShape.USER_DRAWN, false);
        }
      }
    }
  }
}
