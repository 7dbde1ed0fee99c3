/*
 * Contract for the readers that FileLoader builds. Each fills a Document from an InputStream or a
 * ContentFormatDetector, with an optional password. It also exposes the drawing group, XML source
 * and zip file it used, plus the UCS info it inherits from IUCS.
 */
package com.tf.write.filter;

import com.tf.common.util.ContentFormatDetector;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.io.CachedZipFile;
import com.tf.write.model.Document;

import java.io.IOException;
import java.io.InputStream;

public interface IWriteImporter extends IUCS {
    void readContent(InputStream in, Document doc, IDocPassword password) throws ImportException;
    void readContent(ContentFormatDetector cfd, Document doc, IDocPassword password) throws ImportException;
    boolean isDirectConversion();
    void setPasteMode(boolean pasteMode);
    IDrawingGroupContainer getDrawingGroupContainer();
    InputStream getXmlSource() throws IOException, InvalidFormatException;
    CachedZipFile getZipFile();
}
