/*
 * Reads a byte range of a RandomAccessFile through a 1024-byte window. bufPos is the file offset
 * of buf[0], bufPtr is the next unread index, and bufEnd is the valid count. fillBuf slides the
 * window forward, and getChar, lookChar, getLine and read all draw from it. Sub-streams share the
 * same file, so each seek-and-read pair is done while holding the file's lock.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileStream extends BaseStream 
{
   private RandomAccessFile f;
   /**
    * start is the absolute file offset; when limited is set, reading stops at start + length.
    */
   public int start;
   private boolean limited;
   private int length;
   public int bufEnd, bufPtr, bufPos;
   private byte[] buf = new byte[1024];
   
   FileStream(RandomAccessFile f, int start, boolean limited, int length,
                    PDFDict dict) {
      super(dict);
      this.f = f;
      this.start = start;
      this.limited = limited;
      this.length = length;
      bufEnd = bufPtr = 0;
      bufPos = this.start;
   }
   
   private boolean fillBuf() {
      bufPos += bufEnd;
      bufEnd = 0;
      bufPtr = 0;
      
      // if len is bigger, then don't read all of it since we will skip to the 
      // end of the stream
      //
      if (limited && bufPos >= start + length) return false;
      int len = 1024;
      if (limited && bufPos + len >= start + length) len = start + length - bufPos;
      
      // read a bloc 
     int nRead = -1;
     if((nRead = synchSeekRead(buf, 0, len)) == -1) return false;
      
      bufEnd += nRead;
      
      return bufPtr < bufEnd;
   }
   
   /**
    * The seek and the read must happen together under the lock because other FileStreams made by
    * makeSubStream move the same file pointer. IOException is rethrown as PDFIOException.
    */
   private int synchSeekRead(byte[] b, int off, int len) {
	   int r = -1;
	   synchronized(f) {
		   try {
			   f.seek(bufPos);
			   r = f.read(b, 0, len);
		   } catch (IOException e) {throw new PDFIOException(e.getMessage());}
	   }
	   return r;
   }

   public final void close() {}
   
   final int getChar() {
      return bufPtr < bufEnd || fillBuf() ? buf[bufPtr++] & 0xff : -1;
   }
   
   final int getLength() {
      return length;
   }
   
   /**
    * Reads one line ending in LF, CR or CR LF and consumes the terminator. Characters beyond buf's
    * size are consumed but not stored. Example: "abc\r\n" read into a two-char buffer stores "ab",
    * returns 2 and leaves the position after the LF. Returns -1 only when no byte remains.
    */
   final int getLine(char[] buf) {
   int c;
   
   if (bufPtr >= bufEnd && !fillBuf()) return -1;
   int count = 0;
   int size = buf.length;
   do {
      c = bufPtr < bufEnd || fillBuf() ? this.buf[bufPtr++] & 0xff : -1;
      if (c == -1 || c == '\n') break;
      if (c == '\r') {
         // Peeks without advancing, so a lone CR does not swallow the next line's first byte.
         c = bufPtr < bufEnd || fillBuf() ? this.buf[bufPtr] & 0xff : -1;
         if(c == '\n') ++bufPtr;
         break;
      }
      if (count < size) buf[count] = (char)c;
      ++count;
   } while (true);
   if (count >= size) count = size;
   
   return count;         
   }
   
   final int getPos() {
      return bufPos + bufPtr;
   }
   
   final int getStart() {
      return start;
   }
   
   final int lookChar() {
      return bufPtr < bufEnd || fillBuf() ? buf[bufPtr] & 0xff : -1;
   }
   
   final PDFStream makeSubStream(int start, boolean limited,
                                 int length, PDFDict dict) {
      return new FileStream(f, start, limited, length, dict);
   }
   
   final void moveStart(int delta) {
      start += delta;
      if (!limited) length -= start;
      bufEnd = bufPtr = 0;
      bufPos = start;
   }

   /**
    * Returns -1 only when len is positive and nothing could be read; otherwise returns the number
    * of bytes copied.
    */
   public final int read(byte[] buf, int off, int len) {
	   boolean eof = false;
      // buffer has sufficient capacity of uncompressed data.
      if (len > 0 && bufPtr >= bufEnd && eof==false) {
         if (fillBuf() == false)
            eof = true;
      }
      int total = 0;
      while(total < len && eof==false) {
         if (bufPtr < bufEnd) {
            // copy data from uncompresed buffer to output buffer
            int cLen = Math.min(len - total, bufEnd - bufPtr);
            System.arraycopy(this.buf, bufPtr, buf, off, cLen);
            total += cLen;
            bufPtr += cLen;
            off += cLen;
         }
         if(total < len){
            // buffer has insufficient capacity, read more uncompressed data to buffer.
            if (fillBuf() == false)
               eof = true;
         }
      }
      return (total > 0 || len == 0) ? total : -1;
   }

   /** Reads each bytes from the stream.
    *  The stream should be reset() before. 
    */
   final byte[] readFully() {
	   // Reads up to length bytes starting at bufPos, capped at what the file holds past that
	   // offset. Example: length 5000 with 3000 bytes left gives a 3000-byte array. The window
	   // pointers are not advanced.
	   int size = this.length;
	   long available;
	   synchronized(f) {
		   try {
			   available = f.length() - bufPos;
		   } catch (IOException e) {throw new PDFIOException(e.getMessage());}
	   }
	   if (size > available) size = (int)Math.max(0L, available);
	   if (size < 0) size = 0;
	   byte[] buf = new byte[size];
	   synchSeekRead(buf, 0, size);
	   return buf;
   }

   public final void reset() {
      bufEnd = bufPtr = 0;
      bufPos = start;
   }
   
   /**
    * A negative dir measures pos back from the end: with start 0 and length 5000, setPos(100, -1)
    * moves to 4900. A target inside the current window only moves bufPtr, which avoids a reread.
    */
   final void setPos(int pos, int dir) {
      if (dir < 0) {
         pos = start + length - pos;
         if (pos < 0) pos = 0;
      }
      
      if (pos >= bufPos && pos < bufPos + bufEnd) {
         bufPtr = pos - bufPos;
      }else{
         bufPos = pos;
         bufEnd = bufPtr = 0;
      }
   }

}
