/*
 * Reads one point and, when played, draws a line to it on the device context; EMRMoveToEx reuses
 * this load and only changes play.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFPointF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
class EMRLineTo extends EMRRecords
{
    /**
     * Target point, also passed to moveToEx by the EMRMoveToEx subclass.
     */
    MFPointF ptl;

    public
    EMRLineTo ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        this.ptl = littleEndianInputStream.readPoint2DDoubleL();
    }

    public
    void play ( final JDC jdc )
    {
        jdc.lineTo( this.ptl);
    }
}
