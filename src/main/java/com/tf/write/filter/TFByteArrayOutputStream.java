package com.tf.write.filter;

import java.io.ByteArrayOutputStream;

/**
 * The output stream the filters write the XML of a document into, in memory.
 */
public class TFByteArrayOutputStream extends ByteArrayOutputStream {

    public TFByteArrayOutputStream() {
        super();
    }

    /**
     * size is only the initial capacity; the buffer still grows past it.
     */
    public TFByteArrayOutputStream(int size) {
        super(size);
    }
}
