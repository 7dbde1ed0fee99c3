/*
 * Gathers the text of a numbering-text group in the inherited buffer and, on close, stores the
 * whole string as the t value of the given W_listPr.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_listPr;

public final class Dst_PNTEXT extends Destination
{
    private W_listPr listPr = null;

    public Dst_PNTEXT( RTFReader reader, W_listPr listPr)
    {
        super( reader);
        this.listPr = listPr;
    }

    @Override
    public final void handleText( String text)
    {
        appendText( text);
    }

    @Override
    public final void close()
    {
        this.listPr.set_t( _CharBuffer.toString());
    }
}
