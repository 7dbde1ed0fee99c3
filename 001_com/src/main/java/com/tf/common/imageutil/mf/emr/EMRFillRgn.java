/*
 * Reads a region-fill record (a bounds rectangle, a region data size, a brush index and the region
 * data). When played, it selects that brush index on the device context and then fills the region.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFRect;
import com.tf.common.imageutil.mf.data.RgnData;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
final
class EMRFillRgn extends EMRRecords
{
    MFRect rclBounds;
    int cbRgnData;
    int ihBrush;
    RgnData rgnData;

    public
    EMRFillRgn ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        // Caps reads at the record body, nSize less its 8-byte header, so skipRemains can then
        // drop whatever RgnData leaves unread.
        littleEndianInputStream.setLimit( this.nSize - 8 );

        this.rclBounds = littleEndianInputStream.readRectL();
        this.cbRgnData = littleEndianInputStream.readDWORD();
        this.ihBrush = littleEndianInputStream.readDWORD();
        this.rgnData = new RgnData( littleEndianInputStream );

        littleEndianInputStream.skipRemains();
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.selectObject( this.ihBrush );
        jdc.fillRgn( this.rgnData );
    }

}
