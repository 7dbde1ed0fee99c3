/*
 * Reads a single 32-bit mode value into iMode and plays it through selectClipPath; several
 * mode-setting records extend this class and pass iMode to a different device-context call.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRSelectClipPath extends EMRRecords
{
    int iMode;

    public
    EMRSelectClipPath ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        this.iMode = littleEndianInputStream.readDWORD();
    }

    public
    void play ( final JDC jdc )
    {
        jdc.selectClipPath( this.iMode );
    }

}
