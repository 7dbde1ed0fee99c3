package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.tf.thinkdroid.pdf.pdf.EncImageObj;

import java.util.Vector;

/**
 * An image primitive with placement information
 */
public final class ImageObj extends RenderObj {

  /** upper left x */
  public float ulx;
  
  /** upper left y */
  public float uly;
  
  /** contains either a non-interleaved stream of pixels or an interleaved 
   * pixel binary: jpeg/png entropy coded bitmap, or PNG filtered interleaved bitmap. */
  public EncImageObj encImgObj;
  
  /** imageMask flags - TYPE3_LARGE = 1, TILIMG = 2 */ 
  public byte flags;
  
  /** image transform matrix 
   * t[0] t[1] 0
   * t[2] t[3] 0
   * t[4] t[5] 1 
   */
  public float [] transform = new float [6];
  
  /**
   * Constructor for lower right (xr and yr) image parameters.
   * @param _bbox the user space bounding box to display this image in
   * @param _ulx user space upper left x
   * @param _uly user space upper left y
   * @param _encImgObj contains the encoded or decoded bitmap depending upon type of encoding.
   * @param _t image transform matrix 
   * @param _bounds the bounds of the content in the current graphics state
   * @param _clipPaths user space clipping paths
   * @param _extraParms rendering parameters from graphics state.
   */
  public ImageObj(
      final XYRect _bbox, 
      final float _ulx, 
      final float _uly, 
      final EncImageObj _encImgObj,
      final int [] _t, 
      final XYRect _bounds, 
      final Path [] _clipPaths, 
      final Vector<RenderObj> _extraParms) 
  {
    super(_bbox, Color.RED, _bounds, _clipPaths, _extraParms);
    ulx = _ulx;
    uly = _uly;
    encImgObj = _encImgObj;
    
    transform[0] = _t[0];
    transform[1] = _t[1];
    transform[2] = -_t[2]; // negative here because flipping
    transform[3] = -_t[3]; // negative here because flipping
    transform[4] = _t[4];
    transform[5] = _t[5];
  }

  /**
   * Calculate transformation matrix to be used by bitmap for drawing.
   */
  private final void calcMatrix(
      final EncImageObj encImgObj, 
      final RectF bounds,
      final float [] ctm, 
      final RenderComps renderComps, 
      final Matrix m) 
  {
    float scaleFactor = (float) renderComps.scaleNumerator / (float) renderComps.scaleDenominator;

    Matrix m2 = new Matrix();
    if (encImgObj.rotationMirror == 5) {
      
      float [] ctm2 = new float[9];
      ctm2[Matrix.MSCALE_X] =  (ctm[0] / 100f / (float) encImgObj.getBitmapWidth()) * scaleFactor;
      ctm2[Matrix.MSKEW_Y] =  (ctm[1] / 100f / (float) encImgObj.getBitmapWidth()) * scaleFactor;
      ctm2[Matrix.MSKEW_X] =   (ctm[2] / 100f / (float) encImgObj.getBitmapHeight()) * scaleFactor;
      ctm2[Matrix.MSCALE_Y]= (ctm[3] / 100f / (float) encImgObj.getBitmapHeight()) * scaleFactor;
      ctm2[Matrix.MTRANS_X] =  ulx * scaleFactor + renderComps.translateX;
      ctm2[Matrix.MTRANS_Y] =  uly * scaleFactor + renderComps.translateY;
      ctm2[Matrix.MPERSP_2] =  1f;

      m.setValues(ctm2);
    } else {
      if (encImgObj.rotationMirror == 1) {
        m2.setRotate(90f);
      } else if (encImgObj.rotationMirror == 2) {
        m2.setRotate(270f);
      } else if (encImgObj.rotationMirror == 3) {
        m2.setScale(1f, -1f);  
      } else if (encImgObj.rotationMirror == 4) {
        m2.setScale(-1f, 1f);
      }

      RectF rf = new RectF(
          0f, 
          0f, 
          (float) encImgObj.getBitmapWidth(), 
          (float) encImgObj.getBitmapHeight());
      m2.mapRect(rf);

      XYDimension td = getTileSize();

      // If the bitmap is a tile, make the transformation matrix the tile size.
      if (td != null) {
        m.setRectToRect(rf, new RectF(0f, 0f, (float) td.width * scaleFactor, (float) td.height * scaleFactor), Matrix.ScaleToFit.FILL);
      } else {
        m.setRectToRect(rf, bounds, Matrix.ScaleToFit.FILL);
      }
      
      m.preConcat(m2);
    }
  }
  
  /**
   * Render Image using a soft mask image. The image and the mask are drawn
   * in horizontal strips and combined before being drawn on the canvas.
   */
  private void renderSoftMask(
      final RenderComps renderComps,
      final RectF bounds,
      final RectF clip,
      final ImageObj softMaskImageObj)
  {
    /** used for calculating soft mask color and alpha values */
    EncImageObj smImgObj = softMaskImageObj.encImgObj;
    
    Matrix matrix = new Matrix();
    calcMatrix(encImgObj, bounds, transform, renderComps, matrix);

    Matrix softMaskMatrix = new Matrix();
    calcMatrix(smImgObj, bounds, transform, renderComps, softMaskMatrix);
    
    // XYRect display bounds 
    RectF devClip = new RectF(bounds);
    devClip.intersect(renderComps.devClip.getRectF());
    
    // XYRect clip bounds
    boolean draw = true;
    if (clip != null) {
      draw = devClip.intersect(clip);
    }
    
    if (!draw) {
      return;
    }
    
    // whole rectangle to display in integer points.
    Rect rb = new Rect();
    devClip.roundOut(rb);
    if ((rb.right <= rb.left) || (rb.bottom <= rb.top)) {
      return;
    }

    // bounds dimensions
    int boundsWidth = rb.right - rb.left;
    int boundsHeight = rb.bottom - rb.top;

    int maxStripHeight = 8;
    
    int stripHeight = Math.min(maxStripHeight, boundsHeight);

    // soft mask tmp bitmap
    Bitmap tmpSoftMaskBitmap =
      Bitmap.createBitmap(boundsWidth, stripHeight, Bitmap.Config.ARGB_8888);
   
    Canvas canvas = new Canvas(tmpSoftMaskBitmap);
    canvas.translate(-rb.left, -rb.top);
      
    Paint paint = new Paint();
    if (softMaskImageObj.encImgObj.colorMatrixArray != null) {
      setColorMatrix(paint, softMaskImageObj.encImgObj.colorMatrixArray);
    }

    // retained object color tmp bitmap
    Bitmap tmpBitmap =
      Bitmap.createBitmap(boundsWidth, stripHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas2 = new Canvas(tmpBitmap);
    canvas2.translate(-rb.left, -rb.top);
    
    Paint paint2 = new Paint();
    if (encImgObj.colorMatrixArray != null) {
      setColorMatrix(paint2, encImgObj.colorMatrixArray);
    }
    
    Rect rect = new Rect(rb);
    
    int stripe = 0;
    
    int [] image = new int [boundsWidth];
    int [] colorBits = new int [boundsWidth];
   
    // for all stripes
    int prevStripHeight = stripHeight;
    for (; stripe < boundsHeight; stripe += stripHeight) {
      
      stripHeight = Math.min(stripHeight, boundsHeight - stripe);
      
      rect.top = rb.top + stripe;
      rect.bottom = rect.top + stripHeight;

      if(prevStripHeight != stripHeight) {
        tmpSoftMaskBitmap.recycle();
        tmpSoftMaskBitmap = 
          Bitmap.createBitmap(boundsWidth, stripHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(tmpSoftMaskBitmap);
        
        tmpBitmap.recycle();
        tmpBitmap = 
          Bitmap.createBitmap(boundsWidth, stripHeight, Bitmap.Config.ARGB_8888);
        canvas2.setBitmap(tmpBitmap);
        prevStripHeight = stripHeight;
      }

      tmpSoftMaskBitmap.eraseColor(0);
      canvas.drawBitmap(smImgObj.getBitmap(), softMaskMatrix, paint);
      canvas2.drawBitmap(this.encImgObj.getBitmap(), matrix, paint2);
      for(int y = 0; y < stripHeight; y++) {
        
        // get alpha data converted to color.
        tmpSoftMaskBitmap.getPixels(image, 0, boundsWidth, 0, y, boundsWidth, 1);
        
        // get color data.
        tmpBitmap.getPixels(colorBits, 0, boundsWidth, 0, y, boundsWidth, 1);
        
        // the green channel of the mask becomes the alpha of the color pixel
        int ai;
        for(int a = 0; a < boundsWidth; a++) {
          ai = image[a];
          ai = ai & 0xff00;
          if(ai != 0xff00) {
            image[a] = (colorBits[a] & 0x00ffffff) | (ai << 16);
          } else {
            image[a] = colorBits[a];
          }
        }
        
        tmpBitmap.setPixels(image, 0, boundsWidth, 0, y, boundsWidth, 1);
      }
      
      // draw bitmap using the mask pixels provided in the SMask EncImgObj
      renderComps.canvas.drawBitmap(tmpBitmap, null, rect, renderComps.paint);
      
      canvas.translate(0, -stripHeight);
      canvas2.translate(0, -stripHeight);
    }
    
    tmpSoftMaskBitmap.recycle();
    tmpBitmap.recycle();
  }
  
  /** set paint color filter either to null or set to colorMatrixArray */
  private static void setColorMatrix(final Paint p, final float [] colorMatrixArray) {
    if (colorMatrixArray != null) {
      p.setColorFilter(new ColorMatrixColorFilter(colorMatrixArray)); 
    } else {
      p.setColorFilter(null);
    }
  }
  
  /* (non-Javadoc)
   * @see com.tf.thinkdroid.pdf.render.RenderObj#clearBitmaps()
   */
  public final void clearBitmaps() {
    super.clearBitmaps();
    if (encImgObj != null) {
      encImgObj.clearEncodedImage();
      encImgObj.setEncodedImage(null);
    }
  }
  
  /**
   * @see com.tf.thinkdroid.pdf.render.RenderObj#getObjSize()
   */
  public final int getObjSize() {
    int estSize = 72 + super.getObjSize() + 17 + 5000;
    if (encImgObj != null) {
      estSize += encImgObj.getSize();
    }
    return estSize;
  }
  
  /**
   * Render a Java bitmap on the android canvas.
   */
  public final void render(final RenderComps renderComps) {
    if (!XYRect.intersects(userBBox, renderComps.userClip)) {
      return;
    }
  
    // calculate device bounding box
    RectF bounds = calcDevBBox(userBBox, renderComps);

    Canvas canvas = renderComps.canvas;

    Paint paint = renderComps.paint;
    paint.setXfermode(null);
    paint.setPathEffect(null);
    paint.setAlpha(255);
    paint.setAntiAlias(true);

    // check if need to render
    if (extraParms != null) {
      setPaintExtraParms(paint, renderComps);
      if (getFlag('\u0004')) {
        return;
      }
    }
    
    canvas.save();
    try {
      // if position has been assigned
      if (encImgObj != null && encImgObj.getBitmap() != null) {

        /** scale factor */
        float scaleFactor =
          (float) renderComps.scaleNumerator / (float) renderComps.scaleDenominator;
  
        RectF userclip = null;
               
        // device color clip rectangle
        if (userClipBox != null) {
          userclip = userClipBox.getRectF();
          userclip.left = 
            userclip.left * scaleFactor + renderComps.translateX;
          userclip.top = 
            userclip.top * scaleFactor + renderComps.translateY;
          userclip.right =
            userclip.right * scaleFactor + renderComps.translateX;
          userclip.bottom =
            userclip.bottom * scaleFactor + renderComps.translateY;
        }
  
        // device paths clip path
        if (userClipPaths != null) {
          Matrix m2 = new Matrix();
          
          m2.setScale(scaleFactor, scaleFactor);
          m2.postTranslate(
              renderComps.translateX,
              renderComps.translateY);
          
          Path devPath = new Path();
          for (int i = 0, n = userClipPaths.length; i < n; i++) {
            userClipPaths[i].transform(m2, devPath);
            canvas.clipPath(devPath);
          }
        }

        /** used for calculating soft mask color and alpha values */
        ImageObj softMaskImageObj = getSoftMaskImageObj();
  
        if (softMaskImageObj != null && 
            softMaskImageObj.encImgObj != null &&
            (softMaskImageObj.encImgObj != null) && 
            softMaskImageObj.encImgObj.getBitmap() != null) {
          renderSoftMask(renderComps, bounds, userclip, softMaskImageObj);
          
        } else {
        
          Matrix matrix = new Matrix();
          calcMatrix(encImgObj, bounds, transform, renderComps, matrix);

          if (userclip != null) {
            canvas.clipRect(userclip);
          }

          // tiled image
          if ((flags & 2) == 2) {
            Bitmap tileBitmap = Bitmap.createBitmap(
                encImgObj.getBitmap(), 
                0,
                0,
                encImgObj.getBitmapWidth(), 
                encImgObj.getBitmapHeight(), 
                matrix, 
                true); 
            BitmapShader bitmapShader = 
              new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(bitmapShader);
            canvas.drawRect(bounds, paint);
            paint.setShader(null);
            tileBitmap.recycle();
          } else {
            if (encImgObj.colorMatrixArray != null) {
              setColorMatrix(paint, encImgObj.colorMatrixArray);
              canvas.drawBitmap(encImgObj.getBitmap(), matrix, paint);
              setColorMatrix(paint, null);
            } else {
              canvas.drawBitmap(encImgObj.getBitmap(), matrix, paint);
            }
          }
        }
      } else {
        // display a place holder
        if ((flags & 1) == 0) {
          paint.setColor(Color.LTGRAY); 
          paint.setStyle(Paint.Style.FILL);
          canvas.drawRect(bounds, paint);
        } else {
          paint.setColor(Color.WHITE);
          paint.setStyle(Paint.Style.FILL);
          canvas.drawRect(bounds, paint);

          paint.setColor(Color.GRAY);
          paint.setStyle(Paint.Style.STROKE);
          paint.setStrokeWidth(1f);
          canvas.drawRect(bounds, paint);

          paint.setColor(Color.RED);
          canvas.drawLine(
              bounds.left + 1, bounds.top + 1, bounds.right - 1, bounds.bottom - 1, paint);
          canvas.drawLine(
              bounds.left + 1, bounds.bottom - 1, bounds.right - 1, bounds.top + 1, paint);
        }
      }
    } catch (Exception e) {
      // rendering failures are ignored
    }
    canvas.restore();
  }
}
