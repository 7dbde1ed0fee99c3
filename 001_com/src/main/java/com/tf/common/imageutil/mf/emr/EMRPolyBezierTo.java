/*
 * Plays points loaded by EMRPolyLine through polyBezierTo instead of polyLine.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRPolyBezierTo extends EMRPolyLine
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.polyBezierTo( this.points, this.cptl );
    }
}
