/*
 * Reads a bounds rectangle, a point count and that many points via readPoint2DDoubleS, and plays
 * them as a polyline; the 16-suffixed Bézier, polygon and line-to records inherit this load.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRPolyLine16 extends EMRRecords
{
    MFRect rclBounds;
    int cpts;
    MFPointF[] points;

    public
    EMRPolyLine16 ()
    {

    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        this.rclBounds = littleEndianInputStream.readRectL();
        this.cpts = littleEndianInputStream.readInt();

        // The cap allows 4 bytes per point: nSize 36 gives (36 - 8) / 4 = 7, so counts from 0 to 7
        // pass, and anything else throws before the array is allocated.
        if ( this.cpts < 0 || this.cpts > ( this.nSize - 8 ) / 4 )
        {
            throw new IOException( "Invalid point count: " + this.cpts );
        }

        this.points = new MFPointF[this.cpts];

        for ( int i = 0; i < this.cpts; i++ )
        {
            this.points[i] = littleEndianInputStream.readPoint2DDoubleS();
        }
        littleEndianInputStream.skipRemains();
    }

    public
    void play ( final JDC jdc )
    {
        jdc.polyLine( this.points, this.cpts );
    }

}
