/*
 * Plays the point groups loaded by EMRPolyPolyLine through polyPolyGon instead of polyPolyLine.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRPolyPolygon extends EMRPolyPolyLine
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.polyPolyGon( this.pointl, this.aPolyCounts, this.nPolys );
    }
}
