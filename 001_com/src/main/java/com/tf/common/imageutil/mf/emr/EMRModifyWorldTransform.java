/*
 * Reads a transform matrix followed by a mode number and, when played, passes both to the device
 * context to change its world transform; toString shows the matrix fields and the mode's name.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.Xform;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public
final
class EMRModifyWorldTransform extends EMRRecords
{
    Xform xform;
    int iMode;

    public
    EMRModifyWorldTransform ()
    {
    }

    public
    final
    void load ( final LittleEndianInputStream littleEndianInputStream )
    throws IOException
    {
        super.load( littleEndianInputStream );

        littleEndianInputStream.setLimit( this.nSize - 8 );

        // Order matches the byte layout: the matrix comes before the mode, so swapping these reads
        // would misread both.
        this.xform = new Xform( littleEndianInputStream );
        this.iMode = littleEndianInputStream.readDWORD();

        littleEndianInputStream.skipRemains();
    }

    public
    final
    void play ( final JDC jdc )
    {
        jdc.modifyWorldTransform( this.xform, this.iMode );
    }

    public
    final
    String toString ()
    {
        String iMode;

        // indexed by mode value; index 0 is unused
        String modeName[] = { "", "MWT_IDENTITY", "MWT_LEFTMULTIPLY", "MWT_RIGHTMULTIPLY" };

        // Values at or past the table's length show as UNKNOWN: iMode 2 gives MWT_LEFTMULTIPLY,
        // while iMode 5 gives UNKNOWN.
        iMode = this.iMode < modeName.length ? modeName[this.iMode] : "UNKNOWN";

        return "[" + getClass().getName() + "]" + "\t" +
                "ED X : " + this.xform.eDx + "ED Y : " + this.xform.eDy + "\n\t\t" +
                "EM 11: " + this.xform.em11 + "ED 12: " + this.xform.em12 + "ED 21: " + this.xform.em21 + "ED 22: " + this.xform.em22 +
                "IMode: " + iMode;
    }
}
