/*
 * Draws a group of child render objects under the group's own clip. render first rejects groups
 * outside the current clip, then clips the canvas. When the target has no backing bitmap, the
 * children are drawn straight onto the target with the group's blend mode or opacity pushed onto
 * them. Otherwise the children are rendered in horizontal strips into an offscreen bitmap, an
 * optional soft mask is applied to each strip, and each strip is drawn onto the target. The canvas
 * is saved and restored around the whole process, and getObjSize sums the children's sizes.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.thinkdroid.pdf.pdf.EncImageObj;

import java.util.Vector;

/**
 * a class that handled the Group object.
 */
public final class GroupObj extends RenderObj
{

  /**
   * The constructor does not fill this list, and its renderObjs argument is ignored. When it is
   * null, getObjSize returns 0 and render draws nothing.
   */
  public Vector<RenderObj> objs;

  /**
   * When isolated is true, each offscreen strip starts transparent instead of as a copy of the
   * backdrop. knockout is stored but not read by the code here.
   */
  boolean isolated, knockout;

  /**
   * constructor.
   * 
   * @param userBBox bounding box of user space.
   * @param rtLvl rendering level of this object (not used)
   * @param isolated If this group is isolated
   * @param knockout If this group is konckout
   * @param userClipBox clip rect that does not rotated
   * @param userClipPaths array of Path objects that does not rotated
   * @param renderObjs a collection of RenderObj object (not used)
   */
  public GroupObj(XYRect userBBox, int rtLvl, boolean isolated, boolean knockout,
      XYRect userClipBox, Path[] userClipPaths, Vector<RenderObj> renderObjs)
  {
    // Passes level 0 and null to the superclass, so the rtLvl argument is discarded.
    super(userBBox, 0, userClipBox, userClipPaths, null);

    this.isolated = isolated;
    this.knockout = knockout;
  }

  public final int getObjSize()
  {
    int ret = 0;

    if (objs != null)
    {
      int count = objs.size();
      RenderObj obj;
      for (int i = 0; i < count; i++)
      {
        obj = objs.elementAt(i);
        ret += obj.getObjSize();
      }
    }
    return ret;
  }

  public final void render(RenderComps rc)
  {
    if (!XYRect.intersects(userBBox, rc.userClip))
      return;

    Canvas canvas = rc.canvas;
    Paint paint = rc.paint;

    // Clears any transfer mode left by earlier drawing and forces the group colour to full opacity
    // before setPaintExtraParms adjusts the paint.
    paint.setXfermode(null);

    paint.setAntiAlias(true);
    paint.setColor(color | 0xff000000);

    if (extraParms != null)
    {
      setPaintExtraParms(paint, rc);
    }

    // Paired with the restore at the end of the method. Every path after this point reaches that
    // restore, including failures, because the try below catches Exception and Error.
    canvas.save();

    RectF clip = null;
    // The clip box is mapped from user space to device space by the same scale and translation as
    // matrix m. For example, a scale of 3/2 gives sf=1.5, so a left edge of 20 with translateX 10
    // becomes 40.
    float sf = (float) rc.scaleNumerator / rc.scaleDenominator;
    Matrix m = rc.matrix;
    m.reset();
    m.setScale(sf, sf);
    m.postTranslate(rc.translateX, rc.translateY);

    if (userClipBox != null)
    {
      clip = userClipBox.getRectF();
      clip.left = sf * clip.left + rc.translateX;
      clip.top = sf * clip.top + rc.translateY;
      clip.right = sf * clip.right + rc.translateX;
      clip.bottom = sf * clip.bottom + rc.translateY;

      canvas.clipRect(clip);
    }
    if (userClipPaths != null)
    {
      Path tmpPath = new Path();
      for (int i = 0, iEnd = userClipPaths.length; i < iEnd; i++)
      {
        // Each clip path is transformed into device space and intersected with the current clip in
        // turn.
        userClipPaths[i].transform(m, tmpPath);
        canvas.clipPath(tmpPath);
      }
    }

    if (objs != null)
    {
      int w, h;
      try
      {

        // The device rectangle of the group is cut down by the device clip and the clip box, then
        // rounded out to whole pixels. An empty result skips drawing.
        RectF dst = calcDevBBox(userBBox, rc);
        dst.intersect(rc.devClip.getRectF());
        if (clip != null)
          dst.intersect(clip);

        Rect dstRect = new Rect();
        dst.roundOut(dstRect);
        
        if (dstRect.right > dstRect.left && dstRect.bottom > dstRect.top)
        {
          if (rc.bitmap != null)
          {
            int y, yMax, inc, incb;
            boolean cancelled = false;

            w = dstRect.right - dstRect.left;
            h = dstRect.bottom - dstRect.top;
            // inc may be reduced to prevent memory overflow
            inc = Math.min(250000 / w, h);

            Bitmap maskBitmap = null;
            RenderComps rc2 = null;
            Canvas maskCanvas = null;
            Paint maskPaint = null;

            Vector<RenderObj> vec = getSoftMaskObjs();
            if (vec != null)
            {
              maskBitmap = Bitmap.createBitmap(w, inc, Bitmap.Config.ARGB_8888);
              maskCanvas = new Canvas(maskBitmap);

              maskPaint = new Paint();

              // The mask context gets no translation of its own. Instead, maskCanvas is shifted by
              // the rectangle's origin, so device coordinates land inside the strip bitmap.
              rc2 = new RenderComps(maskCanvas, maskPaint, maskBitmap);
              rc2.setParms(rc.scaleNumerator, rc.scaleDenominator, 0, 0, rc.devClip,
                  rc.colorMode);
              maskCanvas.translate(-dstRect.left, -dstRect.top);
            }

            Bitmap srcBitmap = Bitmap.createBitmap(w, inc, Bitmap.Config.ARGB_8888);
            Canvas tCanvas = new Canvas(srcBitmap);

            Paint paint1 = new Paint();
            // rc3 shares the parent's RenderContext, so cancellation can be polled after each
            // child is drawn.
            RenderContext subRc = rc.rc;
            RenderComps rc3 = new RenderComps(tCanvas, paint1, srcBitmap, subRc);
            rc3.setParms(rc.scaleNumerator, rc.scaleDenominator, 0, 0, rc.devClip,
                rc.colorMode);

            tCanvas.translate(-dstRect.left, -dstRect.top);

            Rect subClip = new Rect(dstRect);
            // Each pass covers the device rows from dstRect.top + y to dstRect.top + y + incb.
            // After a strip is drawn, both canvases are shifted up by inc, so the next band of
            // device space maps to row 0 of the bitmaps.
            for (y = 0, incb = inc, yMax = dstRect.bottom - dstRect.top; y < yMax && !cancelled; y += incb)
            {
              incb = Math.min(inc, yMax - y);

              subClip.top = dstRect.top + y;
              subClip.bottom = subClip.top + incb;

              // Only the last strip can be shorter. Its bitmaps are reallocated at the smaller
              // height, and inc is updated to match.
              if (inc != incb)
              {
                if (vec != null)
                {
                  maskBitmap.recycle();
                  maskBitmap = Bitmap.createBitmap(w, incb, Bitmap.Config.ARGB_8888);
                  maskCanvas.setBitmap(maskBitmap);
                }
                srcBitmap.recycle();
                srcBitmap = Bitmap.createBitmap(w, incb, Bitmap.Config.ARGB_8888);
                tCanvas.setBitmap(srcBitmap);
                inc = incb;
              }

              // Blend mode 1 starts each strip white. Otherwise, an isolated group starts
              // transparent, and a non-isolated group copies the target bitmap in through the
              // inverse of the target canvas matrix.
              if (this.extraParms.blendMode == 1)
              {
                srcBitmap.eraseColor(0xFFFFFFFF);
              }
              else
              {
                if (isolated || rc.bitmap == null)
                {
                  srcBitmap.eraseColor(0x00000000);
                }
                else
                {
                  Matrix ma = new Matrix();
                  rc.canvas.getMatrix().invert(ma);
                  tCanvas.drawBitmap(rc.bitmap, ma, null);
                }
              }

              for (int i = 0, iCount = objs.size(); i < iCount && !cancelled; i++)
              {
                RenderObj ro = objs.elementAt(i);
                ro.render(rc3);

                // Once cancellation is seen, the remaining children are skipped and the strip is
                // not drawn.
                if (subRc != null)
                  cancelled = subRc.isCancelled();
              }

              if (!cancelled)
              {
                if (vec != null)
                {
                  // The mask is cleared and redrawn for every strip. Image entries are stretched
                  // to their device bounding box, and path entries are rendered through the mask
                  // context.
                  maskBitmap.eraseColor(0);
                  for (int i = 0, count = vec.size(); i < count; i++)
                  {
                    RenderObj renderObj = vec.elementAt(i);
                    if (renderObj instanceof ImageObj)
                    {
                      ImageObj imageObj = (ImageObj) renderObj;
                      EncImageObj eImgObj = imageObj.encImgObj;

                      if (eImgObj != null)
                      {
                        Bitmap bitmap = eImgObj.getBitmap();

                        if (bitmap != null)
                        {
                          RectF dst2 = calcDevBBox(imageObj.userBBox, rc);

                          RectF src = new RectF(0, 0, eImgObj.getBitmapWidth(),
                              eImgObj.getBitmapHeight());

                          Matrix ma = new Matrix();

                          ma.setRectToRect(src, dst2, Matrix.ScaleToFit.FILL);

                          maskCanvas.drawBitmap(eImgObj.getBitmap(), ma, maskPaint);
                        }
                      }
                    }
                    else if (renderObj instanceof PathObj)
                    {
                      PathObj pathObj = (PathObj) renderObj;
                      pathObj.render(rc2);
                    }
                  }

                  int[] maskRow = new int[w];
                  int[] srcRow = new int[w];

                  // the green channel of the mask becomes the alpha of visible source pixels
                  for (int row = 0; row < inc; row++)
                  {

                    maskBitmap.getPixels(maskRow, 0, w, 0, row, w, 1);
                    srcBitmap.getPixels(srcRow, 0, w, 0, row, w, 1);

                    for (int col = 0; col < w; col++)
                    {
                      // Where the mask's green channel is below 255 and the source pixel is not
                      // fully transparent, the green value replaces the source alpha. For example,
                      // mask green 0x80 turns 0xFF336699 into 0x80336699. A mask green of 255
                      // leaves the source pixel unchanged.
                      if ((maskRow[col] & (0xFF << 8)) != (0xFF << 8)
                          && (srcRow[col] & (0xFF << 24)) != (0x00 << 24))
                      {
                        srcRow[col] = srcRow[col] & 0x00FFFFFF
                            | ((maskRow[col] & (0xFF << 8)) << 16);
                      }
                    }
                    srcBitmap.setPixels(srcRow, 0, w, 0, row, w, 1);
                  }
                }

                // The strip bitmap has the same size as subClip, so it is copied 1:1, and rc.paint
                // carries the group's blend and opacity settings.
                rc.canvas.drawBitmap(srcBitmap, null, subClip, rc.paint);

                if (maskCanvas != null)
                  maskCanvas.translate(0, -inc);
                tCanvas.translate(0, -inc);
              }
            }
            if (maskBitmap != null)
              maskBitmap.recycle();

            srcBitmap.recycle();
          }
          else
          {
            // Without a target bitmap, the group's settings are written into each child. Blend
            // mode 1 forces blend mode 1 and full opacity. Otherwise a fill opacity other than 255
            // is converted to the range 0 to 1, so 128 becomes about 0.502. These settings stay on
            // the children after this call.
            int size = objs.size();
            for (int i = 0; i < size; i++)
            {
              RenderObj obj = objs.elementAt(i);
              if (extraParms.blendMode == 1)
              {
                obj.setBlendMode(1);
                obj.setFillOpacity(1.0);
              }
              else
              {
                if (extraParms.fillOpacity != 255)
                {
                  obj.setFillOpacity((double) extraParms.fillOpacity / 255.0);
                }
              }

              obj.render(rc);
            }
          }
        }
      }
      catch (Exception e)
      {
      }
      catch (Error e)
      {
      }

    }

    // Runs even after an exception or error inside the try, such as a failed bitmap allocation. In
    // that case the group is drawn partly or not at all.
    canvas.restore();
  }
}
