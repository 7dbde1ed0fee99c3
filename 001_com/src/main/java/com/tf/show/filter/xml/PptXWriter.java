package com.tf.show.filter.xml;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.io.custom.CustomIOException;
import com.tf.show.filter.AbstractShowWriter;
import com.tf.show.filter.event.ShowFilterEvent;
import com.tf.show.filter.xml.ex.DocPropsPartWriter;
import com.tf.show.filter.xml.ex.MediaPartWriter;
import com.tf.show.filter.xml.ex.PptPartWriter;
import com.tf.show.filter.xml.ex.ShowPackageWriter;
import com.tf.show.util.PartialLoader;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is a pptx file writer.
 * 
 * @see AbstractShowWriter
 */
public class PptXWriter extends AbstractShowWriter {
    /**
     * Package writer for the write in progress; the subclass reuses it.
     */
    ShowPackageWriter packageWriter;

    /**
     * Define associated document session of this object.
     * 
     * @param documentSession
     *            document session for s/w file or a file.
     */
    public PptXWriter(DocumentSession documentSession) {
        super(documentSession);
    }

    /**
     * Writes a full package: core and app properties, then all media, then the ppt part, then
     * closes.
     */
    public void write(OutputStream os, String fileType, int rtlMode)
            throws IOException {
        try {
            DocumentContext docContext = DocumentContext.getContext(showDoc);
            // Template files load their layouts first so the ppt part has all layout data to
            // write.
            if (docContext.isTemplateFile()) {
                PartialLoader.loadLayout();
            }
            
            packageWriter = new ShowPackageWriter(os, rtlMode);
            DocPropsPartWriter docPropsPartWriter = new DocPropsPartWriter(packageWriter, showDoc);
            docPropsPartWriter.writeCorePart();
            docPropsPartWriter.writeAppPart();

            // Media part is written
            MediaPartWriter mediaPartWriter = new MediaPartWriter(packageWriter,
                showDoc);
            // false writes all media, not just newly added items.
            mediaPartWriter.writeMediaPart(false);

            // Ppt part is written
            // write ppt part
            PptPartWriter pptPartWriter = new PptPartWriter(
                    new ProgressNotifier(), packageWriter, showDoc);
            pptPartWriter.writePptPart();
            
            packageWriter.close();
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            if (e instanceof CustomIOException) {
                throw (CustomIOException) e;
            } else {
                throw new IOException(e.getMessage());
            }
        } catch (Throwable e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Passed to the part writers, which report their progress through it; the events are fired
     * by this writer.
     */
    public final class ProgressNotifier{
        public final void fireFilterEvent(ShowFilterEvent sfe) {
            PptXWriter.this.fireFilterEvent(sfe);
        }
    }
}
