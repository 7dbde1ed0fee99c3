/*
 * Reads one 32-bit object index and, when played, hands it to the device context's selectObject,
 * the same call EMRFillRgn makes with its brush index before filling.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRSelectObject extends EMRRecords
{
    int ihObject;

    public
    EMRSelectObject ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        this.ihObject = littleEndianInputStream.readDWORD();
    }

    public
    void play ( final JDC jdc )
    {
        jdc.selectObject( this.ihObject );
    }
}
