/*
 * Reads one clip rectangle from its record and, when played, intersects the device context's clip
 * with it; toString prints the class name and the rectangle.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRIntersectClipRect extends EMRRecords
{
    MFRectF rectlClip;

    public
    EMRIntersectClipRect ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        // Read with readRect2DDoubleL into an MFRectF, the same form EMRRoundRect reads its box
        // in.
        this.rectlClip = littleEndianInputStream.readRect2DDoubleL();

        littleEndianInputStream.skipRemains();
    }

    public
    void play ( final JDC jdc )
    {
        jdc.intersectClipRect( this.rectlClip );
    }

    public
    String toString ()
    {

        return "[" + getClass().getName() + "]" + "\t" + "rectlClip = " + this.rectlClip;
    }
}
