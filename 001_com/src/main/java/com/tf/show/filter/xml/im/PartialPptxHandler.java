/*
 * Package reader for partial loading. readTo builds the document through the inherited path with
 * its flag set to true and hands the package reader to PackageWriter. Later calls parse individual
 * slides by index or build the extra master and layout lists. All parsing goes through a lazily
 * created partial default handler, whose close leaves the package open for these later calls.
 */
package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.PackageWriter;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.io.CachedZipFile;
import com.tf.show.ShowSystemProperties;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.ShowFilterException;

import java.io.InputStream;
import java.net.URI;

/**
 * PartialLoading시스템을 위해 만들어진 Handler이다.
 *
 */
public class PartialPptxHandler extends PptxHandler {

  public PartialPptxHandler(CachedZipFile archive) {
    super(archive);
  }

  /**
   * PPT를 읽어 모델로 만든다.
   */
  public final void readTo(ShowDoc theShowDoc) throws ShowFilterException {
    super.readTo(theShowDoc, true);
    // Registered after reading so PackageWriter uses this handler's package reader.
    PackageWriter.setReader(packageReader);
  }

  /* (non-Javadoc)
   * @see com.tf.show.filter.xml.im.PptxHandler#getDefaultPptxHandler()
   */
  @Override
  public final DefaultPptxHandler getDefaultPptxHandler() {
    if (defaultPptxHandler == null) {
      defaultPptxHandler = new PartialDefaultPptxHandler(this);
    }
    return defaultPptxHandler;
  }
  
  public final void parseSlide(int slideIndex, URI targetType, ST_ContentType type) throws Exception {
    
    String rId = getDefaultPptxHandler().getPresentationMLHandler().toRID(slideIndex);
    CT_Relationships relList = packageReader.getRelationships("ppt/presentation.xml");
    CT_Relationship rel = relList.getByID(rId);
    
    // rel이 없거나 rel의 type이 targetType과 다르면 skip한다.
    if(rel != null && rel.type.equals(targetType)){
      InputStream is = super.packageReader.getPartStreamByID(relList, rId, targetType, type);
      URI partName = rel.toPartName(relList);
      
      if (ShowSystemProperties.DEBUG_XML) {
        TFLog.info(TFLog.Category.SHOW, " start parse :: partName is " + partName);
      }
      
      getDefaultPptxHandler().parse(is, partName);
    }
  }

  public final void parseLayout(){
    
    getDefaultPptxHandler().getPresentationMLHandler().makeExtraMasterList();
    getDefaultPptxHandler().getPresentationMLHandler().makeExtraLayoutList();
  }
  
}
