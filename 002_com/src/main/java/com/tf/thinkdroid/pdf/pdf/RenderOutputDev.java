/*
 * Records a PDF page's drawing operations as a list of retained render objects (text runs, paths,
 * images, transparency groups) and can later replay that list into a page bitmap. startPage or
 * startSubPage must run first: they create the objs vector and make it the current loading target.
 * Each draw call then builds a RenderObj, tests it against the current clip state and hands it to
 * addLoadingObj. The last text object and any single-row images are held back so later glyphs can
 * join the run and thin images can be merged; a later object, finalizeLoadingObjs or endPage
 * flushes them. Clip box, clip paths, soft mask and fast-text flags live on a linked stack of
 * RenderOutputState pushed by saveState and popped by restoreState, and a similar stack of
 * transparency groups redirects loading into nested vectors.
 */
package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Bitmap;
import android.graphics.Path;

import com.tf.thinkdroid.pdf.cpdf.PdfAnnotList;
import com.tf.thinkdroid.pdf.render.EncodedImage;
import com.tf.thinkdroid.pdf.render.GroupObj;
import com.tf.thinkdroid.pdf.render.ImageObj;
import com.tf.thinkdroid.pdf.render.PDFObserver;
import com.tf.thinkdroid.pdf.render.PageBitmapObj;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.TextObj;
import com.tf.thinkdroid.pdf.render.XYDimension;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public final class RenderOutputDev extends OutputDev
{
  /**
   * Objects drawn while an annotation render group is open (groupType 1) and no transparency group
   * is active; startPage creates a fresh vector for each page.
   */
  private Vector<RenderObj> annotationObjs;
  /**
   * Text object that receives the glyphs of the string being shown. beginString and endString
   * clear it, so the first glyph of each string either joins lastTextObj or starts a new object.
   */
  private TextObj curTextObj;
  /**
   * Group number stamped on every object added while groupType is 1.
   */
  private int groupNum;
  /**
   * 1 between beginRenderGroup and endRenderGroup when annotations are enabled, otherwise 0;
   * addLoadingObj and finalizeLoadingObjs route objects by it.
   */
  private int groupType;
  /**
   * Font of the last text run started, compared by drawChar and drawCharType3 to decide whether a
   * glyph may join that run.
   */
  private PDFRef lastFontID;
  /**
   * lastTextA..lastTextD hold the normalized font matrix (scaled so the font size maps to 100) of
   * the last run; a glyph joins only when all four match.
   */
  private int lastTextA;
  private int lastTextB;
  /**
   * Coordinate across the run's direction (device y for horizontal text, device x otherwise); a
   * joining glyph must sit exactly on it.
   */
  private int lastTextBaseline;
  private int lastTextC;
  private int lastTextD;
  /**
   * Text object kept out of the loading vector so following glyphs can still be appended; it is
   * added when the next object arrives or when finalizeLoadingObjs runs.
   */
  private TextObj lastTextObj;
  /**
   * Device coordinate of the last glyph along the run; a joining glyph must lie strictly past it
   * in the run's direction.
   */
  private int lastTextPosition;
  /**
   * Text render mode of the last run; drawChar joins only glyphs drawn with the same mode.
   */
  private int lastTextRenderMode;
  /**
   * Vector currently receiving finished objects: objs normally, or the objs vector of the
   * innermost open transparency group.
   */
  private Vector<RenderObj> loadingObjs;
  /**
   * Page width and height divided by 100, recomputed by startPage and startSubPage; startPage uses
   * them as the initial clip box.
   */
  private int maxTextPositionX;
  private int maxTextPositionY;
  /**
   * Number of leading entries of objs already drawn into the page bitmap, so the next dump
   * continues after them.
   */
  private int numberObjsRendered;
  /**
   * numberObjsSized and objsSize form a running total of getObjSize over objs, extended
   * incrementally by getObjsSize.
   */
  private int numberObjsSized;
  /**
   * The page's complete object list; getObjs exposes it and dump renders from it.
   */
  private Vector<RenderObj> objs;
  private int objsSize;
  private int pageHeight;
  private int pageWidth;
  private RenderOutputState renderOutputState;
  /**
   * Single-row images waiting for addSmallImages to merge them; null when nothing is buffered.
   */
  private Vector<ImageObj> smallImageObjs;
  /**
   * Head of a linked stack of open transparency groups; the begin call pushes, and
   * paintTransparencyGroup or setSoftMask$cd5d5b7 pops.
   */
  private RenderTransparencyGroup transparencyGroupStack;

  /**
   * Only stores the renderer; no page state exists until startPage or startSubPage runs.
   */
  RenderOutputDev(CpdfRender pdfRender)
  {
    this.pdfRender = pdfRender;
  }

  /**
   * Picks the destination: loadingObjs by default, but inside an annotation group the object is
   * stamped with groupNum and goes to annotationObjs unless a transparency group is active. The
   * held-back text and buffered small images are flushed before the new object so drawing order is
   * kept. A TextObj is not added here but becomes the new held-back object, so drawChar can keep
   * appending glyphs to it.
   */
  public final void addLoadingObj(RenderObj loadingObj)
  {
    Vector<RenderObj> tmpVector = loadingObjs;
    if (groupType == 1 && PdfAnnotList.isEnabled())
    {
      loadingObj.setGroupNum(groupNum);
      if ((transparencyGroupStack == null) || !transparencyGroupStack.inTransparency)
        tmpVector = annotationObjs;
    }
    // Flushing the pending run first places it before the new object; a new TextObj also ends the
    // previous run this way.
    if (lastTextObj != null)
      tmpVector.addElement(lastTextObj);
    if (smallImageObjs != null)
      addSmallImages();
    if ((loadingObj instanceof TextObj))

    {
      lastTextObj = (TextObj)loadingObj;
    }
    else
    {
      lastTextObj = null;
      tmpVector.addElement(loadingObj);
    }
  }

  /**
   * Pending objects are flushed before groupType changes, so anything drawn before the group keeps
   * its earlier destination and group number.
   */
  final void beginRenderGroup(int type, int groupNum)
  {
    if (PdfAnnotList.isEnabled())
    {
      finalizeLoadingObjs();
      groupType = 1;
      this.groupNum = groupNum;
    }
  }

  /**
   * With no current object, the next glyph must either pass the join test against lastTextObj or
   * start a new run.
   */
  final void beginString()
  {
    curTextObj = null;
  }

  /**
   * Pushes a group record that remembers the current loading vector and redirects loading into a
   * new five-element vector until endTransparencyGroup. The GroupObj copies the clip box and clip
   * paths in force at the start. For soft-mask groups no GroupObj is built, because
   * setSoftMask$cd5d5b7 uses the collected objects directly.
   */
  final void beginTransparencyGroup(boolean isolated, boolean knockout, boolean forSoftMask)
  {
    RenderTransparencyGroup group = new RenderTransparencyGroup();
    group.originalObjs = loadingObjs;
    group.objs = new Vector<RenderObj>(5);
    setLoadingObjs(group.objs);
    group.next = transparencyGroupStack;
    transparencyGroupStack = group;
    group.inTransparency = true;
    XYRect clipBox = getClipBox();
    if (!forSoftMask)
      group.groupObj = new GroupObj(clipBox, 0, isolated, knockout, clipBox, renderOutputState.clipPaths, null);
  }

  /**
   * Releases each object's bitmaps through recycleObjs, drops the page list and asks the renderer
   * to clean the image cache for the page being loaded.
   */
  public final void clearObjs()
  {
    recycleObjs(objs);
    objs = null;
    if (pdfRender != null)
      pdfRender.cleanImageCache(pdfRender.loadingPageNum);
  }

  /**
   * Only the current state level changes; levels saved below keep their own soft-mask reference,
   * so restoreState brings the old mask back.
   */
  final void clearSoftMask()
  {
    renderOutputState.softMaskObjs = null;
  }

  /**
   * A rectangular path narrows the clip box in place by intersection. A closed non-rectangular
   * path is appended as a clip path with mode 1, which addClipPath maps to nonzero winding. A path
   * that is neither rectangular nor closed leaves the clip unchanged. finalize runs with the CTM
   * before the shape is queried.
   */
  final void clip(GfxState state)
  {
    GfxPath gfxPath = state.getPath();
    gfxPath.finalize(state.getfloatCTM());
    if (gfxPath.isRect())
    {
      renderOutputState.clipBox.intersect(gfxPath.getBBox(state.getfloatCTM(), 0f));
    }
    else if (gfxPath.isClosed())
    {
      Path path = new Path(gfxPath.getPath());
      renderOutputState.addClipPath(path, (short)1);
    }
  }

  /**
   * Mode 2 has bit 0 clear, so addClipPath leaves the path's fill type alone; the stroke path is
   * appended whatever its shape.
   */
  final void clipToStrokePath(GfxState state)
  {
    GfxPath gfxPath = state.getPath();
    gfxPath.finalize(state.getfloatCTM());
    Path path = new Path(gfxPath.getPath());
    renderOutputState.addClipPath(path, (short)2);
  }

  /**
   * After this, pdfRender is null, so the methods that check it stop caching images and dump does
   * nothing.
   */
  public final void close()

  {
    lastFontID = null;
    pdfObserver = null;
    pdfRender = null;
  }

  /**
   * Transforms the glyph origin (x - originX, y - originY) and the advance (dx, dy) into integer
   * device values through the CTM. If no text object is current, it derives color, normalized font
   * matrix, rotation and direction, then joins lastTextObj when every attribute matches and the
   * glyph continues the run, or else builds a new TextObj with an ascent-to-descent box. Either
   * way the glyph is appended at its device position.
   */
  final void drawChar(GfxState state, float x, float y, float dx, float dy, float originX, float originY, char code, char unicode)
  {
    int render = state.getRender();
    float userX = x - originX;
    float userY = y - originY;
    float[] ctm = state.getfloatCTM();
    // Affine transform x' = a*x + c*y + e, y' = b*x + d*y + f; for CTM [2,0,0,2,10,20] the user
    // point (3,4) becomes (16,28). The advance uses the same matrix without the translation.
    int devX = (int)(ctm[0] * userX + ctm[2] * userY + ctm[4]);
    int devY = (int)(ctm[1] * userX + ctm[3] * userY + ctm[5]);
    int devDX = (int)(ctm[0] * dx + ctm[2] * dy);
    int devDY = (int)(ctm[1] * dx + ctm[3] * dy);
    if (this.curTextObj == null)
    {
      int color = makeColor(state.getFillRGB());
      GfxFont font = state.getFont();
      float fontSize = state.getFontSize();
      int transformedFontSize = state.getTransformedFontSize();
      // Clamping to 1 keeps the divisions below from dividing by zero.
      if (transformedFontSize <= 0)
        transformedFontSize = 1;
      int[] fontTransMat = state.getFontTransMat();
      // Normalizes the font matrix so the font size maps to 100: fontTransMat [1200,0,0,-1200]
      // with size 1200 gives matA 100, matB 0, matC 0, matD 100, which getRotation reports as 0.
      // The signs of C and D are flipped.
      int matA = fontTransMat[0] * 100 / transformedFontSize;
      int matB = fontTransMat[1] * 100 / transformedFontSize;
      int matC = -fontTransMat[2] * 100 / transformedFontSize;
      int matD = -fontTransMat[3] * 100 / transformedFontSize;
      int rotation = getRotation(matA, matB, matC, matD);
      int direction = 0;

      // Maps the signs of the device advance to one of eight angles: (5,0) gives 0, (0,5) gives
      // 90, (-5,0) gives 180, (-5,-5) gives 135, (5,5) gives 315. A zero advance counts as 0.
      if (devDX > 0)
        if (devDY == 0)
          direction = 0;
        else if (devDY > 0)
          direction = 315;
        else
          direction = 45;
      else if (devDX == 0)
        if (devDY > 0)
          direction = 90;
        else if (devDY < 0)
          direction = 270;
        else
          direction = 0;
      else if (devDY == 0)
        direction = 180;
      else if (devDY > 0)
        direction = 225;
      else
        direction = 135;

      TextObj prevTextObj = lastTextObj;
      // A glyph may join only if font, size, rotation, direction, normalized matrix, render mode
      // and color all match the previous run and that run carries no clip box of its own.
      if ((prevTextObj != null) && font.getID().equals(lastFontID) && transformedFontSize == prevTextObj.fontObj.fontSize && rotation == prevTextObj.fontObj.rotation && direction == prevTextObj.direction && matA == lastTextA && matB == lastTextB && matC == lastTextC && matD == lastTextD && render == lastTextRenderMode && color == prevTextObj.color && prevTextObj.userClipBox == null)
      {
        // Append to the previous text object when this glyph continues its run
        if (direction >= 90 && direction <= 270)
        {
          // Downward vertical run: the glyph must lie further down in y on the same baseline x.
          // Each test also requires the previous object's box to lie inside the current clip box,
          // so joining cannot change how the run is clipped.
          if (direction == 90)
          {
            if ((devY > lastTextPosition) && (devX == lastTextBaseline) && ((renderOutputState.clipBox == null) || (renderOutputState.clipBox.contains(prevTextObj.userBBox))))
            {
              curTextObj = prevTextObj;
              lastTextPosition = devY;
            }
          }
          else if (direction == 270)
          {
            if ((devY < lastTextPosition) && (devX == lastTextBaseline) && ((renderOutputState.clipBox == null) || (renderOutputState.clipBox.contains(prevTextObj.userBBox))))
            {
              curTextObj = prevTextObj;
              lastTextPosition = devY;
            }

          }
          else if ((devX < lastTextPosition) && (devY == lastTextBaseline) && ((renderOutputState.clipBox == null) || (renderOutputState.clipBox.contains(prevTextObj.userBBox))))
          {
            curTextObj = prevTextObj;
            lastTextPosition = devX;
          }

        }
        else if ((devX > lastTextPosition) && (devY == lastTextBaseline) && ((renderOutputState.clipBox == null) || (renderOutputState.clipBox.contains(prevTextObj.userBBox))))
        {
          curTextObj = prevTextObj;
          lastTextPosition = devX;
        }
      }
      else if ((direction == 90) && (prevTextObj != null) && (prevTextObj.wMode == 1) && (unicode == '\u00a0'))
        return;

      if (this.curTextObj == null)
      {
        // Uses the taller of the ascent and the font box top, and the lower of the descent and the
        // font box bottom.
        int ascent = (int)Math.max(font.getAscent(), font.fontBBox[3]);
        int descent = (int)Math.min(font.getDescent(), font.fontBBox[1]);
        // Rescales the metrics to a 1000-unit em when the glyph box is 100 to 500 units tall and
        // the ascent is below 500: ascent 400 with glyphBoxHeight 400 becomes 1000.
        if (ascent < 500 && font.glyphBoxHeight < 500.0F && font.glyphBoxHeight > 100.0F)
        {
          ascent = (int)(ascent * 1000 / font.glyphBoxHeight);
          descent = (int)(descent * 1000 / font.glyphBoxHeight);
        }

        float[] textMat = state.getTextMat();
        // Metrics are in thousandths of the font size and are laid along the text matrix's
        // vertical axis (textMat[2], textMat[3]). For size 10, ascent 800 and an upright matrix,
        // the top point is 8 units above the origin. Both ends are then mapped through the CTM,
        // and the box spans them.
        float ascentSize = ascent * fontSize / 1000.0F;
        float ascentX = ascentSize * textMat[2];
        float ascentY = ascentSize * textMat[3];
        float descentSize = descent * fontSize / 1000.0F;
        float descentX = descentSize * textMat[2];
        float descentY = descentSize * textMat[3];
        int topX = (int)(ctm[0] * (userX + ascentX) + ctm[2] * (userY + ascentY) + ctm[4]);
        int topY = (int)(ctm[1] * (userX + ascentX) + ctm[3] * (userY + ascentY) + ctm[5]);
        int bottomX = (int)(ctm[0] * (userX + descentX) + ctm[2] * (userY + descentY) + ctm[4]);
        int bottomY = (int)(ctm[1] * (userX + descentX) + ctm[3] * (userY + descentY) + ctm[5]);
        XYRect bbox = new XYRect(Math.min(topX, bottomX), Math.min(topY, bottomY), Math.abs(topX - bottomX), Math.abs(topY - bottomY));
        // Mode 0 is plain fill: fill on, stroke off, line width 0.
        if (render == 0)
        {
          this.curTextObj = new TextObj(bbox, color, true, false, 0, 0f, transformedFontSize, matA, matB, matC, matD, rotation, (char)direction, font, pdfRender);
          if (state.getFillColorSpace().isNonMarking())
            this.curTextObj.setFlag((char)4);
          if (state.getFillOpacity() < 1.0D)
            this.curTextObj.setFillOpacity(state.getFillOpacity());
        }
        else
        {
          // The low two bits choose fill (0), stroke (1), fill and stroke (2) or neither (3), as
          // in PDF text rendering modes; bit 2 marks the modes that also add to the clip.
          int mode = render & 0x3;
          boolean fill = (mode == 0) || (mode == 2);
          boolean stroke = (mode == 1) || (mode == 2);
          int strokeColor = makeColor(state.getStrokeRGB());
          // For the clipping modes, the text is forced to fill with a fixed color, also used as
          // stroke color, and is marked with flag 2.
          if ((render & 0x4) != 0)
          {
            fill = true;
            color = strokeColor = 8355711;
          }
          this.curTextObj = new TextObj(bbox, color, fill, stroke, strokeColor, state.getTransformedLineWidth(), transformedFontSize, matA, matB, matC, matD, rotation, (char)direction, font, pdfRender);
          if ((render & 0x4) != 0)
            this.curTextObj.setFlag((char)2);
          if (state.getFillColorSpace().isNonMarking())
            this.curTextObj.setFlag((char)4);
          if (state.getStrokeColorSpace().isNonMarking())
            this.curTextObj.setFlag((char)8);
          if (state.getFillOpacity() < 1.0D)
            this.curTextObj.setFillOpacity(state.getFillOpacity());
        }
        // addLoadingObj flushes the previous held-back run and makes this object the new one; the
        // fields below record what the next glyph must match.
        addLoadingObj(this.curTextObj);
        this.lastFontID = font.getID();
        this.lastTextA = matA;
        this.lastTextB = matB;
        this.lastTextC = matC;
        this.lastTextD = matD;
        this.lastTextRenderMode = render;
        // Horizontal rotations track progress along x with y as baseline; every other rotation,
        // including 45, tracks y with x as baseline.
        if ((rotation == 0) || (rotation == 180))
        {
          this.lastTextBaseline = devY;
          this.lastTextPosition = devX;
        }
        else
        {
          this.lastTextBaseline = devX;
          this.lastTextPosition = devY;
        }

      }

    }

    // Joined or newly created, the current object receives the glyph with its device position.
    this.curTextObj.addChar(unicode, code, devX, devY);
  }

  /**
   * Type 3 glyphs are placed by transforming (x, y) through the state. Mode 3 (invisible) glyphs
   * are skipped outright. Color is the stroke color for stroke-only mode and the fill color
   * otherwise.
   */
  final void drawCharType3(GfxState state, float x, float y, float dx, float dy, char code, char unicode, float[] charMat)
  {
    if (state.getRender() == 3)
      return;
    IPoint point = state.transform(x, y);
    IPoint delta = state.transformDelta(dx, dy);
    if (this.curTextObj == null)
    {
      int color = (state.getRender() & 0x3) == 1 ? makeColor(state.getStrokeRGB()) : makeColor(state.getFillRGB());
      GfxFont font = state.getFont();
      // Glyph height comes from the font box; when that is zero it falls back to 1 / fontMat[3],
      // so fontMat[3] of 0.001 gives 1000.
      float glyphHeight = font.fontBBox[3] - font.fontBBox[1];
      if ((glyphHeight == 0.0F) && (font.fontMat[3] > 0.0F))
        glyphHeight = 1.0F / font.fontMat[3];
      int fontSize;
      int matA;
      int matB;
      int matC;
      int matD;
      // Reduces the character matrix to an axis-aligned ±100 matrix by whichever component
      // dominates. charMat[3] = -12 with charMat[2] = 0 gives fontSize |12 * glyphHeight|, matD
      // 100 and rotation 0. A positive charMat[2] gives matB 100, matC -100 and rotation 90.
      if (Math.abs(charMat[3]) > Math.abs(charMat[2]))
      {
        fontSize = (int)Math.abs(glyphHeight * charMat[3]);
        matA = 100;
        matB = 0;
        matC = 0;
        matD = charMat[3] < 0.0F ? 100 : -100;
      }
      else
      {
        fontSize = (int)Math.abs(glyphHeight * charMat[2]);
        matA = 0;
        matB = charMat[2] > 0.0F ? 100 : -100;
        matC = charMat[2] < 0.0F ? 100 : -100;
        matD = 0;
      }
      int rotation = getRotation(matA, matB, matC, matD);
      int direction = 0;

      if (delta.x > 0)
        if (delta.y == 0)
          direction = 0;
        else if (delta.y > 0)
          direction = 315;
        else
          direction = 45;
      else if (delta.x == 0)
        if (delta.y > 0)
          direction = 90;
        else if (delta.y < 0)
          direction = 270;
        else
          direction = 0;
      else if (delta.y == 0)
        direction = 180;
      else if (delta.y > 0)
        direction = 225;
      else
        direction = 135;

      TextObj prevTextObj = lastTextObj;
      // The join test is looser than in drawChar: same font, size and color, rightward progress
      // and the same baseline y, with no check of direction, matrix or clip.
      if ((prevTextObj != null) && font.getID().equals(lastFontID) && fontSize == prevTextObj.fontObj.fontSize && color == prevTextObj.color && point.x > lastTextPosition && point.y == lastTextBaseline)
      {
        this.curTextObj = prevTextObj;
        lastTextPosition = point.x;
      }

      if (this.curTextObj == null)
      {
        // Uses a square two font sizes wide centred on the glyph origin as the box.
        XYRect bbox = new XYRect(point.x - fontSize, point.y - fontSize, 2 * fontSize, 2 * fontSize);
        this.curTextObj = new TextObj(bbox, color, true, false, 0, 0f, fontSize, matA, matB, matC, matD, rotation, (char)direction, font, pdfRender);
        addLoadingObj(this.curTextObj);
        this.lastFontID = font.getID();
        this.lastTextA = matA;
        this.lastTextB = matB;
        this.lastTextC = matC;
        this.lastTextD = matD;
        this.lastTextBaseline = point.y;
        this.lastTextPosition = point.x;
      }

    }

    this.curTextObj.addChar(unicode, code, point.x, point.y);
  }

  /**
   * getImageInfo returns null for a singular CTM, and the superclass then handles the image.
   * Otherwise the image becomes an ImageObj unless the clip leaves it no area; a null clip box
   * means it lies fully inside. With add false, the object is only returned, not cached or
   * recorded.
   */
  final ImageObj drawImage(GfxState state, Object ref, PDFStream stream, int width, int height, GfxImageColorMap colorMap, int[] maskColors, boolean inlineImg, boolean add)
  {
    ImageObj imageObj = null;
    int[] ctm = state.getCTM();
    ImageInfo imageInfo = getImageInfo(ctm);
    if (imageInfo == null)
    {
      super.drawImage(state, ref, stream, width, height, colorMap, maskColors, inlineImg, add);
    }
    else
    {
      XYRect clipBox = getClipBox(imageInfo.bbox);
      if ((clipBox == null) || ((clipBox.width > 0) && (clipBox.height > 0)))
      {
        EncImageObj encImageObj = new EncImageObj(stream, width, height, colorMap, maskColors, false, false, imageInfo.rotationMirror, null, 0, 0);
        imageObj = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, encImageObj, ctm, clipBox, renderOutputState.clipPaths, null);
        imageObj.setFillOpacity(state.getFillOpacity());
        imageObj.setBlendMode(state.getBlendMode());
        if (add)
          if ((height <= 1) && (imageObj.userBBox.height <= 10))
          {
            // Single-row images are collected and later merged into one bitmap
            if (smallImageObjs == null)
              smallImageObjs = new Vector<ImageObj>();
            smallImageObjs.addElement(imageObj);
            if (smallImageObjs.size() >= 250)
            {
              addSmallImages();
              smallImageObjs = null;
            }
          }
          else
          {
            // Cached with the renderer before being recorded.
            if (pdfRender != null)
              pdfRender.addToCache(imageObj, pdfObserver);
            addLoadingObj(imageObj);
          }
      }
    }
    return imageObj;
  }

  /**
   * Draws a stencil mask in the current fill color, which is stored as the mask color triple. When
   * the state's transform is small, a mask identical to the last loaded image and adjacent to it
   * is absorbed into that image as another tile and null is returned. Otherwise a new mask
   * ImageObj is built and, if add is set, cached and recorded.
   */
  final ImageObj drawImageMask(GfxState state, Object ref, PDFStream stream, int width, int height, boolean invert, boolean inlineImg, boolean add)
  {
    ImageObj imageObj = null;
    int[] ctm = state.getCTM();
    ImageInfo imageInfo = getImageInfo(ctm);
    if (imageInfo == null)
    {
      super.drawImageMask(state, ref, stream, width, height, invert, inlineImg, add);
    }
    else
    {
      XYRect clipBox = getClipBox(imageInfo.bbox);
      byte[] rgbBytes = new byte[3];
      GfxRGB fillRGB = state.getFillRGB();
      // colToByte masked with 0xFF yields 0 to 255 per channel; maskColors carries those same
      // values as ints.
      rgbBytes[0] = ((byte)(GfxColor.colToByte(fillRGB.r) & 0xFF));
      rgbBytes[1] = ((byte)(GfxColor.colToByte(fillRGB.g) & 0xFF));
      rgbBytes[2] = ((byte)(GfxColor.colToByte(fillRGB.b) & 0xFF));
      int[] maskColors = { rgbBytes[0] & 0xFF, rgbBytes[1] & 0xFF, rgbBytes[2] & 0xFF };
      if ((isSmallTransform(state)) && (loadingObjs != null) && (loadingObjs.size() > 0))
      {
        // Try to extend the previous identical mask into a tiled image
        RenderObj lastObj = loadingObjs.lastElement();
        if ((lastObj instanceof ImageObj))
        {
          ImageObj prevImageObj = (ImageObj)lastObj;
          XYDimension tileSize = prevImageObj.getTileSize();
          // The new draw must match the source size of the previous image: its box size while it
          // is untiled, or its recorded tile size once tiled.
          if ((prevImageObj.encImgObj != null) && ((tileSize == null) && (prevImageObj.userBBox.width == width) && (prevImageObj.userBBox.height == height) || ((tileSize != null) && (tileSize.width == width) && (tileSize.height == height))))
          {
            boolean adjacent = false;
            XYRect prevBBox = prevImageObj.userBBox;
            XYRect bbox = imageInfo.bbox;
            // Adjacent means the same row with the new box starting at most one unit past the
            // previous right edge and reaching beyond it, or the same column with the same rule
            // downward. With the previous x 0 and width 8, a new box at x 9 of width 8 passes: 9
            // <= 9 and 17 >= 9.
            if ((bbox.y == prevBBox.y) && (bbox.height == prevBBox.height))
            {
              if ((bbox.x <= prevBBox.x + prevBBox.width + 1) && (bbox.x + bbox.width >= prevBBox.x + prevBBox.width + 1))
                adjacent = true;
            }
            else if ((bbox.x == prevBBox.x) && (bbox.width == prevBBox.width))
              if ((bbox.y <= prevBBox.y + prevBBox.height + 1) && (bbox.y + bbox.height >= prevBBox.y + prevBBox.height + 1))
                adjacent = true;
            if (adjacent)
            {
              EncImageObj prevEncImageObj = prevImageObj.encImgObj;
              int rotationMirror = imageInfo.rotationMirror;
              // The encoding must match in every parameter, and the clip path array must be the
              // same reference, so the extended image keeps identical clipping.
              boolean sameMask = (prevEncImageObj.width == width) && (prevEncImageObj.height == height) && (Arrays.equals(prevEncImageObj.maskColors, maskColors)) && (prevEncImageObj.bImageMask) && (prevEncImageObj.bInvert == invert) && (prevEncImageObj.rotationMirror == rotationMirror) && (prevEncImageObj.maskWidth == 0) && (prevEncImageObj.maskHeight == 0);
              if ((sameMask) && (prevImageObj.getUserClipPaths() == renderOutputState.clipPaths))
              {
                // Grows the clip box and bounding box to cover the new tile.
                if ((clipBox != null) && (prevImageObj.userClipBox != null))
                  prevImageObj.userClipBox.union(clipBox);
                prevImageObj.userBBox.union(imageInfo.bbox);
                prevImageObj.flags |= 6;

                // The first merge records the tile size and decodes the bitmap once for all tiles.
                // A null result sets flag bit 1; exceptions are swallowed and leave the bitmap
                // undecoded.
                if (tileSize == null)
                {
                  prevImageObj.setTileSize(width, height);
                  if (prevImageObj.encImgObj.getBitmap() == null)
                    try
                    {
                      EncodedImage encodedImage = prevImageObj.encImgObj.makeEncodedImage(pdfObserver, width, height, 1, 1, 0, 0);
                      prevImageObj.encImgObj.setEncodedImage(encodedImage);
                      if (encodedImage == null)
                        prevImageObj.flags |= 1;
                    }
                    catch (Exception e)
                    {
                    }
                }
                // Null tells the caller that no new object was created; the previous image now
                // covers this draw.
                return null;
              }
            }

          }

        }

      }

      EncImageObj encImageObj = new EncImageObj(stream, width, height, null, maskColors, true, invert, imageInfo.rotationMirror, null, 0, 0);
      imageObj = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, encImageObj, ctm, clipBox, renderOutputState.clipPaths, null);
      if ((pdfRender != null) && (add))
        pdfRender.addToCache(imageObj, pdfObserver);
      imageObj.setFillOpacity(state.getFillOpacity());
      imageObj.setBlendMode(state.getBlendMode());
      if (state.getFillColorSpace().isNonMarking())
        imageObj.setFlag((char)4);
      if (add)
        addLoadingObj(imageObj);
    }
    return imageObj;
  }

  /**
   * Like drawImage, but the decoder receives the explicit mask stream, its size and its invert
   * flag. A singular CTM returns null with no fallback drawing.
   */
  final ImageObj drawMaskedImage(GfxState state, Object ref, PDFStream stream, int width, int height, GfxImageColorMap colorMap, PDFStream maskStream, int maskWidth, int maskHeight, boolean maskInvert, boolean add)
  {
    ImageObj imageObj = null;
    int[] ctm = state.getCTM();
    ImageInfo imageInfo = getImageInfo(ctm);
    if (imageInfo == null)
    {
      imageObj = null;
    }
    else
    {
      XYRect clipBox = getClipBox(imageInfo.bbox);
      EncImageObj encImageObj = new EncImageObj(stream, width, height, colorMap, null, false, maskInvert, imageInfo.rotationMirror, maskStream, maskWidth, maskHeight);
      imageObj = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, encImageObj, ctm, clipBox, renderOutputState.clipPaths, null);
      if ((pdfRender != null) && (add))
        pdfRender.addToCache(imageObj, pdfObserver);
      imageObj.setFillOpacity(state.getFillOpacity());
      imageObj.setBlendMode(state.getBlendMode());
      if (add)
        addLoadingObj(imageObj);
    }
    return imageObj;
  }

  /**
   * Images of 100000 pixels or more, or whose mask has a different size, keep the mask as a
   * separate ImageObj in a soft-mask vector attached to the image. Otherwise both are decoded and
   * the mask is baked into the image's alpha. If decoding fails, a placeholder object without
   * encoded data is recorded and the superclass draws the image. Caching uses the observer passed
   * in, not the stored one.
   */
  final ImageObj drawSoftMaskedImage(PDFObserver observer, GfxState state, Object ref, PDFStream stream, int width, int height, GfxImageColorMap colorMap, PDFStream maskStream, int maskWidth, int maskHeight, GfxImageColorMap maskColorMap, boolean add)

  {
    ImageObj imageObj = null;
    int[] ctm = state.getCTM();
    ImageInfo imageInfo = getImageInfo(ctm);
    if (imageInfo == null)
    {
      super.drawImage(state, ref, stream, width, height, colorMap, null, false, add);
    }
    else
    {
      XYRect clipBox = getClipBox(imageInfo.bbox);
      EncImageObj encImageObj = new EncImageObj(stream, width, height, colorMap, null, false, false, imageInfo.rotationMirror, null, 0, 0);
      EncImageObj maskEncImageObj = new EncImageObj(maskStream, maskWidth, maskHeight, maskColorMap, null, false, false, imageInfo.rotationMirror, null, 0, 0);
      int imgWidth = encImageObj.width;
      int imgHeight = encImageObj.height;
      ImageObj maskImageObj;
      // For example, 300 x 300 = 90000 with a mask of equal size is baked; 400 x 300 = 120000 uses
      // the separate mask.
      if ((imgWidth * imgHeight >= 100000) || (encImageObj.width != maskEncImageObj.width) || (encImageObj.height != maskEncImageObj.height))
      {
        maskImageObj = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, maskEncImageObj, ctm, null, null, null);
        if ((pdfRender != null) && (add))
          pdfRender.addToCache(maskImageObj, observer);
        Vector<RenderObj> softMask = new Vector<RenderObj>();
        softMask.add(maskImageObj);
        imageObj = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, encImageObj, ctm, clipBox, renderOutputState.clipPaths, softMask);
        if ((pdfRender != null) && (add))
          pdfRender.addToCache(imageObj, observer);
      }
      else
      {
        // Small image with a same-sized mask: bake the mask into the alpha channel
        EncodedImage encodedImage = encImageObj.makeEncodedImage(observer, imageInfo.bbox.width, imageInfo.bbox.height, 1, 1, 0, 0);
        if (encodedImage != null)
        {
          EncodedImage maskEncodedImage = maskEncImageObj.makeEncodedImage(observer, imageInfo.bbox.width, imageInfo.bbox.height, 1, 1, 0, 0);
          if (maskEncodedImage != null)
          {
            Bitmap imageBitmap = encodedImage.bitmap;
            Bitmap maskBitmap = maskEncodedImage.bitmap;
            int[] imageRow = new int[imgWidth];
            int[] maskRow = new int[imgWidth];
            Bitmap resultBitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
            for (int row = 0; row < imgHeight; row++)
            {
              maskBitmap.getPixels(maskRow, 0, imgWidth, 0, row, imgWidth, 1);
              imageBitmap.getPixels(imageRow, 0, imgWidth, 0, row, imgWidth, 1);
              for (int col = 0; col < imgWidth; col++)
              {
                // Takes the mask's green byte: when it is not all ones, shifting left 16 moves it
                // into the alpha byte (0xFF00 << 16 is 0xFF000000) and keeps the image's RGB.
                // Pixels with mask green 255 keep their original alpha.
                int alpha = maskRow[col] & 0xFF00;
                if (alpha != 65280)
                  imageRow[col] = (alpha << 16 | imageRow[col] & 0xFFFFFF);
              }
              resultBitmap.setPixels(imageRow, 0, imgWidth, 0, row, imgWidth, 1);
            }
            // The baked result replaces the image's encoded data as a PNG, and the mask's decoded
            // data is released since it is no longer needed.
            encImageObj.setEncodedImage(new EncodedImage(resultBitmap, Bitmap.CompressFormat.PNG, 100, imgWidth, imgHeight, 1, 1, true));

            imageObj = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, encImageObj, ctm, clipBox, renderOutputState.clipPaths, null);
            maskEncImageObj.clearEncodedImage();
          }
        }
      }
      // Null here means one of the decodes failed.
      if (imageObj == null)
      {
        imageObj = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, null, ctm, null, null, null);
        if ((pdfRender != null) && (add))
          pdfRender.addToCache(imageObj, observer);
        super.drawImage(state, ref, stream, width, height, colorMap, null, false, add);
      }
      imageObj.setFillOpacity(state.getFillOpacity());
      imageObj.setBlendMode(state.getBlendMode());
      if (add)
        addLoadingObj(imageObj);
    }
    return imageObj;
  }

  /**
   * Adds a whole string as one TextObj in a single step, without the per-glyph join test. xs must
   * hold len + 1 positions, since xs[len] is the end of the run. The box runs from ascent at one
   * end to descent at the other, with the ends swapped for non-zero rotation. Glyph codes and
   * device points are bulk-copied into the object's arrays.
   */
  final void drawStringFast(GfxState state, char[] text, char[] glyphs, float[] xs, float y, int len)
  {
    IPoint start = state.transform(xs[0], y);
    int color = (state.getRender() & 0x3) == 1 ? makeColor(state.getStrokeRGB()) : makeColor(state.getFillRGB());
    GfxFont font = state.getFont();
    float fontSize = state.getFontSize();
    int transformedFontSize = state.getTransformedFontSize();
    if (transformedFontSize <= 0)
      transformedFontSize = 1;

    int[] fontTransMat = state.getFontTransMat();
    int matA = fontTransMat[0] * 100 / transformedFontSize;
    int matB = fontTransMat[1] * 100 / transformedFontSize;
    int matC = -fontTransMat[2] * 100 / transformedFontSize;
    int matD = -fontTransMat[3] * 100 / transformedFontSize;
    int rotation = getRotation(matA, matB, matC, matD);
    float ascent = font.getAscent();
    float descent = font.getDescent();
    // Same 1000-unit rescaling as drawChar: ascent 400 with glyph box height 400 becomes 1000.
    if ((ascent < 500.0F) && (font.glyphBoxHeight < 500.0F) && (font.glyphBoxHeight > 100.0F))
    {
      ascent = ascent * 1000.0F / font.glyphBoxHeight;
      descent = descent * 1000.0F / font.glyphBoxHeight;
    }

    float ascentDelta = state.textTransformDeltaY(ascent * fontSize / 1000.0F);
    float descentDelta = state.textTransformDeltaY(descent * fontSize / 1000.0F);
    IPoint topLeft;
    IPoint bottomRight;
    if (rotation == 0)
    {
      topLeft = state.transform(xs[0], ascentDelta + y);
      bottomRight = state.transform(xs[len], descentDelta + y);
    }
    else
    {
      topLeft = state.transform(xs[len], descentDelta + y);
      bottomRight = state.transform(xs[0], ascentDelta + y);
    }
    // If the transformed left edge is not left of the right edge, the box is rebuilt from the
    // smallest and largest of xs, with transformedFontSize added before transforming the right
    // edge.
    if (topLeft.x >= bottomRight.x)
    {
      float minX = xs[0];
      float maxX = xs[0];
      for (int idx = 1; idx <= len; ++idx)
      {
        if (xs[idx] < minX)
          minX = xs[idx];
        if (xs[idx] > maxX)
          maxX = xs[idx];
      }
      topLeft.x = state.transform(minX, y).x;
      bottomRight.x = state.transform(transformedFontSize + maxX, y).x;
    }
    // Adds 1 so both edge coordinates fall inside the box.
    XYRect bbox = new XYRect(topLeft.x, topLeft.y, bottomRight.x - topLeft.x + 1, bottomRight.y - topLeft.y + 1);
    this.curTextObj = new TextObj(bbox, color, true, false, 0, 0f, transformedFontSize, matA, matB, matC, matD, rotation, '\000', font, pdfRender);
    addLoadingObj(this.curTextObj);
    // Stores points as interleaved x, y pairs; every glyph shares the same device y from
    // transformYLocRot0.
    int[] points = new int[2 * len];
    int devY = state.transformYLocRot0(y);
    int pointIdx = 0;
    for (int idx = 0; idx < len; ++idx)
    {
      points[(pointIdx++)] = state.transformXLocRot0(xs[idx]);
      points[(pointIdx++)] = devY;
    }
    // Two ints per glyph already stored, so new points start here.
    int pointsOffset = 2 * this.curTextObj.glyphArraySize;
    // Grows all three arrays to exactly the longer of the two stored lengths plus len: with 3
    // stored, len 5 and capacity 6, the capacity becomes 8. Old contents are copied over.
    if ((this.curTextObj.textArraySize + len > this.curTextObj.arrayCapacity) || (this.curTextObj.glyphArraySize + len > this.curTextObj.arrayCapacity))
    {
      if (this.curTextObj.textArraySize >= this.curTextObj.glyphArraySize)
        this.curTextObj.arrayCapacity = (this.curTextObj.textArraySize + len);
      else
        this.curTextObj.arrayCapacity = (this.curTextObj.glyphArraySize + len);
      char[] newChars = new char[this.curTextObj.arrayCapacity];
      System.arraycopy(this.curTextObj.text, 0, newChars, 0, this.curTextObj.textArraySize);
      this.curTextObj.text = newChars;
      newChars = new char[this.curTextObj.arrayCapacity];
      System.arraycopy(this.curTextObj.glyphBuf, 0, newChars, 0, this.curTextObj.glyphArraySize);
      this.curTextObj.glyphBuf = newChars;
      int[] newPoints = new int[2 * this.curTextObj.arrayCapacity];
      System.arraycopy(this.curTextObj.xyUserPts, 0, newPoints, 0, pointsOffset);
      this.curTextObj.xyUserPts = newPoints;
    }
    System.arraycopy(text, 0, this.curTextObj.text, this.curTextObj.textArraySize, len);
    this.curTextObj.textArraySize += len;
    System.arraycopy(glyphs, 0, this.curTextObj.glyphBuf, this.curTextObj.glyphArraySize, len);
    System.arraycopy(points, 0, this.curTextObj.xyUserPts, pointsOffset, 2 * len);
    this.curTextObj.glyphArraySize += len;
    this.lastFontID = font.getID();
    this.lastTextA = matA;
    this.lastTextB = matB;
    this.lastTextC = matC;
    this.lastTextD = matD;
    // Records the run's end so a following drawChar with matching attributes can join this object.
    this.lastTextBaseline = start.y;
    this.lastTextPosition = bottomRight.x;
  }

  /**
   * Draws objs into the renderer's reused page bitmap when the page is set to draw with bitmaps,
   * or when it is the focus page, not text-only, with bitmap caching on. Normally it resumes after
   * numberObjsRendered. In draw-with-bitmap mode it restarts at 0, decodes images on demand, frees
   * each object's bitmaps after drawing, and finally recycles the list and cleans the renderer
   * caches.
   */
  final void dump()
  {
    if ((pdfRender != null) && (objs != null))
    {
      int loadingPageNum = pdfRender.loadingPageNum;
      boolean drawWithBitmap = pdfRender.getDrawWithBitmap(loadingPageNum);
      if ((drawWithBitmap) || ((pdfRender.isFocusPage(loadingPageNum)) && (!pdfRender.isLoadingTextOnly()) && (pdfRender.bitmapCacheEnabled)))
      {
        if (drawWithBitmap)
          numberObjsRendered = 0;
        int size = objs.size();
        PageBitmapObj pageBitmapObj = pdfRender.reusedPageBitmapObj;
        Vector<RenderObj> objVector = objs;
        int index = numberObjsRendered;
        int last = size - 1;
        PDFObserver observer = pdfObserver;
        try
        {
          XYRect bitmapRect = new XYRect(0, 0, pageBitmapObj.renderComps.bitmap.getWidth(), pageBitmapObj.renderComps.bitmap.getHeight());
          pageBitmapObj.renderComps.setParms(bitmapRect.width, bitmapRect.width * 300 / pageBitmapObj.scale, 0, 0, bitmapRect, pageBitmapObj.colorMode);
          for (; index <= last; ++index)
          {
            RenderObj renderObj = objVector.elementAt(index);
            if (!(renderObj instanceof ImageObj))
            {
              renderObj.render(pageBitmapObj.renderComps);
              if (drawWithBitmap)
                renderObj.clearBitmaps();
            }
            else
            {
              ImageObj imageObj = (ImageObj)renderObj;
              if (imageObj.encImgObj != null)
              {
                // Outside draw-with-bitmap mode, images are never decoded here; an image whose
                // bitmap is absent is skipped.
                if ((imageObj.encImgObj.getBitmap() == null) && (drawWithBitmap))
                  try
                  {
                    EncodedImage encodedImage = imageObj.encImgObj.makeEncodedImage(observer, imageObj.userBBox.width, imageObj.userBBox.height, 1, 1, 0, 0);
                    imageObj.encImgObj.setEncodedImage(encodedImage);
                    if (encodedImage == null)
                      imageObj.flags |= 1;
                  }
                  catch (Exception e)
                  {
                  }
                if (imageObj.encImgObj.getBitmap() != null)
                {
                  // Drawn only when a decoded bitmap exists; a decode that yielded null sets flag
                  // bit 1 and the image is skipped.
                  renderObj.render(pageBitmapObj.renderComps);
                  if (drawWithBitmap)
                    renderObj.clearBitmaps();

                }

              }

            }

          }

        }
        catch (Exception e)
        {
        }
        // Any exception ends the pass early, yet the counter still advances to size, so the next
        // call starts after these objects.
        numberObjsRendered = size;
        if (drawWithBitmap)
        {
          recycleObjs(objs);
          pdfRender.cleanObjCache();
          pdfRender.cleanImageCache(pdfRender.loadingPageNum);
        }
      }
    }
  }

  /**
   * Flushes the held-back text and small images into their vectors so the page list is complete.
   */
  final void endPage()
  {
    finalizeLoadingObjs();
  }

  /**
   * Flushes while groupType is still 1, so pending objects drawn in the group still go to the
   * annotation list.
   */
  final void endRenderGroup()
  {
    if (PdfAnnotList.isEnabled())
    {
      finalizeLoadingObjs();
      groupType = 0;
    }
  }

  /**
   * Finishes the current text object at the device position of the current point, then records
   * clipping. A null result from getClipBox means the run lies fully inside the clip, so no box is
   * stored. A partial overlap stores a copy of the whole current clip box. A zero-area overlap
   * drops lastTextObj, which has not yet reached any vector.
   */
  final void endString(GfxState state)
  {
    if (this.curTextObj == null)
      return;
    float[] ctm = state.getfloatCTM();
    float curX = state.getCurX();
    float curY = state.getCurY();
    int endX = (int)(curX * ctm[0] + curY * ctm[2] + ctm[4]);
    int endY = (int)(curX * ctm[1] + curY * ctm[3] + ctm[5]);
    this.curTextObj.finish(endX, endY);
    XYRect clipBox = getClipBox(this.curTextObj.userBBox);
    if (clipBox != null)
    {
      if ((clipBox.width != 0) && (clipBox.height != 0))
      {
        this.curTextObj.userClipBox = getClipBox();
      }
      else
      {
        // Fully clipped text is dropped
        lastTextObj = null;
      }
    }
    // Clip paths are attached whenever present, independent of the box test.
    Path[] clipPaths = renderOutputState.clipPaths;
    if (clipPaths != null)
      this.curTextObj.setUserClipPaths(clipPaths);
    this.curTextObj = null;
  }

  final void endSubPage()
  {
  }

  /**
   * Flushes pending objects into the group's vector and restores the saved loading vector. The
   * group stays on the stack with inTransparency false until paintTransparencyGroup or
   * setSoftMask$cd5d5b7 pops it, so one of those must follow.
   */
  final void endTransparencyGroup()
  {
    finalizeLoadingObjs();
    setLoadingObjs(transparencyGroupStack.originalObjs);
    transparencyGroupStack.inTransparency = false;
  }

  /**
   * Same as clip, but mode 5 sets both bit 0 and bit 2, so addClipPath gives the path even-odd
   * filling.
   */
  final void eoClip(GfxState state)
  {
    GfxPath gfxPath = state.getPath();

    gfxPath.finalize(state.getfloatCTM());
    if (gfxPath.isRect())
    {
      renderOutputState.clipBox.intersect(gfxPath.getBBox(state.getfloatCTM(), 0f));
    }
    else if (gfxPath.isClosed())
    {
      Path path = new Path(gfxPath.getPath());
      renderOutputState.addClipPath(path, (short)5);
    }
  }

  /**
   * Fills with the even-odd rule as a PathObj of mode 5 at line width 1 in the fill color. A path
   * with no native form draws nothing, and a path clipped to zero area is dropped.
   */
  final void eoFill(GfxState state, boolean flag)
  {
    float[] ctm = state.getfloatCTM();
    GfxPath gfxPath = state.getPath();
    Path path = gfxPath.getNativePath(ctm);
    if (path == null)
      return;
    path.setFillType(Path.FillType.EVEN_ODD);
    XYRect bbox = gfxPath.getBBox(ctm, 0f);
    XYRect cliprct = getClipBox(bbox);
    if ((cliprct == null) || ((cliprct.width > 0) && (cliprct.height > 0)))

    {
      PathObj pathObj;
      pathObj = new PathObj(bbox, makeColor(state.getFillRGB()), 1f, path, 5, gfxPath.getNumSegments(), cliprct, renderOutputState.clipPaths, renderOutputState.softMaskObjs);

      pathObj.setFillOpacity(state.getFillOpacity());
      pathObj.setBlendMode(state.getBlendMode());
      if (state.getFillColorSpace().isNonMarking())
        pathObj.setFlag((char)4);
      addLoadingObj(pathObj);
    }
  }

  /**
   * Mode 7 combines even-odd fill and stroke; the box is grown by the line width. Dash lengths and
   * phase are scaled to device units through transformWidth.
   */
  final void eoFillStroke(GfxState state, boolean flag)
  {
    float[] ctm = state.getfloatCTM();
    GfxPath gfxPath = state.getPath();
    Path path = gfxPath.getNativePath(ctm);
    if (path == null)
      return;
    path.setFillType(Path.FillType.EVEN_ODD);
    float lineWidth = state.getTransformedLineWidth();
    XYRect bbox = gfxPath.getBBox(ctm, lineWidth);
    XYRect cliprct = getClipBox(bbox);
    if ((cliprct == null) || ((cliprct.width > 0) && (cliprct.height > 0)))

    {
      PathObj pathObj;
      pathObj = new PathObj(bbox, makeColor(state.getFillRGB()), lineWidth, path, 7, gfxPath.getNumSegments(), cliprct, renderOutputState.clipPaths, renderOutputState.softMaskObjs);

      pathObj.setFillOpacity(state.getFillOpacity());
      pathObj.setBlendMode(state.getBlendMode());
      if (state.getLineDash() != null)
      {
        float[] lineDash = state.getLineDash();
        float[] intervals = new float[lineDash.length];
        float phase;
        for (int i = 0; i < lineDash.length; ++i)
          intervals[i] = state.transformWidth(lineDash[i]);
        phase = state.transformWidth(state.getLineDashStart());
        pathObj.setPathEffect(intervals, phase);

      }

      if (state.getLineCap() != 0)
        pathObj.setLineCap(state.getLineCap());

      addLoadingObj(pathObj);
    }
  }

  /**
   * True only when every condition bit in fastTextFlags is clear.
   */
  final boolean fastText()
  {
    return this.renderOutputState.fastTextFlags == 0;
  }

  /**
   * Nonzero-winding fill as mode 1. When flag is false the object gets flag bit 1; a non-marking
   * fill color space sets flag 4.
   */
  final void fill(GfxState state, boolean flag)
  {
    float[] ctm = state.getfloatCTM();
    GfxPath gfxPath = state.getPath();
    Path path = gfxPath.getNativePath(ctm);
    if (path == null)
      return;
    path.setFillType(Path.FillType.WINDING);

    XYRect bbox = gfxPath.getBBox(ctm, 0f);
    XYRect cliprct = getClipBox(bbox);
    if ((cliprct == null) || ((cliprct.width > 0) && (cliprct.height > 0)))

    {
      PathObj pathObj = new PathObj(bbox, makeColor(state.getFillRGB()), 1.0F, path, 1, gfxPath.getNumSegments(), cliprct, renderOutputState.clipPaths, renderOutputState.softMaskObjs);

      pathObj.setFillOpacity(state.getFillOpacity());
      pathObj.setBlendMode(state.getBlendMode());
      if (!flag)
        pathObj.setFlag((char)1);
      if (state.getFillColorSpace().isNonMarking())
        pathObj.setFlag((char)4);
      addLoadingObj(pathObj);
    }
  }

  /**
   * Winding fill plus stroke as mode 3, box grown by the line width. Flags 4 and 8 mark
   * non-marking fill and stroke color spaces.
   */
  final void fillStroke(GfxState state, boolean flag)
  {
    float[] ctm = state.getfloatCTM();
    GfxPath gfxPath = state.getPath();
    Path path = gfxPath.getNativePath(ctm);
    if (path == null)
      return;
    path.setFillType(Path.FillType.WINDING);
    float lineWidth = state.getTransformedLineWidth();
    XYRect bbox = gfxPath.getBBox(ctm, lineWidth);
    XYRect cliprct = getClipBox(bbox);
    if ((cliprct == null) || ((cliprct.width > 0) && (cliprct.height > 0)))
    {
      PathObj pathObj;
      pathObj = new PathObj(bbox, makeColor(state.getFillRGB()), lineWidth, path, 3, gfxPath.getNumSegments(), cliprct, renderOutputState.clipPaths, renderOutputState.softMaskObjs);
      pathObj.setFillOpacity(state.getFillOpacity());
      pathObj.setBlendMode(state.getBlendMode());
      float phase;
      if (state.getLineDash() != null)
      {
        float[] lineDash = state.getLineDash();
        float[] intervals = new float[lineDash.length];
        for (int i = 0; i < lineDash.length; ++i)
          intervals[i] = state.transformWidth(lineDash[i]);
        phase = state.transformWidth(state.getLineDashStart());
        pathObj.setPathEffect(intervals, phase);
      }

      if (state.getLineCap() != 0)
        pathObj.setLineCap(state.getLineCap());
      if (state.getFillColorSpace().isNonMarking())
        pathObj.setFlag((char)4);
      if (state.getStrokeColorSpace().isNonMarking())
        pathObj.setFlag((char)8);

      addLoadingObj(pathObj);
    }
  }

  /**
   * Flushes the held-back text with the same routing rule as addLoadingObj, then merges any
   * buffered small images into loadingObjs. It runs before any change of destination so nothing
   * pending reaches the wrong vector.
   */
  final void finalizeLoadingObjs()
  {
    if (lastTextObj != null)
    {
      boolean inTransparency = (transparencyGroupStack != null) && (transparencyGroupStack.inTransparency);
      if ((groupType == 1) && (!inTransparency) && (PdfAnnotList.isEnabled()))
        annotationObjs.addElement(lastTextObj);
      else
        loadingObjs.addElement(lastTextObj);
      lastTextObj = null;
    }
    if (smallImageObjs != null)
      addSmallImages();
  }

  public final Vector<RenderObj> getAnnotRenderObjs()
  {
    return annotationObjs;
  }

  /**
   * Returns null when there is no clip box or it contains rect. Otherwise returns the
   * intersection, which may have zero size: clip (0,0,100,100) with rect (90,90,20,20) gives
   * (90,90,10,10).
   */
  final XYRect getClipBox(XYRect rect)
  {
    XYRect clipped = null;
    if ((renderOutputState.clipBox != null) && (!renderOutputState.clipBox.contains(rect)))
    {
      clipped = new XYRect(rect);
      clipped.intersect(renderOutputState.clipBox);
    }
    return clipped;
  }

  final Path[] getClipPaths()
  {
    return renderOutputState.clipPaths;
  }

  public final Vector<RenderObj> getLoadingObjs()
  {
    return loadingObjs;
  }

  public final int getNumObjsRendered()
  {
    return numberObjsRendered;
  }

  public final Vector<RenderObj> getObjs()
  {
    return objs;
  }

  /**
   * Adds the sizes of only the objects appended since the last call: with 10 already counted and
   * 12 present, entries 10 and 11 are added. A null list resets the total to 0.
   */
  public final int getObjsSize()
  {
    if (objs == null)
    {
      objsSize = 0;
    }
    else if (numberObjsSized != objs.size())
    {
      int prevSize = objsSize;
      int index = numberObjsSized;
      int last = objs.size() - 1;
      int added = 0;
      while (index <= last)
        added += objs.elementAt(index++).getObjSize();
      objsSize = (prevSize + added);
      numberObjsSized = objs.size();
    }
    return objsSize;
  }

  final int getPageHeight()
  {
    return pageHeight;
  }

  final int getPageWidth()
  {
    return pageWidth;
  }

  /**
   * True when there is no renderer or it is not loading text only.
   */
  final boolean needNonText()
  {
    return (pdfRender == null) || (!pdfRender.isLoadingTextOnly());
  }

  /**
   * Wraps the group's collected objects in its GroupObj with the current soft mask, fill opacity
   * and blend mode and records it. Inside an annotation group, a group with transparency has its
   * blend mode reset to 0. An empty group records nothing. The stack is popped either way.
   * Soft-mask groups have no GroupObj and are popped by setSoftMask$cd5d5b7.
   */
  final void paintTransparencyGroup(GfxState state)
  {
    RenderTransparencyGroup group = transparencyGroupStack;
    if (group.objs.size() > 0)
    {
      GroupObj groupObj = group.groupObj;
      groupObj.setSoftMaskObjs(renderOutputState.softMaskObjs);
      groupObj.setFillOpacity(state.getFillOpacity());
      groupObj.setBlendMode(state.getBlendMode());
      if ((groupObj.hasTransparency()) && (groupObj.getGroupNum() != 0) && (PdfAnnotList.isEnabled()))
        groupObj.setBlendMode(0);
      groupObj.objs = group.objs;
      addLoadingObj(groupObj);
    }
    transparencyGroupStack = transparencyGroupStack.next;
  }

  /**
   * Frees every object's bitmaps, then empties the vector; a null vector is ignored.
   */
  public final void recycleObjs(Vector<RenderObj> vector)
  {
    if (vector == null)
      return;
    if (vector != null)
    {
      Enumeration<RenderObj> enumeration = vector.elements();
      while (enumeration.hasMoreElements())
      {
        RenderObj renderObj = enumeration.nextElement();
        renderObj.clearBitmaps();
      }
    }
    vector.clear();
  }

  /**
   * Pops one state level and clears the old level's references so it holds nothing once detached.
   */
  final void restoreState()
  {
    RenderOutputState oldState = renderOutputState;
    renderOutputState = renderOutputState.next;
    oldState.next = null;
    oldState.clipBox = null;
    oldState.clipPaths = null;
    oldState.softMaskObjs = null;
  }

  /**
   * The clip box is copied because clip and eoClip intersect it in place. The clip path array can
   * be shared because addClipPath always builds a new array rather than changing the old one.
   */
  final void saveState()
  {
    RenderOutputState newState = new RenderOutputState();
    newState.clipBox = new XYRect(renderOutputState.clipBox);
    newState.clipPaths = renderOutputState.clipPaths;
    newState.fastTextFlags = renderOutputState.fastTextFlags;
    newState.softMaskObjs = renderOutputState.softMaskObjs;
    newState.next = renderOutputState;
    renderOutputState = newState;
  }

  public final void setAnnotRenderObjs(Vector<RenderObj> vector)
  {
    annotationObjs = null;
  }

  final void setClipBox(XYRect clipBox)
  {
    renderOutputState.clipBox = clipBox;
  }

  final void setClipPaths(Path[] clipPaths)
  {
    renderOutputState.clipPaths = clipPaths;
  }

  /**
   * Pending text and small images are discarded, not added anywhere, so finalizeLoadingObjs must
   * run first if they are to be kept.
   */
  public final void setLoadingObjs(Vector<RenderObj> loadingObjs)
  {
    lastTextObj = null;
    smallImageObjs = null;
    this.loadingObjs = loadingObjs;
  }

  public final void setObjs(Vector<RenderObj> vector)
  {
    objs = null;
  }

  /**
   * Installs the group's objects as the current state level's soft mask when there are any, then
   * pops the group.
   */
  final void setSoftMask$cd5d5b7()
  {
    if (transparencyGroupStack.objs.size() > 0)
      renderOutputState.softMaskObjs = transparencyGroupStack.objs;
    transparencyGroupStack = transparencyGroupStack.next;
  }

  /**
   * Starts a page: a fresh object list that grows 250 at a time as the loading target, a new
   * annotation list, reset run tracking, counters at zero and a single state level.
   */
  final void startPage(int pageNum, GfxState state)
  {
    super.startPage(pageNum, state);
    int i = 250;
    objs = new Vector<RenderObj>(i, i);
    setLoadingObjs(objs);
    annotationObjs = new Vector<RenderObj>();
    curTextObj = null;
    lastTextPosition = lastTextBaseline = 0;
    pageWidth = state.getPageWidth();
    pageHeight = state.getPageHeight();
    maxTextPositionX = (pageWidth / 100);
    maxTextPositionY = (pageHeight / 100);
    renderOutputState = new RenderOutputState();
    renderOutputState.clipBox = new XYRect(0, 0, maxTextPositionX, maxTextPositionY);
    numberObjsRendered = 0;
    numberObjsSized = 0;
    objsSize = 0;
  }

  /**
   * Unlike startPage, this keeps the annotation list and the dump and size counters, and its clip
   * box spans the full page width and height.
   */
  final void startSubPage(GfxState state)
  {
    int i = 5;
    objs = new Vector<RenderObj>(i, i);
    setLoadingObjs(objs);
    curTextObj = null;
    pageWidth = state.getPageWidth();
    pageHeight = state.getPageHeight();
    maxTextPositionX = (pageWidth / 100);
    maxTextPositionY = (pageHeight / 100);
    renderOutputState = new RenderOutputState();
    renderOutputState.clipBox = new XYRect(0, 0, pageWidth, pageHeight);
  }

  final void stroke(GfxState state)
  {
    stroke(state, state.getStrokeRGB());
  }

  /**
   * A zero-length stroke with round caps becomes a filled circle of radius half the line width
   * (line width 4 gives radius 2) as a mode-1 fill. Other strokes become mode-2 paths with
   * device-scaled dashes, cap and join. Neither case carries the soft mask.
   */
  final void stroke(GfxState state, GfxRGB rgb)
  {
    float[] ctm = state.getfloatCTM();
    GfxPath gfxPath = state.getPath();
    Path path = gfxPath.getNativePath(ctm);
    if (path == null)
      return;
    float lineWidth = state.getTransformedLineWidth();
    XYRect bbox = gfxPath.getBBox(ctm, lineWidth);
    XYRect cliprct = getClipBox(bbox);
    if ((cliprct == null) || ((cliprct.width > 0) && (cliprct.height > 0)))
    {
      PathObj pathObj;
      if ((state.getLineCap() == 1) && (gfxPath.rectF.right == gfxPath.rectF.left) && (gfxPath.rectF.top == gfxPath.rectF.bottom))
      {
        // A zero-length stroke with round caps is drawn as a dot
        path.rewind();
        path.addCircle(gfxPath.rectF.left, gfxPath.rectF.top, lineWidth / 2f, Path.Direction.CW);
        pathObj = new PathObj(bbox, makeColor(rgb), 0.0f, path, 1, 1, cliprct, renderOutputState.clipPaths, null);
        pathObj.setFillOpacity(state.getFillOpacity());
        pathObj.setBlendMode(state.getBlendMode());
        if (state.getStrokeColorSpace().isNonMarking())
          pathObj.setFlag((char)8);
        addLoadingObj(pathObj);
      }
      else
      {
        pathObj = new PathObj(bbox, makeColor(rgb), lineWidth, path, 2, gfxPath.getNumSegments(), cliprct, renderOutputState.clipPaths, null);
        pathObj.setFillOpacity(state.getFillOpacity());
        pathObj.setBlendMode(state.getBlendMode());
        float phase;
        if (state.getLineDash() != null)
        {
          float[] lineDash = state.getLineDash();
          float[] intervals = new float[lineDash.length];
          for (int i = 0; i < lineDash.length; ++i)
            intervals[i] = state.transformWidth(lineDash[i]);
          phase = state.transformWidth(state.getLineDashStart());
          pathObj.setPathEffect(intervals, phase);
        }

        if (state.getLineCap() != 0)
          pathObj.setLineCap(state.getLineCap());
        if (state.getLineJoin() != 0)
          pathObj.setLineJoin(state.getLineJoin());
        if (state.getStrokeColorSpace().isNonMarking())
          pathObj.setFlag((char)8);
        addLoadingObj(pathObj);
      }
    }
  }

  /**
   * Bit 1 marks a rotated or skewed CTM or a rotated page; &= -2 clears exactly that bit, since -2
   * is ~1. Each update method below keeps one bit the same way.
   */
  final void updateCTM(GfxState state)
  {
    int[] ctm = state.getCTM();
    if ((ctm[1] != 0) || (ctm[2] != 0) || (state.getRotate() != 0))
      renderOutputState.fastTextFlags |= 1;
    else
      renderOutputState.fastTextFlags &= -2;
  }

  final void updateCharSpace(GfxState state)
  {
    // Bit 4 is set whenever a character spacing is in effect.
    if (state.getCharSpace() != 0f)
      renderOutputState.fastTextFlags |= 4;
    else
      renderOutputState.fastTextFlags &= -5;
  }

  final void updateFillColorSpace(GfxState state)
  {
    // Bit 256 is set for a non-marking fill color space.
    if (state.getFillColorSpace().isNonMarking())
      renderOutputState.fastTextFlags |= 256;
    else
      renderOutputState.fastTextFlags &= -257;
  }

  final void updateFont(GfxState state)
  {
    GfxFont font = state.getFont();
    // Only 8-bit fonts whose fontSrc is not 3 leave bit 2 clear.
    if ((!(font instanceof Gfx8BitFont)) || (font.fontSrc == 3))
      renderOutputState.fastTextFlags |= 2;
    else
      renderOutputState.fastTextFlags &= -3;
  }

  final void updateHorizScaling(GfxState state)
  {
    // Bit 128 is set for any horizontal scaling other than 1.
    if (state.getHorizScaling() != 1.0D)
      renderOutputState.fastTextFlags |= 128;
    else
      renderOutputState.fastTextFlags &= -129;
  }

  final void updateRender(GfxState state)
  {
    // Bit 16 is set for any render mode other than plain fill.
    if (state.getRender() != 0)
      renderOutputState.fastTextFlags |= 16;
    else
      renderOutputState.fastTextFlags &= -17;
  }

  final void updateRise(GfxState state)
  {
    // Bit 32 is set whenever text rise is non-zero.
    if (state.getRise() != 0f)
      renderOutputState.fastTextFlags |= 32;
    else
      renderOutputState.fastTextFlags &= -33;
  }

  final void updateStrokeColorSpace(GfxState state)
  {
    // Bit 512 is set for a non-marking stroke color space.
    if (state.getStrokeColorSpace().isNonMarking())
      renderOutputState.fastTextFlags |= 512;
    else
      renderOutputState.fastTextFlags &= -513;
  }

  final void updateTextMat(GfxState state)
  {
    float[] textMat = state.getTextMat();
    // Bit 8 is set when the text matrix is rotated, skewed or mirrored on either axis.
    if ((textMat[1] != 0.0F) || (textMat[2] != 0.0F) || (textMat[0] < 0.0F) || (textMat[3] < 0.0F))
      renderOutputState.fastTextFlags |= 8;
    else

      renderOutputState.fastTextFlags &= -9;
  }

  final void updateWordSpace(GfxState state)
  {
    // Bit 64 is set whenever a word spacing is in effect.
    if (state.getWordSpace() != 0f)
      renderOutputState.fastTextFlags |= 64;
    else
      renderOutputState.fastTextFlags &= -65;
  }

  final boolean upsideDown()
  {
    return true;
  }

  final boolean useDrawChar()
  {
    return true;
  }

  // Merges runs of consecutive single-row images sharing the same clip into one bitmap image
  private void addSmallImages()
  {
    // Splits the buffer into runs of consecutive images that share the same clip box and clip path
    // references, overlap or touch vertically and step in one y direction. Each run of two or more
    // becomes one bitmap with one row per distinct y, recorded as a single ImageObj. A run of one
    // is recorded as it is. If anything throws, the rest, from the current run on, is recorded
    // unmerged.
    int size = smallImageObjs.size();
    int start = 0;
    try
    {
      while (start < size)
      {
        ImageObj prev = smallImageObjs.get(start);
        XYRect clipBox = prev.userClipBox;
        Path[] clipPaths = prev.getUserClipPaths();
        int merging = 1;
        int end = start;
        // Source pixels per device unit; a 200-pixel row over 100 units gives 2. The run uses the
        // smallest scale found.
        float scale = (float)prev.encImgObj.width / prev.userBBox.width;
        XYRect bounds = new XYRect(prev.userBBox);

        int direction = 0;
        while ((merging != 0) && (end < size - 1))
        {
          int step = 0;
          ImageObj next = smallImageObjs.get(end + 1);
          // step is +1, -1 or 0 as the next image moves down, up or stays on the same y; a run may
          // not reverse once its direction is set.
          if (next.userBBox.y > prev.userBBox.y)
            step = 1;
          else if (next.userBBox.y < prev.userBBox.y)
            step = -1;
          if ((clipBox != next.userClipBox) || (clipPaths != next.getUserClipPaths()))
            merging = 0;
          else if (next.userBBox.y > prev.userBBox.y + bounds.height)
            merging = 0;
          else if (next.userBBox.y + next.userBBox.height < prev.userBBox.y)
            merging = 0;
          else if ((step != direction) && (direction != 0) && (step != 0))
            merging = 0;
          if (merging != 0)
          {
            float nextScale = (float)next.encImgObj.width / next.userBBox.width;
            scale = Math.min(scale, nextScale);
            bounds.union(next.userBBox);
            ++end;
            if (step != 0)
              direction = step;
          }
          else
          {
            // On a stop, prev stays on the last merged image.
            next = prev;
          }
          prev = next;
        }
        if (end != start)
        {
          // Gives each image a row index that rises whenever y moves in the run's direction: y
          // values 10, 10, 11, 12 give rows 0, 0, 1, 2 and rowCount 3.
          int[] rows = new int[end - start + 1];
          prev = smallImageObjs.get(start);
          int rowCount = 1;
          for (int idx = start + 1; idx <= end; ++idx)
          {
            ImageObj cur = smallImageObjs.get(idx);
            if (direction < 0)
            {
              if (cur.userBBox.y < prev.userBBox.y)
                ++rowCount;
              rows[(idx - start)] = (rowCount - 1);
            }
            else
            {
              if (cur.userBBox.y > prev.userBBox.y)
                ++rowCount;
              rows[(idx - start)] = (rowCount - 1);
            }
            prev = cur;
          }
          // For an upward run the indices are reversed so the topmost image gets row 0: y 12, 11,
          // 10 first give 0, 1, 2, then 2, 1, 0.
          if (direction == -1)
            for (int idx = start; idx <= end; ++idx)
              rows[(idx - start)] = (rowCount - rows[(idx - start)] - 1);
          // Merged width is the run's width in source pixels, rounded: 100 units at scale 2 give
          // 200.
          int bitmapWidth = (int)(bounds.width * scale + 0.5F);
          int[] rowPixels = new int[bitmapWidth];
          Bitmap merged = Bitmap.createBitmap(bitmapWidth, rowCount, Bitmap.Config.ARGB_8888);
          merged.eraseColor(0);
          for (int idx = start; idx <= end; ++idx)
          {
            ImageObj image = smallImageObjs.get(idx);
            EncImageObj enc = image.encImgObj;
            // Images with no encoder, or whose encoded image is already set, are skipped.
            if ((enc == null) || (enc.encImg != null))
            {
              continue;
            }
            enc.setEncodedImage(enc.makeEncodedImage(pdfObserver, image.userBBox.width, image.userBBox.height, 1, 1, 0, 0));

            Bitmap src = enc.getBitmap();
            if (src == null)
              continue;
            int srcWidth = enc.width;
            // Horizontal offset in merged pixels, rounded: x 30 in a run starting at 20, scale 2,
            // gives 20.
            int destX = (int)((image.userBBox.x - bounds.x) * scale + 0.5F);
            int destY = rows[(idx - start)];

            int destWidth = (int)(image.userBBox.width * scale + 0.5F);
            if (destWidth <= 0)
              destWidth = 1;
            // A row already at target width is copied directly, cut at the right edge of the
            // merged bitmap; otherwise it is scaled to one row of the target width first.
            if (srcWidth == destWidth)
            {
              if (destX + srcWidth > bitmapWidth)
                destWidth = bitmapWidth - destX;
              else
                destWidth = srcWidth;
              src.getPixels(rowPixels, 0, destWidth, 0, 0, destWidth, 1);
            }
            else
            {
              if (destX + destWidth > bitmapWidth)
                destWidth = bitmapWidth - destX;
              Bitmap scaled = Bitmap.createScaledBitmap(src, destWidth, 1, false);
              scaled.getPixels(rowPixels, 0, destWidth, 0, 0, destWidth, 1);
            }
            merged.setPixels(rowPixels, 0, bitmapWidth, destX, destY, destWidth, 1);
          }
          // Wraps the merged pixels as a PNG with an 8-bit RGB color map; the CTM [w,0,0,h,x,y]
          // maps the unit image square onto the run's bounds.
          EncodedImage encodedImage = new EncodedImage(merged, Bitmap.CompressFormat.PNG, 100, merged.getWidth(), merged.getHeight(), 1, 1, true);
          GfxDeviceRGBColorSpace colorSpace = new GfxDeviceRGBColorSpace();
          int[] imageCtm = { bounds.width, 0, 0, bounds.height, bounds.x, bounds.y };
          GfxImageColorMap colorMap = new GfxImageColorMap(8, null, colorSpace);

          EncImageObj mergedEnc = new EncImageObj(null, bounds.width, bounds.height, colorMap, null, false, false, 0, null, 0, 0);

          mergedEnc.setEncodedImage(encodedImage);
          ImageObj mergedObj = new ImageObj(bounds, bounds.x, bounds.y, mergedEnc, imageCtm, clipBox, clipPaths, null);
          if (pdfRender != null)
            pdfRender.addToCache(mergedObj, pdfObserver);
          loadingObjs.addElement(mergedObj);
          // The parts are not recorded; their decoded data and encoders are released since the
          // merged image replaces them.
          for (int idx = start; idx <= end; ++idx)
          {
            ImageObj mergedPart = smallImageObjs.get(idx);
            EncImageObj partEnc = mergedPart.encImgObj;
            if (partEnc != null)
            {
              partEnc.clearEncodedImage();
              mergedPart.encImgObj = null;
            }
          }
        }
        else
        {
          ImageObj single = smallImageObjs.get(start);
          if (pdfRender != null)
            pdfRender.addToCache(single, pdfObserver);
          loadingObjs.addElement(single);
        }
        // Continues with the image after the run just handled.
        start = end + 1;
      }
    }
    catch (Exception e)
    {
      while (start < size)
      {
        ImageObj remaining = smallImageObjs.get(start++);
        if (pdfRender != null)
          pdfRender.addToCache(remaining, pdfObserver);
        loadingObjs.addElement(remaining);
      }
      this.smallImageObjs = null;
      return;
    }
    this.smallImageObjs = null;
    return;
  }

  private XYRect getClipBox()
  {
    return new XYRect(renderOutputState.clipBox);
  }

  /**
   * Computes the pixel box covered by the unit image square under an integer CTM whose values are
   * divided by 100 here. It returns null for a singular matrix. The upper-left corner comes from
   * mapping (0,1); the other three corners come from width, height and skew. When |b| exceeds |a|
   * the roles of the axes are swapped.
   */
  private static ImageInfo getImageInfo(int[] ctm)
  {
    int swapped;
    if (Math.abs(ctm[0] * ctm[3] - ctm[1] * ctm[2]) == 0)

    {
      PDFError.error(-1, "Singular CTM in drawImage");
      return null;
    }
    // Example: CTM [10000,0,0,-5000,2000,30000] is not swapped and gives width 10000 and height
    // 5000 with no skew.
    if (Math.abs(ctm[1]) > Math.abs(ctm[0]))
      swapped = 1;
    else
      swapped = 0;
    float width;
    float height;
    float skewX;
    float skewY;
    if (swapped != 0)
    {
      width = -ctm[1];
      height = -ctm[2] + (int)((long)ctm[0] * ctm[3] / ctm[1]);
      skewX = ctm[3] * 100 / height;
      skewY = -ctm[0] * 100 / ctm[1];
    }
    else
    {
      width = ctm[0];
      height = -ctm[3] + (int)((long)ctm[1] * ctm[2] / ctm[0]);
      skewX = -ctm[2] * 100 / height;
      skewY = ctm[1] * 100 / ctm[0];
    }
    // In the example the origin is ((0+2000)/100, (-5000+30000)/100) = (20, 250).
    float originX = (ctm[2] + ctm[4]) / 100.0F;
    float originY = (ctm[3] + ctm[5]) / 100.0F;

    // Rounds the size up to whole units: (10000 + 99) / 100 = 100.99 and (5000 + 99) / 100 =
    // 50.99, so the far corners sit 99.99 and 49.99 units from the origin.
    float absWidth = (Math.abs(width) + 100.0F - 1.0F) / 100.0F;
    float signWidth = width < 0.0F ? -1.0F : 1.0F;

    float absHeight = (Math.abs(height) + 100.0F - 1.0F) / 100.0F;
    float signHeight = height < 0.0F ? -1.0F : 1.0F;

    // Offsets of the three far corners along the image axes
    float offA1 = signWidth * (absWidth - 1.0F);
    float offB1 = skewY * offA1 / 100.0F;
    float offA2 = skewX * signHeight * (absHeight - 1.0F) / 100.0F;
    float offB2 = (absHeight - 1.0F) * signHeight + skewY * offA2 / 100.0F;
    float offA3 = signWidth * (absWidth - 1.0F) + skewX * signHeight * (absHeight - 1.0F) / 100.0F;
    float offB3 = skewY * offA3 / 100.0F + (absHeight - 1.0F) * signHeight;

    float x0;
    float y0;
    float x1;
    float y1;
    float x2;
    float y2;
    float x3;
    float y3;
    if (swapped != 0)
    {
      x0 = originX + 0f;
      y0 = originY - 0f;
      x1 = originX + offB1;
      y1 = originY - offA1;
      x2 = originX + offB2;
      y2 = originY - offA2;
      x3 = originX + offB3;
      y3 = originY - offA3;
    }
    else
    {
      x0 = originX + 0f;
      y0 = originY + 0f;
      x1 = originX + offA1;
      y1 = originY + offB1;
      x2 = originX + offA2;
      y2 = originY + offB2;
      x3 = originX + offA3;
      y3 = originY + offB3;
    }
    // Minimum and maximum of the four corners by nested comparisons; in the example x runs 20 to
    // 119.99 and y runs 250 to 299.99.
    float minX;
    if (x0 < x1)
    {
      if (x0 < x2)
      {
        if (x0 < x3)
          minX = x0;
        else
          minX = x3;
      }
      else if (x2 < x3)
        minX = x2;
      else
        minX = x3;
    }
    else if (x1 < x2)
    {
      if (x1 < x3)
        minX = x1;
      else
        minX = x3;
    }
    else if (x2 < x3)
      minX = x2;
    else
      minX = x3;
    float maxX;
    if (x0 > x1)
    {
      if (x0 > x2)
      {
        if (x0 > x3)
          maxX = x0;
        else
          maxX = x3;
      }
      else if (x2 > x3)
        maxX = x2;
      else
        maxX = x3;
    }
    else if (x1 > x2)
    {
      if (x1 > x3)
        maxX = x1;
      else
        maxX = x3;
    }
    else if (x2 > x3)
      maxX = x2;
    else
      maxX = x3;
    float minY;
    if (y0 < y1)
    {
      if (y0 < y2)
      {
        if (y0 < y3)
          minY = y0;
        else
          minY = y3;
      }
      else if (y2 < y3)
        minY = y2;
      else
        minY = y3;
    }
    else if (y1 < y2)
    {
      if (y1 < y3)
        minY = y1;
      else
        minY = y3;
    }
    else if (y2 < y3)
      minY = y2;
    else
      minY = y3;
    float maxY;
    if (y0 > y1)
    {
      if (y0 > y2)
      {
        if (y0 > y3)
          maxY = y0;
        else
          maxY = y3;
      }
      else if (y2 > y3)
        maxY = y2;
      else
        maxY = y3;
    }
    else if (y1 > y2)
    {
      if (y1 > y3)
        maxY = y1;
      else
        maxY = y3;
    }
    else if (y2 > y3)
      maxY = y2;
    else
      maxY = y3;
    // Keeps only whole pixels inside the corners, at least 1 wide and high: the example yields
    // left 20, top 250, width 100, height 50.
    float left = (float)Math.ceil(minX);
    float top = (float)Math.ceil(minY);
    float right = (float)Math.floor(maxX);
    float bottom = (float)Math.floor(maxY);
    float bboxWidth = right - left + 1;
    if (bboxWidth < 1)
      bboxWidth = 1;
    float bboxHeight = bottom - top + 1;
    if (bboxHeight < 1)
      bboxHeight = 1;
    if ((absWidth <= 0) || (absHeight <= 0))
      return null;
    // Classifies the matrix as one of five codes: two for pure 90-degree forms by the signs of b
    // and c, two for axis-aligned forms by the signs of a and d, and 5 for everything else,
    // including the example, where a and d differ in sign.
    int rotationMirror;
    if ((ctm[0] == 0) && (ctm[3] == 0))
    {
      if ((ctm[1] > 0) && (ctm[2] > 0))
        rotationMirror = 1;
      else if ((ctm[1] < 0) && (ctm[2] < 0))
        rotationMirror = 2;
      else
        rotationMirror = 5;
    }
    else if ((ctm[1] == 0) && (ctm[2] == 0))
    {
      if ((ctm[0] > 0) && (ctm[3] > 0))
        rotationMirror = 3;
      else if ((ctm[0] < 0) && (ctm[3] < 0))
        rotationMirror = 4;
      else
        rotationMirror = 5;
    }
    else
    {
      rotationMirror = 5;
    }
    ImageInfo imageInfo = new ImageInfo((int)left, (int)top, (int)bboxWidth, (int)bboxHeight, x0, y0, rotationMirror);

    return imageInfo;
  }

  /**
   * Returns 0, 90, 180 or 270 for axis-aligned matrices with consistent signs and 45 for anything
   * else: (100,0,0,100) gives 0, (0,100,-100,0) gives 90, (100,0,0,-100) gives 45.
   */
  private static int getRotation(int i, int j, int k, int l)
  {
    int rotation = -1;
    if ((j == 0) && (k == 0))
    {
      if ((i > 0) && (l > 0))
        rotation = 0;
      else if ((i < 0) && (l < 0))
        rotation = 180;
    }
    else if ((i == 0) && (l == 0))
      if ((j > 0) && (k < 0))
        rotation = 90;
      else if ((j < 0) && (k > 0))
        rotation = 270;
    if (rotation == -1)
      rotation = 45;
    return rotation;
  }

  /**
   * Packs channels as 0xRRGGBB with no alpha: bytes 255, 128, 0 give 0xFF8000.
   */
  private static int makeColor(GfxRGB rgb)
  {
    int r = GfxColor.colToByte(rgb.r) & 0xFF;
    int g = GfxColor.colToByte(rgb.g) & 0xFF;
    int b = GfxColor.colToByte(rgb.b) & 0xFF;
    return r << 16 | g << 8 | b;
  }

  /*
   * Begin inner classes
   */

  private static final class ImageInfo
  {
    /**
     * Pixel box of the transformed image; ulx and uly are the mapped upper-left corner before
     * rounding.
     */
    public XYRect bbox;
    public float ulx;
    public float uly;
    public int rotationMirror;

    ImageInfo(int x, int y, int width, int height, float ulx, float uly, int rotationMirror)
    {
      this.bbox = new XYRect(x, y, width, height);
      this.ulx = ulx;
      this.uly = uly;
      this.rotationMirror = rotationMirror;
    }
  }

  /**
   * One level of the saved graphics state; levels form a linked stack through next.
   */
  private static final class RenderOutputState

  {
    // Bits of the conditions that rule out the fast text path; zero allows it
    int fastTextFlags = 0;
    /**
     * Level below this one; restoreState makes it current again.
     */
    RenderOutputState next;

    /**
     * Objects of the soft mask in force, attached to paths and transparency groups drawn at this
     * level.
     */
    public Vector<RenderObj> softMaskObjs;
    /**
     * Current clip rectangle; clip and eoClip intersect it in place, which is why saveState copies
     * it.
     */
    XYRect clipBox;
    /**
     * Non-rectangular clip paths in the order applied; addClipPath replaces the array on every
     * append.
     */
    Path[] clipPaths;

    RenderOutputState()
    {
    }

    /**
     * Mode bit 0 means the path is filled, and bit 2 then selects even-odd over winding, so mode 5
     * gives EVEN_ODD and mode 1 WINDING. Appending copies into a new, longer array, so saved
     * levels sharing the old array keep their clip.
     */
    final void addClipPath(Path path, short mode)

    {
      if ((mode & 0x1) != 0)
        if ((mode & 0x4) != 0)
          path.setFillType(Path.FillType.EVEN_ODD);
        else
          path.setFillType(Path.FillType.WINDING);
      if (this.clipPaths == null)
      {
        this.clipPaths = new Path[1];
        this.clipPaths[0] = path;
      }
      else
      {
        Path[] oldPaths = this.clipPaths;
        int count = this.clipPaths.length + 1;
        this.clipPaths = new Path[count];
        for (int j = 0; j < count - 1; ++j)
          this.clipPaths[j] = oldPaths[j];
        this.clipPaths[(count - 1)] = path;
      }
    }
  }

  /**
   * One open transparency group on the stack.
   */
  private static final class RenderTransparencyGroup
  {
    /**
     * Group wrapper built at the start; null for soft-mask groups.
     */
    GroupObj groupObj;
    RenderTransparencyGroup next;
    /**
     * Loading vector in use before the group began, restored by endTransparencyGroup.
     */
    Vector<RenderObj> originalObjs;
    Vector<RenderObj> objs;
    /**
     * True from the start of the group until endTransparencyGroup; while set, annotation-group
     * objects stay in the group's own vector.
     */
    boolean inTransparency;
  }

}
