/*
 * Plays the box and the start and end points loaded by EMRArc as a pie.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRPie extends EMRArc
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.pie( this.rclBox, this.ptlStart, this.ptlEnd );
    }
}
