/*
 * Collects every text chunk of its destination into the inherited buffer through appendText, with
 * no further processing.
 */
package com.tf.write.filter.rtf.destinations.object;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

public final class Dst_OBJDATA extends Destination {

    public Dst_OBJDATA( RTFReader reader)
    {
        super( reader);
    }

    @Override
    public final void handleText( String text)
    {
        appendText( text);
    }

}
