/*
 * Reuses EMRSelectClipPath's single-value load and passes iMode to setBKMode when played.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRSetBKMode extends EMRSelectClipPath
{

    public
    EMRSetBKMode ()
    {
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.setBKMode( this.iMode );
    }
}
