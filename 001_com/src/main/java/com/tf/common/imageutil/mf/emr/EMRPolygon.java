/*
 * Plays points loaded by EMRPolyLine through polyGon instead of polyLine.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRPolygon extends EMRPolyLine
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.polyGon( this.points, this.cptl );
    }
}
