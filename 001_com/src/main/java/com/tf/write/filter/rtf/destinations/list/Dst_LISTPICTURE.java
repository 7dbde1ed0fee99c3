package com.tf.write.filter.rtf.destinations.list;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * The ListPictureDestination class models the list picture group in the list
 * table; picture bullets are reported as unsupported.
 */
public final class Dst_LISTPICTURE extends Destination {

    /**
     * Creates a new List Picture Destination object.
     * 
     * @param reader
     */
    public Dst_LISTPICTURE(RTFReader reader) {
        super(reader);
        // Flagged on construction, so even an empty picture group reports it.
        reader.getUCS().setUnsupported(UnSupportedData.WRITE_LIST_PICTURE_BULLET);
    }

}
