/*
 * Writes a PPTX file in one of two ways, depending on the source binary. A source in binary PPT
 * format gets a complete package built from the document, with core, app, presentation and media
 * parts. Any other source goes through partialWrite, which copies the unchanged parts of the
 * source package and writes only the app part, new media and the presentation part. In that path,
 * slides never loaded may still need layout data, so layouts are loaded through PartialLoader
 * first when such a slide has a chart relation.
 */
package com.tf.show.filter.xml;

import com.tf.base.TFLog;
import com.tf.io.custom.CustomIOException;
import com.tf.show.common.image.ImageRegistry;
import com.tf.show.doc.Slide;
import com.tf.show.filter.ShowFileFormat;
import com.tf.show.filter.xml.ex.CrossPptPartWriter;
import com.tf.show.filter.xml.ex.DocPropsPartWriter;
import com.tf.show.filter.xml.ex.MediaPartWriter;
import com.tf.show.filter.xml.ex.PartialPptPartWriter;
import com.tf.show.filter.xml.ex.ShowPackageWriter;
import com.tf.show.util.PartialLoader;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is a partial pptx file writer.
 * 
 * @see AbstractShowWriter
 */
public class PartialPptxWriter extends PptXWriter {

    /**
     * Define associated document session of this object.
     * 
     * @param documentSession
     *            document session for s/w file or a file.
     */
    public PartialPptxWriter(DocumentSession documentSession) {
        super(documentSession);
    }
    
    /* (non-Javadoc)
     * @see com.tf.show.filter.xml.PptXWriter#write(java.io.OutputStream, java.lang.String, int)
     */
    @Override
    public final void write (OutputStream os, String fileType, int rtlMode) throws IOException {
        // The format is judged from the session's binary, not from the document, so the choice
        // follows the file that was read.
        if (ShowFileFormat.getShowFileFormatType(this.documentSession.getBinary()) == ShowFileFormat.PPT) {
            // source is a binary ppt: write the whole package from the document
            try {
                packageWriter = new ShowPackageWriter(os, rtlMode);
                DocPropsPartWriter docPropsPartWriter = new DocPropsPartWriter(packageWriter, showDoc);
                docPropsPartWriter.writeCorePart();
                docPropsPartWriter.writeAppPart();
                // ProgressNotifier forwards the part writer's events to this writer's
                // fireFilterEvent.
                new CrossPptPartWriter(new ProgressNotifier(), packageWriter, showDoc).writePptPart();
                new MediaPartWriter(packageWriter, showDoc).writeMediaPart(false);
                packageWriter.close();
            } catch (Exception e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                // CustomIOException is rethrown unchanged; every other exception becomes a plain
                // IOException carrying only the message.
                if (e instanceof CustomIOException) {
                    throw (CustomIOException) e;
                } else {
                    throw new IOException(e.getMessage());
                }
            } catch (Throwable e) {
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
                throw new IOException(e.getMessage());
            }
        } else {
            partialWrite(os, fileType, rtlMode);
        }
    }

    /**
     *  Writes the package partially: unchangeable parts are copied,
     *  then app part, new media and the ppt part are written.
     * 
     * @param os
     * @param fileType
     * @param rtlMode
     * @throws IOException
     */
    private void partialWrite(OutputStream os, String fileType,
            int rtlMode) throws IOException {
        try {
            ImageRegistry.enable();
            long start, end;
            start = System.currentTimeMillis();

            packageWriter = new ShowPackageWriter(os, rtlMode);
            packageWriter.open();

            packageWriter.copyUnchangeableParts();
            end = System.currentTimeMillis();
            // Each step's timing goes to standard output, separately from TFLog.
            System.out.println("write.copyUnchangeableParts:"+(end-start));
            
            boolean existsChart = false;
            /*
             * If a not yet loaded slide has a chart relation, load etc part.
             */
            for (int loop = 0; loop < (showDoc.getSlideCount()); loop++) {
                Slide slide = showDoc.getSlide(loop);
                
                // Only slides still marked empty, that is not yet loaded, are checked. The lookup
                // uses sourceIndex + 1, so a slide from source index 0 is looked up as 1.
                if (slide.empty) { 
                    int srcIndex = slide.sourceIndex;
                    
                    if (packageWriter.isChartRelation(srcIndex + 1)) {
                        existsChart = true;
                        // One chart relation is enough, so the scan stops at the first and layouts
                        // are loaded only once.
                        break;
                    }
                }
            }
            if (existsChart) {
                PartialLoader.loadLayout();
            }
            
            start = System.currentTimeMillis();
            DocPropsPartWriter docPropsPartWriter = new DocPropsPartWriter(packageWriter, showDoc);
            // Only the app part of the document properties is written in this path.
            docPropsPartWriter.writeAppPart();
            end = System.currentTimeMillis();
            System.out.println("write.appPart:"+(end-start));
            
            start = System.currentTimeMillis();
            // Media part is written
            MediaPartWriter mediaPartWriter = new MediaPartWriter(packageWriter, showDoc);
            mediaPartWriter.writeMediaPart(true);
            end = System.currentTimeMillis();
            System.out.println("write.newMedia:"+(end-start));

            start = System.currentTimeMillis();
            // Ppt part is written
            // write ppt part
            PartialPptPartWriter pptPartWriter = new PartialPptPartWriter(new ProgressNotifier(), packageWriter, showDoc);
            // The presentation part is written last, after copied parts, app part and media, and
            // close() then finishes the package.
            pptPartWriter.writePptPart();
            end = System.currentTimeMillis();
            System.out.println("write.partialPptpart:"+(end-start));
            packageWriter.close();
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            if (e instanceof CustomIOException) {
                throw (CustomIOException) e;
            } else {
                throw new IOException(e.getMessage());
            }
        } 
        catch (Throwable e) {
            // Errors that are not exceptions are logged too and also surface as IOException.
            // Callers therefore see only IOException or CustomIOException.
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            throw new IOException(e.getMessage());
        }
    }
}
