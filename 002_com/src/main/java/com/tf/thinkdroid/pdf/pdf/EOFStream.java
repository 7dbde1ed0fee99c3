/*
 * Filter stream that reports end of data on every read and look.
 */
package com.tf.thinkdroid.pdf.pdf;

final class EOFStream extends FilterStream 
{
   EOFStream(PDFStream str) {super(str);}
   
   public final void reset() {}
   final int getChar() {return -1;}
   final int lookChar() {return -1;}
}
