package com.tf.show.util;

import com.tf.common.i18n.TFLocale;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.RectangularBounds;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.show.undo.ShowDrawingUndoManager;

import java.awt.Rectangle;
import java.util.Locale;

/**
 * Helpers of the show model: shape bounds, the slide of a shape, shape copies, new text documents,
 * the default font and the slide sizes of the paper types.
 */
public final class ShowUtil {

    private ShowUtil() {
    }

    /**
     * Creates a text document (of the "other" text type) for a shape of the document. Without text properties of its own the
     * text starts with the document's default character and paragraph styles.
     */
    public static DefaultStyledDocument createTextDoc(ShowDoc showDoc, boolean haveTextProperty) {
        DefaultStyledDocument doc = new DefaultStyledDocument();
        // a shape's own text is of the "other" kind; a placeholder sets its own kind afterwards
        doc.setTextType(4);
        // With text properties of its own, or without a document, the text gets no default styles;
        // each default is set only when present.
        if (!haveTextProperty && showDoc != null) {
            if (showDoc.getDefaultParagraphStyle() != null) {
                doc.setEmptyParagraphAttributes(showDoc.getDefaultParagraphStyle());
            }
            if (showDoc.getDefaultCharacterStyle() != null) {
                doc.setEmptyCharacterAttributes(showDoc.getDefaultCharacterStyle());
            }
        }
        return doc;
    }

    /** Returns the bounds of the shape in twips, or null when they are not a rectangle. */
    public static Rectangle getBounds(IShape shape) {
        IClientBounds bounds = shape.getBounds();
        // Other kinds of bounds give null, so callers must check.
        if (bounds instanceof RectConvertible) {
            return ((RectConvertible) bounds).toRectangle(shape);
        }
        return null;
    }

    /** Sets the bounds of the shape, in twips. */
    public static void setBounds(IShape shape, Rectangle rect) {
        // Whatever kind of bounds the shape had is replaced by rectangular ones.
        shape.setBounds(new RectangularBounds(rect));
    }

    /** Returns the slide (or layout or master) the shape is on, or null. */
    public static Slide getSlide(IShape shape) {
        IDrawingContainer container = shape != null ? shape.getContainer() : null;
        // a shape in a group is on the slide the group is on
        while (container instanceof IShape && !(container instanceof Slide) && container != shape) {
            IDrawingContainer outer = ((IShape) container).getContainer();
            if (outer == container) {
                break;
            }
            container = outer;
        }
        return container instanceof Slide ? (Slide) container : null;
    }

    /** Whether the shape has the id. */
    public static boolean isSameShapeID(IShape shape, int shapeId) {
        // A null shape never matches.
        return shape != null && shape.getShapeID() == shapeId;
    }

    /**
     * Returns a copy of the shape to be put on the slide; the copy keeps the shape's id (the
     * caller gives a new one).
     */
    public static IShape generateCopiedShape(IShape shape, Slide slide, ShowDrawingUndoManager undoManager, boolean withText) {
        if (shape == null) {
            return null;
        }
        // Only the container changes on the copy; the id and the rest come from shape.copy().
        IShape copy = shape.copy();
        copy.setContainer(slide);
        return copy;
    }

    /** Returns a copy of the shape to put on the clipboard. */
    public static IShape copyForTransfer(IShape shape, boolean withText) {
        // A null shape gives null.
        return shape != null ? shape.copy() : null;
    }

    public static Locale getApplicationLocale() {
        return TFLocale.getApplicationLocale();
    }

    /** Returns the font new text gets for the application's language. */
    public static String getDefaultFontName() {
        // Only the language is compared, so every Chinese region gets SimSun and any other
        // language Arial.
        String language = getApplicationLocale().getLanguage();
        if ("ko".equals(language)) {
            return "\ub9d1\uc740 \uace0\ub515";
        } else if ("ja".equals(language)) {
            return "MS PGothic";
        } else if ("zh".equals(language)) {
            return "SimSun";
        }
        return "Arial";
    }

    /**
     * Returns the landscape slide size {width, height} in twips of a paper type: 0 on-screen show,
     * 1 letter, 2 A4, 3 35 mm slides, 4 overhead, 5 banner, 6 custom, 7 A3.
     */
    public static int[] getSlideSize(int paperType) {
        // At 1440 twips per inch: 0, 1, 4 and 6 give 10 x 7.5 in (4:3), A4 10.83 x 7.5, 35 mm
        // 11.25 x 7.5, banner 8 x 1, A3 14 x 10.5.
        switch (paperType) {
        case 0:
        case 1:
        case 4:
        // Custom starts from the 4:3 size.
        case 6:
            return new int[] { 14400, 10800 };
        case 2:
            return new int[] { 15600, 10800 };
        case 3:
            return new int[] { 16200, 10800 };
        case 5:
            return new int[] { 11520, 1440 };
        case 7:
            return new int[] { 20160, 15120 };
        default:
            // Any number outside 0 to 7 throws.
            throw new IllegalArgumentException("Unknown paper type " + paperType);
        }
    }
}
