/*
 * Reads one 32-bit arc direction value and passes it unchanged to setArcDirection when played; no
 * range check is made, so any value read from the record reaches the device context.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
final
class EMRSetArcDirection extends EMRRecords
{
    int iArcDirection;

    public
    EMRSetArcDirection ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        this.iArcDirection = littleEndianInputStream.readDWORD();
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.setArcDirection( this.iArcDirection );
    }
}
