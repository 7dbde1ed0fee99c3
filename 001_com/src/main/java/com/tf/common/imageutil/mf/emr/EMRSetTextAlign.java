/*
 * Reuses EMRSelectClipPath's single-value load and passes iMode to setTextAlign when played.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRSetTextAlign extends EMRSelectClipPath
{
    public
    EMRSetTextAlign ()
    {
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.setTextAlign( this.iMode );
    }
}
