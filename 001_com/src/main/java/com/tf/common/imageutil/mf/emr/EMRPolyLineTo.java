/*
 * Plays points loaded by EMRPolyLine through polyLineTo instead of polyLine.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRPolyLineTo extends EMRPolyLine
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.polyLineTo( this.points, this.cptl );
    }
}
