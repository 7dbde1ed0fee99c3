/*
 * Stream over data embedded inline, read either as raw characters from a Lexer or from a wrapped
 * stream, optionally capped at a byte count. Positioning and sub-stream methods are unsupported
 * and throw InternalException.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;

final class EmbedStream extends BaseStream 
{
   private Lexer lexer;
   private PDFStream str;
   private boolean limited;
   private int length;
   
   EmbedStream(PDFStream str, Lexer lexer, PDFDict dict, 
            boolean limited, int length) {
      super(null);
      this.str = str;
      this.lexer = lexer;
      this.limited = limited;
      this.length = length;
   }
   
   public final void close() {}
   
   /**
    * With a lexer the length cap is not applied. Otherwise length counts down once per character,
    * and a limited stream ends when it reaches zero.
    */
   final int getChar() {
      if (lexer != null) {
         return lexer.getRawChar();
      } else if (limited && length == 0) {
         return -1;
      } else {
         --length;
         return str.getChar();
      }
   }
   
   final int getPos() {
      return lexer != null ? lexer.getPos() : str.getPos();
   }
   
   final int getStart() {
      throw new InternalException("called getStart() on EmbedStream");
   }
   
   final int lookChar() {
      return lexer != null ? lexer.lookRawChar() :
            limited && length == 0 ? -1 : str.lookChar();
   }
   
   final PDFStream makeSubStream(int start, boolean limited,
                                 int length, PDFDict dict) {
      throw new InternalException("called makeSubStream() on EmbedStream");
   }
   
   final void moveStart(int delta) {
      throw new InternalException("called moveStart() on EmbedStream");
   }
   
   /**
    * Reads up to len bytes and returns -1 only when nothing could be read. For example, a limited
    * stream with 10 bytes left and len 64 asks the wrapped stream for only 10 bytes, then
    * subtracts what it actually got.
    */
   public final int read(byte[] buf, int off, int len) throws IOException {
	   int n = 0;
	   if (lexer != null) {
		      while (n < len) {
		          int c = lexer.getRawChar();
		          if (c == -1) {
		            return n == 0 ? -1 : n;
		          }
				  buf[off++] = (byte)c;
		          ++n;
		        }
	   } else {		   
		   if (limited && length == 0 && len > 0) {
		      return -1;
		   }
		   int lenToRead = (limited && length < len) ? length : len;
		   n = str.read(buf, off, lenToRead);
		   if (n > 0) {
		      length -= n;
		   }
	   }
	   return n;
   }
   
   public final void reset() {}
   
   final void setPos(int pos, int dir) {
      throw new InternalException("called setPos() on EmbedStream");
   }

}
