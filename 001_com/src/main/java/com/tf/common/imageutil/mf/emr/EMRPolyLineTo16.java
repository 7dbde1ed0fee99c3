/*
 * Plays points loaded by EMRPolyLine16 through polyLineTo instead of polyLine.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRPolyLineTo16 extends EMRPolyLine16
{

    public
    final
    void play ( final JDC jdc )
    {
        jdc.polyLineTo( this.points, this.cpts );
    }

}
