/*
 * Plays points loaded by EMRPolyLine16 through polyBezierTo instead of polyLine.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRPolyBezierTo16 extends EMRPolyLine16
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.polyBezierTo( this.points, this.cpts );
    }
}
