/*
 * Reuses EMRSelectClipPath's single 32-bit value load and hands iMode to setPolyFillMode when
 * played.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRSetPolyFillMode extends EMRSelectClipPath
{

    public
    EMRSetPolyFillMode ()
    {
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.setPolyFillMode( this.iMode );
    }
}
