/*
 * Gives the page count, page sizes, page rotation and permission checks of the document held in
 * doc. The constructor first initialises the global parameters and the built-in font tables. Each
 * query throws NullPointerException while no document is set, and close releases the document.
 */
package com.tf.thinkdroid.pdf.pdf;

public class CpdfCommon 
{
    // main document instance
    protected PDFDoc doc;

    /**
	 * initializes global parameters and built-in font tables
	 */
	public CpdfCommon(String filename)
    {
        GlobalParams.init(filename);
        BuiltinFontTables.init();
	}
	/**
     * close document
     */
    public void close()
    {
    	if(doc != null)
    	{
    		doc.close();
    		// After doc is cleared, queries fail with NullPointerException until a document is set
    		// again.
    		doc=null;
    	}
    }
    
    /**
     * @return number of pages
     * @exception NullPointerException
     */
    public final int getNumPages()
    {
        if(doc == null)
        	throw new NullPointerException();
        return doc.getNumPages();
    }
    
    /**
     * @param pageNum : page number 
     * @throws BadPageNumException
     */
    public final int getPageHeight(int pageNum) throws BadPageNumException
    {
        if(doc == null)
        	throw new NullPointerException();
        
        // Page numbers are 1-based and run from 1 to getNumPages.
        if(pageNum <= 0 || pageNum > doc.getNumPages())
        	throw new BadPageNumException();
        
        Page pdfpage = doc.catalog.getPage(pageNum);
    	// Height is taken from the crop box; for example, y1 0 and y2 792 give 792.
    	return pdfpage.attrs.cropBox.y2 - pdfpage.attrs.cropBox.y1;
    }
    
    /**
     * @param pageNum : page number
     * @throws BadPageNumException
     */
    public final int getPageRotation(int pageNum) throws BadPageNumException
    {
        if(doc == null)
        	throw new NullPointerException();
        
        if(pageNum <= 0 || pageNum > doc.getNumPages())
        	throw new BadPageNumException();
        
        return doc.catalog.getPage(pageNum).getRotate();
    }
    
    /**
     * @param pageNum : page number
     * @throws BadPageNumException
     */
    public final int getPageWidth(int pageNum) throws BadPageNumException
    {
        if(doc == null)
        	throw new NullPointerException();
        
        if(pageNum <= 0 || pageNum > doc.getNumPages())
        	throw new BadPageNumException();
        
        Page pdfpage = doc.catalog.getPage(pageNum);
    	// Width is the horizontal extent of the crop box.
    	return pdfpage.attrs.cropBox.x2 - pdfpage.attrs.cropBox.x1;
    }
    
    public final boolean okToExtractText() {
		   if(doc == null)
		     throw new NullPointerException();
		   // The owner password allows extraction; otherwise the permission bit 0x10 must be set.
		   return doc.xref.ownerPasswordOk || (doc.xref.permFlags & 0x10) != 0;
    	  }
    
    public final boolean okToPrint() {
	   if(doc == null)
	     throw new NullPointerException();
	   // Printing needs the bit value 4 in the permission flags unless the owner password was
	   // accepted.
	   return doc.xref.ownerPasswordOk || (doc.xref.permFlags & 4) != 0;
    }

}
