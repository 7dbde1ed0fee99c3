/*
 * Decompresses a flate-encoded PDF stream with java.util.zip.Inflater, offering two independent
 * ways to read. The buffered path (bufferedReset, then bufferedRead) serves 1024-byte blocks of
 * decompressed data from a chosen offset. It refills compressed input 10240 bytes at a time and
 * rewinds the source to restart inflation when a wanted block lies behind the inflater. The direct
 * path (reset, then getChar, lookChar or read) loads the whole compressed input into memory once
 * and inflates it in order. Each path creates the Inflater in its own reset method, so one of them
 * must run before reading; close releases it.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;

public final class FastFlateStream extends FilterStream 
{
   /**
    * One byte of lookahead taken by lookChar and handed back by the next getChar. It is stored
    * signed and masked when returned.
    */
   boolean bLookedChar = false;
   int lookedChar;
   private boolean limited = false;
   private int length = 0;
   /**
    * bufPos is the decompressed offset of buf[0], bufPtr is the next unread index in buf, and
    * bufEnd is the number of valid bytes.
    */
   public int bufPtr, bufPos, bufEnd;
   private byte[] buf = new byte[1024];

   int predictor;
   int columns;
   int colors;
   int bitsPerComponent;
   Inflater inflater;

   /**
    * Compressed input staging for the buffered path. inputFilePosition counts compressed bytes
    * fetched from str, and inputFileSize is the total compressed length.
    */
   byte[] inputBuffer;
   int inputFilePosition;
   int inputFileSize;
   int bytesInInputBuffer;
   int inputBufferSize;

   /**
    * Decompressed offset the inflater has produced up to. It is compared with bufPos to decide
    * whether to rewind, skip or read.
    */
   private int curPos;

   FastFlateStream(PDFStream str, int pred,
         int columns, int colors, int bits) {
      super(str);
      predictor = pred;
      this.columns = columns;
      this.colors = colors;
      bitsPerComponent = bits;
   }

   private boolean bufferedFillBuf() {
      // Adding bufEnd to bufPos moves the window past the block just consumed before the next
      // block is fetched.
      bufPos += bufEnd;
      bufEnd = 0;
      bufPtr = 0;

      // if len is bigger, then don't read all of it since we will skip to the
      // end of the stream
      //
      if (limited && bufPos >= length) return false;
      int len = 1024;
      // Example: with length 1500 and bufPos 1024, only 476 bytes are requested, so the block ends
      // exactly at the declared length.
      if (limited && bufPos + len >= length) len = length - bufPos;

      // read a block of decompressed data
      int nRead = -1;
      try {
          nRead = bufferedSeekRead(buf, 0, len);
          if (nRead == -1) return false;
      } catch (IOException e) { return false; }

      bufEnd += nRead;

      return bufPtr < bufEnd;
   }

   private int bufferedSeekRead(byte[] b, int off, int len) throws IOException {

       int onRead = 0;
       byte[] junk = null;

       // if the inflater is already past the desired position, rewind the
       // underlying stream and restart inflation from the beginning.
       if(curPos>bufPos){
           // Inflation cannot run backwards, so reaching an earlier offset means restarting from
           // the first compressed byte with a reset inflater.
           inputFilePosition = 0;
           str.reset();
           bytesInInputBuffer = Math.min(inputFileSize - inputFilePosition, inputBufferSize);
           int nRead = str.read(inputBuffer, 0, bytesInInputBuffer);
           if(nRead > 0){
               bytesInInputBuffer = nRead;
               inputFilePosition += bytesInInputBuffer;
               inflater.reset();
               inflater.setInput(inputBuffer, 0, bytesInInputBuffer);
               curPos = 0;
           } else
               return -1;
       }

       // throw away inflated data until we get to the desired position
       if(curPos<bufPos){
           // Example: bufPos 2048 with curPos 0 inflates and discards two 1024-byte chunks. The
           // loop also stops if the data ends or the source runs dry first, which leaves curPos
           // short of bufPos so nothing is read below.
           junk = new byte[1024];
           while(curPos<bufPos){
               int getByteCount = Math.min(1024, bufPos - curPos);
               int bytesDecompressed;
               try {
                   bytesDecompressed = inflater.inflate(junk, 0, getByteCount);
                   if(bytesDecompressed == 0 && inflater.finished())
                       break;
               } catch (java.util.zip.DataFormatException e) {
                   throw new IOException("Invalid flate stream.");
               }
               curPos += bytesDecompressed;
               if(curPos<bufPos && inflater.needsInput() && inputFilePosition < inputFileSize){
                   bytesInInputBuffer = Math.min(inputFileSize - inputFilePosition, inputBufferSize);
                   bytesInInputBuffer = str.read(inputBuffer, 0, bytesInInputBuffer);
                   if( bytesInInputBuffer > 0){
                       inputFilePosition += bytesInInputBuffer;
                       inflater.setInput(inputBuffer, 0, bytesInInputBuffer);
                   } else
                       break;
               }
           }
       }

       // now that we are at the desired position, read out the desired bytes
       if(curPos==bufPos){
           // Returns what was gathered once the inflater finishes. New compressed input is fetched
           // only when the inflater asks for it and compressed bytes remain.
           while(onRead<len){
               int bytesDecompressed;
               try {
                   bytesDecompressed = inflater.inflate(b, onRead+off, len-onRead);
                   if(bytesDecompressed == 0 && inflater.finished())
                       return onRead;
               } catch (java.util.zip.DataFormatException e) {
                   throw new IOException("Invalid flate stream.");
               }
               onRead += bytesDecompressed;
               curPos += bytesDecompressed;
               if(onRead<len && inflater.needsInput()){
                   if(inputFilePosition < inputFileSize){
                       bytesInInputBuffer = Math.min(inputFileSize - inputFilePosition, inputBufferSize);
                       bytesInInputBuffer = str.read(inputBuffer, 0, bytesInInputBuffer);
                       if( bytesInInputBuffer > 0){
                           inputFilePosition += bytesInInputBuffer;
                           inflater.setInput(inputBuffer, 0, bytesInInputBuffer);
                       } else
                           break;
                   } else 
                       break;
               }
           }
       }

       return onRead;
   }
   
   /**
    * Copies up to len bytes from the decompressed window and refills it as needed. Returns -1 only
    * when len is positive and nothing was copied.
    */
   public final int bufferedRead(byte[] buf, int off, int len) {
      boolean eof = false;
      // buffer has sufficient capacity of uncompressed data.
      if (len > 0 && bufPtr >= bufEnd && eof==false) {
         if (bufferedFillBuf() == false)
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
            if (bufferedFillBuf() == false)
               eof = true;
         }
      }
      return (total > 0 || len == 0) ? total : -1;
   }

   /**
    * length is the decompressed size; a value of 0 or less leaves the stream unlimited. Returns
    * false when the source yields no compressed bytes, and in that case no new Inflater is
    * created.
    */
   public final boolean bufferedReset(int length) throws IOException {
      // set up bufferedRead()
      curPos = 0;
      if(length > 0){ // 0 = unknown
          limited = true;
          this.length = length; // in the decompressed stream, not the compressed stream
      }
      inputBufferSize = 10240;
      inputBuffer = new byte[inputBufferSize];
      inputFilePosition = 0;
      str.reset();
      inputFileSize = str.getLength();
      bytesInInputBuffer = Math.min(inputFileSize - inputFilePosition, inputBufferSize);
      int nRead = str.read(inputBuffer, 0, bytesInInputBuffer);
      if(nRead > 0){
          bytesInInputBuffer = nRead;
          inputFilePosition += bytesInInputBuffer;
          inflater = new Inflater();
          inflater.setInput(inputBuffer, 0, bytesInInputBuffer);
          return true;
      }
      return false;
   }

   public final void close() {
      super.close();

      // Ending the inflater frees its native memory. Setting it to null means a reset is needed
      // again before reading.
      if (inflater != null) inflater.end();

      inflater = null;
   }

   /**
    * All input was supplied in one setInput call, so needsInput here means the compressed data ran
    * out, and the method reports end of stream.
    */
   final int getChar() {
      if (!bLookedChar) {
         int numOfBytes = 0;
         while( numOfBytes <= 0) {
            if (inflater.finished()) return -1;
            byte[] one = new byte[1];
            try {
               numOfBytes = inflater.inflate(one);
               if( numOfBytes == 1)
                  return one[0] & 0xff;
               if (inflater.needsInput() || inflater.needsDictionary()) return -1;
            } catch (java.util.zip.DataFormatException e) {
               return -1;
            }
         }
         return -1;
      } else {
         bLookedChar = false;
         return lookedChar & 0xff;
      }
   }

   /**
    * Keeps the inflated byte so the next getChar returns it instead of inflating another.
    */
   final int lookChar() {
      int numOfBytes = 0;
      if (!bLookedChar) {
         while( numOfBytes <= 0) {
            if (inflater.finished()) return -1;
            byte[] one = new byte[1];
            try {
               numOfBytes = inflater.inflate(one);
               if( numOfBytes == 1) {
                  lookedChar = one[0];
                  bLookedChar = true;
                  return one[0] & 0xff;
               }
               if (inflater.needsInput() || inflater.needsDictionary()) return -1;
            } catch (java.util.zip.DataFormatException e) {
               return -1;
            }
         }
         return -1;
      }
      return lookedChar & 0xff;
   }

   /**
    * Returns the count so far as soon as inflate produces nothing, which also covers truncated
    * input. At end of data it returns 0, not -1.
    */
   public final int read(byte[] buf, int off, int len) throws IOException {
	   int n = 0;
	   while( n < len) {
		   if (inflater.finished()) return n;
		   try {
			   int nread = inflater.inflate(buf, off + n, len - n);
			   if(nread == 0) {
				   // EOF or more input needed
				   return n;
			   }
			   n += nread;
		   } catch (java.util.zip.DataFormatException e) {
			   throw new IOException("Invalid flate stream.");
		   }
	   }
	   return n;
   }

   public final void reset() {
      // Dropping the lookahead and replacing the inflater makes reading restart at the first
      // decompressed byte.
      bLookedChar = false;

	  // the whole compressed input is loaded into memory
	  byte[] inputData = null;
	  PDFStream str = this.str; 
      // File and decrypt streams are reset and read in bulk with readFully. Any other source is
      // copied byte by byte until getChar returns -1.
      if (str instanceof com.tf.thinkdroid.pdf.pdf.FileStream) {
    	  // 1) input data is from a file without encryption
    	  com.tf.thinkdroid.pdf.pdf.FileStream fs = (com.tf.thinkdroid.pdf.pdf.FileStream)str;
    	  fs.reset();
    	  inputData = fs.readFully();
    	  fs.close();
      } else if (str instanceof com.tf.thinkdroid.pdf.pdf.DecryptStream) {
    	  // 2) input data is from a decryption stream
    	  com.tf.thinkdroid.pdf.pdf.DecryptStream ds = (com.tf.thinkdroid.pdf.pdf.DecryptStream)str;
    	  ds.reset();
    	  inputData = ds.readFully();
    	  ds.close();
      } else {
    	  // 3) other streams are read char by char
    	  str.reset();
    	  int c;
          ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
          while ( (c = str.getChar()) != -1 ) {
        	  baos.write((byte)c);
          }
          str.close();
          inputData = baos.toByteArray();
      }
      inflater = new Inflater();
      inflater.setInput(inputData);
   }
}
