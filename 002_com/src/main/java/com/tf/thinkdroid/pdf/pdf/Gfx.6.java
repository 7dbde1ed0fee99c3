package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Bitmap;

import com.tf.thinkdroid.pdf.render.EncodedImage;
import com.tf.thinkdroid.pdf.render.ImageObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYRect;
import java.util.Enumeration;
import java.util.Vector;

public final class Gfx
{
  private char[] textBuffer = new char[1000];
  private char[] glyphBuffer = new char[1000];
  private float[] xPtsBuffer = new float[1000];
  private OutputDev out;
  private GfxResources res;
  private GfxState state;

  private boolean fontChanged = false;

  private void opSetFillColor(PDFObject[] args, int numArgs)
  {
    if (numArgs != this.state.getFillColorSpace().getNComps())
    {
      PDFError.error(getPos(), "Incorrect number of arguments in 'sc' command");

      return;
    }

    this.state.setFillPattern(null);
    GfxColor color = new GfxColor();
    for (int i = 0; i < numArgs; i++)
    {
      color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
    }
    this.state.setFillColor(color);
    OutputDev.updateFillColor();
  }

  private void opSetFillColorN(PDFObject[] args, int numArgs)
  {
    GfxColor color = new GfxColor();
    if (this.state.getFillColorSpace().getMode() == 10)
    {
      if (numArgs > 1)
      {
        if ((((GfxPatternColorSpace)this.state.getFillColorSpace()).getUnder() == null) || (
          numArgs - 1 != ((GfxPatternColorSpace)this.state.getFillColorSpace()).getUnder().getNComps()))
        {
          PDFError.error(getPos(), "Incorrect number of arguments in 'scn' command");
          return;
        }
        for (int i = 0; (i < numArgs - 1) && (i < 32); ++i)
        {
          if (args[i].isNumber())
            color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
        }
        this.state.setFillColor(color);
        OutputDev.updateFillColor();
      }
      if (args[(numArgs - 1)].type == 4)
      {
        GfxPattern pattern = this.res.lookupPattern((String)args[(numArgs - 1)].obj);
        if (pattern != null)
          this.state.setFillPattern(pattern);
      }
    }
    else
    {
      if (numArgs != this.state.getFillColorSpace().getNComps())
      {
        PDFError.error(getPos(), "Incorrect number of arguments in 'scn' command");

        return;
      }

      this.state.setFillPattern(null);
      for (int i = 0; (i < numArgs) && (i < 32); ++i)
      {
        if (args[i].isNumber())
          color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
      }
      this.state.setFillColor(color);
      OutputDev.updateFillColor();
    }
  }

  private void opSetFillRGBColor(PDFObject[] args)
  {
    this.state.setFillPattern(null);
    this.state.setFillColorSpace(new GfxDeviceRGBColorSpace());
    this.out.updateFillColorSpace(this.state);
    GfxColor color = new GfxColor();
    for (int i = 0; i < 3; i++)
    {
      color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
    }
    this.state.setFillColor(color);
    OutputDev.updateFillColor();
  }

  private void opSetStrokeColor(PDFObject[] args, int numArgs)
  {
    if (numArgs != this.state.getStrokeColorSpace().getNComps())
    {
      PDFError.error(getPos(), "Incorrect number of arguments in 'SC' command");

      return;
    }

    this.state.setStrokePattern(null);
    GfxColor color = new GfxColor();
    for (int i = 0; i < numArgs; i++)
    {
      color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
    }
    this.state.setStrokeColor(color);
    OutputDev.updateStrokeColor();
  }

  private void opSetStrokeColorN(PDFObject[] args, int numArgs)
  {
    GfxColor color = new GfxColor();
    if (this.state.getStrokeColorSpace().getMode() == 10)
    {
      if (numArgs > 1)
      {
        if ((((GfxPatternColorSpace)this.state.getStrokeColorSpace()).getUnder() == null) || (
          numArgs - 1 != ((GfxPatternColorSpace)this.state.getStrokeColorSpace()).getUnder().getNComps()))
        {
          PDFError.error(getPos(), "Incorrect number of arguments in 'SCN' command");
          return;
        }
        for (int i = 0; (i < numArgs - 1) && (i < 32); ++i)
        {
          if (args[i].isNumber())
            color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
        }
        this.state.setStrokeColor(color);
        OutputDev.updateStrokeColor();
      }
      if (args[(numArgs - 1)].type == 4)
      {
        GfxPattern pattern = this.res.lookupPattern((String)args[(numArgs - 1)].obj);
        if (pattern != null)
          this.state.setStrokePattern(pattern);
      }
    }
    else
    {
      if (numArgs != this.state.getStrokeColorSpace().getNComps())
      {
        PDFError.error(getPos(), "Incorrect number of arguments in 'SCN' command");

        return;
      }

      this.state.setStrokePattern(null);
      for (int i = 0; (i < numArgs) && (i < 32); ++i)
      {
        if (args[i].isNumber())
          color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
      }
      this.state.setStrokeColor(color);
      OutputDev.updateStrokeColor();
    }
  }

  private void opSetStrokeRGBColor(PDFObject[] args)
  {
    this.state.setStrokePattern(null);
    this.state.setStrokeColorSpace(new GfxDeviceRGBColorSpace());
    this.out.updateStrokeColorSpace(this.state);
    GfxColor color = new GfxColor();
    for (int i = 0; i < 3; i++)
    {
      color.c[i] = GfxColor.dblToCol(args[i].doubleValue());
    }
    this.state.setStrokeColor(color);
    OutputDev.updateStrokeColor();
  }

  private void opShFill(PDFObject[] args)
  {
    if (!(this.out.needNonText()))
    {
      return;
    }

    GfxShading shading = null;
    GfxResources resources = this.res;
    String name = (String)args[0].obj;
    while (true) {
      if (resources == null) {
        PDFError.error(-1, "Unknown shading '" + name + "'");
        return;
      }
      if (resources.shadingDict != null) {
        Object obj = resources.shadingDict.lookup(name);
        if (obj != null) {
          shading = GfxShading.parse(obj);
          break;
        }
      }
      resources = resources.next;
    }

    if (shading == null) {
      return;
    }

    GfxPath savedPath = (GfxPath)this.state.getPath().clone();

    saveState();

    if (shading.getHasBBox()) {
      GfxBBox bBox = shading.getBBox();
      this.state.moveTo(bBox.xMin, bBox.yMin);
      this.state.lineTo(bBox.xMax, bBox.yMin);
      this.state.lineTo(bBox.xMax, bBox.yMax);
      this.state.lineTo(bBox.xMin, bBox.yMax);
      this.state.closePath();
      this.state.clip();
      this.out.clip(this.state);
      this.state.clearPath();
    }

    this.state.setFillColorSpace(shading.getColorSpace());
    this.out.updateFillColorSpace(this.state);

    switch (shading.getType()) {
    case 1:
      doFunctionShFill((GfxFunctionShading)shading);
      break;
    case 2:
      doAxialShFill((GfxAxialShading)shading);
      break;
    case 3:
      doRadialShFill((GfxRadialShading)shading);
      break;
    case 4:
    case 5:
      doGouraudTriangleShFill((GfxGouraudTriangleShading)shading);
      break;
    case 6:
    case 7:
      doPatchMeshShFill((GfxPatchMeshShading)shading);
    }

    restoreState();

    this.state.setPath(savedPath);
  }

  private void opShowSpaceText(PDFObject[] args, int numArgs)
  {
    if (this.state.getFont() == null) {
      PDFError.error(getPos(), "No font in show/space");
      return;
    }

    if (this.fontChanged) {
      this.out.updateFont(this.state);
      this.fontChanged = false;
    }

    OutputDev.beginStringOp();

    if (this.out.fastText()) {
      int[] c = new int[8];

      this.out.beginString();

      Gfx8BitFont font8Bit = (Gfx8BitFont)this.state.getFont();

      // text offset at the end of the last glyph drawn
      float endTdx = 0.0F;
      float tdx = 0.0F;

      float size = Math.abs(this.state.getFontSize());

      PDFArray a = (PDFArray)args[0].obj;
      int length = a.v.size();

      int k = 0;
      FPoint curPoint = new FPoint(this.state.getCurX(),
        this.state.getCurY());

      for (int i = 0; i < length; i++)
      {
        Object obj = a.v.elementAt(i);
        if ((obj instanceof Number)) {
          tdx -= ((Number)obj).intValue() * size;
        } else if ((obj instanceof PDFString)) {
          String codeStr = ((PDFString)obj).str;
          int stringLen = codeStr.length();
          for (int stringPos = 0; stringPos < stringLen; stringPos++) {
            int code = codeStr.charAt(stringPos) & 0xFF;
            font8Bit.getCharUnicode(code, c);
            int charWidth = (int)(font8Bit.getWidth(code) * size);

            ensureTextBufferCapacity(k + 2);

            this.textBuffer[k] = (char)c[0];
            this.glyphBuffer[k] = (char)code;
            this.xPtsBuffer[k] = (curPoint.x + this.state.textTransformDeltaX(tdx / 1000.0f));
            tdx += charWidth;
            k++;
            endTdx = tdx;
          }
        } else {
          PDFError.error(getPos(), "Element of show/space array must be number or string");
        }
      }

      this.xPtsBuffer[k] = (curPoint.x + this.state.textTransformDeltaX(endTdx / 1000.0f));

      this.out.drawStringFast(this.state, this.textBuffer, this.glyphBuffer, this.xPtsBuffer, curPoint.y, k);

      this.state.shift(this.state.textTransformDeltaX(tdx / 1000.0f), 0.0F);

      this.out.endString(this.state);
    } else {
      int wMode = this.state.getFont().getWMode();

      float size = Math.abs(this.state.getFontSize());

      PDFArray a = (PDFArray)args[0].obj;
      int length = a.v.size();

      for (int i = 0; i < length; i++) {
        Object obj = a.get(i);
        if ((obj instanceof Number)) {
          float dx = ((Number)obj).floatValue();

          if (wMode != 0)
            this.state.textShift(0.0F, -dx * size / 1000.0f);
          else
            this.state.textShift(-dx * size / 1000.0f, 0.0F);
        }
        else if ((obj instanceof PDFString)) {
          doShowText(((PDFString)obj).str);
        } else {
          PDFError.error(getPos(), "Element of show/space array must be number or string");
        }
      }

      OutputDev.endStringOp();
    }
  }

  private void opXObject(PDFObject[] args)
  {
    boolean smallTransform = OutputDev.isSmallTransform(this.state);

    String name = (String)args[0].obj;

    Object xObjectRef = null;
    GfxResources tmpRes = this.res;
    Object xObj = null;

    while (true)
    {
      if (tmpRes == null) {
        PDFError.error(-1, "XObject '" + name + "' is unknown");
        return;
      }
      if (tmpRes.xObjDict != null) {
        xObjectRef = tmpRes.xObjDict.lookupNF(name);
        if ((xObjectRef instanceof PDFRef))
        {
          PDFRef xObjectRefRef = (PDFRef)xObjectRef;
          xObj = this.res.xref.objCacheGet(xObjectRefRef.num);

          if (xObj == null)
          {
            xObj = this.res.xref.fetch(xObjectRefRef);
            this.res.xref.objCachePut(xObjectRefRef.num, xObj);
          }
          break;
        }
      }

      tmpRes = tmpRes.next;
    }

    if (xObj == null)
    {
      return;
    }

    if (!(xObj instanceof PDFStream)) {
      PDFError.error(getPos(), "XObject '" + name + "' is wrong type");
      return;
    }

    PDFStream str = (PDFStream)xObj;
    Object obj1 = str.getDict().lookup("/Subtype");

    if (obj1 == "/Image")
    {
      if (this.out.needNonText()) {
        if (smallTransform) {
          this.out.incNumSmallImages();
        }

        Object ref = this.res.lookupXObjectNF(name);
        if (this.state.getRender() < 4) {
          doImage(ref, str, false, true);
        }
        else
        {
          ImageObj imgObj = doImage(ref, str, false, false);
          if (imgObj != null) {
            ((RenderOutputDev)this.out).finalizeLoadingObjs();
            Vector<RenderObj> objVect = ((RenderOutputDev)this.out).getObjs();
            Enumeration<RenderObj> e = objVect.elements();
            XYRect compBBox = null;
            while (e.hasMoreElements()) {
              RenderObj renObj = (RenderObj)e.nextElement();
              if (renObj.getFlag('\u0002')) {
                if (compBBox == null)
                  compBBox = new XYRect(renObj.userBBox);
                else
                  compBBox.union(renObj.userBBox);
              }
            }
            if ((compBBox != null) && (imgObj.encImgObj != null) && (imgObj.encImgObj.getBitmap() == null)) {
              try {
                EncodedImage encImg = imgObj.encImgObj.makeEncodedImage(null, imgObj.userBBox.width, imgObj.userBBox.height, 8, 8, 0, 0);

                imgObj.encImgObj.setEncodedImage(encImg);
                int cx = compBBox.x + compBBox.width / 2;
                int cy = compBBox.y + compBBox.height / 2;
                float cpcX = cx - imgObj.userBBox.x;
                cpcX /= imgObj.userBBox.width;
                float cpcY = cy - imgObj.userBBox.y;
                cpcY /= imgObj.userBBox.height;
                cpcX = Math.max(0.0F, cpcX);
                cpcX = Math.min(cpcX, 0.99F);
                cpcY = Math.max(0.0F, cpcY);
                cpcY = Math.min(cpcY, 0.99F);
                if ((compBBox.x < imgObj.userBBox.x + imgObj.userBBox.width) && (compBBox.x + compBBox.width > imgObj.userBBox.x) && (compBBox.y < imgObj.userBBox.y + imgObj.userBBox.height) && (compBBox.y + compBBox.height > imgObj.userBBox.y)) {
                  Bitmap bmp = imgObj.encImgObj.getBitmap();
                  if (bmp != null) {
                    int x = (int)(cpcX * bmp.getWidth());
                    int y = (int)(cpcY * bmp.getHeight());
                    int color = bmp.getPixel(x, y) & 0xFFFFFF;
                    e = objVect.elements();
                    while (e.hasMoreElements()) {
                      RenderObj renObj = (RenderObj)e.nextElement();
                      if (renObj.getFlag('\u0002')) {
                        renObj.clearFlag('\u0002');
                        renObj.color = color;
                      }
                    }
                  }
                }
              } catch (Exception e1) {
              }
            }
          }
        }
      }
    }
    else if (obj1 == "/Form")
    {
      this.res.lookupXObjectNF(name);

      OutputDev.useDrawForm();
      doForm(str);
    }
    else if (obj1 == "/PS") {
      str.getDict().lookup("/Level1");
      OutputDev.psXObject();
    }
    else if ((obj1 instanceof String) && (((String)obj1).startsWith("/")))
    {
      PDFError.error(getPos(), "Unknown XObject subtype '" + (String)obj1 + "'");
    }
    else
      PDFError.error(getPos(), "XObject subtype is missing or wrong type");
  }

  final void display(Object ref)
  {
    display(ref, true);
  }

  private void ensureTextBufferCapacity(int needed)
  {
    int len = this.textBuffer.length;
    if (needed <= len) {
      return;
    }
    int newLen = Math.max(needed, len * 2);
    char[] newText = new char[newLen];
    System.arraycopy(this.textBuffer, 0, newText, 0, len);
    char[] newGlyph = new char[newLen];
    System.arraycopy(this.glyphBuffer, 0, newGlyph, 0, len);
    float[] newXPts = new float[newLen];
    System.arraycopy(this.xPtsBuffer, 0, newXPts, 0, len);
    this.textBuffer = newText;
    this.glyphBuffer = newGlyph;
    this.xPtsBuffer = newXPts;
  }
}
