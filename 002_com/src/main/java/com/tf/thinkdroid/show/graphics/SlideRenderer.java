/*
 * Renders a slide onto an Android Canvas: it paints the background first, then draws each visible
 * shape through a renderer. The background is a shade-to-title gradient, the background shape
 * drawn over white, or plain white. The isPdf flag chooses which renderer factory drawShape uses.
 * Cancellation is shared state: setCancel sets a flag that is checked before each shape, and every
 * renderer gets this object as its cancel info. A cancel surfaces as
 * DrawingRenderingCanceledException, which drawSlide catches and reports as false. The static
 * getViewBounds separately measures a shape's visible extent in twips by merging outline, stroke,
 * shadow, text and rotation into one path.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.common.imageutil.DrawingRenderingCanceledException;
import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowUtil;
import com.tf.show.util.UnitConverter;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.drawing.view.PathFactory;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.ShowShapeUtils;
import com.tf.thinkdroid.show.ShowSlideUtils;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.action.ShowTextViewerUtils;
import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class SlideRenderer
  implements IDrawingCancelInfo
{
  /**
   * Used to build the renderer factories and text renderers, and to read the ink-annotation
   * preference.
   */
  protected Context context;
  /**
   * Assigned by createFactory during construction; used for every shape unless isPdf is set.
   */
  protected ShowShapeRendererFactory factory;
  /**
   * Cancel flag written by setCancel and read between shapes in drawShapes and by isCanceled.
   */
  private boolean mIsCancel = false;
  /**
   * When true, drawShape ignores factory and uses the shared PDF canvas renderer factory with a
   * fresh ShowTextRenderer per shape.
   */
  public boolean isPdf = false;

  /**
   * createFactory runs inside the constructor, so a subclass override executes before that
   * subclass's own field initializers.
   */
  public SlideRenderer(Context context)
  {
    this.context = context;
    createFactory();
  }

  /**
   * Draws one shape into both an integer rect and a float rectF; a null renderer skips the shape
   * without error. The renderer gets this object as cancel info so it can poll isCanceled
   * mid-draw.
   */
  private void drawShape(Canvas canvas, Slide slide, IShape shape, Rect rect, RectF rectF, boolean drawGuides, boolean isLayout)
    throws Exception
  {
    IShapeRenderer renderer;
    if (this.isPdf)
    {
      renderer = ShowPdfCanvasShapeRendererFactory.getSharedInstance(this.context).createShapeRenderer(shape);
      renderer.setShapeTextRenderer(new ShowTextRenderer(this.context));
    }
    else
    {
      renderer = this.factory.createShapeRenderer(shape, drawGuides, isLayout);
    }
    if (renderer != null)
    {
      renderer.setCancelInfo(this);
      // A shape owned by another container is reassigned to this slide only for the draw; the
      // finally block restores it even if drawing throws, including on cancel.
      if (shape.getContainer().equals(slide))
      {
        renderer.draw(canvas, rect, rectF);
      }
      else
      {
        // Draw the shape as if it belonged to this slide, then restore its container
        IDrawingContainer container = shape.getContainer();
        shape.setContainer(slide);
        try
        {
          renderer.draw(canvas, rect, rectF);
        }
        finally
        {
          shape.setContainer(container);
        }
      }
    }
  }

  /**
   * skipHeaderFooter also reaches drawShape as its isLayout argument.
   */
  private void drawShapes(Canvas canvas, Slide slide, boolean drawGuides, boolean skipHeaderFooter)
    throws Exception
  {
    List<IShape> visibleShapes = ShowSlideUtils.getVisibleShapes(slide, false);
    // rect and rectF are reused across iterations and fully overwritten for each shape.
    RectF rectF = new RectF();
    Rect rect = new Rect();
    boolean showInk = ShowPreferences.getShowInkAnnotations(this.context);
    for (IShape shape : visibleShapes)
    {
      // Cancellation is checked once per shape here; finer-grained checks depend on the renderer
      // polling isCanceled.
      if (this.mIsCancel)
        throw new DrawingRenderingCanceledException();
      // Skips header/footer placeholders when requested, ink shapes when the ink preference is
      // off, and hidden shapes.
      if ((skipHeaderFooter && PlaceholderUtil.isHeaderFooterPlaceholder(shape)) || (!showInk && shape.isInkType())
          || shape.isHidden())
        continue;
      Context factoryContext = this.factory.context;
      // rectF is filled at scale 1.0, while rect is rebuilt from the x/y/width/height Rectangle as
      // left/top/right/bottom, e.g. x=10, y=20, w=100, h=50 gives (10, 20, 110, 70).
      ShowShapeUtils.getBounds(shape, rectF, 1.0F);
      Rectangle bounds = ShowUtil.getBounds(shape);
      int left = bounds.x;
      int top = bounds.y;
      int right = bounds.x + bounds.width;
      int bottom = bounds.y + bounds.height;
      rect.set(left, top, right, bottom);
      drawShape(canvas, slide, shape, rect, rectF, drawGuides, skipHeaderFooter);
    }
  }

  /**
   * Builds the shape outline as a pixel-space Path, adds shadow and text extents, applies
   * rotation, then measures the path and converts back to twips. When PathFactory returns null,
   * the result is an empty Rectangle at (0, 0).
   */
  public static Rectangle getViewBounds(Context context, IShape shape)
  {
    Rectangle rectangle;
    IClientBounds clientBounds = shape.getBounds();
    if ((clientBounds instanceof RectConvertible))
      rectangle = ((RectConvertible)clientBounds).toRectangle(shape);
    else
      rectangle = null;
    LineFormat lineFormat = shape.getLineFormat();
    // A stroked outline grows by half the line width on every side; e.g. a width of 20 moves x and
    // y back by 10 and adds 20 to width and height, truncated by the int casts.
    if ((lineFormat != null) && (lineFormat.isStroked()))
    {
      float lineWidth = UnitConverter.convert((float)lineFormat.getWidth(), 4, 2);
      rectangle.x = (int)(rectangle.x - lineWidth / 2.0F);
      rectangle.y = (int)(rectangle.y - lineWidth / 2.0F);
      rectangle.width = (int)(rectangle.width + lineWidth);
      rectangle.height = (int)(lineWidth + rectangle.height);
      lineFormat.hasArrow();
    }
    Rectangle2D.Float pixelBounds = new Rectangle2D.Float(ShowUtils.twipToPixel((float)rectangle.getX()), ShowUtils.twipToPixel((float)rectangle.getY()), ShowUtils.twipToPixel((float)rectangle.getWidth()), ShowUtils.twipToPixel((float)rectangle.getHeight()));
    // The path is built at origin (0, 0) with the pixel size, then offset to the pixel position
    // below.
    Path path = PathFactory.createPath(shape, 1, rectangle, new Rectangle2D.Float(0.0F, 0.0F, (float)pixelBounds.getWidth(), (float)pixelBounds.getHeight()));
    Rectangle result = new Rectangle();
    if (path != null)
    {
      path.offset((float)pixelBounds.getX(), (float)pixelBounds.getY());
      // The center is taken from the plain shape bounds before shadow or text is added, so
      // rotation pivots on the shape itself.
      float centerX = (float)(pixelBounds.getX() + pixelBounds.getWidth() / 2.0D);
      float centerY = (float)(pixelBounds.getY() + pixelBounds.getHeight() / 2.0D);
      OuterShadowFormat shadowFormat = shape.getOuterShadowFormat();
      if ((shadowFormat != null) && (shadowFormat.isShadowed()))
      {
        int type = shadowFormat.getType();
        // Only shadow types 1 and 5 change the offsets below; other types keep
        // getOffsetX/getOffsetY.
        boolean adjustOffset = (type == 1) || (type == 5);
        float x = (float)pixelBounds.getX();
        float y = (float)pixelBounds.getY();
        float width = (float)pixelBounds.getWidth();
        float height = (float)pixelBounds.getHeight();
        Matrix matrix = new Matrix();
        float originX = (float)(shadowFormat.getOriginX() * width + (x + 0.5F * width));
        float originY = (float)(height * shadowFormat.getOriginY() + (y + 0.5F * height));
        float scaleX = (float)shadowFormat.getHorizontalScale();
        float skewX = (float)shadowFormat.getScaleYToX();
        float skewY = (float)shadowFormat.getScaleXToY();
        float scaleY = (float)shadowFormat.getVerticalScale();
        float perspectiveX = (float)shadowFormat.getPerspectiveX();
        float perspectiveY = (float)shadowFormat.getPerspectiveY();
        // Negative perspectiveY is snapped: below -0.0002 it becomes -0.0045, and from -0.0002 up
        // to just under 0 it becomes -0.002; zero or positive values pass through.
        if (perspectiveY < -0.0002F)
          perspectiveY = -0.0045F;
        else if (perspectiveY < 0.0F)
          perspectiveY = -0.002F;
        int offsetX = (int)(shadowFormat.getOffsetX() * 1.0F);
        int offsetY = (int)(shadowFormat.getOffsetY() * 1.0F);
        if (adjustOffset)
        {
          // Type 1 takes the second offset pair instead; type 5 mirrors both offsets.
          switch (shadowFormat.getType())
          {
          case 1:
            offsetX = shadowFormat.getSecondOffsetX();
            offsetY = shadowFormat.getSecondOffsetY();
            break;
          case 5:
            offsetY *= -1;
            offsetX *= -1;
            break;
          default:
            break;
          }
        }
        float dpi = TFConfiguration.DPI;
        // Offsets are in EMU (914400 per inch); the transform is applied around the shadow origin
        localMatrixSetValues(matrix, new float[] { scaleX, skewX, offsetX * dpi / 914400.0F, skewY, scaleY, offsetY * dpi / 914400.0F, perspectiveX, perspectiveY, 1.0F });
        // Translating the origin to 0 before and back after makes scale, skew and perspective act
        // about the shadow origin. That origin is the shape center shifted by getOriginX/Y
        // fractions of the size, e.g. x=100, width=200, originX=-0.5 gives 100, the left edge.
        matrix.preTranslate(-originX, -originY);
        matrix.postTranslate(originX, originY);
        Path shadowPath = new Path();
        path.transform(matrix, shadowPath);
        // The shadow is appended to the outline so the measured bounds cover both.
        path.addPath(shadowPath);
      }
      DefaultStyledDocument textDoc = TextDocumentUtilities.getTextDoc(shape);
      if (textDoc != null)
      {
        Rectangle textBoxBounds = shape.getTextboxRect().getTextBoxBounds(shape, rectangle);
        TextFormat textFormat = shape.getTextFormat();
        float horizontalMargin = textFormat.getMarginLeft() + textFormat.getMarginRight();
        float verticalMargin = textFormat.getMarginTop() + textFormat.getMarginBottom();
        // Margins are in twips and are subtracted before conversion, giving the pixel size
        // available for laid-out text.
        float textWidth = ShowUtils.twipToPixel((float)textBoxBounds.getWidth() - horizontalMargin);
        float textHeight = ShowUtils.twipToPixel((float)textBoxBounds.getHeight() - verticalMargin);
        // A RootView is laid out at scale 1.0 only to measure the text and is closed once
        // measured.
        RootView rootView = new RootView(context, textDoc, textWidth, textHeight, 1.0F);
        rootView.loadChildren();
        float[] anchorPoint = ShowTextViewerUtils.getTextAnchorPoint(rootView, new Insets(textFormat.getMarginTop(), textFormat.getMarginLeft(), textFormat.getMarginBottom(), textFormat.getMarginRight()), textFormat.getAnchorType(), textWidth, textHeight);
        float textLeft = ShowUtils.twipToPixel((float)textBoxBounds.getX()) + anchorPoint[0];
        float textTop = anchorPoint[1] + ShowUtils.twipToPixel((float)textBoxBounds.getY());
        // The added rectangle uses the laid-out text size plus margins, placed at the anchor point
        // inside the text box, rather than the text box size itself.
        float viewWidth = rootView.getViewWidth() + ShowUtils.twipToPixel(horizontalMargin);
        float viewHeight = rootView.getViewHeight() + ShowUtils.twipToPixel(verticalMargin);
        rootView.close();
        path.addRect(textLeft, textTop, viewWidth + textLeft, viewHeight + textTop, Path.Direction.CW);
      }
      float rotation = (float)shape.getRotation();
      if (rotation != 0.0F)
      {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, centerX, centerY);
        double textRotation = shape.getTextFormat().getFontRotation() * 90.0D;
        System.err.println(" txRotation : " + textRotation);
        // The text font rotation (quarter turns in degrees) is added to the shape rotation set
        // just above, both about the shape center.
        matrix.postRotate((float)textRotation, centerX, centerY);
        path.transform(matrix);
      }
      Rectangle pathBounds = new Rectangle();
      RectF pathRectF = new RectF();
      // Passing true asks for exact bounds of the transformed path, including curves.
      path.computeBounds(pathRectF, true);
      pathBounds.setRect(pathRectF.left, pathRectF.top, pathRectF.width(), pathRectF.height());
      // The int casts truncate the twip values toward zero.
      result.x = (int)ShowUtils.pixelToTwip((float)pathBounds.getMinX());
      result.y = (int)ShowUtils.pixelToTwip((float)pathBounds.getMinY());
      result.width = (int)ShowUtils.pixelToTwip((float)pathBounds.getWidth());
      result.height = (int)ShowUtils.pixelToTwip((float)pathBounds.getHeight());
    }
    return result;
  }

  /**
   * Loads all nine values, including the perspective row, into the matrix at once.
   */
  private static void localMatrixSetValues(Matrix matrix, float[] values)
  {
    matrix.setValues(values);
  }

  /**
   * Protected so a subclass can supply a different factory; it is called from the constructor.
   */
  protected void createFactory()
  {
    this.factory = new ShowShapeRendererFactory(this.context);
  }

  /**
   * Convenience overload that keeps header and footer placeholders.
   */
  public final boolean drawSlide(Canvas canvas, Slide slide, boolean drawGuides)
    throws Exception
  {
    return drawSlide(canvas, slide, drawGuides, false);
  }

  /**
   * Returns true only when background and all shapes finished; a cancel yields false, and any
   * other exception is rethrown to the caller.
   */
  public final boolean drawSlide(Canvas canvas, Slide slide, boolean drawGuides, boolean skipHeaderFooter)
    throws Exception
  {
    boolean drawn = false;
    try
    {
      try
      {
        Dimension size = slide.getSize();
        // The slide size in twips is converted to pixels and rounded to the canvas rectangle.
        int width = Math.round(ShowUtils.twipToPixel(size.width));
        int height = Math.round(ShowUtils.twipToPixel(size.height));
        Rect rect = new Rect(0, 0, width, height);
        // save(2) stores the clip state so the white fill in the no-background branch can be
        // clipped to the slide and then undone.
        int saveCount = canvas.save(2);
        IShape background = slide.getBackground();
        if (background != null)
        {
          FillFormat fillFormat = background.getFillFormat();
          // Shade-to-title applies only when the background gradient has a color list and the
          // background, cast to ShowAutoShape, requests it.
          if ((fillFormat.getGradientProperty() != null) && (fillFormat.getGradientProperty().getColorListToArray() != null) && (((ShowAutoShape)background).isShadeToTitle()))
          {
            IShapeList shapeList = slide.getShapeList();
            Rectangle titleRectangle = null;
            boolean hasTitle = false;
            if (shapeList != null)
            {
              // Fill the first title placeholder with the gradient's first color
              for (int i = 0; i < shapeList.size(); i++)
              {
                IShape shape = shapeList.get(i);
                if (PlaceholderUtil.isTitlePlaceholder(shape))
                {
                  FillFormat titleFillFormat = shape.getFillFormat();
                  // This rewrites the title placeholder's own fill format, so the first gradient
                  // color stays on the shape after drawing.
                  titleFillFormat.setColor(fillFormat.getGradientProperty().getColorListToArray()[0].c);
                  titleFillFormat.setFilled(true);
                  shape.setFillFormat(titleFillFormat);
                  RectF titleRectF = ShowShapeUtils.getBounds(shape, new RectF(), 1.0F);
                  titleRectangle = new Rectangle((int)titleRectF.left, (int)titleRectF.top, (int)titleRectF.width(), (int)titleRectF.height());
                  hasTitle = true;
                  break;
                }
              }
            }
            PaintFactory.fillShadeToTitle(canvas, new Rectangle(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top), background, hasTitle, titleRectangle);
          }
          else
          {
            // -1 is opaque white in ARGB; the background shape is then drawn with guides off and
            // not as a layout.
            canvas.drawColor(-1);
            drawShape(canvas, slide, background, rect, new RectF(rect), false, false);
          }
        }
        else
        {
          // Clipping to the slide keeps the white fill inside it; restoring removes the clip
          // before the shapes are drawn.
          canvas.clipRect(rect);
          canvas.drawColor(-1);
          canvas.restoreToCount(saveCount);
        }
        drawShapes(canvas, slide, drawGuides, skipHeaderFooter);
        drawn = true;
      }
      catch (DrawingRenderingCanceledException canceledException)
      {
      }
      // After a cancel, drawn is still false here.
      return drawn;
    }
    catch (Exception exception)
    {
      throw exception;
    }
  }

  @Override
  public final boolean isCanceled()
  {
    boolean canceled;
    // Returns at once when the flag is set; otherwise it calls AsyncDataProvider.check() and then
    // returns the flag as read after that call.
    if (this.mIsCancel)
    {
      canceled = true;
    }
    else
    {
      AsyncDataProvider.check();
      canceled = this.mIsCancel;
    }
    return canceled;
  }

  public final void setCancel(boolean cancel)
  {
    // Clearing the flag lets the same renderer draw again after a cancel.
    if (this.mIsCancel != cancel)
      this.mIsCancel = cancel;
  }
}
