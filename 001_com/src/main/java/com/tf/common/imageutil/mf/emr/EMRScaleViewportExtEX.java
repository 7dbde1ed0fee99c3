/*
 * Reads two numerator and denominator pairs, x first and then y, and plays them as a scaling of
 * the viewport extents; EMRScaleWindowExtEX inherits the same four fields and load.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRScaleViewportExtEX extends EMRRecords
{
    int xNum;
    int xDenom;
    int yNum;
    int yDenom;

    public
    EMRScaleViewportExtEX ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        // Read order must match the record: xNum, xDenom, yNum, yDenom. None is checked here, so a
        // zero denominator reaches jdc unchanged.
        this.xNum = littleEndianInputStream.readDWORD();
        this.xDenom = littleEndianInputStream.readDWORD();
        this.yNum = littleEndianInputStream.readDWORD();
        this.yDenom = littleEndianInputStream.readDWORD();

        littleEndianInputStream.skipRemains();
    }

    public
    void play ( final JDC jdc )
    {
        jdc.scaleViewportExtents( this.xNum, this.xDenom, this.yNum, this.yDenom );
    }
}
