package com.tf.thinkdroid.pdf.render;

/**
 * This class is used to keep track of the start and end of a section with
 * different bounds than the overall page.
 */
public final class MarkObj extends RenderObj {

  /** true if start of area with different bounds (form), false if end of same. */
  public boolean bFormStart;
  
  /** >0 inside form, 0 at base level */
  public int formDepth; 

  /** construct a marker for beginning or end of area. */
  public MarkObj(
      final XYRect _userBBox, 
      final boolean _bFormStart, 
      final int _formDepth) {
    // A colour of -1 and no bounds, clip paths or extra parameters are passed, since a marker is
    // never drawn.
    super(_userBBox, -1, null, null, null);
    bFormStart = _bFormStart;
    formDepth = _formDepth;
  }

  /** render (no op, this object only marks a boundary) */
  public final void render(RenderComps renderComps) {
    // Do nothing.
  }
  
  /* (non-Javadoc)
   * @see com.tf.thinkdroid.pdf.render.RenderObj#getObjSize()
   */
  public final int getObjSize() {
    // Four bytes are added for the formDepth int on top of the base estimate.
    return super.getObjSize() + 4;
  }
}
