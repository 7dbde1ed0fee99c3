package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Draws a form field widget: its background and border (solid, dashed, beveled, inset or
 * underlined) as render objects and as appearance stream operators. Text and choice fields add
 * their contents in the subclasses.
 */
class WidgetRenderer {

    /** what an appearance stream used */
    static class RenderAppearanceResult {
        /** the font resource name the stream selects, without '/' */
        String fontName;
    }

    protected PdfWidgetAnnot widget;

    WidgetRenderer(PdfWidgetAnnot widget) {
        this.widget = widget;
    }

    /**
     * @return the font size used when the field asks for auto size: the height of the widget's
     *         rectangle (user units in hundredths) less the padding around the border, at least 4
     */
    protected float calcAutoFontSize() {
        XYRect userRect = widget.getUserRect();
        // Style 1 reserves 4 border widths; every other style reserves 6. Example: height 2000 (20
        // units) and border width 1 give 16 for style 1 and 14 otherwise. Height 800 gives 2,
        // which is raised to 4.
        int padding = widget.getBorderStyle() == 1 ? 4 : 6;
        float fontSize = userRect.height / 100f - padding * widget.getUserBorderWidth();
        return Math.max(fontSize, 4f);
    }

    /** @return the font resource name of the field's text */
    String getFontRsrcName() {
        return widget.getFontName();
    }

    /**
     * Adds the beveled (3) or inset (4) highlight and shadow inside the border.
     * @param bbRect the clip box of the objects
     * @param rect the widget's device rectangle
     */
    protected void renderBorderStyle(XYRect bbRect, XYRect rect, Vector<RenderObj> renderObjs) {
        int style = widget.getBorderStyle();
        if (style != 3 && style != 4) {
            return;
        }
        float w = widget.getBorderWidth();
        if (w <= 0) {
            return;
        }
        // ARGB colors. Beveled uses a white highlight with a gray shadow; inset uses gray above
        // and light gray below.
        int light = style == 3 ? 0xffffffff : 0xff808080;
        int dark = style == 3 ? 0xff808080 : 0xffc0c0c0;
        // The bands start inside the border. Right and bottom use width − 1 because the last pixel
        // of the device rectangle is at x + width − 1.
        float l = rect.x + w, t = rect.y + w;
        float r = rect.x + rect.width - 1 - w, b = rect.y + rect.height - 1 - w;
        // upper-left band
        Path upper = new Path();
        // Each band is w thick, with its inner edge offset by w from the outer edge. The two bands
        // meet on the diagonals at the upper-right and lower-left corners.
        upper.moveTo(l, b);
        upper.lineTo(l, t);
        upper.lineTo(r, t);
        upper.lineTo(r - w, t + w);
        upper.lineTo(l + w, t + w);
        upper.lineTo(l + w, b - w);
        upper.close();
        renderObjs.addElement(new PathObj(bbRect, light, 0, upper, 1, 6, null, null, null));
        // lower-right band
        Path lower = new Path();
        lower.moveTo(r, t);
        lower.lineTo(r, b);
        lower.lineTo(l, b);
        lower.lineTo(l + w, b - w);
        lower.lineTo(r - w, b - w);
        lower.lineTo(r - w, t + w);
        lower.close();
        renderObjs.addElement(new PathObj(bbRect, dark, 0, lower, 1, 6, null, null, null));
    }

    /**
     * @return the background and border objects of the widget in its device rectangle rect
     */
    public Vector<RenderObj> renderToObjects(XYRect rect, int scale, boolean flag) {
        Vector<RenderObj> objs = new Vector<RenderObj>();
        float w = widget.getBorderWidth();
        XYRect clipBox = PdfUtils.createClipBox(rect.x, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1,
                w / 2f);
        PdfColor fill = widget.getFillColor();
        if (fill != null && fill.isValid()) {
            Path p = new Path();
            // The fill comes before the border so the border is drawn over it.
            p.addRect(rect.x, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1, Path.Direction.CW);
            objs.addElement(new PathObj(clipBox, fill.intValue(), 0, p, 1, 4, null, null, null));
        }
        PdfColor fore = widget.getForeColor();
        if (fore != null && fore.isValid() && w > 0) {
            float half = w / 2f;
            Path p = new Path();
            // Style 5 (underlined) strokes only the bottom edge, raised by half a width so the
            // stroke stays inside.
            if (widget.getBorderStyle() == 5) {
                // underlined: only the bottom edge
                float y = rect.y + rect.height - 1 - half;
                p.moveTo(rect.x, y);
                p.lineTo(rect.x + rect.width - 1, y);
            } else {
                // The stroke is centered half a width in from the edge, so its outer edge lies on
                // the rectangle.
                p.addRect(rect.x + half, rect.y + half, rect.x + rect.width - 1 - half, rect.y + rect.height - 1 - half,
                        Path.Direction.CW);
            }
            objs.addElement(new PathObj(clipBox, fore.intValue(), w, p, 2, 4, null, null, null));
            // The bevel and inset bands are added only when a border is drawn, and after it.
            renderBorderStyle(clipBox, rect, objs);
        }
        return objs;
    }

    /**
     * Writes the background and border operators, in the widget's own space (its lower-left
     * corner at 0 0).
     */
    protected void renderBorders(DataOutputStream out) throws Exception {
        XYRect userRect = widget.getUserRect();
        float width = userRect.width / 100.0F;
        float height = userRect.height / 100.0F;
        // The stream is drawn in the widget's own space, where a rotation of 90 or 270 swaps width
        // and height.
        if (widget.rotate == 90 || widget.rotate == 270) {
            float t = width;
            width = height;
            height = t;
        }
        float bw = widget.getUserBorderWidth();
        PdfColor fill = widget.getFillColor();
        if (fill != null && fill.isValid()) {
            out.writeBytes(PdfUtils.renderColorOp(fill, false));
            out.writeBytes("\n0 0 " + PdfUtils.fltToNumberStr(width, 4) + " " + PdfUtils.fltToNumberStr(height, 4)
                    + " re f\n");
        }
        PdfColor fore = widget.getForeColor();
        // Without a valid border color or a positive width, only the fill is written.
        if (fore == null || !fore.isValid() || bw <= 0) {
            return;
        }
        int style = widget.getBorderStyle();
        if (style == 3 || style == 4) {
            // the two bands inside the border
            String light = style == 3 ? "1 g" : "0.5 g";
            String dark = style == 3 ? "0.5 g" : "0.75 g";
            float b2 = 2 * bw;
            out.writeBytes(light + "\n");
            // PDF y grows upward, so this is the left and top band. Example: width 100, height 20,
            // bw 1 gives the points 1 1, 1 19, 99 19, 98 18, 2 18, 2 2.
            out.writeBytes(num(bw) + " " + num(bw) + " m " + num(bw) + " " + num(height - bw) + " l " + num(width - bw)
                    + " " + num(height - bw) + " l " + num(width - b2) + " " + num(height - b2) + " l " + num(b2) + " "
                    + num(height - b2) + " l " + num(b2) + " " + num(b2) + " l f\n");
            out.writeBytes(dark + "\n");
            // The right and bottom band, mirroring the band above through the same inner corners.
            out.writeBytes(num(width - bw) + " " + num(height - bw) + " m " + num(width - bw) + " " + num(bw) + " l "
                    + num(bw) + " " + num(bw) + " l " + num(b2) + " " + num(b2) + " l " + num(width - b2) + " " + num(b2)
                    + " l " + num(width - b2) + " " + num(height - b2) + " l f\n");
        }
        out.writeBytes(PdfUtils.renderColorOp(fore, true));
        out.writeBytes("\n" + num(bw) + " w\n");
        float half = bw / 2f;
        if (style == 5) {
            // Raised by half a width, so the stroke's lower edge lies on y 0.
            out.writeBytes("0 " + num(half) + " m " + num(width) + " " + num(half) + " l S\n");
        } else {
            if (style == 2) {
                // A single dash value means equal on and off lengths of three border widths.
                // Example: bw 2 gives "[6] 0 d".
                out.writeBytes("[" + num(3 * bw) + "] 0 d\n");
            }
            // This re runs from half to width − half, keeping the whole stroke inside the box.
            out.writeBytes(num(half) + " " + num(half) + " " + num(width - bw) + " " + num(height - bw) + " re S\n");
            if (style == 2) {
                // The dash is reset so operators written after the border are drawn solid.
                out.writeBytes("[] 0 d\n");
            }
        }
    }

    private static String num(float f) {
        return PdfUtils.fltToNumberStr(f, 4);
    }

    /**
     * Writes the appearance stream of the widget: its background and border.
     */
    protected RenderAppearanceResult renderAppearanceStream(DataOutputStream out) throws Exception {
        RenderAppearanceResult result = new RenderAppearanceResult();
        // The font name is recorded even though only borders are written here; subclasses write
        // the text that uses it.
        result.fontName = widget.getFontName();
        renderBorders(out);
        return result;
    }
}
