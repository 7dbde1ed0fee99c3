/*
 * Plays points loaded by EMRPolyLine16 through polyGon instead of polyLine.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRPolygon16 extends EMRPolyLine16
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.polyGon( this.points, this.cpts );
    }
}
