/*
 * Handles an OLE object element. If it carries a spid, the VML shape with that numeric id is
 * applied to the current shape, and the document's import info is marked once as containing
 * unsupported OLE data.
 */
package com.tf.show.filter.xml.im;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.drawing.openxml.vml.im.VMLHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class OleObjAction extends PptxTagAction {

  OleObjAction(PresentationMLHandler handler) {
    super(handler, new String[] {});
  }

  public final void start(String local, Attributes a) throws SAXException {
    String spid = a.getValue("spid");

    if(spid != null){
      long longId = VMLHandler.getLongID(spid);
      pHandler.applyVmlShapeToCurrentShape(longId);
    }

    // OLE는 unsupported 정보에 추가
    UnSupportedDataSet importInfo = pHandler.getPptxHandler().getShowDoc().getImportInfo();
    // Checked first so the flag is added only once.
    if (importInfo.hasUnSupportedData(UnSupportedData.COMMON_OLE) == false) {
      importInfo.addUnsupportedData(UnSupportedData.COMMON_OLE);
    }
  }
}
