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

public class PathObj extends RenderObj
{
   private static final int COLOR_OPAQUE = 0xFF000000;
   private static final int COLOR_WHITE = 0xFFFFFF;
   private static final int fillOp = 1;
   private static final int strokeOp = 2;
   private static final int roundFlag = 8;       // round joins and caps
   private static final char noFillFlag = '\u0004';
   private static final char noStrokeFlag = '\b';

   public Path   userPath;
   public short  pathFlags;
   public float  userLineWidth;
   public short  numSegments;

   public PathObj( XYRect _userBBox, int _color, float _userLineWidth, 
                    Path _userPath, int _pathFlags,
                    int _numSegments,
                    XYRect _userClipBox, Path[] _userClipPaths,
                    Vector<RenderObj> _softMaskObjs )
   {
      super( _userBBox, _color, _userClipBox, _userClipPaths, _softMaskObjs );
      userPath = _userPath;
      pathFlags = (short)_pathFlags;
      userLineWidth = _userLineWidth;
      numSegments = (short)_numSegments;
   }

   public final int getObjSize()
   {
      int nbr = super.getObjSize() + 8;
      if ( userPath != null )
         nbr += 16 + (numSegments * 4);
      return nbr;
   }

   public final void render( RenderComps comps ) 
   {
      // For speed, only jump into this code if we know we're intersecting
      // with the user clipping box.
      if ( !XYRect.intersects( userBBox, comps.userClip ))
         return;

      Canvas canvas = comps.canvas;
      Paint paint = comps.paint;

      paint.setXfermode(null);
      paint.setPathEffect(null); 
      paint.setAntiAlias(true);
      paint.setColor( COLOR_OPAQUE | color );
      paint.setStrokeCap(Paint.Cap.BUTT);

      boolean doFill = ((pathFlags & fillOp) != 0);
      boolean doStroke = ((pathFlags & strokeOp) != 0);

      if ( ((pathFlags & roundFlag) != 0) )
      {
         paint.setStrokeJoin(Paint.Join.ROUND);
         paint.setStrokeCap(Paint.Cap.ROUND);
      }
      else
      {
         paint.setStrokeJoin(Paint.Join.MITER);
         paint.setStrokeCap(Paint.Cap.BUTT);
      }

      if ( extraParms != null ) 
      {
         setPaintExtraParms( paint, comps );
         // Exit if none of the requested ops is allowed
         if ( (!doFill || getFlag( noFillFlag )) && 
              (!doStroke || getFlag( noStrokeFlag )) )
            return;
      }

      canvas.save();
      float scale = (float)comps.scaleNumerator / (float)comps.scaleDenominator;

      Path path = comps.path;
      path.rewind();

      Matrix matrix = comps.matrix;
      matrix.reset();
      matrix.setScale( scale, scale );
      matrix.postTranslate( comps.translateX, comps.translateY );
      userPath.transform(matrix, path);

      RectF devClipRect = null;
      if ( userClipBox != null ) 
      {
         devClipRect = userClipBox.getRectF();
         devClipRect.left = devClipRect.left * scale + 
                            comps.translateX;
         devClipRect.top = devClipRect.top * scale + 
                           comps.translateY;
         devClipRect.right = devClipRect.right * scale + 
                             comps.translateX;
         devClipRect.bottom = devClipRect.bottom * scale + 
                              comps.translateY;
         canvas.clipRect( devClipRect );
      }

      if ( userClipPaths != null )
      {
         Path clipPath = new Path();
         for ( int i=0, count = userClipPaths.length; i<count; i++ )
         {
            userClipPaths[i].transform(matrix, clipPath);
            canvas.clipPath( clipPath );
         }
      }

      try
      {
         Vector<RenderObj> softMaskObjs = getSoftMaskObjs();
         if ( softMaskObjs != null )
            renderSoftMask( comps, path, 
                   devClipRect, doFill, doStroke, softMaskObjs );
         else
         {
            if ( comps.colorMode.backColor != -1 && 
                 color == COLOR_WHITE )
               paint.setColor( comps.colorMode.backColor );
            if ( !doStroke )
               paint.setStyle(Paint.Style.FILL);
            else
            {
               float devLineWidth = scale * userLineWidth;
               if ( devLineWidth < 1.0f )
                  devLineWidth = 1.0f;
               paint.setStrokeWidth( devLineWidth );
               if ( !doFill )
                  paint.setStyle( Paint.Style.STROKE );
               else
                  paint.setStyle( Paint.Style.FILL_AND_STROKE );
            }
            canvas.drawPath( path, paint );
         }
      }
      catch ( Error err )
      {
         System.err.println( "Error rendering path" );
      }
      catch ( Exception ex )
      {
         System.err.println( "Exception rendering path" );
      }
      canvas.restore();
   }

   private void renderSoftMask( RenderComps comps, Path path,
                                RectF clipRect, boolean doFill, 
                                boolean doStroke, 
                                Vector<RenderObj> softMaskObjs )
   {
      int i, size;

      int compsScaleNumr = comps.scaleNumerator;
      int compsScaleDenr = comps.scaleDenominator;
      float scale = (float)compsScaleNumr / (float)compsScaleDenr;
      RectF devBBox = calcDevBBox( userBBox, comps );
      RectF intersectBBox = new RectF( devBBox );
      intersectBBox.intersect( comps.devClip.getRectF() );
      if ( clipRect != null )
         intersectBBox.intersect( clipRect );

      Rect maskRect = new Rect();
      intersectBBox.roundOut( maskRect );
      if ( maskRect.right <= maskRect.left || 
           maskRect.bottom <= maskRect.top )
         return;

      int width = maskRect.right - maskRect.left;
      int height = maskRect.bottom - maskRect.top;
      int[] buf = new int[width];
      int[] buf2 = new int[width];

      // save the rgb channels for each point from all alpha objects
      // that will be used as the mask
      Bitmap maskBitmap = Bitmap.createBitmap(
               width, height, Bitmap.Config.ARGB_8888);
      Canvas maskCanvas = new Canvas( maskBitmap );
      Paint maskPaint = new Paint();
      RenderComps alphaComps = new RenderComps( maskCanvas, 
               maskPaint, maskBitmap );
      alphaComps.setParms( compsScaleNumr, compsScaleDenr, 0, 0,
               comps.devClip, comps.colorMode );
      maskCanvas.translate( -maskRect.left, -maskRect.top );

      for ( i=0, size = softMaskObjs.size(); i<size; i++ )
      {
         RenderObj renderObj = softMaskObjs.elementAt(i);
         if ( renderObj instanceof ImageObj )
         {
            ImageObj alphaImgObj = (ImageObj)renderObj;
            EncImageObj encImgObj = alphaImgObj.encImgObj;
            if ( encImgObj != null && 
                 encImgObj.getBitmap() != null ) {
               RectF m_devBBox = calcDevBBox(
                          alphaImgObj.userBBox, comps );
               RectF m_bitmapRect = new RectF(
                        0, 0, 
                        encImgObj.getBitmapWidth(), 
                        encImgObj.getBitmapHeight() );
               Matrix m_matrix = new Matrix();
               m_matrix.setRectToRect( m_bitmapRect, m_devBBox,
                                       Matrix.ScaleToFit.FILL );
               maskCanvas.drawBitmap( encImgObj.getBitmap(), 
                                        m_matrix, maskPaint );
            }
         }

         if ( renderObj instanceof PathObj )
         {
            PathObj alphaPathObj = (PathObj)renderObj;
            alphaPathObj.render( alphaComps );
         }
      }

      // Following is a mask.  We will determine coverage for each point
      Bitmap coverBitmap = Bitmap.createBitmap(
               width, height, Bitmap.Config.ARGB_8888);
      Canvas coverCanvas = new Canvas( coverBitmap );
      Paint coverPaint = new Paint();
      coverCanvas.translate( -maskRect.left, -maskRect.top );
      final int drawAlpha = 0xFF000000;
      coverPaint.setColor( drawAlpha | color );
      if ( !doStroke )
         coverPaint.setStyle( Paint.Style.FILL );
      else
      {
         float devLineWidth = scale * userLineWidth;
         if ( devLineWidth < 1.0f )
            devLineWidth = 1.0f;
         coverPaint.setStrokeWidth( devLineWidth );
         if ( !doFill )
            coverPaint.setStyle( Paint.Style.STROKE );
         else
            coverPaint.setStyle( Paint.Style.FILL_AND_STROKE );
      }
      coverCanvas.drawPath( path, coverPaint );

      // use the mask's green channel as alpha for covered points
      for ( int y = 0; y < height; y++ )
      {
         maskBitmap.getPixels( buf, 0, width, 0, y, width, 1 );
         coverBitmap.getPixels( buf2, 0, width, 0, y, width, 1 );
         for ( int x = 0; x < width; x++ )
         {
            int maskX = buf[x] & 0xFF00;
            if ( maskX != 0x00FF00 &&
                 (buf2[x] & 0xFF000000) != 0x00000000 )
               buf2[x] = maskX << 16 | (buf2[x] & 0x00FFFFFF);
         }
         coverBitmap.setPixels( buf2, 0, width, 0, y, width, 1 );
      }

      comps.canvas.drawBitmap( coverBitmap, null, maskRect, comps.paint );

      maskBitmap.recycle();
      coverBitmap.recycle();
   }
}
