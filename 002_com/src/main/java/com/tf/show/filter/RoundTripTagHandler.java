package com.tf.show.filter;

import com.tf.drawing.IShape;

import java.io.InputStream;

/**
 * This is the interface for parsing shape's RoundTrip Record.
 * 
 */

public interface RoundTripTagHandler {

    /**
     * Parse RoundTrip data binary.
     * @throws Exception
     */
    public void parseRoundTripData() throws Exception; 

    /**
     * Gives the handler its shape and data; the factory calls this before it returns the handler.
     */
    public void init(IShape coreShape, InputStream data);
}
