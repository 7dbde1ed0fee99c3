/*
 * Models rectangle and ellipse markup annotations with a border and an optional interior fill. The
 * fill is read from /IC when the annotation is loaded from a dictionary, and starts unfilled when
 * it is created from device rectangles. When the annotation is saved, /IC and a /BS width are
 * written back. Drawing and the appearance stream both come from the inherited renderer; when it
 * is null, both come out empty. Changing the fill rebuilds the render objects and then marks the
 * annotation dirty.
 */
package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.Vector;

/**
 * A shape annotation: rectangle (type 12, /Square) or ellipse (type 13, /Circle), with a border
 * color and an optional interior color (/IC). Polygons and polylines are read but not drawn
 * here. Lines and ink annotations build on this class.
 */
class PdfDrawingAnnot extends PdfMarkupAnnot {

    /** the interior color; invalid (0) when the shape is not filled */
    private PdfColor fillColor = new PdfColor(0);

    /**
     * Builds the annotation from an existing dictionary, then takes the fill from /IC; without an
     * /IC array the shape stays unfilled.
     */
    protected PdfDrawingAnnot(int subtype, PDFDict dict, PDFRef pdfRef, int rotate, int pageNum,
            PdfAnnotList annotList) throws Exception {
        super(subtype, dict, pdfRef, rotate, pageNum, annotList);
        Object obj = dict.lookup("/IC");
        if (obj instanceof PDFArray) {
            PDFArray a = (PDFArray) obj;
            double[] c = new double[a.getLength()];
            for (int i = 0; i < c.length; ++i) {
                Object o = a.get(i);
                // A component that is not a number counts as 0, so [1 /a 0] reads as red.
                c[i] = o instanceof Number ? ((Number) o).doubleValue() : 0;
            }
            // One component is gray, three are RGB and four are CMYK; any other length, an empty
            // array included, leaves the shape unfilled.
            if (c.length == 1) {
                fillColor = new PdfColor(c[0], c[0], c[0]);
            } else if (c.length == 3) {
                fillColor = new PdfColor(c[0], c[1], c[2]);
            } else if (c.length == 4) {
                // Each ink's complement is scaled by the black complement: C 0, M 0.5, Y 1, K 0.2
                // gives 0.8, 0.4, 0.
                fillColor = new PdfColor((1 - c[0]) * (1 - c[3]), (1 - c[1]) * (1 - c[3]), (1 - c[2]) * (1 - c[3]));
            }
        }
    }

    /**
     * A shape made from device rectangles stays unfilled until setFillColor is called.
     */
    protected PdfDrawingAnnot(int type, String subject, Vector<XYRect> devRects, int rotate, int pageNum, String author,
            int color, float borderWidth, PdfAnnotList annotList) {
        super(type, subject, devRects, rotate, pageNum, author, color, borderWidth, annotList);
    }

    /** subtype (5 square, 6 circle) to type */
    protected int getType(int subtype) {
        switch (subtype) {
        case 5:
            return 12;
        case 6:
            return 13;
        default:
            return 0;
        }
    }

    /** type to subtype */
    protected int getSubtype(int type) {
        switch (type) {
        case 12:
            return 5;
        case 13:
            return 6;
        default:
            // Any other type keeps the current subtype instead of mapping to 0.
            return subtype;
        }
    }

    protected String getSubtypeName() {
        switch (subtype) {
        case 5:
            return "Square";
        case 6:
            return "Circle";
        case 7:
            return "Polygon";
        case 8:
            return "PolyLine";
        default:
            // Any unknown subtype is written as a square.
            return "Square";
        }
    }

    /**
     * Only rectangles and ellipses count as supported; polygons and polylines do not.
     */
    public boolean isSupported() {
        return type == 12 || type == 13;
    }

    public boolean isDrawing() {
        return true;
    }

    public PdfColor getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        // The color is replaced before the render objects are rebuilt so that they pick it up; the
        // dirty mark comes last.
        fillColor = new PdfColor(color);
        createRenderObjs();
        setDirty(true);
    }

    protected String createAppearanceStream() {
        // With no renderer, the appearance stream is empty and createRenderObjs returns no
        // objects.
        return renderer != null ? new String(renderer.renderToStream()) : "";
    }

    public Vector<RenderObj> createRenderObjs(XYRect devRect, int group, boolean flag) {
        return renderer != null ? renderer.renderToObjects(devRect, group, flag) : new Vector<RenderObj>();
    }

    protected void writeDictEntries(DataOutputStream out) throws Exception {
        super.writeDictEntries(out);
        // An unfilled shape writes no /IC, so reading it back leaves it unfilled again.
        if (fillColor.isValid()) {
            out.writeBytes("/IC");
            out.writeBytes(fillColor.toPDFString());
        }
        // A width of exactly 1 writes no /BS, since 1 is the width PDF assumes when /BS is absent;
        // any other width goes into /BS /W.
        if (borderWidth != 1.0F) {
            out.writeBytes("/BS<</W ");
            out.writeBytes(fltToNumberString(borderWidth, 2));
            out.writeBytes(">>");
        }
    }
}
