/*
 * Copies the whole content of a wrapped stream into a byte array, then serves bytes, lookahead and
 * repositioning from that array. reset must run before any reads, because that is where buf is
 * filled: file and decrypt sources hand over their bytes in one readFully call, and any other
 * source is drained char by char. The source is then closed, and positions are counted from start.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.ByteArrayOutputStream;

final class BufStream extends FilterStream
{
  byte[] buf;
  int bufPtr;
  int start = 0;
  int length;
  int bufEnd;

  BufStream(PDFStream str)
  {
    super(str);
    // The length starts as the source's length; reset replaces it with the length of the buffered
    // array.
    length = str.getLength();
    bufEnd = start + length;

  }

  public final void close() {
    buf = null;
  }
  final int getChar() {
    // Bytes are masked to 0..255 so that -1 can only mean end of data.
    return (bufPtr >= bufEnd) ? -1 : (buf[bufPtr++] & 0xFF);
  }

  final int getPos() {
    return bufPtr - start;
  }

  final int lookChar() {
    return (bufPtr >= bufEnd) ? -1 : buf[bufPtr] & 0xFF;
  }

  // Look ahead by idx chars without advancing.
  final int lookChar(int idx) {
    return (bufPtr + idx >= bufEnd) ? -1 : buf[bufPtr + idx] & 0xFF;
  }

  public final void reset() {
    bufPtr = 0;
    str.reset();
    PDFStream source = str;
    buf = null;
    byte[] data = null;
    if (source instanceof FileStream) {
    	data = ((FileStream)source).readFully();
    } else if (source instanceof DecryptStream) {
    	data = ((DecryptStream)source).readFully();
    } else {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
	    int b;
		while ((b = source.getChar()) != -1)
	    	baos.write((byte)b);
	    data = baos.toByteArray();
    }
    buf = data;
    str.close();
    length = buf.length;
    bufEnd = start + length;
  }

  final void setPos(int pos, int dir) {
    bufPtr = start + pos;
  }

  // Skip over characters.
  final void skipChars(int nChars) {
    bufPtr += nChars;
  }
}
