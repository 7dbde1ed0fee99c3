/*
 * Reads a rectangle followed by the width and height of its corner rounding and, when played,
 * draws a rounded rectangle with them.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
final
class EMRRoundRect extends EMRRecords
{

    MFRectF rclBox;
    int roundWidth;
    int roundHeight;

    public
    EMRRoundRect ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load(littleEndianInputStream);
        
        littleEndianInputStream.setLimit( this.nSize - 8 );

        // The box is read at double precision via readRect2DDoubleL, while the two rounding sizes
        // stay plain ints passed unchanged to roundRect.
        this.rclBox = littleEndianInputStream.readRect2DDoubleL();
        this.roundWidth = littleEndianInputStream.readDWORD();
        this.roundHeight = littleEndianInputStream.readDWORD();
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.roundRect( this.rclBox, this.roundWidth, this.roundHeight );
    }
}
