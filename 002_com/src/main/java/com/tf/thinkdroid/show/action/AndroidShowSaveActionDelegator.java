/*
 * Saves the open presentation for the shared save framework: it proposes a default name for new
 * files, maps a path and name to a numeric filter type by extension, and writes the document.
 * saveDocument calls writeFile, turns its outcome or exception into a result code, deletes the
 * target file on failure and wraps the outcome in a DocumentExportResult. writeFile refreshes
 * document properties, sets the creator on new files, then streams the document through a writer
 * chosen from the filter type.
 */
package com.tf.thinkdroid.show.action;

import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.api.IDocumentBaseApplication;
import com.tf.common.framework.commonaction.SaveActionDelegator;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.manager.UserInformationProfileManager;
import com.tf.drawing.IShape;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.io.custom.CustomIOException;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.filter.IShowWriter;
import com.tf.show.filter.ShowFileExtension;
import com.tf.show.filter.ShowFileFormat;
import com.tf.show.filter.ShowWriterFactory;
import com.tf.show.util.DocumentPropertiesUpdater;
import com.tf.show.util.PlaceholderUtil;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.seltatec.document.DocumentExportResult;

import java.io.IOException;
import java.io.OutputStream;

public class AndroidShowSaveActionDelegator extends SaveActionDelegator {
	
	/**
	 * For a new file, the name is the text of the first placeholder that PlaceholderUtil finds on
	 * slide 0 for the argument 1, cut to at most 70 characters. A missing first slide, no such
	 * placeholder or empty text falls back to the superclass name, as does every existing file.
	 */
	@Override
	public final String getDefaultDocumentName(IDocumentBaseApplication _app, DocumentContext _docContext) {
        if (_docContext.isNewFile()) {
            ShowDoc showDoc = ((ShowActivity) _app).getCore().getDocumentController().getAsyncShowDoc().doc;
            Slide slide = showDoc.getSlide(0);
            if (slide == null)
            	return super.getDefaultDocumentName(_app, _docContext);
            
            IShape shape = PlaceholderUtil.findFirstPlaceholderShape(slide, 1);
            if (shape == null)
        		return super.getDefaultDocumentName(_app, _docContext);
            
            DefaultStyledDocument doc = TextDocumentUtilities.getTextDoc(shape);
            int length = doc.getLength();

            if (length <= 0) 
        		return super.getDefaultDocumentName(_app, _docContext);
            
            // Example: a 120-character title gives its first 70 characters, while a 25-character
            // title is used whole.
            int nameLength = 70;
            if (length < nameLength) 
            	nameLength = length;
            return TextDocumentUtilities.getDocumentText(doc, 0, nameLength);
        }
        return super.getDefaultDocumentName(_app, _docContext);
	}

	/**
	 * Resolves the extension of the joined path and name. PPT gives 303 for PPS, 302 for POT and
	 * 301 otherwise; PPTX gives 306 for PPSX, 305 for POTX and 304 otherwise; any other format
	 * stays -1.
	 */
	@Override
	public final int getFilterType(String _path, String _name) {
		
		ShowFileExtension ext = ShowFileExtension.get(_path + _name);
		int filterType = -1;
		
		if (ext.getFormat() == ShowFileFormat.PPT)
			filterType = 
				(ShowFileExtension.PPS.equals(ext)) ? 303
				: (ShowFileExtension.POT.equals(ext)) ? 302
					: 301;	
		else if (ext.getFormat() == ShowFileFormat.PPTX)
			filterType =
				(ShowFileExtension.PPSX.equals(ext)) ? 306
				: (ShowFileExtension.POTX.equals(ext)) ? 305
					: 304;	
		return filterType;
	}

	@Override
	public final void setFilterIndex(Integer filterIndex) {
		
	}

	/**
	 * Accepts exactly the six codes 301 to 306 that getFilterType can return; the cases fall
	 * through to the shared assignment, and every other value leaves false.
	 */
	@Override
	public final boolean isImportableFilter(int filterIndex) {
		boolean importable = false;
		
		switch(filterIndex) {
		case 301 :
		case 302 :
		case 303 :
		
		case 304 :
		case 305 :
		case 306 :
			importable = true;
			
		default: // others
			
		}

		return importable;
	}

	@Override
	public final DocumentExportResult saveDocument(IDocumentBaseApplication _app, int _filterIndex, String _path, String _fileName) throws Exception {
		// Starts at a failure code so that a CustomIOException, which is only recorded, still
		// reports failure; an IOException keeps 1006 and is logged, and any other throwable gives
		// 10000 and is logged.
		int result = 1006;
		Throwable ex = null;
        try {
            result = writeFile(_app, _filterIndex, _path, _fileName);
        } catch (CustomIOException _ex) {
            ex = _ex;
        } catch (IOException _ex) {
            result = 1006;
            TFLog.warn(TFLog.Category.SHOW, _ex.getMessage(), _ex);
            ex = _ex;
        } catch (Throwable _ex) {
        	result = 10000;
        	TFLog.warn(TFLog.Category.SHOW, _ex.getMessage(), _ex);
            ex = _ex;
        }
        
        IDocument document = ((ShowActivity) _app).getDocument();
        DocumentExportResult exportResult = null;
        if (result == 0) {
	        exportResult = new DocumentExportResult(true, document, _filterIndex, 
                    0, _path, _fileName, false, null);

        } else {
            // Any nonzero result deletes the target file, so a partly written file is not left
            // under the requested name.
            XFile file = new XFile(_path + _fileName);
            if (file.exists()) {
                file.delete();
            }
            exportResult = new DocumentExportResult(false, document, _filterIndex, 
                    result, _path, _fileName, false, ex);
        }
        
        return exportResult;
	}
	
    /**
     * Returns 0 only when writing finishes, and every failure leaves as an exception that
     * saveDocument turns into a code. The stream is closed in finally whether or not the writer
     * throws.
     */
    private static int writeFile(
            IDocumentBaseApplication _app, int _filterType, 
            String _path, String _fileName) 
    throws IOException {
    	
	ShowActivity _act = (ShowActivity) _app;
	Show core = _act.getCore();
	ShowDoc doc = core.getDocumentController().getAsyncShowDoc().doc;
	DocumentContext docContext = DocumentContext.getContext(doc);

	// update modified document property
    DocumentPropertiesUpdater.updatePropertiesFromDocument(doc, true);
    
    // Only a new file gets its creator set, from the profile manager's user name when a manager
    // exists, so saving an existing file keeps its creator.
    if (DocumentContext.getContext(doc).isNewFile()) {
    	UserInformationProfileManager profileManager = UserInformationProfileManager.getManager();
        if(profileManager != null)
        {
            String userId = profileManager.getUsername();
            doc.getDocumentProperties().setCreator(userId);
        }
    }
	
    // get output stream
    String fullName = _path + _fileName; 
    XFile output = new XFile(fullName);
    OutputStream stream = XFUtil.getOutputStream(output);
    
    // write to file; an undefined filter type is derived from the file name for the writer only
    int writerFilterType = _filterType;
    if (_filterType == -1)
    	writerFilterType = ShowFileFormat.getDocumentFilterType(fullName);
    
    IShowWriter writer = ShowWriterFactory.createWriter(doc, docContext.getDocumentSession(), writerFilterType);
    try {
	// The writer gets the caller's filter type here, so a -1 from getFilterType is passed on
	// unchanged.
	writer.write(stream, _fileName, _filterType);
    } catch (IOException ioe) {
	throw ioe;
    } finally {
	stream.close();
    }

    return 0;
}
}
