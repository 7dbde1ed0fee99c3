package com.tf.write.filter.drawing;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.vml.model.VmlConvertUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves the picture a shape shows as an image file, for the img element of an HTML export. A
 * group is saved as the first picture among its shapes.
 */
public final class Shape2ImageHelper {

    private Shape2ImageHelper() {
    }

    /**
     * @param shape a picture shape, or a group that holds one
     * @param basePath the path of the file without extension; the extension follows the
     *        picture's format
     * @return the saved file
     * @throws IOException when the shape shows no picture or the file can't be written
     */
    public static ImageInfo saveImages(IShape shape, String basePath) throws IOException {
        // Groups are searched depth first, and the first picture found wins.
        TFPicture picture = findPicture(shape);
        // A picture entry without binary data counts as no picture.
        if (picture == null || picture.binary == null) {
            throw new IOException("no picture in shape " + shape.getShapeID());
        }

        // The extension comes from the picture type, and an unknown type falls back to png.
        String path = basePath + "." + getExtension(picture.type);
        File file = new File(path);
        File dir = file.getParentFile();
        // Parent folders are made on demand; a bare file name has no parent and goes to the
        // working directory.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }

        OutputStream out = new FileOutputStream(file);
        // The stream is closed even when writing fails.
        try {
            picture.binary.writeTo(out);
        } finally {
            out.close();
        }
        return new ImageInfo(path);
    }

    private static TFPicture findPicture(IShape shape) {
        // Recurses into nested groups and visits the children in order.
        if (shape instanceof GroupShape) {
            ShapeRange children = ((GroupShape) shape).getChildren();
            for (int i = 0; i < children.size(); i++) {
                TFPicture picture = findPicture(children.get(i));
                if (picture != null) {
                    return picture;
                }
            }
            return null;
        }

        // The shape's own image is used first, then its fill image; -1 means there is none.
        int imgIdx = VmlConvertUtil.getShapeImageIdx(shape);
        if (imgIdx == -1) {
            imgIdx = VmlConvertUtil.getFillImageIdx(shape);
        }
        // A shape outside a container can't reach the blip store, so it yields no picture.
        if (imgIdx == -1 || shape.getContainer() == null
                || shape.getContainer().getDrawingGroupContainer() == null) {
            return null;
        }
        IBlipStore blipStore = shape.getContainer().getDrawingGroupContainer().getBlipStore();
        return blipStore != null ? blipStore.getImage(imgIdx) : null;
    }

    /**
     * The file extension of a picture format type (see TFImageFormatManager).
     */
    private static String getExtension(int type) {
        // Codes 2 and 11 both give wmf, and 7 and 12 give emf; every other code, including 4 to 6
        // and 10, gives png.
        switch (type) {
        case 0:
            return "gif";
        case 1:
            return "jpg";
        case 2:
        case 11:
            return "wmf";
        case 3:
            return "bmp";
        case 7:
        case 12:
            return "emf";
        case 8:
            return "pct";
        case 9:
            return "tif";
        default:
            return "png";
        }
    }
}
