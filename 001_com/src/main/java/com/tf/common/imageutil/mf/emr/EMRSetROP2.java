/*
 * Reuses EMRSelectClipPath's single-value load and hands iMode to setROP2 when played.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRSetROP2 extends EMRSelectClipPath
{
    public
    EMRSetROP2 ()
    {
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.setROP2( this.iMode );
    }
}
