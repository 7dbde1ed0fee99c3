/*
 * Plays the point groups loaded by EMRPolyPolyline16 through polyPolyGon instead of polyPolyLine.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRPolyPolygon16 extends EMRPolyPolyline16
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.polyPolyGon( this.points, this.aPolyCounts, this.nPolys );
    }
}
