package com.tf.thinkdroid.pdf.pdf;

/**
 * A stream that holds raw data (a file range or memory) rather than filtering another stream. It
 * carries the stream's dictionary and is the base of every filter chain.
 */
public abstract class BaseStream extends PDFStream {

    protected PDFDict dict;

    BaseStream(PDFDict dict) {
        this.dict = dict;
    }

    /**
     * Every filter chain ends here, so the base of a base stream is itself.
     */
    final BaseStream getBaseStream() {
        return this;
    }

    public PDFDict getDict() {
        return dict;
    }

    /** @return the offset of the first byte */
    abstract int getStart();

    /** moves the first byte by delta */
    abstract void moveStart(int delta);

    /** @return a stream over length bytes from start (or to the end when not limited) */
    abstract PDFStream makeSubStream(int start, boolean limited, int length, PDFDict dict);

    /**
     * Reads the rest of the stream into an array.
     */
    byte[] readFully() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(1024);
        int c;
        // Reads from the current position until getChar gives -1. Bytes already consumed are not
        // included.
        while ((c = getChar()) != -1) {
            out.write(c);
        }
        return out.toByteArray();
    }
}
