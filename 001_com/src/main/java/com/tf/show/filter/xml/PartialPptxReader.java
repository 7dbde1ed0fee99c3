/*
 * Reads a PPTX package in stages. read() opens the zip, registers this reader with PartialLoader
 * and lets a PartialPptxHandler build the document. load() and loadLayout() later ask that same
 * handler to parse a slide or the layouts on demand. Both depend on read() having run first:
 * before that the handler is null, the call throws, and they return false.
 */
package com.tf.show.filter.xml;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.io.CachedZipFile;
import com.tf.show.common.StorageHandlerFactory;
import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.xml.im.PartialPptxHandler;
import com.tf.show.filter.xml.im.PptxConstants;
import com.tf.show.util.IPartialReader;
import com.tf.show.util.PartialLoader;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

/**
 * partial parser. only build pptx
 *   
 */
public class PartialPptxReader extends PptxReader implements IPartialReader {
	
    /**
     *Define associated document session of this object.
     * 
     * @param documentSession document session for s/w file or a file. 
     */
    public PartialPptxReader(DocumentSession documentSession) {
        super(documentSession);
    }
    
    public final void read(RoBinary newData, ShowDoc showDoc) throws ShowFilterException {
        if (!StorageHandlerFactory.isOnlyMemory()) {
            StorageHandlerFactory.setUseStorage(newData);
        }
        
        // create zipFile
        CachedZipFile zipFile = null;
        try {
            zipFile = createZipFile(newData);
        } catch (Exception e) {
            // Any failure to open the package is reported as ShowFilterException code 1006, and so
            // is a null zip file below.
            throw new ShowFilterException(1006, e);
        }
        
        if (zipFile == null) {
            throw new ShowFilterException(1006);
        }
        
        // register current reader 
        PartialLoader.reader = this;
        // initialize PptxHanlder
        handler = new PartialPptxHandler(zipFile);
        // The handler is created as a PartialPptxHandler because load() and loadLayout() cast it
        // to that type.
        handler.setParserListeners(parserListeners);
        handler.readTo(showDoc);

        // the handler stays open for loading slides later
        docProps = handler.getDocumentProperties();
    }
    
    /**
     * Only end is used, as the first argument to parseSlide, and start is ignored, so load(2, 5)
     * parses with 5 alone.
     */
    public final boolean load(int start, int end) {
        boolean result = false;
        try {
            // slide part
            
            // logging start of load slide
            TFLog.warn(TFLog.Category.SHOW, "PptxReader.loadSlide.start:" + end);
            
            ((PartialPptxHandler)handler).parseSlide(end, PptxConstants.TYPE_SLIDE, PptxConstants.CONTENT_SLIDE);

            // logging end of load slide
            TFLog.warn(TFLog.Category.SHOW, "PptxReader.loadSlide.end:" + end);
            
            result = true;
        } catch (Throwable e) {
            // Any Throwable, errors included, is swallowed and only printed in debug mode. The
            // false result is the caller's only sign of failure.
            if(Debug.isDebug()){
                e.printStackTrace();
            }
        }
        return result;
    }
    
    public final boolean loadLayout() {
        boolean result = false;
        try {
            // etc loading start 
            TFLog.warn(TFLog.Category.SHOW, "PptxReader.loadLayout.start");
            
            ((PartialPptxHandler)handler).parseLayout();

            // etc loading end
            TFLog.warn(TFLog.Category.SHOW, "PptxReader.loadLayout.end");
            result = true;
        } catch (Throwable e) {
            // As in load(), a failure is swallowed and reported only by returning false.
            if(Debug.isDebug()){
                e.printStackTrace();
            }
        }
        return result;
    }
}
