/*
 * Reads a width and height extent and, when played, sets the device context's viewport extent from
 * them.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.Dim;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRSetViewportExtEx extends EMRRecords
{
    /**
     * Stays null until load runs, so play must follow load or getWidth throws a
     * NullPointerException.
     */
    public Dim szlExtent;

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        this.szlExtent = littleEndianInputStream.readSizeL();
    }

    public
    void play ( final JDC jdc )
    {
        Dim dim = this.szlExtent;
        jdc.setViewportExt( dim.getWidth(), dim.getHeight() );
    }
}
