/*
 * Reads a point list (a skipped four-value bounds rectangle, then a count, then that many points)
 * and plays it as a polyline. Several subclasses reuse this load and only change which drawing
 * call play makes.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRPolyLine extends EMRRecords
{
    int cptl;
    MFPointF[] points;

    public
    EMRPolyLine ()
    {

    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        // Bounds rectangle: four 32-bit values, not used for playback.
        for ( int i = 0; i < 4; i++ )
        {
            littleEndianInputStream.readInt();
        }

        this.cptl = littleEndianInputStream.readInt();

        // Rejects counts that could not fit at 8 bytes a point: with nSize 44, (44 - 8) / 8 = 4,
        // so a count of 5 throws before the array is allocated.
        if ( this.cptl < 0 || this.cptl > ( this.nSize - 8 ) / 8 )
        {
            throw new IOException( "Invalid point count: " + this.cptl );
        }

        this.points = new MFPointF[this.cptl];

        for ( int i = 0; i < this.cptl; i++ )
        {
            this.points[i] = littleEndianInputStream.readPoint2DDoubleL();
        }

        littleEndianInputStream.skipRemains();
    }

    public
    void play ( final JDC jdc )
    {
        jdc.polyLine( this.points, this.cptl );
    }
}
