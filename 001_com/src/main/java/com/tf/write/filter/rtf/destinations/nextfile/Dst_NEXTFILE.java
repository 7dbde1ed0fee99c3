package com.tf.write.filter.rtf.destinations.nextfile;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * This class represents NEXTFILE destination.
 */
public final class Dst_NEXTFILE extends Destination
{
    // NOTE: This destination just collects text.

    /**
     * Constructs an object of this class with the specified {@link RTFReader}.
     *
     * @param  reader  the {@link RTFReader} that will be used.
     */
    public Dst_NEXTFILE( RTFReader reader)
    {
        // Nothing beyond the base setup is needed, since this destination keeps only the text it
        // receives.
        super( reader);
        
    }

    /**
     * Handles text in the destination.
     *
     * @param  text  the text.
     */
    @Override
    public final void handleText( String text)
    {
        appendText( text);
    }

}
