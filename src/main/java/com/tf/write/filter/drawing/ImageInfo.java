package com.tf.write.filter.drawing;

/**
 * An image file written for a shape: where it was saved.
 */
public final class ImageInfo {

    /** The path of the saved image file. */
    public String imagePath;

    /**
     * The path is the full file name with extension, as saveImages builds it.
     */
    public ImageInfo(String imagePath) {
        this.imagePath = imagePath;
    }
}
