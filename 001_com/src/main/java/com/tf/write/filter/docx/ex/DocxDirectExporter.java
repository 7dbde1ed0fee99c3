package com.tf.write.filter.docx.ex;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.write.filter.docx.drawingml.model.ImageRelationshipCreator;
import com.tf.write.filter.docx.ex.part.CommentsExporter;
import com.tf.write.filter.docx.ex.part.EndnotesExporter;
import com.tf.write.filter.docx.ex.part.FootnotesExporter;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.Document;

import java.io.IOException;

/**
 * Holds the state that the part exporters share during one DOCX export, and turns blip store
 * images into image relationships in the package.
 */
public final class DocxDirectExporter implements ImageRelationshipCreator{
    
    /** The word document. */
    public W_wordDocument wordDocument;
    
    /** The write package writer. */
    public WritePackageWriter writePackageWriter;
    
    /** The dgg container. */
    private IDrawingGroupContainer dggContainer;
    
    /** The document. */
    public Document document;
    
    /** The footnotes exporter */
    public FootnotesExporter footnotesExporter;
    /** The endnotes exporter */
    public EndnotesExporter endnotesExporter;
    /** The comments exporter */
    public CommentsExporter commentsExporter;

    /**
     * CONSTRUCTOR
     * @param wordDocument wordDocument obejct
     * @param dggContainer to find images
     * @param document document object
     */
    public DocxDirectExporter(W_wordDocument wordDocument, IDrawingGroupContainer dggContainer, Document document) {
        this.wordDocument = wordDocument;
        this.dggContainer = dggContainer;
        this.document = document;
        
        // The note and comment exporters get this object while writePackageWriter is still null.
        // The caller must assign it before any image relationship is made.
        this.footnotesExporter = new FootnotesExporter(this);
        this.endnotesExporter = new EndnotesExporter(this);
        this.commentsExporter = new CommentsExporter(this);
    }
    
    /**
     * Make a relationship for referencing a image object, and return the relId.
     * 
     * @param imageIndex
     *            the image index
     * @return the id of the relationship
     */
    @Override
    public final String makeImageRelationship(int imageIndex) {
        try {
            // Null is returned when the index has no image or when writing the image fails. Such
            // failures are printed, not thrown.
            TFPicture pict = dggContainer.getBlipStore().getImage(imageIndex);
            if (pict != null) {
                return writePackageWriter.writeImage(pict);
            }
        } catch (DocxExportException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
    
}
