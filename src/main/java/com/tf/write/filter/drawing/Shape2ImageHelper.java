package com.tf.write.filter.drawing;

import com.seltatec.io.RoBinary;
import com.tf.drawing.IShape;
import com.tf.drawing.filter.ex.ShapeImageCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the picture of a shape (as the shape image creator draws it) as a PNG file, for the
 * img element that the HTML export writes beside the VML.
 */
public final class Shape2ImageHelper {

    private Shape2ImageHelper() {
    }

    /**
     * @param shape the shape to draw
     * @param pathWithoutExtension the path of the image file, without its ".png"
     * @return where the image was saved
     * @throws IOException when the shape cannot be drawn or the file not written
     */
    public static ImageInfo saveImages(IShape shape, String pathWithoutExtension) throws IOException {
        RoBinary image;
        try {
            image = ShapeImageCreator.createEffectedShapeImage(shape);
        } catch (IllegalStateException e) {
            throw new IOException(e.getMessage());
        }
        if (image == null) {
            throw new IOException("no image of the shape");
        }
        String path = pathWithoutExtension + ".png";
        File folder = new File(path).getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        OutputStream os = new FileOutputStream(path);
        try {
            image.writeTo(os);
        } finally {
            os.close();
        }
        return new ImageInfo(path);
    }
}
