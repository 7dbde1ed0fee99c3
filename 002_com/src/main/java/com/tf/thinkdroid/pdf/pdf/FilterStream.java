/*
 * Base for streams that transform another PDFStream. Closing, the dictionary, the base stream and
 * position queries are passed on to the wrapped stream, while setPos is unsupported and throws
 * InternalException.
 */
package com.tf.thinkdroid.pdf.pdf;

abstract class FilterStream extends PDFStream 
{
   protected PDFStream str;
   
   FilterStream(PDFStream str){
      this.str = str;
   }
   
   public void close()
      {str.close();}
   
   final BaseStream getBaseStream()
      {return str.getBaseStream();}
   
   public PDFDict getDict()
      {return str.getDict();}
      
   /**
    * Returns the wrapped stream, so callers can walk down a chain of filters.
    */
   public PDFStream getNextStream(){
      return str;
   }
      
   int getPos()
      {return str.getPos();}
      
   void setPos(int pos, int dir)
      {throw new InternalException("called setPos() on FilterStream");}
}
