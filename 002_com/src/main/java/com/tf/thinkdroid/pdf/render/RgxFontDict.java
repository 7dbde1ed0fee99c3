/*
 * Builds fonts on demand and caches them by standard font number. Each of the 14 standard numbers
 * maps through stdFontTable to one of 8 base fonts plus an italic slant. A base font is decoded
 * once from a compressed byte array and then shared by every standard font that points to it.
 * getFont asks getBaseFont for the decoded offset, baseline and edge tables, wraps them with the
 * slant in an RgxFont, and keeps the result.
 */
package com.tf.thinkdroid.pdf.render;

import com.tf.thinkdroid.pdf.java.rgl.C1;
import com.tf.thinkdroid.pdf.java.rgl.C2;
import com.tf.thinkdroid.pdf.java.rgl.D1;
import com.tf.thinkdroid.pdf.java.rgl.EdgeSet;
import com.tf.thinkdroid.pdf.java.rgl.H1;
import com.tf.thinkdroid.pdf.java.rgl.H2;
import com.tf.thinkdroid.pdf.java.rgl.S1;
import com.tf.thinkdroid.pdf.java.rgl.T1;
import com.tf.thinkdroid.pdf.java.rgl.T2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public final class RgxFontDict
{
   private static final class rgxBaseFont
   {
      EdgeSet edgeSet;
      short[] xOffsets, baselines;

      rgxBaseFont( short[] _xOffsets, short[] _baselines, EdgeSet _edgeSet )
      {
         xOffsets = _xOffsets;
         baselines = _baselines;
         edgeSet = _edgeSet;
      }
   }

   private static final class stdFontInfo
   {
      int baseFontNumber, italicSlant;

      stdFontInfo( int _baseFontNumber, int _italicSlant )
      {
         baseFontNumber = _baseFontNumber;
         italicSlant = _italicSlant;
      }
   }

   /**
    * Indexed by standard font number. Several base fonts appear twice, once with slant 0 and once
    * with a non-zero slant, so the upright and slanted variants reuse the same decoded outlines.
    */
   private static final stdFontInfo[] stdFontTable = 
      {
         new stdFontInfo( 0, 0 ),
         new stdFontInfo( 1, 0 ),
         new stdFontInfo( 1, 0x13),
         new stdFontInfo( 0, 0x13 ),
         new stdFontInfo( 2, 0 ),
         new stdFontInfo( 3, 0 ),
         new stdFontInfo( 3, 0x15 ),
         new stdFontInfo( 2, 0x15 ),
         new stdFontInfo( 4, 0 ),
         new stdFontInfo( 5, 0 ),
         new stdFontInfo( 5, 0x1D ),
         new stdFontInfo( 6, 0x1D ),
         new stdFontInfo( 6, 0 ),
         new stdFontInfo( 7, 0 ),
      };

   private rgxBaseFont[] rgxBaseFonts = new rgxBaseFont[8];
   private RgxFont[] rgxFonts = new RgxFont[14];

   public final RgxFont getFont( int stdFontNbr )
   {
      // The index must be 0 to 13 or the array access throws. If getBaseFont returns null after a
      // failed decode, reading baseFont.xOffsets throws NullPointerException and nothing is
      // cached.
      if ( rgxFonts[ stdFontNbr ] == null )
      {
         rgxBaseFont baseFont = getBaseFont(
                         stdFontTable[stdFontNbr].baseFontNumber );
         rgxFonts[ stdFontNbr ] = new RgxFont(
                baseFont.xOffsets,
                baseFont.baselines,
                baseFont.edgeSet,
                stdFontTable[stdFontNbr].italicSlant );
      }
      return rgxFonts[ stdFontNbr ];
   }

   private rgxBaseFont getBaseFont( int baseFontNbr )
   {
      // A cached base font is returned at once, so a successful decode runs at most once per base
      // font for this instance; a failed decode caches nothing and is tried again on the next
      // call.
      if ( rgxBaseFonts[ baseFontNbr ] != null )
         return rgxBaseFonts[ baseFontNbr ];

      byte[] byteArray = null;

      try
      {
         switch ( baseFontNbr )
         {
            case 0:
               byteArray = new C1().getFont();
               break;

            case 1:
               byteArray = new C2().getFont();
               break;

            case 2:
               byteArray = new H1().getFont();
               break;

            case 3:
               byteArray = new H2().getFont();
               break;

            case 4:
               byteArray = new S1().getFont();
               break;

            case 5:
               byteArray = new T2().getFont();
               break;

            case 6:
               byteArray = new T1().getFont();
               break;

            case 7:
               byteArray = new D1().getFont();
               break;
         }
         ByteArrayInputStream byteStream = new ByteArrayInputStream( byteArray );
         
         InflaterInputStream inflaterInputStream = new InflaterInputStream( byteStream );

         // a four-byte length, then the inflated data into byteArray
         int numBytes = 0;
         // The length is big-endian: leading bytes 0x00 0x00 0x06 0x10 give numBytes 1552.
         for ( int i=0; i<4; i++ )
            numBytes = ( numBytes << 8 ) + (inflaterInputStream.read()&0xFF);
         byteArray = new byte[numBytes];
         int bytesRead = 0;
         // A single read may return fewer bytes than asked for, so reading repeats until it
         // returns -1 at end of stream, or 0 once the buffer is full.
         while ( true )
         {
            int nbrBytes = inflaterInputStream.read( byteArray, bytesRead,
                                                   byteArray.length-bytesRead );
            if ( nbrBytes <= 0 )
               break;
            bytesRead += nbrBytes;
         }
         inflaterInputStream.close();
         // Short data returns null without caching, so the table parsing below never indexes past
         // what was inflated.
         if ( bytesRead != byteArray.length )
            return null;
      }
      catch ( IOException e ) { return null; }

      // three tables of 256 big-endian shorts, followed by the edge data
      int ndx = 0;
      short[] xOffsets = new short[256];
      // Each short takes the sign-extended high byte shifted left, ORed with the masked low byte,
      // so bytes 0xFF 0x38 give -200.
      for ( int i=0; i<256; i++, ndx += 2 )
         xOffsets[i] = 
            (short)(( byteArray[ndx] << 8 ) | ( byteArray[ndx+1]&0xFF ));

      short[] baselines = new short[256];
      for ( int i=0; i<256; i++, ndx += 2 )
         baselines[i] = 
            (short)(( byteArray[ndx] << 8 ) | ( byteArray[ndx+1]&0xFF ));

      short[] outlineOffsets = new short[256];
      for ( int i=0; i<256; i++, ndx += 2 )
         outlineOffsets[i] = 
            (short)(( byteArray[ndx] << 8 ) | ( byteArray[ndx+1]&0xFF ));

      // Whatever follows the 1536-byte header of three 256-entry tables is edge data, and
      // outlineOffsets index into it.
      byte[] edgeSetBytes = new byte[byteArray.length-ndx];
      System.arraycopy( byteArray, ndx, edgeSetBytes, 0, edgeSetBytes.length );

      EdgeSet edgeSet = new EdgeSet( 250 );
      edgeSet.setInfo( edgeSetBytes, outlineOffsets, 256 );
      rgxBaseFonts[baseFontNbr] = new rgxBaseFont( xOffsets, baselines, edgeSet );
      return rgxBaseFonts[baseFontNbr];
   }
}
