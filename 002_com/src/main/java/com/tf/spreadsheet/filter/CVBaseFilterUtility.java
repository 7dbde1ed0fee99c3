/*
 * Loads workbooks from other files through the import-filter and document factories kept as
 * application context data. It also maps file extensions to filter ids, turns shape ids into
 * object ids and opens OLE file systems. Both getExternBook overloads create an empty document and
 * register it with a DocumentSession in DocumentContext before creating the filter. They then
 * point the filter at the file and return the filter's book when doFilter succeeds, or the empty
 * document otherwise.
 */
package com.tf.spreadsheet.filter;

import com.tf.common.framework.context.DocumentContext;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.io.XFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ABookInfo;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.util.IDocumentFactory;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.IOleFileSystemFactory;
import com.seltatec.ole.OleFileSystemFactory;

import java.io.IOException;
import java.util.Locale;

public final class CVBaseFilterUtility {

	public final static ABook getExternBook(ABookInfo abi, CVSupBook book)
			throws IOException {

		ABook newABook = null;
		try {

			// The file path is resolved by the XTI unparser from the position of the given
			// supporting book in this book's supporting-book list.
			String path = abi.getBook().m_xtiMgr.getXTIUnparser().getFilePath(
					abi.getBook().m_SupBookMgr.getIndexOf(book));
			// A new session is built from the file's URL; the other overload uses the caller's
			// session instead.
			DocumentSession session = DocumentSession.create(new XFile(path)
					.toURL().toString());
			CVApplication app = CVApplication.getInstance();
			IImportFilterFactory filterFactory = (IImportFilterFactory) app
					.getContextData("importFilterFactory");

			IDocumentFactory docFactory = (IDocumentFactory) app.getContextData("documentFactory");
			ABook retAbook = (ABook) docFactory.createDocument();

			DocumentContext.addContext(retAbook, session);

			getFilterIdByExtension(path);
			final IFileFilter.IImportFilter filter = filterFactory.createFilter();

			DocumentContext context = DocumentContext.getContext(retAbook);
			context.setFilePath(path);

			AFileFilterContext aFfc = new AFileFilterContext(new XFile(path));

			filter.setFileFilterContext(aFfc);
			
			if (filter.doFilter()) {
				newABook = filter.getBook();
			} else {
				newABook = retAbook;						
			}
			// The context is removed only for the book being returned; the other overload leaves
			// its registration in place.
			DocumentContext.removeContext(newABook);
		} catch (IOException ioe) {
			throw ioe;
		}
		return newABook;
	}

	public final static ABook getExternBook(String filePath, DocumentSession session) throws IOException {

		ABook newABook = null;
		try {
			CVApplication app = CVApplication.getInstance();
           
            IImportFilterFactory filterFactory = (IImportFilterFactory)
    	            	    app.getContextData("importFilterFactory");
            IDocumentFactory docFactory = 
            	(IDocumentFactory)app.getContextData("documentFactory");
            getFilterIdByExtension(filePath);
            ABook cloneBook = (ABook) docFactory.createDocument();
            
            DocumentContext.addContext(cloneBook, session);
            IFileFilter.IImportFilter filter = filterFactory.createFilter();
            new ABookInfo(filter.getBook());
            
    	    DocumentContext context = DocumentContext.getContext(cloneBook);
    	    context.setFilePath(filePath);

    	    AFileFilterContext aFfc = new AFileFilterContext(new XFile(filePath));                                        
    	    filter.setFileFilterContext(aFfc);
    	    
    	    if (filter.doFilter()) {
    	        newABook = filter.getBook();
    	    } else {
    	    	newABook = cloneBook;
    	    }
        } catch (IOException ioe) { 
        	throw ioe;
        }
		return newABook;
    }

	/**
	 * Matching ignores case and lowercases with Locale.US, so the result does not depend on the
	 * default locale. A null or unrecognised path gives 201. For example, "Data.CSV" gives 211,
	 * and both ".htm" and ".html" give 214.
	 */
	public static int getFilterIdByExtension(String filePath){
		int filterId = 201;
		if(filePath!=null && filePath.toLowerCase(Locale.US).endsWith(".csv")){
			filterId = 211;
		}
		else if(filePath!=null && filePath.toLowerCase(Locale.US).endsWith(".txt")){
			filterId = 212;
		}
		else if(filePath!=null && filePath.toLowerCase(Locale.US).endsWith(".xml")){
			filterId = 213;
		}
		else if(filePath!=null && filePath.toLowerCase(Locale.US).endsWith(".htm")
				|| (filePath!=null && filePath.toLowerCase(Locale.US).endsWith(".html"))){
			filterId = 214;
		}
		else if(filePath!=null && filePath.toLowerCase(Locale.US).endsWith(".xlsx")){
			filterId = 202;
		}
		else if(filePath!=null && filePath.toLowerCase(Locale.US).endsWith(".nxl")){
			filterId = 205;
		}
		else if(filePath!=null && filePath.toLowerCase(Locale.US).endsWith(".cell")){
			filterId = 206;
		}
		return filterId;
	}
	
	public static int getObjectID(IDrawingGroupContainer chart, IShape shape) {
		int objectId;
		// An explicit OBJ_ID property wins; otherwise the id is derived from the shape id.
		if(shape.isDefined(IShape.OBJ_ID)) {
			objectId = shape.getIntProperty(IShape.OBJ_ID);
		} else {
			objectId = getObjectID(chart, (int)shape.getShapeID());
		}
		return objectId;
	}
	
	public static int getObjectID(IDrawingGroupContainer chart, int shapeID) {
		DrawingIDMap  map = chart.getDrawingIDMap();
		int idInFile = shapeID;
		// Shape ids are grouped in clusters of 1024. The result keeps the offset inside the
		// cluster but renumbers the cluster by counting how many of the map entry's cluster
		// numbers are smaller. Example: shape id 3075 is cluster 3, offset 3; if the numbers are
		// {1, 3, 5}, one of them is below 3, giving 1024 + 3 = 1027.
		int cluster = shapeID / 1024;
		
		int[] nums = map.getClusterNumbers(map.get(cluster));
		
		int numOfClusters = 0;
		for (int i = 0; i < nums.length; i++) {
			if (nums[i] < cluster) {
				numOfClusters++;
			}
		}
		int num = idInFile % 1024;

		int realId = numOfClusters * 1024 + num;
		
		return realId;
	}
	
	/**
     * Create an Ole File System.
     * 
     * @param subStorage the entry of ole file in the file system of Office file.
     * @param session the document session of Office file.
     * 
     * @return Ole File System.
     */
    static final public IOleFileSystem createOleFileSystem(RoBinary subStorage,
    													   DocumentSession session)
    {
    	IOleFileSystemFactory factory = OleFileSystemFactory.getShared();
    	try {
			// The checked IOException is rethrown unchecked, so callers receive a RuntimeException
			// that wraps it.
			return factory.openFileSystem(subStorage, session);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
    }
	
}
