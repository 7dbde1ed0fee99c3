/*
 * Handles the same layout as EMRPolyPolyLine (bounds, polyline count, total point count,
 * per-polyline counts, then every point in one array), except that points are read with
 * readPoint2DDoubleS. Play passes the points, counts and nPolys to polyPolyLine; EMRPolyPolygon16
 * keeps this load and switches to polyPolyGon.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRPolyPolyline16 extends EMRRecords
{
    MFRect rclBounds;
    int nPolys;
    int cpts;
    int[] aPolyCounts;
    MFPointF[] points;

    public
    EMRPolyPolyline16 ()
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
        this.cpts = littleEndianInputStream.readInt();

        if ( this.nPolys < 0 || this.nPolys > ( this.nSize - 8 ) / 4 )
        {
            throw new IOException( "Invalid polygon count: " + this.nPolys );
        }

        // Unlike the EMRPolyPolyLine check, points are budgeted at 4 bytes each: nSize 48 allows
        // up to 10 polylines and up to 10 points, and a negative or larger value throws before
        // allocation.
        if ( this.cpts < 0 || this.cpts > ( this.nSize - 8 ) / 4 )
        {
            throw new IOException( "Invalid point count: " + this.cpts );
        }

        this.aPolyCounts = new int[this.nPolys];

        for ( int i = 0; i < this.nPolys; i++ )
        {
            this.aPolyCounts[i] = littleEndianInputStream.readInt();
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
        jdc.polyPolyLine( this.points, this.aPolyCounts, this.nPolys );
    }
}
