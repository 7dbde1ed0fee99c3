/*
 * Reuses EMRSelectClipPath's single-value load and passes iMode to setStretchBltMode when played.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRSetStretchBltMode extends EMRSelectClipPath
{
    public
    EMRSetStretchBltMode ()
    {
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.setStretchBltMode( this.iMode );
    }
}
