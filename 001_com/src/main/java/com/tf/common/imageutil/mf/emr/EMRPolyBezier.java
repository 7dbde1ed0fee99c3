/*
 * Plays points loaded by EMRPolyLine as a Bézier curve instead of a polyline.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRPolyBezier extends EMRPolyLine
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.polyBezier( this.points, this.cptl );
    }
}
