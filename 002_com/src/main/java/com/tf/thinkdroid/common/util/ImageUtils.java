/*
 * Two bitmap helpers. One decodes a classpath resource into a Bitmap and returns null when the
 * resource is missing. The other reads only an image's width and height from a RoBinary stream
 * without allocating pixel memory.
 */
package com.tf.thinkdroid.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils
{
  public static Bitmap getBitmapFromPath(String imagePath)
  {
    Bitmap bitmap = null;
    InputStream is;
    
    is = ImageUtils.class.getResourceAsStream(imagePath);
    
    if (is != null) {
      bitmap = BitmapFactory.decodeStream(is);
      try {
        is.close();
      } catch(IOException e) {
        e.toString();
      }
    }
    
    return bitmap;
  }

  public static final int[] getBitmapSize(RoBinary roBinary, int[] widthAndHeight) {

    // The caller's array is filled and returned when it has at least two slots; otherwise a new
    // one is made.
    if (widthAndHeight == null || widthAndHeight.length < 2) {
        widthAndHeight = new int[2];
    }

    BitmapFactory.Options  bOpt = new BitmapFactory.Options();

    /* Get the resolution of the bitmap without allocating the memory */
    bOpt.inJustDecodeBounds = true;
    InputStream inputStream = roBinary.createInputStream();
    
    try {
      BitmapFactory.decodeStream(inputStream, null, bOpt);
    }finally{
      try {
        inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Slot 0 receives the width and slot 1 the height.
    widthAndHeight[0] = bOpt.outWidth;
    widthAndHeight[1] = bOpt.outHeight;
    return widthAndHeight;
}
}
