package com.tf.write.filter.docx.drawingml.model;

/**
 * Writes an image of the document into the package being exported and gives the relationship
 * id that refers to it.
 */
public interface ImageRelationshipCreator {
    /**
     * Writes the image with the given index in the blip store and returns its relationship id,
     * or null when there is no such image or it cannot be written.
     */
    String makeImageRelationship(int imageIndex);
}
