package com.tf.write.filter.drawing;

/**
 * Where Shape2ImageHelper saved the picture of a shape.
 */
public final class ImageInfo {

    /** the path of the saved image file */
    public final String imagePath;

    public ImageInfo(String imagePath) {
        this.imagePath = imagePath;
    }
}
