/*
 * Reads a point followed by a color reference and, when played, sets that one pixel of the device
 * context to the color.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
final
class EMRSetPixelV extends EMRRecords
{
    MFPointF ptlPixel;
    MFColor crColor;

    public
    EMRSetPixelV ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        // The point comes before the color in the record, and skipRemains then drops any bytes
        // still left in the body.
        this.ptlPixel = littleEndianInputStream.readPoint2DDoubleL();
        this.crColor = littleEndianInputStream.readColorRef();

        littleEndianInputStream.skipRemains();
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.setPixelV( this.ptlPixel, this.crColor );
    }
}
