/*
 * Decodes an ASCII base-85 stream into bytes, pulling characters from the wrapped stream one group
 * at a time. lookChar turns each group of five non-whitespace characters into four bytes held in
 * outBuf, and getChar returns one of those bytes and moves past it. reset rewinds the source and
 * clears both the buffer and the end flag.
 */
package com.tf.thinkdroid.pdf.pdf;

final class ASCII85Stream extends FilterStream
{
    private int[] inBuf = new int[5];
    private int[] outBuf = new int[4];
    
    private int outBufPtr = 0;
    private int outBufLen = 0;
    private boolean eof = false;

    ASCII85Stream(PDFStream str)
    {
      super(str);
    }

    final public void reset() {
      str.reset();
      outBufPtr = outBufLen = 0;
      eof = false;
    }

    final int getChar() {
      int c = lookChar();
      ++outBufPtr;
      return c;
    }

    final int lookChar() {
      int k;

      if (outBufPtr >= outBufLen) {
        if (eof)
          return -1;
        outBufPtr = 0;
        do {
          inBuf[0] = str.getChar();
        } while (Lexer.isSpace(inBuf[0]));
        if (inBuf[0] == '~' || inBuf[0] == -1) {
          eof = true;
          outBufLen = 0;
          return -1;
        } else if (inBuf[0] == 'z') {
          outBuf[0] = outBuf[1] = outBuf[2] = outBuf[3] = 0;
          outBufLen = 4;
        } else {
          for (k = 1; k < 5; ++k) {
            do {
              inBuf[k] = str.getChar();
            } while (Lexer.isSpace(inBuf[k]));
            if (inBuf[k] == '~' || inBuf[k] == -1)
              break;
          }
          // A short final group of k characters yields k-1 bytes. Padding the missing digits with
          // 0x21 (digit value 0) lets the arithmetic below run unchanged; for example, two
          // characters before '~' give k=2 and one output byte.
          outBufLen = k - 1;
          if (k < 5 && (inBuf[k] == '~' || inBuf[k] == -1)) {
            for (++k; k < 5; ++k)
              inBuf[k] = 0x21;
            eof = true;
          }
          int t = 0;
          for (k = 0; k < 5; ++k)
            t = t * 85 + (inBuf[k] - 0x21);
          // Bytes are stored big-endian, with the lowest byte going into outBuf[3].
          for (k = 3; k >= 0; --k) {
            outBuf[k] = t & 0xff;
            t >>>= 8;
          }
        }
      }
      return outBuf[outBufPtr];
    }
}
