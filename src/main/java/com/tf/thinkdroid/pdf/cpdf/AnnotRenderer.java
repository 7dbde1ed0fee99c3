package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Draws a markup annotation two ways: as render objects for the screen and as the operators of
 * its appearance stream for saving.
 */
abstract class AnnotRenderer {

    protected PdfAnnot annot;

    AnnotRenderer(PdfAnnot annot) {
        this.annot = annot;
    }

    /**
     * @return the renderer for the annotation's type: text boxes (7), rectangles (12) and
     *         ellipses (13); null for types drawn by the annotation itself
     */
    static AnnotRenderer createInstance(PdfMarkupAnnot annot) {
        // Type codes come from getType(). Any other type gives null, so callers must check for
        // null before drawing.
        switch (annot.getType()) {
        case 7:
            return new TextBoxRenderer(annot);
        case 12:
        case 13:
            return new DrawingRenderer(annot);
        default:
            return null;
        }
    }

    /** writes the appearance stream operators */
    protected abstract void renderAppearanceStream(DataOutputStream stream) throws Exception;

    /**
     * @param rect the annotation's device rectangle
     */
    public abstract Vector<RenderObj> renderToObjects(XYRect rect, int scale, boolean flag);

    /**
     * @return the appearance stream operators (empty when writing them failed)
     */
    final byte[] renderToStream() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            renderAppearanceStream(out);
            // Flush so that any buffered bytes reach the array before it is read.
            out.flush();
        } catch (Exception e) {
            // Any failure drops the partial output. Callers get either all the operators or an
            // empty array, never half a stream.
            return new byte[0];
        }
        return bytes.toByteArray();
    }
}
