/*
 * Reads a binary presentation stream into a ShowDoc by building its persist directory and handing
 * it to a partial parser, which fills in the document record, then the masters, then the slides.
 */
package com.tf.show.filter.binary.partial;

import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.binary.PptReader;
import com.tf.show.filter.binary.im.PersistDirectory;
import com.tf.show.util.PartialLoader;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

public class PartialPptReader extends PptReader {

    public PartialPptReader(DocumentSession documentSession) {
        super(documentSession);
    }

    @Override
    public final void read(RoBinary bi, final ShowDoc doc) throws ShowFilterException {
        PersistDirectory persistDirectory = createPptPersistDirectory(bi);
        final PartialPPTParser parser = new PartialPPTParser(persistDirectory, doc, documentSession);
        
        try {
            // The parser is stored in PartialLoader's static reader field before parsing, so it
            // stays reachable after read returns.
            PartialLoader.reader = parser;
            
            parser.setParserListeners(this.parserListeners);
            parser.makeDocument();
            parser.makeMasterList();
            parser.makeSlideList();
        } catch( ShowFilterException e ) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
}
