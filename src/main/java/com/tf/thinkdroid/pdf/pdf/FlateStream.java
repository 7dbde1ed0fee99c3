package com.tf.thinkdroid.pdf.pdf;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Flate (zlib) decoding with a PNG or TIFF predictor. getChar and lookChar give the data after the
 * predictor; getRawChar and read give the inflated data as it is, before the predictor (callers
 * that undo the predictor themselves read that).
 */
public final class FlateStream extends FilterStream {

    /** the predictor, or null when there is none (or its parameters are bad) */
    StreamPredictor pred;

    private int columns;
    private int colors;
    /**
     * Created by reset. A null inflater makes the next getChar, lookChar or read call reset first.
     */
    private Inflater inflater;
    private final byte[] buf = new byte[4096];
    private int bufPtr;
    private int bufEnd;
    private boolean eof;

    FlateStream(PDFStream str, int predictor, int columns, int colors, int bits) {
        super(str);
        this.columns = columns;
        this.colors = colors;
        // Predictor 1 means no prediction. A predictor whose parameters fail leaves the data as
        // inflated.
        if (predictor != 1) {
            pred = new StreamPredictor(this, predictor, columns, colors, bits);
            if (!pred.ok) {
                pred = null;
            }
        } else {
            pred = null;
        }
    }

    /**
     * Loads the compressed data and starts inflating from the beginning.
     */
    public final void reset() {
        byte[] input;
        // The whole compressed input is loaded into memory before inflating starts.
        if (str instanceof FileStream) {
            FileStream fs = (FileStream) str;
            fs.reset();
            input = fs.readFully();
        } else if (str instanceof DecryptStream) {
            DecryptStream ds = (DecryptStream) str;
            ds.reset();
            input = ds.readFully();
        } else {
            str.reset();
            ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
            int c;
            while ((c = str.getChar()) != -1) {
                out.write(c);
            }
            input = out.toByteArray();
        }
        if (inflater != null) {
            // end releases the native memory of the previous pass's inflater.
            inflater.end();
        }
        inflater = new Inflater();
        inflater.setInput(input);
        bufPtr = bufEnd = 0;
        eof = false;
        if (pred != null) {
            // a fresh predictor state for the new pass
            pred = new StreamPredictor(this, pred.predictor, predColumns(), predColors(), pred.nBits);
            if (!pred.ok) {
                pred = null;
            }
        }
    }


    private int predColumns() {
        return columns;
    }

    private int predColors() {
        return colors;
    }

    private boolean fillBuf() {
        if (eof || inflater == null) {
            return false;
        }
        try {
            while (true) {
                // inflate returns 0 when it needs more input, has finished or needs a dictionary.
                // Each of these is treated as the end, since all input was given up front.
                int n = inflater.inflate(buf, 0, buf.length);
                if (n > 0) {
                    bufPtr = 0;
                    bufEnd = n;
                    return true;
                }
                if (inflater.finished() || inflater.needsInput() || inflater.needsDictionary()) {
                    eof = true;
                    return false;
                }
            }
        } catch (DataFormatException e) {
            // Corrupt data is reported and ends the stream. Bytes inflated before the error are
            // still served.
            PDFError.error(getPos(), "Bad flate data: " + e.getMessage());
            eof = true;
            return false;
        }
    }

    final int getRawChar() {
        if (bufPtr >= bufEnd && !fillBuf()) {
            return -1;
        }
        return buf[bufPtr++] & 0xff;
    }

    private int lookRawChar() {
        if (bufPtr >= bufEnd && !fillBuf()) {
            return -1;
        }
        return buf[bufPtr] & 0xff;
    }

    final int getChar() {
        if (inflater == null) {
            reset();
        }
        return pred != null ? pred.getChar() : getRawChar();
    }

    final int lookChar() {
        if (inflater == null) {
            reset();
        }
        return pred != null ? pred.lookChar() : lookRawChar();
    }

    /**
     * Reads inflated data before the predictor.
     * @return the number of bytes read, or -1 at the end
     */
    public final int read(byte[] b, int off, int len) {
        if (inflater == null) {
            reset();
        }
        int n = 0;
        while (n < len) {
            if (bufPtr >= bufEnd && !fillBuf()) {
                break;
            }
            int k = Math.min(len - n, bufEnd - bufPtr);
            System.arraycopy(buf, bufPtr, b, off + n, k);
            bufPtr += k;
            n += k;
        }
        // -1 is returned only when nothing was read and len is above zero.
        return (n == 0 && len > 0) ? -1 : n;
    }

    public final void close() {
        if (inflater != null) {
            inflater.end();
            inflater = null;
        }
        str.close();
    }
}
