/*
 * Reads several polylines packed into one record: a bounds rectangle, a polyline count, a total
 * point count, one point count per polyline, and then all points in a single array. Play hands the
 * shared point array, the per-polyline counts and nPolys to the device context; EMRPolyPolygon
 * reuses this load and only changes the call.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRPolyPolyLine extends EMRRecords
{
    MFRect rclBounds;
    int nPolys;
    int cptl;
    int[] aPolyCounts;
    MFPointF[] pointl;

    public
    EMRPolyPolyLine ()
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
        this.nPolys = littleEndianInputStream.readInt();
        this.cptl = littleEndianInputStream.readInt();

        // Both counts are checked before either array is allocated: with nSize 48, nPolys may be
        // at most 10 and cptl at most 5, and any larger or negative value throws.
        if ( this.nPolys < 0 || this.nPolys > ( this.nSize - 8 ) / 4 )
        {
            throw new IOException( "Invalid polygon count: " + this.nPolys );
        }

        if ( this.cptl < 0 || this.cptl > ( this.nSize - 8 ) / 8 )
        {
            throw new IOException( "Invalid point count: " + this.cptl );
        }

        this.aPolyCounts = new int[this.nPolys];

        for ( int i = 0; i < this.nPolys; i++ )
        {
            this.aPolyCounts[i] = littleEndianInputStream.readInt();
        }

        this.pointl = new MFPointF[this.cptl];

        for ( int i = 0; i < this.cptl; i++ )
        {
            this.pointl[i] = littleEndianInputStream.readPoint2DDoubleL();
        }

        littleEndianInputStream.skipRemains();
    }

    public
    void play ( final JDC jdc )
    {
        jdc.polyPolyLine( this.pointl, this.aPolyCounts, this.nPolys );
    }
}
