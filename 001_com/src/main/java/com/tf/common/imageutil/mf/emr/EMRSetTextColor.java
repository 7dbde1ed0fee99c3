/*
 * Reuses EMRSetBkColor's color load but passes crColor to setTextColor instead of setBKColor.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRSetTextColor extends EMRSetBkColor
{
    public
    EMRSetTextColor ()
    {
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.setTextColor( this.crColor );
    }
}
