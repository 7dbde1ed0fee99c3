package com.tf.show.filter.xml;

import com.tf.io.CachedZipFile;
import com.tf.show.common.StorageHandlerFactory;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.ShowDocumentProperties;
import com.tf.show.filter.AbstractShowReader;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.xml.im.PptxHandler;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This class is a pptx file reader, which builds Document.
 * 
 * @see AbstractShowReader
 */
public class PptxReader extends AbstractShowReader
{
	/** The document properties. */
    ShowDocumentProperties docProps;

    /** The PPTX handler. */
    PptxHandler handler;
    
    /**
     * Define associated document session of this object.
     * 
     * @param documentSession document session for s/w file or a file. 
     */
    public PptxReader(DocumentSession documentSession)
    {
        super(documentSession);
    }
    
    /**
     * Reads the whole package at once and closes the handler afterwards; PartialPptxReader
     * overrides this to keep it open.
     */
    public void read(RoBinary newData, ShowDoc showDoc) throws ShowFilterException {
        // When not restricted to memory, storage is enabled for this binary before the zip is
        // opened.
        if (!StorageHandlerFactory.isOnlyMemory()) {
            StorageHandlerFactory.setUseStorage(newData);
        }
        
        // create zipFile
        CachedZipFile zipFile = null;
        try {
            zipFile = createZipFile(newData);
        } catch (Exception e) {
            throw new ShowFilterException(1006, e);
        }
        
        if (zipFile == null) {
            throw new ShowFilterException(1006);
        }
        
        // initialize PptxHanlder
        handler = new PptxHandler(zipFile);
        handler.setParserListeners(parserListeners);
        handler.readTo(showDoc);
        // Properties are taken before close(), since the handler may no longer serve them
        // afterwards.
        docProps = handler.getDocumentProperties();
        handler.close();
    }

    /**
     * Returns the properties that is parsed from the document.
     * @return the document properties
     */
    public final ShowDocumentProperties getDocumentProperties() {
        // Null until read() has completed.
        return docProps;
    }
    
    final CachedZipFile createZipFile(RoBinary newData) throws IOException, SecurityException, ParserConfigurationException, 
        SAXException, URISyntaxException{
        return CachedZipFile.create(newData, documentSession);
    }
}
