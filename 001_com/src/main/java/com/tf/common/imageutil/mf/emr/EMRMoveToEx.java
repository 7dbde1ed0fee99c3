/*
 * Reuses EMRLineTo's one-point load but passes the point to moveToEx instead of lineTo.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRMoveToEx extends EMRLineTo
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.moveToEx( this.ptl );

    }

}
