/*
 * Reuses the viewport scaling record's four ratio fields but applies them to the window extents
 * instead.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRScaleWindowExtEX extends EMRScaleViewportExtEX
{
    public
    final
    void play ( final JDC jdc )
    {
        jdc.scaleWindowExtents( this.xNum, this.xDenom, this.yNum, this.yDenom );
    }
}
