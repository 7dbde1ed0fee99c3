/*
 * Handles a photo album element under presentation by marking the document's import info, once, as
 * containing an unsupported photo album; the element's attributes are not read.
 */
package com.tf.show.filter.xml.im;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <code>p:presentation</code> 아래의 PhotoAlbum 태그를 처리하는 클래스<br>
 */
final class PhotoAlbumAction extends PptxTagAction {

  PhotoAlbumAction(PresentationMLHandler handler) {
    super(handler, new String[] { "presentation" });
  }

  public final void start(String localName, Attributes attrs) throws SAXException {

    // Show PhotoAlbum일 경우 unsupported 정보 추가.
    UnSupportedDataSet importInfo = pHandler.getPptxHandler().getShowDoc().getImportInfo();
    // The membership check keeps the marker from being added twice.
    if (importInfo.hasUnSupportedData(UnSupportedData.SHOW_PHOTOALBUM) == false) {
      importInfo.addUnsupportedData(UnSupportedData.SHOW_PHOTOALBUM);
    }
  }

}
