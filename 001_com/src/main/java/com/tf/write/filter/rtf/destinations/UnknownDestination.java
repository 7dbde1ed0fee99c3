/*
 * Destination with no members of its own; it only passes the reader to the Destination
 * constructor.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.RTFReader;

/**
 * Unknown destination
 */
public final class UnknownDestination extends Destination {

    public UnknownDestination(RTFReader reader) {
        super(reader);
    }
}
