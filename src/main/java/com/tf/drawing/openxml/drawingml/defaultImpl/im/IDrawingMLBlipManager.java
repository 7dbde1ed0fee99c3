package com.tf.drawing.openxml.drawingml.defaultImpl.im;

/**
 * Maps between the pictures of a document part (by relation id, or by preset pattern) and the
 * image indexes of the document's blip store.
 */
public interface IDrawingMLBlipManager {

    /**
     * @return the image index of the picture the relation points at
     */
    public int getImageIndexFromRelationId(String relationId);

    /**
     * @return the relation id under which the image is written, or null when it has none
     */
    public String getRelationIdFromImageIndex(int imageIndex);

    /**
     * @return the image index that holds the picture of a preset pattern
     */
    public int getImageIndexFromPatternIndex(int patternIndex);

    /**
     * @return the preset pattern whose picture the image holds
     */
    public int getPatternIndexFromImageIndex(int imageIndex);
}
