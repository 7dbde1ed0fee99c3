/*
 * Draws the rclBox inherited from EMREllipse's load as a rectangle.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRRectangle extends EMREllipse
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.rectangle( this.rclBox );
    }
}
