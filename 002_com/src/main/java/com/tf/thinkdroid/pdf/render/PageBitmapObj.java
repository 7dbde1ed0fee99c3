package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public final class PageBitmapObj {
  
  /** page number associated with this bitmap obj. */
  public int pageNum;
  
  /** width of bitmap in pixels */
  
  public int width;
  
  /** height of bitmap in pixels */
  public int height;
  
  /** colors mode associated with renderObjs quered for this bitmap */
  public ColorMode colorMode = new ColorMode();
  
  /** scale factor used to create render objs for this bitmap */
  public int scale; 
  
  public RenderComps renderComps;
  
  public boolean finished;
  
  /**
   * Returns {scale, width, height}. Page sizes are in user units, 300 per point, so 30000 is 100
   * points.
   */
  public static int [] calculateScaling(
      final int pageWidth, 
      final int pageHeight, 
      final int bitmapSize) {
    int [] ret = new int [3];

    // divide by 100 to keep the multiplication from going out of range of int values.
    double factor = (double) bitmapSize / ((pageWidth / 100) * (pageHeight / 100)); 

    factor = Math.sqrt(factor);

    // RenderObj use 30000 as the page edge length including Rotation, so adjust factor, 1 point = 300 user points
    double tmpScale = factor * 300.0;

    // The scale is clamped to 1..200. For example, bitmapSize 1,000,000 on a 61200x79200 page
    // gives a factor of about 0.0145, a scale of 4, and a 8x10 bitmap.
    int scale = Math.max(1, Math.min(200, (int) tmpScale));
    ret [0] = scale;
    ret [1] = ((scale * pageWidth) / 30000);
    ret [2] = ((scale * pageHeight) / 30000);
    
    return ret;
  }
  
  /**
   * Calculate and assign scale and bitmap dimensions for page of
   * size (pageWidth, pageHeight) points to fit within bitmapSize pixels.
   */
  public final void adjustBitmapSize(
      final int pageNum, 
      int bitmapSize, 
      final int pageWidth,
      final int pageHeight,
      final ColorMode colorMode) {
    this.pageNum = pageNum;
    boolean createNew = true;
    int retry = 0;
    while (createNew && (retry < 5)) {
      createNew = false;
      try {
        int [] ret = calculateScaling(pageWidth, pageHeight, bitmapSize);
        this.scale = ret [0];
        int width = ret [1];
        int height = ret [2];
        // The existing bitmap is kept only when the computed dimensions match exactly, which
        // avoids a reallocation.
        if ((this.renderComps != null) &&
          (this.renderComps.bitmap != null) && (width == this.width) &&
          (height == this.height)) {
          // do nothing reuse bitmap
        } else {
          if (this.renderComps != null) {
            // Old bitmaps are released before a new one is allocated, to lower peak memory.
            this.renderComps.recycleObjs();
          }
          this.width = width;
          this.height = height;            
          
          Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(bitmap);
          Paint paint = new Paint();
          renderComps = new RenderComps(canvas, paint, bitmap);
        }
      } catch (Exception e) {
        // keep the current bitmap
      } catch (java.lang.OutOfMemoryError e) {
        // retry with a smaller bitmap
        createNew = true;
        retry++;
        // After an OutOfMemoryError the pixel budget shrinks by a quarter, with at most 5
        // attempts.
        bitmapSize = (bitmapSize * 3) / 4;
      }
    }
    this.colorMode = colorMode;
    if ((renderComps != null) && (renderComps.canvas != null)) {
      // The background is cleared even when the bitmap is reused, so no stale page content
      // remains.
      renderComps.canvas.drawColor(this.colorMode.backColor);
    }
  }

  public final Bitmap getPageBitmap() {
    if (renderComps != null) {
      return renderComps.bitmap;
    }
    return null;
  }
  
  public final void render(
      final Vector<RenderObj> displayList) {
    try {
      XYRect fpb = new XYRect(0, 0, renderComps.bitmap.getWidth(), renderComps.bitmap.getHeight());
      // The second argument scales user space to pixels: with scale 4, a width of 8 gives a
      // denominator of 600, so 300 units become 4 pixels.
      renderComps.setParms(fpb.width, (fpb.width * 300) / scale, 0, 0, fpb, colorMode);
      
      for (int i = 0, n = displayList.size(); i < n; i++) {
        displayList.elementAt(i).render(renderComps);
      }
    } catch(Exception e) {
      // rendering failures are ignored
    }
  }
  
  
  public final void setFinished(boolean finished)
  {
    this.finished = finished;
  }
  
}
