/*
 * Ends the presentation element for partial loading. It fires parser event 1, parses the table
 * styles part, then builds the slide list. On success it fires event 2; on failure it fires event
 * 8 and then throws an OutOfMemoryError.
 */
package com.tf.show.filter.xml.im;

import org.xml.sax.SAXException;

public final class PartialPresentationAction extends PresentationAction{
  
  PartialPresentationAction(PresentationMLHandler handler) {
    super(handler);
  }
  
  public final void end(String localName) throws SAXException {
    this.pHandler.getPptxHandler().fireParserEvent(1);
    
    // Parse the Table Style
    pHandler.getPptxHandler().parsePart(PptxConstants.TYPE_TABLESTYLE, PptxConstants.CONTENT_TABLESTYLES);

    boolean success = this.pHandler.makeSlideList();
    
    if(!success){
      this.pHandler.getPptxHandler().fireParserEvent(8);
    }
    
    if(success){
      this.pHandler.getPptxHandler().fireParserEvent(2);
    }
    
    if(!success){
      // PartialLoading을 포기!
      throw new OutOfMemoryError();
    }
  }
}
