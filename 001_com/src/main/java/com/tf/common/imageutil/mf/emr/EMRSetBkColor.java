/*
 * Reads one color reference and, when played, sets it as the device context's background color;
 * EMRSetTextColor inherits this load and sends the same color to setTextColor instead.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFColor;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRSetBkColor extends EMRRecords
{
    MFColor crColor;

    public
    EMRSetBkColor ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        this.crColor = littleEndianInputStream.readColorRef();
    }

    public
    void play ( final JDC jdc )
    {
        jdc.setBKColor( this.crColor );
    }
}
