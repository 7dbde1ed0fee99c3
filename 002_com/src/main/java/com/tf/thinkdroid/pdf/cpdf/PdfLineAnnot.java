package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Path;
import android.graphics.RectF;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.Vector;

/**
 * A class that represents a line PDF annotation.  The line can optionally be decorated with
 * open or closed arrows at its endpoints.
 */
final class PdfLineAnnot extends PdfDrawingAnnot {
  /**
   * The two endpoints of the line as they should be drawn on the current display device.
   */
  private XYPoint devStartPt;
  private XYPoint devEndPt;
  
  /**
   * A rectangle containing the initial location of the line specified as two points: the
   * start of the line and the end of the line.  The points are in user space.
   */
  private XYRect userLineRect;
  
  /**
   * An array of two integers that indicate the end point arrows that should be drawn.  This
   * array can be null if no end point arrows are to be drawn.
   */
  protected int[] lineEndings;
  
  /**
   * A constructor that takes information parsed from a PDF file and creates a new instance of
   * this object.  The arguments all correspond directly to entries of the PDF annotation
   * dictionary
   * @param objNum The parsed annotation object number.
   * @param dict The annotation dictionary for the annotation.
   * @param pageRef A reference to the page dictionary that contains this annotation.
   * @param st A state value passed on to the base class.
   * @param dictOffset The offset within the file to the annotation dictionary.
   * @param annoList The list of annotations for which this annotation will be added.
   * @throws Exception Thrown if any problem occurs while trying to instantiate this object.
   */
  protected PdfLineAnnot(int objNum, PDFDict dict, PDFRef pageRef,
      int st, int dictOffset, PdfAnnotList annoList) throws Exception {
    super(objNum, dict, pageRef, st, dictOffset, annoList);
    
    // /L holds x1 y1 x2 y2, kept as a rectangle whose far corner is the end point.
    this.userLineRect = parseRect(dict, "/L");
    
    // The device endpoints of the line are computed if the page transform is known.
    if(annotList.getPdfRender().hasCTM(pageNum)) {
      CpdfRender pdfRender = annotList.getPdfRender();
      XYPoint start = pdfRender.cvtScaledUserToDev(userLineRect.x, userLineRect.y, this.pageNum);
      XYPoint end = pdfRender.cvtScaledUserToDev(userLineRect.x + userLineRect.width,
          userLineRect.y + userLineRect.height, this.pageNum);
            
      this.setDevPoint(1, start.x, start.y);
      this.setDevPoint(2, end.x, end.y);
    }
    
    // The end point line endings need to be determined.
    PDFArray arrayE;
    int[] endingsE = null;
    Object obj = dict.lookup("/LE");
    // When /LE is present, it must name exactly two endings, start then end. Any name other than
    // /OpenArrow or /ClosedArrow is stored as 0, meaning no ending. When /LE is absent,
    // lineEndings stays null unless the intent marks an arrow line, which then gets two 0 endings.
    if (obj instanceof PDFArray) {
      arrayE = (PDFArray)obj;
      if (arrayE.v.size() != 2) {
        throw new Exception("Bad line ending array for annotation");
      }
      endingsE = new int[2];
      obj = arrayE.get(0);
      if (!(obj instanceof String)) {
        throw new Exception("Bad line ending for annotation");
      }
      String end = (String)obj;
      if (end.equals("/OpenArrow")) {
        endingsE[0] = 1;
      }
      else if (end.equals("/ClosedArrow")) {
        endingsE[0] = 2;
      }
      else {
        endingsE[0] = 0;
      }
      obj = arrayE.get(1);
      if (!(obj instanceof String)) {
        throw new Exception("Bad line ending for annotation");
      }
      end = (String)obj;
      if (end.equals("/OpenArrow")) {
        endingsE[1] = 1;
      }
      else if (end.equals("/ClosedArrow")) {
        endingsE[1] = 2;
      }
      else {
        endingsE[1] = 0;
      }
      
      // Any valid /LE array marks the line as an arrow line, even if both endings are 0.
      intent = 5;
    }
    if (endingsE == null && intent == 5) {
      endingsE = new int[2];
    }
    lineEndings = endingsE;
  }
  
  /**
   * A constructor that creates a line drawing annotation object and then sets all of the
   * attributes using the values given in the arguments.  The attribute values are
   * standard to PDF annotations.
   * @param objNum The new parsed annotation object number.
   * @param content The human readable description of the annotation.
   * @param devRects A vector of rectangles to be used as the bounding rectangles.  This
   * vector should only have one element as it is not a multi-bounded annotation.
   * @param st A value passed on to the base class.
   * @param dictOffset A value passed on to the base class.
   * @param name The unique name that can be given to the annotation.
   * @param opac The current opacity with which to draw the annotation.
   * @param borderW The current border line width to use when drawing the border of the
   * annotation.
   * @param annoList The list of annotations for which this annotation will be added.
   */
  protected PdfLineAnnot(int objNum, String content, Vector<XYRect> devRects, int st,
      int dictOffset, String name, int opac, float borderW, PdfAnnotList annoList) {
    super(objNum, content, devRects, st, dictOffset, name, opac, borderW, annoList);
    // A type 11 line gets an open arrow at the start and nothing at the end.
    if (type == 11) {
      if (lineEndings == null) {
        lineEndings = new int[2];
      }
      lineEndings[0] = 1;
      lineEndings[1] = 0;
      
      intent = 5;
    }
  }
  
  /**
   * Get the path for the arrowhead for a line that has an arrow at the endpoint.
   * @param x The x coordinate of the line endpoint.
   * @param y The y coordinate of the line endpoint.
   * @param dx The horizontal extent of the line, used for its direction.
   * @param dy The vertical extent of the line, used for its direction.
   * @param width The current width of the line that needs to be decorated by the endpoint.
   * @param opposite If this value is true then the arrow should be flipped 180 degrees.
   * @return The list of points that must be connected to form the arrowhead.
   */
  private static float[] calcArrow(float x, float y, float dx, float dy, float width,
      boolean opposite)
  {
    // Set the constants that reflect where the points of the arrow are in relation to the
    // line width.
    float h = 4.5f * width;
    // b = h * sqrt(3), so each barb meets the line at 30 degrees and the tip is 60 degrees wide.
    // With width 2, h is 9 and b is about 15.59.
    float b = 7.7942f * width;
    
    // If the arrow needs to be flipped 180 degrees then change the constants.
    if (opposite) {
      // Negating b and the tip offset mirrors the arrow along the line direction so it points back
      // toward the end point. h keeps its sign because the two barbs are symmetric.
      b = -b;
      width = -width;
    }
    
    // Get the angle of the line so the arrow can be rotated to be aligned in the same 
    // direction.
    float angle = (float)Math.atan2(dy, dx);
    
    // Get the cosine and the sine of the angle so the arrow points can be rotated.
    float sn = (float)Math.sin(angle);
    float cs = (float)Math.cos(angle);
    
    // Generate the arrow at the origin, rotate it and then translate it to the endpoint
    // of the line.
    return new float[] {
      cs * b + (-sn) * h + x,
      sn * b + ( cs) * h + y,
      cs * width + x,
      sn * width + y,
      cs * b + (-sn) * (-h) + x,
      sn * b + (-h) * cs  + y
    };
  }
    
  /**
   * Get a display rectangle that contains the given six element array of points of an
   * arrowhead.
   * @param pts A six element array of points given as x, y pairs.
   * @return A new rectangle that contains the given array of points.
   */
  private static XYRect getArrowRect(float[] pts) {
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    // The loop reads exactly three x, y pairs, which matches the six values that calcArrow
    // returns.
    for(int i=0; i<6;) {
      // The casts truncate toward zero, so a fractional coordinate can fall one pixel inside the
      // true extent.
      int x = (int)pts[i++];
      int y = (int)pts[i++];
      minX = Math.min(minX, x);
      minY = Math.min(minY, y);
      maxX = Math.max(maxX, x);
      maxY = Math.max(maxY, y);
    }
    
    // The +1 makes the width and height inclusive. A single point yields a 1 x 1 rectangle.
    return new XYRect(minX, minY, maxX - minX + 1, maxY - minY + 1);
  }
  
  /**
   * Get the device point that corresponds the given index.  The points are computed from the
   * user line rectangle if they have not been set yet.
   * @param locIdx The index of the location: 1 for the start point, otherwise the end point.
   * @return The stored device point, or (0, 0) if it cannot be computed yet.
   */
  private XYPoint getDevPoint(int locIdx) {
    // The endpoints are filled in lazily once the page transform exists. Until then (0, 0) is
    // returned and nothing is stored, so the next call tries again.
    if (devStartPt == null) {
      if (annotList.getPdfRender().hasCTM(pageNum) == false) {
        return new XYPoint(0, 0);
      }
      else {
        CpdfRender pdfRender = annotList.getPdfRender();
        XYPoint start = pdfRender.cvtScaledUserToDev(userLineRect.x, userLineRect.y, this.pageNum);
        XYPoint end = pdfRender.cvtScaledUserToDev(userLineRect.x + userLineRect.width,
            userLineRect.y + userLineRect.height, this.pageNum);
              
        this.setDevPoint(1, start.x, start.y);
        this.setDevPoint(2, end.x, end.y);        
      }
    }
    // The stored objects themselves are returned, so a later setDevPoint changes what earlier
    // callers hold.
    return ((locIdx == 1) ? devStartPt : devEndPt);
  }
  
  /**
   * Get the user space point that corresponds the given index.
   * @param locIdx The index of the location: 1 for the start point, otherwise the end point.
   * @return A new point that contains the scaled user coordinates of the location.
   */
  private XYPoint getUserPoint(int locIdx) {
    XYPoint ptUser;
    
    // When the page transform is known, the device points are converted back to user space. This
    // way an endpoint moved on screen is what gets drawn and saved. Without the transform, the
    // values parsed from /L are used unchanged.
    if(annotList.getPdfRender().hasCTM(pageNum)) {
      XYPoint pt = getDevPoint(locIdx);      
      ptUser = annotList.getPdfRender().cvtDevToScaledUser(pt.x, pt.y, this.pageNum);
    }
    else {
      if(locIdx == 1) {
        ptUser = new XYPoint(userLineRect.x, userLineRect.y);
      }
      else {
        ptUser = new XYPoint(userLineRect.x + userLineRect.width, userLineRect.y +
            userLineRect.height);
      }
    }
    
    return ptUser;
  }
  
  /**
   * Set the device point at the given index to the given values.  The point object is created
   * if it does not exist yet.
   * @param locIdx The index of the location: 1 for the start point, otherwise the end point.
   * @param x The new x value for the location at the given index.
   * @param y The new y value for the location at the given index.
   * @return The stored point that was updated.
   */
  private XYPoint setDevPoint(int locIdx, int x, int y) {
    XYPoint pt = null;
    
    // Existing point objects are updated in place rather than replaced, which keeps references
    // returned by getDevPoint valid.
    if (locIdx == 1) {
      if(devStartPt == null) {
        devStartPt = new XYPoint(x, y);        
      }
      else {
        devStartPt.x = x;
        devStartPt.y = y;
      }
      pt = devStartPt;
    }
    else {
      if(devEndPt == null) {
        devEndPt = new XYPoint(x, y);        
      }
      else {
        devEndPt.x = x;
        devEndPt.y = y;
      }
      pt = devEndPt;
    }     
    
    return pt;
  }
  
  /**
   * Get an appropriate bounding rectangle for a line annotation.
   * @param devRects The bounds for the annotation.  The first rectangle spans from the start
   * point to the end point of the line.
   * @param zoom The width value used to compute the margin around the line.
   * @return A pixel rectangle that represents the bounding rectangle for the annotation.
   */
  @Override
  protected final XYRect calcBoundingRect(Vector<XYRect> devRects, float zoom) {
    // The start and end points are taken from the corners of the rectangle.
    XYRect devRect = devRects.elementAt(0);
    // The rectangle corners are the line endpoints. Its width and height may be negative when the
    // line runs up or to the left.
    XYPoint ptSt = setDevPoint(1, devRect.x, devRect.y);
    XYPoint ptEnd = setDevPoint(2, devRect.x + devRect.width,
                                   devRect.y + devRect.height);
    XYRect bndRect = makeScalarRect(devRect);
    
    // Include the arrowhead at the start of the line.
    if(type == 11){
      float border = Math.max(borderWidth, 1);
      float sizeFactor2 = border * 4.1666665f;
      
      float[] arrowPts = calcArrow(ptSt.x, ptSt.y, ptEnd.x - ptSt.x + 1,
        ptEnd.y - ptSt.y + 1, sizeFactor2, false);
      XYRect arrowRect = getArrowRect(arrowPts);
      bndRect.union(arrowRect);
    }
    
    // Grow the bounding rectangle by a margin based on the line width.
    int offset = (int)(zoom * 4.1666665f);
    offset = (offset / 2) + 5;
    bndRect.x -= offset;
    bndRect.y -= offset;
    bndRect.width += 2 * offset;
    bndRect.height += 2 * offset;
    
    return bndRect;
  }
  
  /**
   * Determine if the annotation contains the given point at the current zoom level.  This
   * function has to be defined by the class because we don't want to include the annotation
   * if the point lies within the rectangle but not on the line.  The point passed in is
   * given in device coordinates.
   * @param x The x of the point to check.
   * @param y The y of the point to check.
   * @param isLocked True if the annotation is locked; false otherwise.
   * @return True if the annotation is not locked and the point lies near the line.
   */
  @Override
  public final boolean contains(int x, int y, boolean isLocked) {
    boolean contains = false;

    // If the annotation is locked then nothing is contained in it.
    if(isLocked) {
      contains = false;
      
    }
    else {
      XYRect bounds = super.getDevRect();
      
      if (bounds.contains(x, y)) {
        // The hit testing margin is calculated from the line width and some scaling factor.
        int margin = (int)((borderWidth / 2 + 9) * 4.1666665f);
        XYPoint ptSt = this.getDevPoint(1);
        XYPoint ptEnd = this.getDevPoint(2);
        
        // Find the point on the line segment closest to the given point.
        float ptX = ptSt.x;
        float ptY = ptSt.y;
        float dx = ptEnd.x - ptX;
        float dy = ptEnd.y - ptY;
        // A zero-length line would divide by zero, so the distance is measured to the start point
        // instead.
        if ((dx != 0) || (dy != 0)) {
          // t is the projection of (x, y) onto the segment as a fraction of its length. Below 0,
          // the start point is kept. Above 1, the end point is used. In between, the foot of the
          // perpendicular is used.
          float t = (dx * (x - ptX) + dy * (y - ptY)) / (dx * dx + dy * dy);
          if (t > 1) {
            ptX = ptEnd.x;
            ptY = ptEnd.y;
          }
          else if (t >= 0) {
            ptX += t * dx;
            ptY += t * dy;
          }
        }
        // Squared distances are compared so no square root is needed. With borderWidth 2, the
        // margin is (int)((1 + 9) * 4.1666665) = 41 pixels.
        contains = (dx=ptX-x)*dx + (dy=ptY-y)*dy < (float)margin*margin;
      }
      else {
        contains = false;        
      }
    }
    return contains;
  }
  
  /**
   * Create an appearance stream that contains the drawing operations for this object.
   * @return An appearance stream that contains drawing operations needed to draw the
   * annotation.
   */
  @Override
  protected final String createAppearanceStream() {
    // Create the string to be used as the appearance stream.
    StringBuffer buf = new StringBuffer();
    
    // Change the stroke color.
    if (color.isValid()) {
      buf.append(color.toString());
      buf.append(" RG\n");
    }
    
    // Change the line width.
    buf.append(borderWidth);
    buf.append(" w\n");
    
    // If the opacity is not 100% then add an operation to change the opacity
    if (opacity != 100) {
      // The opacity is applied through the graphics state named /R0. No other opacity operator is
      // written here.
      buf.append("/R0 gs\n");
    }
    
    // Get the endpoints of the line.
    XYPoint ptSt = this.getUserPoint(1);
    XYPoint ptEnd = this.getUserPoint(2);
    
    // Put out the drawing operations for the two points.
    buf.append(intToFloatString(ptSt.x, 4, 100));
    buf.append(' ');
    buf.append(intToFloatString(ptSt.y, 4, 100));
    buf.append(" m\n");
    buf.append(intToFloatString(ptEnd.x, 4, 100));
    buf.append(' ');
    buf.append(intToFloatString(ptEnd.y, 4, 100));
    buf.append(" l\n");
    
    // Add the operator to make the drawing visible.
    buf.append("S\n");
    
    if (intent == 5) {
      float border = Math.max(borderWidth, 1);
      // The line length in user units will be important for calculating the endpoints.
      float xOff = (ptEnd.x - ptSt.x) / 100.0f;
      float yOff = (ptEnd.y - ptSt.y) / 100.0f;

      // Draw the endpoints depending on the endpoint specifiers.
      if (lineEndings[0] != 0) {
        float[] arrowPts = calcArrow((float)ptSt.x / 100, (float)ptSt.y / 100, xOff, yOff,
          border, false);
        buf.append(fltToFloatString(arrowPts[0], 4));
        buf.append(' ');
        buf.append(fltToFloatString(arrowPts[1], 4));
        buf.append(" m\n");
        for(int i=2; i<arrowPts.length; i+=2) {
          buf.append(fltToFloatString(arrowPts[i], 4));
          buf.append(' ');
          buf.append(fltToFloatString(arrowPts[i+1], 4));
          buf.append(" l\n");          
        }
        buf.append("S\n");
      }
      if (lineEndings[1] != 0) {
        float[] arrowPts = calcArrow((float)ptEnd.x / 100, (float)ptEnd.y / 100, xOff, yOff,
          border, true);
        buf.append(fltToFloatString(arrowPts[0], 4));
        buf.append(' ');
        buf.append(fltToFloatString(arrowPts[1], 4));
        buf.append(" m\n");
        for(int i=2; i<arrowPts.length; i+=2) {
          buf.append(fltToFloatString(arrowPts[i], 4));
          buf.append(' ');
          buf.append(fltToFloatString(arrowPts[i+1], 4));
          buf.append(" l\n");          
        }
        buf.append("S\n");
      }
    }
    
    return buf.toString();
  }
  
  /**
   * Create a vector of drawing objects that should be drawn when attempting to draw this object.
   * @param devRect The display rectangle spanning from the start to the end of the line.
   * @return A vector of drawing objects that need to be drawn in order to represent the
   * annotation.
   */
  @Override
  public final Vector<RenderObj> createRenderObjs(XYRect devRect, int rd, boolean cs) {
    // The attributes of the line need to be determined.  The same algorithm as used by the
    // appearance stream is used to make things easy.
    Vector<RenderObj> renderObjs = new Vector<RenderObj>();
    float fLineWidth = borderWidth * 4.1666665f;
    PathObj drawObj;
    
    // Get the starting and ending points for the line bounding rectangle.
    devRect = new XYRect(devRect);
    float ptSx = devRect.x;
    float ptSy = devRect.y;
    // The -1 undoes the inclusive +1 that getDevRect adds to the width and height.
    float ptEx = (devRect.x + devRect.width - 1);
    float ptEy = (devRect.y + devRect.height - 1);

    Path path = new Path();
    path.moveTo(ptSx, ptSy);
    path.lineTo(ptEx,ptEy);
    // Closing a two-point path only retraces the same segment, so the stroke is unchanged.
    path.close();
    
    // The clip box is padded by half the stroke width so the edges of the stroke are not cut off.
    XYRect boundingRect = createClipBox(ptSx, ptSy, ptEx, ptEy, fLineWidth/2);
    
    drawObj = new PathObj(boundingRect, color.intValue(),
        fLineWidth, path, 2, 1, 
          null, null, null);
    
    if(opacity != 100) {
      drawObj.setFillOpacity(opacity / 100.0);
      drawObj.setBlendMode(0);
    }
    
    renderObjs.addElement(drawObj);
    
    // Add a path object to display the boundaries of the bounding rectangle.
    PdfAnnot.DebugPathObj.addClipBox(renderObjs, boundingRect);

    if (lineEndings != null) {
      if (lineEndings[0] != 0) {
        // The rectangle width and height give only the direction. calcArrow uses atan2, so their
        // length does not matter.
        float[] linePoints = calcArrow(ptSx, ptSy, devRect.width, devRect.height, fLineWidth, false);
        
        // Op 2 only strokes the open arrow. Op 3 also fills the arrow once the path is closed into
        // a triangle.
        int op = 2;
        
        path = new Path();
        path.moveTo(linePoints[0], linePoints[1]);
        path.lineTo(linePoints[2], linePoints[3]);
        path.lineTo(linePoints[4], linePoints[5]);
        
        // A closed arrow is filled as well as stroked.
        if (lineEndings[0] == 2) {
          path.close();
          op = 3;
        }
        
        RectF r = new RectF();
        path.computeBounds(r, true);
        boundingRect =  createClipBox(r.left, r.top, r.right, r.bottom, fLineWidth/2);

        drawObj = new PathObj(boundingRect, color.intValue(),
          fLineWidth, path, 2, op,
            null, null, null);
        
        if(opacity != 100) {
          drawObj.setFillOpacity(opacity / 100.0);
          drawObj.setBlendMode(0);
        }
        renderObjs.addElement(drawObj);
        
        // Add a path object to display the boundaries of the bounding rectangle.
        PdfAnnot.DebugPathObj.addClipBox(renderObjs, boundingRect);
      }
      if (lineEndings[1] != 0) {
        // The same direction is passed with opposite set, which makes the end arrow point back
        // along the line.
        float[] linePoints = calcArrow(ptEx, ptEy, devRect.width, devRect.height, fLineWidth, true);

        int op = 2;

        path = new Path();
        path.moveTo(linePoints[0], linePoints[1]);
        path.lineTo(linePoints[2], linePoints[3]);
        path.lineTo(linePoints[4], linePoints[5]);
        
        // A closed arrow is filled as well as stroked.
        if (lineEndings[1] == 2) {
          path.close();
          op = 3;
        }

        RectF r = new RectF();
        path.computeBounds(r, true);
        boundingRect =  createClipBox(r.left, r.top, r.right, r.bottom, fLineWidth/2);
        
        drawObj = new PathObj(boundingRect, color.intValue(),
          fLineWidth, path, 2, op, 
            null, null, null);      
        
        if(opacity != 100) {
          drawObj.setFillOpacity(opacity / 100.0);
          drawObj.setBlendMode(0);
        }
        
        renderObjs.addElement(drawObj);
        
        // Add a path object to display the boundaries of the bounding rectangle.
        PdfAnnot.DebugPathObj.addClipBox(renderObjs, boundingRect);
      }
    }
    
    return renderObjs;
  }
  
  /**
   * Get the rectangle spanning from the start point to the end point of the line in device
   * coordinates.
   * @return The rectangle spanned by the line endpoints.
   */
  @Override
  public final XYRect getDevRect() {
    XYRect bounds = null;
    
    // Both points are set together by setDevPoint, so a non-null start point means the end point
    // exists as well.
    if (devStartPt != null) {
      // The +1 makes the span inclusive, so a horizontal line still gets a height of 1.
      bounds = new XYRect(devStartPt.x, devStartPt.y,
          devEndPt.x - devStartPt.x + 1, devEndPt.y - devStartPt.y + 1);
    }
    else {
      XYPoint ptSt  = this.getDevPoint(1);
      XYPoint ptEnd = this.getDevPoint(2);
      bounds = new XYRect(ptSt.x, ptSt.y, ptEnd.x - ptSt.x + 1, ptEnd.y - ptSt.y + 1);
    }
    
    return bounds;
  }
  
  /**
   * Get a vector of bounding rectangles that represent pixel areas on the current display
   * device where the annotation is located.
   * @return A vector containing the single rectangle returned by getDevRect().
   */
  @Override
  public final Vector<XYRect> getDevRects() {
    Vector<XYRect> bounds = new Vector<XYRect>(1);
    bounds.addElement(this.getDevRect());
    return bounds;
  }
  
  @Override
  protected final int getSubtype(int devVersion) {
    return 4;
  }
  
  /**
   * Get the human readable name of the type of subtype this object represents.
   * @return The human readable type of this annotation object.
   */
  @Override
  protected final String getSubtypeName() {
    return "Line";
  }
  
  /**
   * Get the type of this annotation object.
   * @return 11 for a line with arrows, 10 for a plain line.
   */
  @Override
  protected final int getType(int devVersion) {
    // An arrow intent reports type 11. Every other intent, including dimension lines, reports 10.
    return ((intent == 5) ? 11 : 10);
  }
  
  /**
   * Determine if the type of annotation is supported.
   * @return True if the type of annotation is supported.
   */
  @Override
  public final boolean isSupported() {
    return true;
  }
  
  /**
   * Parse the type of intent from the intent value.
   * @return The intent type of this annotation.
   */
  @Override
  protected final int parseIntent(String intentVal) {
    // Any intent other than /LineArrow, including unknown values, is treated as 6.
    int intent = 6;
    if (intentVal.equals("/LineArrow")) {
      intent = 5;
    }
    else if (intentVal.equals("/LineDimension")) {
      intent = 6;
    }
    return intent;
  }
  
  /**
   * Set the line endpoints from the given rectangle and update the bounding rectangle.  The
   * rectangle passed in should be in device coordinates.
   * @param devRect The rectangle spanning from the start point to the end point of the line;
   * the rectangle passed in remains unmodified.
   */
  @Override
  public final void setDevRect(XYRect devRect) {
    XYPoint ptSt = this.setDevPoint(1, devRect.x, devRect.y);
    XYPoint ptEnd = this.setDevPoint(2, devRect.x + devRect.width, devRect.y + devRect.height);
    
    XYRect bndRect = new XYRect(this.makeScalarRect(devRect));
    if(intent == 5) {
      float border = Math.max(borderWidth, 1);
      float sizeFactor2 = border * 4.1666665f;
      
      // The +1 widths only set the direction of the arrows. The arrow size comes from sizeFactor2.
      int w = ptEnd.x - ptSt.x + 1;
      int h = ptEnd.y - ptSt.y + 1;

      // Do starting end.
      if (lineEndings[0] != 0) {
        float[] arrowPts = calcArrow(ptSt.x, ptSt.y, w, h, sizeFactor2, false);
        XYRect arrowRect = getArrowRect(arrowPts);
        bndRect.union(arrowRect);
      }
      // Do ending end.
      if (lineEndings[1] != 0) {
        float[] arrowPts = calcArrow(ptEnd.x, ptEnd.y, w, h, sizeFactor2, true);
        XYRect arrowRect = getArrowRect(arrowPts);
        bndRect.union(arrowRect);
      }
    }
    // Grow the bounding rectangle by a margin based on the line width.
    int offset = (int)(borderWidth * 4.1666665f);
    offset = (offset / 2) + 5;
    bndRect.x -= offset;
    bndRect.y -= offset;
    bndRect.width += 2 * offset;
    bndRect.height += 2 * offset;
    
    super.setDevRect(bndRect);
  }

  /**
   * Update the bounding rectangle at the current zoom level and rotation.
   * @param zoom The current zoom value.
   * @param borderW The current border value.
   */
  @Override
  protected final void updateBoundingRect(float zoom, float borderW) {
    // This starts from the current endpoints, so only the arrow size and margin change with the
    // new border width.
    XYRect bndRect = this.makeScalarRect(this.getDevRect());
    if(type == 11){
      float border = Math.max(borderW, 1);
      float sizeFactor2 = border * 4.1666665f;
      
      XYPoint ptSt = this.getDevPoint(1);
      XYPoint ptEnd = this.getDevPoint(2);
      
      int w = ptEnd.x - ptSt.x + 1;
      int h = ptEnd.y - ptSt.y + 1;

      // Do starting end.
      if (lineEndings[0] != 0) {
        float[] arrowPts = calcArrow(ptSt.x, ptSt.y, w, h, sizeFactor2, false);
        XYRect arrowRect = getArrowRect(arrowPts);
        bndRect.union(arrowRect);
      }
      // Do ending end.
      if (lineEndings[1] != 0) {
        float[] arrowPts = calcArrow(ptEnd.x, ptEnd.y, w, h, sizeFactor2, true);
        XYRect arrowRect = getArrowRect(arrowPts);
        bndRect.union(arrowRect);
      }      
    }
    
    // Grow the bounding rectangle by a margin based on the line width.
    int offset = (int)(borderW * 4.1666665f);
    offset = (offset / 2) + 5;
    bndRect.x -= offset;
    bndRect.y -= offset;
    bndRect.width += 2 * offset;
    bndRect.height += 2 * offset;

    super.setDevRect(bndRect);
  }
  
  /**
   * Write the data of the annotation dictionary to the given data output stream.  The base
   * class entries are written first, followed by the extra entries of the line annotation.
   * @param outStream The stream to which the annotation dictionary data is to be written.
   * @throws Exception Thrown if writing to the stream fails.
   */
  @Override
  protected final void writeDictEntries(DataOutputStream outStream) throws Exception {
    // All of the base class values need to go out first along with a valid line width.
    super.writeDictEntries(outStream);
    // /BS is written only when the width is not 1, which is the default PDF border width.
    if (borderWidth != 1) {
      outStream.writeBytes("/BS<<");
      outStream.writeBytes("/W ");
      outStream.writeBytes(this.fltToNumberString(borderWidth, 3));
      outStream.writeBytes(">>");
    }
    
    // Get the endpoints of the line.
    XYPoint ptSt = this.getUserPoint(1);
    XYPoint ptEnd = this.getUserPoint(2);
    
    // Now we need to write out the /L entry of the dictionary.
    outStream.writeBytes("/L[");
    outStream.writeBytes(this.intToFloatString(ptSt.x, 4, 100));
    outStream.writeByte(' ');
    outStream.writeBytes(this.intToFloatString(ptSt.y, 4, 100));
    outStream.writeByte(' ');
    outStream.writeBytes(this.intToFloatString(ptEnd.x, 4, 100));
    outStream.writeByte(' ');
    outStream.writeBytes(this.intToFloatString(ptEnd.y, 4, 100));
    outStream.writeByte(']');
    
    // Now the arrow entry needs to be output.
    if (intent == 5) {
      outStream.writeBytes("/IT/LineArrow");
      // No separators are needed between the names, because each PDF name starts with its own
      // slash.
      outStream.writeBytes("/LE[");  
      for (int i = 0; i < 2; i++) {
        if (lineEndings[i] == 1) {
          outStream.writeBytes("/OpenArrow");
        }
        else if (lineEndings[i] == 2) {
          outStream.writeBytes("/ClosedArrow");
        } 
        else {
          // Any other ending value is written as /None, so it reads back as 0.
          outStream.writeBytes("/None");
        }
      }
      outStream.writeByte(']');
    }
  }
}
