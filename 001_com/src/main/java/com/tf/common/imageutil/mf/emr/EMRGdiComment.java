/*
 * Loads a comment record by reading a byte count and then that many bytes into data; playing it
 * draws nothing.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
final
class EMRGdiComment extends EMRRecords
{
    static int count = 0;
    int sizeOfData;
    byte[] data;

    public
    EMRGdiComment ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );
        littleEndianInputStream.setLimit( this.nSize - 8 );
        this.sizeOfData = littleEndianInputStream.readDWORD();
        // The count must fit in the record body: with nSize 20, up to 12 bytes are accepted, and a
        // negative or larger value throws before any array is allocated.
        if ( this.sizeOfData < 0 || this.sizeOfData > this.nSize - 8 )
        {
            throw new IOException( "Invalid comment size: " + this.sizeOfData );
        }
        this.data = littleEndianInputStream.readByte( this.sizeOfData );
        littleEndianInputStream.skipRemains();
    }

    public
    final
    void play ( final JDC jdc )
    {

    }

}
