package com.tf.thinkdroid.pdf.render;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.Vector;

public abstract class RenderObj
{
   private static final char aaOffFlag = '\u0001';
   private static final char lineCapRoundFlag = '\u0010';
   private static final char lineCapSquareFlag = ' ';
   private static final char lineJoinRoundFlag = '@';
   private static final char lineJoinBevelFlag = '\u0080';

   public XYRect userBBox;
   public int color;
   public XYRect userClipBox;
   protected Path[] userClipPaths;  // to support clipping paths and/or sMasks
   protected ExtraParms extraParms; // null if no extra params needed

   public RenderObj( XYRect _userBBox, int _color, XYRect _userClipBox, Path[] _userClipPaths,
                     Vector<RenderObj> _softMaskObjs )
   {
      userBBox = _userBBox;
      color = _color;
      userClipBox = _userClipBox;
      userClipPaths = _userClipPaths;
      if ( _softMaskObjs != null )
         setSoftMaskObjs( _softMaskObjs );
   }

   public void render( RenderComps comps ) {}

   public static RectF calcDevBBox( XYRect box, RenderComps comps )
   {
      float scale = (float)comps.scaleNumerator / (float)comps.scaleDenominator;
      return new RectF( 
         box.x * scale + comps.translateX,
         box.y * scale + comps.translateY,
         (box.x+box.width) * scale + comps.translateX,
         (box.y+box.height) * scale + comps.translateY );
   }

   public void clearBitmaps()
   {
      if ( extraParms == null || extraParms.softMaskObjs == null )
         return;
      for ( int i=0, count = extraParms.softMaskObjs.size(); i<count; i++ )
      {
         RenderObj obj = extraParms.softMaskObjs.elementAt(i);
         if ( obj instanceof ImageObj )
         {
            ImageObj imgObj = (ImageObj)obj;
            if ( imgObj.encImgObj != null )
            {
               imgObj.encImgObj.clearEncodedImage();
               imgObj.encImgObj.setEncodedImage( null );
            }
         }
      }
   }

   // convenience functions

   public final int getBlendMode() { return (extraParms == null) ? 0 : extraParms.blendMode; }
   public final int getGroupNum() { return (extraParms == null) ? 0 : extraParms.groupNum; }
   public final ImageObj getSoftMaskImageObj()
   {
      if ( extraParms == null || extraParms.softMaskObjs == null )
         return null;
      Object obj = extraParms.softMaskObjs.elementAt(0);
      return ( obj instanceof ImageObj ) ?
         (ImageObj)obj : null; 
   }
   public final Vector<RenderObj> getSoftMaskObjs() { return (extraParms == null) ? null : extraParms.softMaskObjs; }
   public final Path[] getUserClipPaths() { return userClipPaths; }
   public final XYDimension getTileSize() { return (extraParms == null) ? null : extraParms.tileSize; }
   public final boolean hasTransparency() { return (extraParms == null) ? false : (extraParms.fillOpacity < 0xFF); }
   public final boolean getFlag( char flag ) 
      { return (extraParms == null) ? false : (extraParms.flags & flag) != 0; }

   // Functions to set various classifications (e.g., line caps) from values
   // in the content stream.

   public final void setBlendMode( int newBlendMode )
   {
      if ( newBlendMode == 0 && extraParms == null )
         return;
      if ( extraParms == null )
         extraParms = new ExtraParms();
      extraParms.blendMode = (char)newBlendMode;
   }
   public final void setGroupNum( int newGroupNum )
   {
      if ( extraParms == null )
         extraParms = new ExtraParms();
      extraParms.groupNum = newGroupNum;
   }
   public final void setSoftMaskObjs( Vector<RenderObj> objs )
   {
      if ( extraParms == null )
         extraParms = new ExtraParms();
      extraParms.softMaskObjs = objs;
   }
   public final void setTileSize( int width, int height )
   {
      if ( extraParms == null )
         extraParms = new ExtraParms();
      extraParms.tileSize = new XYDimension( width, height );
   }
   public final void setUserClipPaths( Path[] newUserClipPaths )
      { userClipPaths = newUserClipPaths; }
   public final void setFillOpacity( double newAlpha )
   {
      if ( newAlpha == 1.0 && extraParms == null )
         return;
      if ( extraParms == null )
         extraParms = new ExtraParms();
      extraParms.fillOpacity = (char)(int)(255.0 * newAlpha);
   }
   public final void setFlag( char flag )
   {
      if ( extraParms == null )
         extraParms = new ExtraParms();
      extraParms.flags |= flag;
   }

   public final void setPathEffect( float[] parms, float pathEffectStart )
   {
      if ( extraParms == null )
         extraParms = new ExtraParms();
      int count = parms.length;
      extraParms.pathEffectArray = new float[count];
      System.arraycopy( parms, 0, extraParms.pathEffectArray, 0, count );
      extraParms.pathEffectStart = pathEffectStart;
   }

   public final void clearFlag( char flag )
   {
      if ( extraParms == null )
         extraParms = new ExtraParms();
      extraParms.flags &= ~flag;
   }
   public final void setLineCap( int newLineCap )
   {
      if ( extraParms == null )
         extraParms = new ExtraParms();
      if ( newLineCap == 0 )  // Cap.BUTT
      {
         clearFlag( lineCapRoundFlag );
         clearFlag( lineCapSquareFlag );
      }
      else if ( newLineCap == 1 )  // Cap.ROUND
      {
         setFlag( lineCapRoundFlag );
         clearFlag( lineCapSquareFlag );
      }
      else if ( newLineCap == 2 )  // Cap.SQUARE
      {
         clearFlag( lineCapRoundFlag );
         setFlag( lineCapSquareFlag );
      }
   }
   public final void setLineJoin( int newLineJoin )
   {
      if ( extraParms == null )
         extraParms = new ExtraParms();
      if ( newLineJoin == 0 )   // Join.MITER
      {
         clearFlag( lineJoinRoundFlag );
         clearFlag( lineJoinBevelFlag );
      }
      else if ( newLineJoin == 1 )   // Join.ROUND
      {
         setFlag( lineJoinRoundFlag );
         clearFlag( lineJoinBevelFlag );
      }
      else if ( newLineJoin == 2 )   // Join.BEVEL
      {
         clearFlag( lineJoinRoundFlag );
         setFlag( lineJoinBevelFlag );
      }
   }

   public int getObjSize()
   {
      int size = 12 + 4 + 4;

      if ( userBBox != null )
         size += 20 + 24;

      if ( userClipBox != null )
         size += 24;

      if ( extraParms != null )
      {
         size += 10;  // ExtraParms object itself
         if ( extraParms.pathEffectArray != null )
            size += 4*extraParms.pathEffectArray.length + 16;
         if ( extraParms.softMaskObjs!= null )
            size += 16;
         if ( extraParms.tileSize != null )
            size += 24;
      }

      return size;
   }

   protected final void setPaintExtraParms( Paint paint, RenderComps comps )
   {
      if ( ((extraParms.flags & aaOffFlag) != 0) )
         paint.setAntiAlias(false); 

      if ( ((extraParms.flags & lineCapRoundFlag+lineCapSquareFlag) != 0) )
      {
         if ( getFlag( lineCapRoundFlag ) )
            paint.setStrokeCap(Paint.Cap.ROUND);
         else if ( getFlag( lineCapSquareFlag ) )
            paint.setStrokeCap(Paint.Cap.SQUARE);
      }

      if ( ((extraParms.flags & lineJoinRoundFlag+lineJoinBevelFlag) != 0) )
      {
         if ( getFlag( lineJoinRoundFlag ) )
            paint.setStrokeJoin(Paint.Join.ROUND);
         else if ( getFlag( lineJoinBevelFlag ) )
            paint.setStrokeJoin(Paint.Join.BEVEL);
      }

      if ( extraParms.blendMode == 0 )
         ;
      else if ( extraParms.fillOpacity == 0xFF )
      {
         PorterDuff.Mode mode = PorterDuff.Mode.DST;
         if ( extraParms.blendMode == 1 )
            mode = PorterDuff.Mode.MULTIPLY;
         else if ( extraParms.blendMode == 2 )
            mode = PorterDuff.Mode.SCREEN;
         else if ( extraParms.blendMode == 4 )
            mode = PorterDuff.Mode.DARKEN;
         else if ( extraParms.blendMode == 5 )
            mode = PorterDuff.Mode.LIGHTEN;
         else if ( extraParms.blendMode == 10 )
         {
            mode = PorterDuff.Mode.SRC_OVER;
            int invColor = (0xFF - (color & 0xFF))
                         | (0xFF - (color >> 16 & 0xFF)) << 16
                         | (0xFF - (color >> 8 & 0xFF)) << 8;
            invColor |= 0xFF000000;
            paint.setColor( invColor );
         }
         else if ( extraParms.blendMode == 15 )
            mode = PorterDuff.Mode.MULTIPLY;
         paint.setXfermode( new PorterDuffXfermode(mode) );
      }

      if ( extraParms.fillOpacity != 0xFF )
         paint.setAlpha( extraParms.fillOpacity );

      if ( extraParms.pathEffectArray != null )
      {
         int len = extraParms.pathEffectArray.length;
         float[] androidParms = new float[ Math.max(len,2) ];
         float scale = (float)comps.scaleNumerator / 
                       (float)comps.scaleDenominator;
         for ( int i=0; i<len; i++ )
            androidParms[i] = extraParms.pathEffectArray[i] * scale;
         if ( len == 1 )   // Android needs an even-size array
            androidParms[1] = androidParms[0];
         paint.setPathEffect(new DashPathEffect( 
               androidParms, extraParms.pathEffectStart*scale ));
      }
   }

   protected final class ExtraParms
   {
      public char flags;
      public char blendMode = 0;
      protected char fillOpacity = 0xFF;
      public float[] pathEffectArray;
      public float pathEffectStart;
      protected Vector<RenderObj> softMaskObjs;
      public XYDimension tileSize;
      public int groupNum;
   }
}
