/*
 * Marks an embedded-font group as one whose data is to be skipped: needSkipData returns true, and
 * nothing from the group is kept.
 */
package com.tf.write.filter.rtf.destinations.fonttbl;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;

/**
 * RTF의 \*fontemb destination.<br>
 */
public final class Dst_FONTEMB extends Destination
{
    /**
     * 생성자.<br>
     */
    public Dst_FONTEMB(final RTFReader reader) {
        super(reader);
    }
    
    @Override
    public final boolean needSkipData() {
        return true;
    }
}
