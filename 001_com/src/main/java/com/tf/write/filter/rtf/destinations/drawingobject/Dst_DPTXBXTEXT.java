package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.RTFReader;

/**
 * Text box destination of an old-style drawing object; its text is dropped.
 */
public final class Dst_DPTXBXTEXT extends TextboxHandler
{
    /**
     * Text box handler for old-style drawing objects; handleText discards all text.
     */
    public Dst_DPTXBXTEXT(RTFReader __reader, IShapeDst dst)
    {
        super(__reader, dst);
    }

    public final void handleText(String __text)
    {
        // No-op
    }
}
