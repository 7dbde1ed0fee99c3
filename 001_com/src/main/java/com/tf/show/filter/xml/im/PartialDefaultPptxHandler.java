/*
 * Default handler for partial loading that keeps its resources open on close and creates a partial
 * presentation handler on first request.
 */
package com.tf.show.filter.xml.im;

public final class PartialDefaultPptxHandler extends DefaultPptxHandler {

  public PartialDefaultPptxHandler(PptxHandler theHandler) {
    super(theHandler);
  }

  /**
   * Lazy하게 data를 처리하기 땜시 석세스할때 close하면 안됨..
   */
  @Override
  public final void close() {
  }
  
  /* (non-Javadoc)
   * @see com.tf.show.filter.xml.im.DefaultPptxHandler#getPresentationMLHandler()
   */
  @Override
  public final PresentationMLHandler getPresentationMLHandler() {
    if (presentationMLHandler == null) {
      presentationMLHandler = new PartialPresentationMLHandler(pptxHandler);
    }
    
    return presentationMLHandler;
  }
}
