/*
 * Decodes a hex-encoded stream, turning each pair of hex digits from the wrapped stream into one
 * byte and skipping whitespace. One decoded byte is cached in buf, so lookChar can be called again
 * without reading, and getChar clears the cache after returning the byte. A '>' or the end of
 * input sets eof, after which reads return -1.
 */
package com.tf.thinkdroid.pdf.pdf;

final class ASCIIHexStream extends FilterStream
{
	  private int buf = -1;
	  private boolean eof = false;
	  
	  ASCIIHexStream(PDFStream str)
	  {
	    super(str);
	  }

	  final public void reset() {
	    str.reset();
	    buf = -1;
	    eof = false;
	  }

	  final int getChar() {
	    int c = lookChar();
	    buf = -1;
	    return c;
	  }

	  final int lookChar() {
	    int x;
	    int c1, c2;

	    if (buf != -1)
	      return buf;
	    if (eof)
	      buf = -1;
	    else {
	      do {
	        c1 = str.getChar();
	      } while (Lexer.isSpace(c1));
	      if (c1 == '>') {
	        eof = true;
	        buf = -1;
	        return buf;
	      }
	      do {
	        c2 = str.getChar();
	      } while (Lexer.isSpace(c2));
	      // An odd digit count before '>' is completed with '0', so "A>" decodes to 0xA0.
	      if (c2 == '>') {
	        eof = true;
	        c2 = '0';
	      }
	      if (c1 >= '0' && c1 <= '9')
	        x = (c1 - '0') << 4;
	      else if (c1 >= 'A' && c1 <= 'F')
	        x = (c1 - 'A' + 10) << 4;
	      else if (c1 >= 'a' && c1 <= 'f')
	        x = (c1 - 'a' + 10) << 4;
	      else if (c1 == -1) {
	        // Reaching the end of input in the middle of a pair ends the stream and contributes 0
	        // for that digit.
	        eof = true;
	        x = 0;
	      } else { //~ error
	        PDFError.error(getPos(), "Illegal character '" + (char)c1 +
	                         "' in ASCIIHex stream");
	        x = 0;
	      }
	      if (c2 >= '0' && c2 <= '9')
	        x += c2 - '0';
	      else if (c2 >= 'A' && c2 <= 'F')
	        x += c2 - 'A' + 10;
	      else if (c2 >= 'a' && c2 <= 'f')
	        x += c2 - 'a' + 10;
	      else if (c2 == -1) {
	        eof = true;
	        x = 0;
	      } else { //~ error
	        PDFError.error(getPos(), "Illegal character '" + (char)c2 + "' in ASCIIHex stream");
	      }
	      // The mask keeps the cached byte in 0..255, apart from the -1 marker that means nothing
	      // is cached.
	      buf = x & 0xff;
	    }
	    return buf;
	  }
}
