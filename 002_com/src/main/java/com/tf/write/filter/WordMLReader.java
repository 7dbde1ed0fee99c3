package com.tf.write.filter;

import com.tf.common.util.ContentFormatDetector;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.io.CachedZipFile;
import com.tf.write.model.Document;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Office2003 WordML Importer<br><br>
 * 
 * 
 */
public class WordMLReader implements IWriteImporter {

	/**
	 * WordML 정보를 가지고있는 Binary
	 */
	private RoBinary binary;

	private DocumentSession documentSession;

	public WordMLReader(DocumentSession documentSession) {
		this.documentSession = documentSession;
	}

	/**
	 * detector로부터 원본 바이너리를 받아 둔다
	 * @param detector
	 * @param doc
	 * @param pw
	 */
    public final void readContent(ContentFormatDetector detector, Document doc, IDocPassword pw) throws ImportException {
        // Only the source binary is kept here. The content is read later through getXmlSource.
        binary = detector.getSourceBinary();
    }
	

    /**
     * 입력 스트림은 쓰지 않고 session 의 uri 로부터 바이너리를 가져온다.
     * 
     * @param in
     */
	public final void readContent(InputStream in, Document doc, IDocPassword pw) throws ImportException {
		// The stream argument is ignored, and the file is opened from the session URI instead. A
		// session without a file URI cannot be read this way.
		binary = RoBinary.createFileRoBinary(new File(documentSession.getUri()));
	}

	/* ************************************************************************
	 * implemented abstract
	 ***************************************************************************/
	
	public final InputStream getXmlSource() throws IOException, InvalidFormatException { 
		// This throws a NullPointerException if neither readContent overload has run. Each call
		// opens a new stream, which the caller must close.
		return binary.createInputStream();
	}

	public final IDrawingGroupContainer getDrawingGroupContainer() {	return null; }

	public final void setPasteMode(boolean pasteMode) {}

	public final com.tf.write.filter.UCS getUCS() { return null; }
	
	/**
	 * 직접 컨버전이 가능하냐?
	 */
	public final boolean isDirectConversion() {
		// Returning false means the content goes through getXmlSource and is not converted
		// straight into the document.
		return false;
	}

	/**
	 * WordML Importer의 경우에는 아무런 Zip파일 변환을 거치지 않으므로 null.
	 */
    public final CachedZipFile getZipFile() {
		return null;
	}
}
