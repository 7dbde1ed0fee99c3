/*
 * Marks the document as having unsupported background data as soon as this destination is created.
 * No handler is overridden here.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_BACKGROUND extends Destination
{
    public Dst_BACKGROUND(RTFReader __reader)
    {
        super(__reader);
        reader.getUCS().setUnsupported(UnSupportedData.WRITE_BACKGROUND);
    }
}
