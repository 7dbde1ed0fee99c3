package com.tf.show.util;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.show.undo.ShowDrawingUndoManager;
import java.awt.Rectangle;

public class ShowUtil {

    private static Object applicationLocale;
    private static Object defaultFontName;

    public static DefaultStyledDocument createTextDoc(ShowDoc showDoc, boolean flag) {
        throw new UnsupportedOperationException("createTextDoc");
    }

    public static Rectangle getBounds(ShowAutoShape showAutoShape) {
        throw new UnsupportedOperationException("getBounds");
    }

    public static Slide getSlide(IShape iShape) {
        throw new UnsupportedOperationException("getSlide");
    }

    public static Object getApplicationLocale() {
        return applicationLocale;
    }

    public static Object getDefaultFontName() {
        return defaultFontName;
    }

    public static boolean isSameShapeID(IShape iShape, int index) {
        throw new UnsupportedOperationException("isSameShapeID");
    }

    public static void setBounds(IShape iShape, Rectangle rectangle) {
        throw new UnsupportedOperationException("setBounds");
    }

    public static IShape generateCopiedShape(IShape iShape, Slide slide, ShowDrawingUndoManager showDrawingUndoManager, boolean flag) {
        throw new UnsupportedOperationException("generateCopiedShape");
    }

    public static IShape copyForTransfer(IShape iShape, boolean flag) {
        throw new UnsupportedOperationException("copyForTransfer");
    }

    public static int[] getSlideSize(int index) {
        throw new UnsupportedOperationException("getSlideSize");
    }
}
