/*
 * Draws an annotation's rectangle or ellipse in two ways: as Android Path objects wrapped in
 * PathObj for on-screen drawing, and as PDF operators for the appearance stream. Both routes pick
 * the outline from the annotation type and inset it by line width. A fill is produced when the
 * fill color is valid, then a stroke when the fore color is valid and the border is nonzero.
 * Opacity other than 100 is applied to each PathObj, or as a graphics-state reference in the
 * stream.
 */
package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.Vector;

public class DrawingRenderer
  extends AnnotRenderer
{
  DrawingRenderer(PdfAnnot annot)
  {
    super(annot);
  }
  
  /**
   * Type 12 gives 4 and type 13 gives 12; any other type gives 0. The count goes to each PathObj
   * beside its path.
   */
  private int getPathSegmentCount()
  {
    int count = 0;
    if (this.annot.getType() == 12) {
      count = 4;
    } else if (this.annot.getType() == 13) {
      count = 12;
    }
    return count;
  }
  
  // 1 = rectangle, 2 = ellipse
  private int getShape()
  {
    // Only type 13 yields the ellipse; type 12 and every other type fall through to the rectangle.
    if (this.annot.getType() != 12 && this.annot.getType() == 13) {
      return 2;
    }
    return 1;
  }
  
  /**
   * Insets by half the line width so that a stroke of that width, centered on the path, stays
   * inside rect; right and bottom also drop 1 as inclusive edges. Example: x 0, width 100 and line
   * width 4 give left 2 and right 97.
   */
  private Path renderPath(XYRect rect, float lineWidth)
  {
    float half = lineWidth / 2.0F;
    float left = rect.x + half;
    float top = rect.y + half;
    float right = rect.x + rect.width - 1 - half;
    float bottom = rect.y + rect.height - 1 - half;
    Path path = new Path();
    int shape = getShape();
    if (shape == 1)
    {
      path.addRect(left, top, right, bottom, Path.Direction.CW);
      path.close();
    }
    else if (shape == 2)
    {
      float centerX = (left + right) / 2.0F;
      float centerY = (top + bottom) / 2.0F;
      // Control offsets scale with the full rectangle, not the inset one, so the curve's bulge
      // ignores line width.
      float dx = rect.width * 0.27F;
      float dy = rect.height * 0.27F;
      // ellipse approximated by four Bezier curves
      path.moveTo(centerX, top);
      path.cubicTo(centerX + dx, top, right, centerY - dy, right, centerY);
      path.cubicTo(right, centerY + dy, centerX + dx, bottom, centerX, bottom);
      path.cubicTo(centerX - dx, bottom, left, centerY + dy, left, centerY);
      path.cubicTo(left, centerY - dy, centerX - dx, top, centerX, top);
      path.close();
    }
    return path;
  }
  
  /**
   * Writes one subpath without painting it; the caller follows with f or S. The ellipse branch
   * divides by 100, so rect is in hundredths of a unit.
   */
  private void renderShape(DataOutputStream stream, XYRect rect)
    throws Exception
  {
    int shape = getShape();
    if (shape == 1)
    {
      stream.writeBytes(PdfUtils.intToNumberStr(rect.x, 4, 100));
      stream.write(32);
      stream.writeBytes(PdfUtils.intToNumberStr(rect.y, 4, 100));
      stream.write(32);
      stream.writeBytes(PdfUtils.intToNumberStr(rect.width, 4, 100));
      stream.write(32);
      stream.writeBytes(PdfUtils.intToNumberStr(rect.height, 4, 100));
      stream.writeBytes(" re\n");
      return;
    }
    if (shape == 2)
    {
      // Ellipse coordinates are pulled in by a further half border width beyond the caller's
      // inset; rect.x 100, width 1000 and border 1 give left 1.5 and right 10.49.
      float borderWidth = this.annot.getUserBorderWidth();
      float left = rect.x / 100.0F + borderWidth / 2.0F;
      float top = rect.y / 100.0F + borderWidth / 2.0F;
      float right = (rect.x + rect.width - 1) / 100.0F - borderWidth / 2.0F;
      float bottom = (rect.y + rect.height - 1) / 100.0F - borderWidth / 2.0F;
      float centerX = (left + right) / 2.0F;
      float centerY = (top + bottom) / 2.0F;
      float dx = rect.width / 100.0F * 0.27F;
      float dy = rect.height / 100.0F * 0.27F;
      // Starts at the top center; four c curves pass the right, bottom and left midpoints back to
      // the top, then h closes.
      stream.writeBytes(PdfUtils.fltToFloatStr(centerX, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(top, 4));
      stream.writeBytes(" m\n");
      stream.writeBytes(PdfUtils.fltToFloatStr(centerX + dx, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(top, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(right, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(centerY - dy, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(right, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(centerY, 4));
      stream.writeBytes(" c\n");
      stream.writeBytes(PdfUtils.fltToFloatStr(right, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(centerY + dy, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(centerX + dx, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(bottom, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(centerX, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(bottom, 4));
      stream.writeBytes(" c\n");
      stream.writeBytes(PdfUtils.fltToFloatStr(centerX - dx, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(bottom, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(left, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(centerY + dy, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(left, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(centerY, 4));
      stream.writeBytes(" c\n");
      stream.writeBytes(PdfUtils.fltToFloatStr(left, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(centerY - dy, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(centerX - dx, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(top, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(centerX, 4));
      stream.write(32);
      stream.writeBytes(PdfUtils.fltToFloatStr(top, 4));
      stream.writeBytes(" c\n");
      stream.writeBytes("h\n");
    }
  }
  
  @Override
  protected void renderAppearanceStream(DataOutputStream stream)
    throws Exception
  {
    float borderWidth = this.annot.getUserBorderWidth();
    PdfColor fillColor = this.annot.getFillColor();
    if (fillColor.isValid())
    {
      stream.writeBytes(PdfUtils.renderColorOp(fillColor, false));
      stream.write(10);
    }
    PdfColor foreColor = this.annot.getForeColor();
    if (foreColor.isValid())
    {
      stream.writeBytes(PdfUtils.renderColorOp(foreColor, true));
      stream.write(10);
    }
    // PDF line width defaults to 1, so w is written only when the border differs.
    if (borderWidth != 1.0D)
    {
      stream.writeBytes(PdfUtils.fltToNumberStr(borderWidth, 2));
      stream.writeBytes(" w\n");
    }
    renderOpacity(stream);
    // Border width goes to hundredths and each side moves in by half of it: width 2 gives inset
    // 200 and edges moved by 100. The cast truncates, so widths under 0.01 give inset 0 and no
    // stroke.
    int inset = (int)(100.0F * borderWidth);
    int halfInset = inset / 2;
    XYRect userRect = this.annot.getUserRect();
    userRect.x += halfInset;
    userRect.y += halfInset;
    userRect.width -= inset;
    userRect.height -= inset;
    // The shape is written again before each paint operator because f and S both end the current
    // path.
    if (fillColor.isValid())
    {
      renderShape(stream, userRect);
      stream.writeBytes("f\n");
    }
    if ((foreColor.isValid()) && (inset != 0))
    {
      renderShape(stream, userRect);
      stream.writeBytes("S\n");
    }
  }
  
  /**
   * Opacity is a percentage: 40 sets fill opacity 0.4 and blend mode 0, while 100 leaves the
   * object untouched.
   */
  protected final void renderOpacity(RenderObj obj)
  {
    if (this.annot.getOpacity() != 100)
    {
      obj.setFillOpacity(this.annot.getOpacity() / 100.0D);
      obj.setBlendMode(0);
    }
  }
  
  /**
   * gs names graphics state /R0, which the appearance's resources must define whenever opacity is
   * not 100.
   */
  protected void renderOpacity(DataOutputStream stream)
    throws Exception
  {
    if (this.annot.getOpacity() != 100) {
      stream.writeBytes("/R0 gs\n");
    }
  }
  
  /**
   * Fill comes first, so the stroke draws over it. The fill path is inset by the full border width
   * and the stroke by half, so the stroke covers the band outside the fill: with width 4 the fill
   * starts 4 in and the stroke is centered 2 in.
   */
  @Override
  public Vector<RenderObj> renderToObjects(XYRect rect, int page, boolean flag)
  {
    Vector<RenderObj> objects = new Vector<RenderObj>();
    float borderWidth = this.annot.getBorderWidth();
    if (this.annot.getFillColor().isValid())
    {
      Path fillPath = renderPath(rect, 2.0F * borderWidth);
      PathObj fillObj = new PathObj(rect, this.annot.getFillColor().intValue(), 0.0F, fillPath, 1, getPathSegmentCount(), null, null, null);
      renderOpacity(fillObj);
      objects.addElement(fillObj);
    }
    // Border style 5 or a zero width drops only the stroke; any fill is still returned.
    if ((this.annot.getForeColor().isValid()) && (this.annot.getBorderStyle() != 5) && (borderWidth != 0.0F))
    {
      Path strokePath = renderPath(rect, borderWidth);
      PathObj strokeObj = new PathObj(rect, this.annot.getForeColor().intValue(), borderWidth, strokePath, 2, getPathSegmentCount(), null, null, null);
      renderOpacity(strokeObj);
      objects.addElement(strokeObj);
    }
    return objects;
  }
}
