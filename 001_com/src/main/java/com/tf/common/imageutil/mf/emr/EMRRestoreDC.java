/*
 * Reads one 32-bit value and, when played, passes it to the device context's restoreDC, the
 * counterpart of the saveDC call that EMRSaveDC makes.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
final
class EMRRestoreDC extends EMRRecords
{
    int iRelative;

    public
    EMRRestoreDC ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        this.iRelative = littleEndianInputStream.readDWORD();
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.restoreDC( this.iRelative );
    }
}
