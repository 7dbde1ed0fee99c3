/*
 * Reuses EMRSelectClipPath's single-value load and passes iMode to setMapMode when played.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRSetMapMode extends EMRSelectClipPath
{
    public
    EMRSetMapMode ()
    {
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.setMapMode( this.iMode );
    }
}
