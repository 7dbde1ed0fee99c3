/*
 * Has no fields; play only asks the device context to save its state.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.gdi.JDC;

public
final
class EMRSaveDC extends EMRRecords
{
    public
    EMRSaveDC ()
    {
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.saveDC();
    }
}
