/*
 * Translates Android Canvas calls into PDF content operators on one iText content byte, so drawing
 * code written for a screen canvas can produce a PDF page. Every drawing method wraps its work in
 * its own saveState/restoreState pair, so the color, opacity and line settings that applyPaint
 * writes end with that shape. Only save() and restore() change the caller-visible state depth kept
 * in saveCount. Shapes go through paintPath, text is either split into font runs or turned into
 * outlines, and bitmaps are compressed to PNG or JPEG bytes and placed as images.
 */
package com.lordedor.android.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.tf.thinkdroid.common.dex.pdf.IPdfCanvas;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A Canvas that writes what is drawn on it to a PDF page (an iText content byte): paths, shapes,
 * text (with the device fonts, split into runs by the fonts that have the characters) and
 * bitmaps. Coordinates are those of the canvas; the page's transform is set by the writer.
 */
public class PdfCanvas extends Canvas implements IPdfCanvas {

    /**
     * One font cache shared by every PdfCanvas and handed to each run splitter, so fonts found
     * while drawing one page are there for later pages.
     */
    private static final HashMap<String, BaseFont[]> cacheBaseFonts = new HashMap<String, BaseFont[]>();

    /**
     * The page content stream that every operation writes to; the canvas holds no pixels of its
     * own.
     */
    private final PdfContentByte cb;
    /**
     * Width and height are only reported, through getWidth, getHeight and getClipBounds; they
     * limit nothing that is drawn.
     */
    private final int width;
    private final int height;
    /** draw text as outlines instead of text */
    private final boolean onlyShapes;
    /** store bitmaps as JPEG with this quality (0..1 as 0..100) instead of PNG */
    private final boolean convertImagesToJPEG;
    /**
     * JPEG quality used by toImage, which clamps it to 1..100, so 0 becomes 1 and 150 becomes 100;
     * PNG output does not use it.
     */
    private final int quality;
    /**
     * Passed to every run splitter, so that runs can fall back to device fonts.
     */
    private final PdfCanvasFontMapper fontMapper = new PdfCanvasFontMapper();
    private BaseFont defaultFont;
    /**
     * Depth of the states opened by save() and not yet restored; the saveState calls inside the
     * draw methods are paired on the spot and never counted here.
     */
    private int saveCount;

    public PdfCanvas(PdfContentByte cb, int width, int height, boolean onlyShapes, boolean convertImagesToJPEG,
            int quality) {
        // Creates a canvas with no backing bitmap; each drawing call handled here is overridden to
        // write to the PDF instead.
        super();
        this.cb = cb;
        this.width = width;
        this.height = height;
        this.onlyShapes = onlyShapes;
        this.convertImagesToJPEG = convertImagesToJPEG;
        this.quality = quality;
        saveCount = 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * ends the page's drawing: closes the states still saved. A page whose drawing saves and
     * restores in pairs (Write's export does not call this) needs none.
     */
    public void dispose() {
        while (saveCount > 0) {
            cb.restoreState();
            --saveCount;
        }
    }

    // ---------------------------------------------------------------- state

    public int save() {
        // The returned value is the depth after saving, so passing it to restoreToCount pops back
        // to the depth before this save: the first save returns 1, and restoreToCount(1) leaves
        // saveCount at 0.
        cb.saveState();
        return ++saveCount;
    }

    public void restore() {
        // Extra restores are ignored rather than popping a state that save() did not push, such as
        // one the page writer opened.
        if (saveCount > 0) {
            cb.restoreState();
            --saveCount;
        }
    }

    public void restoreToCount(int count) {
        // Stops at count - 1: with saveCount 3 and count 2, two restores run and saveCount ends at
        // 1.
        while (saveCount >= count && saveCount > 0) {
            restore();
        }
    }

    public void translate(float dx, float dy) {
        // concatCTM takes the matrix as a, b, c, d, e, f, so the shift goes in the last two slots
        // and applies to everything drawn afterwards until a restore.
        cb.concatCTM(1, 0, 0, 1, dx, dy);
    }

    public void scale(float sx, float sy) {
        cb.concatCTM(sx, 0, 0, sy, 0, 0);
    }

    public void rotate(float degrees) {
        // The rotation matrix is cos, sin, -sin, cos. At 90 degrees it is 0, 1, -1, 0 and sends
        // (1, 0) to (0, 1), which on the y-down canvas turns clockwise, as Canvas.rotate does.
        double r = Math.toRadians(degrees);
        float c = (float) Math.cos(r);
        float s = (float) Math.sin(r);
        cb.concatCTM(c, s, -s, c, 0, 0);
    }

    public boolean clipRect(float left, float top, float right, float bottom) {
        cb.rectangle(left, top, right - left, bottom - top);
        // clip() only marks the path as the clip. The following newPath ends the path without
        // painting it, which applies the clip and keeps the rectangle out of the next fill or
        // stroke.
        cb.clip();
        cb.newPath();
        // The narrowed clip belongs to the current graphics state, so it lasts until the restore
        // that matches the caller's last save.
        return true;
    }

    public boolean clipRect(RectF r) {
        return clipRect(r.left, r.top, r.right, r.bottom);
    }

    public boolean clipRect(Rect r) {
        return clipRect(r.left, r.top, r.right, r.bottom);
    }

    /**
     * Intersecting narrows the page's clip; a PDF page cannot widen its clip but by restoring a
     * saved state, so any other operation (e.g. REPLACE, with which a caller steps back out to a
     * wider clip) leaves the clip as it is.
     */
    public boolean clipRect(Rect r, Region.Op op) {
        return op == Region.Op.INTERSECT ? clipRect(r) : true;
    }

    public boolean clipRect(RectF r, Region.Op op) {
        return op == Region.Op.INTERSECT ? clipRect(r) : true;
    }

    /** The whole canvas: what is drawn on the page is clipped by the PDF, not here. */
    public boolean getClipBounds(Rect bounds) {
        if (bounds != null) {
            bounds.set(0, 0, width, height);
        }
        // Returns false for an empty canvas, the way Canvas reports an empty clip.
        return width > 0 && height > 0;
    }

    // ---------------------------------------------------------------- paint

    private void applyPaint(Paint paint, boolean stroke) {
        int color = paint.getColor();
        // The ARGB int is split by shifts: 0x80FF0000 gives red 255, green 0, blue 0 and alpha
        // 128.
        BaseColor c = new BaseColor((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff);
        int alpha = (color >>> 24) & 0xff;
        // Opaque paints write no graphics state. A translucent paint sets the same opacity for
        // fill and stroke, so alpha 128 gives about 0.5.
        if (alpha < 255) {
            PdfGState gs = new PdfGState();
            gs.setFillOpacity(alpha / 255f);
            gs.setStrokeOpacity(alpha / 255f);
            cb.setGState(gs);
        }
        if (stroke) {
            cb.setColorStroke(c);
            // An Android width of 0 means a one-pixel hairline; raising it to 0.1 keeps such
            // strokes visible rather than using PDF's zero-width line.
            cb.setLineWidth(Math.max(paint.getStrokeWidth(), 0.1f));
            Paint.Cap cap = paint.getStrokeCap();
            // PDF line caps are 0 butt, 1 round and 2 projecting square, and joins are 0 miter, 1
            // round and 2 bevel; any other value falls back to 0.
            cb.setLineCap(cap == Paint.Cap.ROUND ? 1 : (cap == Paint.Cap.SQUARE ? 2 : 0));
            Paint.Join join = paint.getStrokeJoin();
            cb.setLineJoin(join == Paint.Join.ROUND ? 1 : (join == Paint.Join.BEVEL ? 2 : 0));
        } else {
            cb.setColorFill(c);
        }
    }

    /** paints the current path as the paint's style asks */
    private void paintPath(Paint paint, boolean evenOdd) {
        Paint.Style style = paint.getStyle();
        if (style == Paint.Style.STROKE) {
            applyPaint(paint, true);
            cb.stroke();
        } else if (style == Paint.Style.FILL_AND_STROKE) {
            // Both colors are set before fillStroke, because that operator fills and strokes the
            // same path in one step.
            applyPaint(paint, false);
            applyPaint(paint, true);
            if (evenOdd) {
                cb.eoFillStroke();
            } else {
                cb.fillStroke();
            }
        } else {
            // FILL, and any style not matched above, fills the path.
            applyPaint(paint, false);
            if (evenOdd) {
                cb.eoFill();
            } else {
                cb.fill();
            }
        }
    }

    // ---------------------------------------------------------------- paths and shapes

    /**
     * Draws a java.awt path (the drawing code's shape outlines).
     */
    public void drawPath(GeneralPath gp, Paint paint) {
        cb.saveState();
        float[] c = new float[6];
        float px = 0, py = 0, mx = 0, my = 0;
        // px and py track the current point, which is needed to turn quadratic segments into cubic
        // ones; mx and my keep the last move point, which a close returns to.
        for (PathIterator it = gp.getPathIterator(null); !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
            case PathIterator.SEG_MOVETO:
                cb.moveTo(c[0], c[1]);
                px = mx = c[0];
                py = my = c[1];
                break;
            case PathIterator.SEG_LINETO:
                cb.lineTo(c[0], c[1]);
                px = c[0];
                py = c[1];
                break;
            case PathIterator.SEG_QUADTO:
                // A quadratic curve equals a cubic whose control points lie two thirds of the way
                // from each end toward the quadratic control point: from (0, 0) with control (3,
                // 3) to (6, 0), the cubic controls are (2, 2) and (4, 2).
                cb.curveTo(px + 2f / 3f * (c[0] - px), py + 2f / 3f * (c[1] - py),
                        c[2] + 2f / 3f * (c[0] - c[2]), c[3] + 2f / 3f * (c[1] - c[3]), c[2], c[3]);
                px = c[2];
                py = c[3];
                break;
            case PathIterator.SEG_CUBICTO:
                cb.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                px = c[4];
                py = c[5];
                break;
            // Only SEG_CLOSE is left after the four cases above.
            default:
                cb.closePath();
                px = mx;
                py = my;
                break;
            }
        }
        paintPath(paint, gp.getWindingRule() == PathIterator.WIND_EVEN_ODD);
        cb.restoreState();
    }

    /**
     * Draws an android path, flattened into line segments.
     */
    public void drawPath(Path path, Paint paint) {
        // approximate returns triples of fraction along the path, x and y, with no segment farther
        // than 0.25 from the curve.
        float[] pts = path.approximate(0.25f);
        cb.saveState();
        float lastFraction = -1f;
        boolean started = false;
        for (int i = 0; i + 2 < pts.length; i += 3) {
            float fraction = pts[i];
            float x = pts[i + 1];
            float y = pts[i + 2];
            // The first point, and any point that repeats the previous fraction, starts a new
            // contour, so the pen moves there instead of drawing a line across the gap.
            if (!started || fraction == lastFraction) {
                cb.moveTo(x, y);
                started = true;
            } else {
                cb.lineTo(x, y);
            }
            lastFraction = fraction;
        }
        // Both even-odd fill types fill even-odd; every other fill type fills non-zero.
        paintPath(paint, path.getFillType() == Path.FillType.EVEN_ODD
                || path.getFillType() == Path.FillType.INVERSE_EVEN_ODD);
        cb.restoreState();
    }

    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        cb.saveState();
        cb.rectangle(left, top, right - left, bottom - top);
        paintPath(paint, false);
        cb.restoreState();
    }

    public void drawRect(RectF r, Paint paint) {
        drawRect(r.left, r.top, r.right, r.bottom, paint);
    }

    public void drawRect(Rect r, Paint paint) {
        drawRect(r.left, r.top, r.right, r.bottom, paint);
    }

    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        cb.saveState();
        cb.moveTo(startX, startY);
        cb.lineTo(stopX, stopY);
        applyPaint(paint, true);
        cb.stroke();
        cb.restoreState();
    }

    public void drawOval(RectF oval, Paint paint) {
        cb.saveState();
        // iText's ellipse takes the two corners of the bounding box, which the RectF fields give
        // directly.
        cb.ellipse(oval.left, oval.top, oval.right, oval.bottom);
        paintPath(paint, false);
        cb.restoreState();
    }

    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        cb.saveState();
        cb.circle(cx, cy, radius);
        paintPath(paint, false);
        cb.restoreState();
    }

    public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
        cb.saveState();
        // iText rounds every corner with one radius, so the smaller of the two is used: rx 10 and
        // ry 4 give 4.
        cb.roundRectangle(rect.left, rect.top, rect.width(), rect.height(), Math.min(rx, ry));
        paintPath(paint, false);
        cb.restoreState();
    }

    // ---------------------------------------------------------------- text

    private BaseFont getDefaultFont() {
        // Helvetica in WinAnsi, not embedded, is made once. If making it fails, the field stays
        // null, the next call tries again, and the splitter gets no base fonts.
        if (defaultFont == null) {
            try {
                defaultFont = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
            } catch (Exception e) {
                defaultFont = null;
            }
        }
        return defaultFont;
    }

    public void drawText(String text, float x, float y, Paint paint) {
        if (text == null || text.length() == 0) {
            return;
        }
        // Outlines need no font in the PDF: the paint builds the glyph path, and the Android
        // drawPath flattens it and paints it with the same paint.
        if (onlyShapes) {
            Path path = new Path();
            paint.getTextPath(text, 0, text.length(), x, y, path);
            drawPath(path, paint);
            return;
        }
        BaseFont base = getDefaultFont();
        PdfCanvasRunSpliter spliter = new PdfCanvasRunSpliter(base != null ? new BaseFont[] {base} : null, fontMapper,
                cacheBaseFonts);
        ArrayList<PdfCanvasRunSpliter.TextRun> runs = new ArrayList<PdfCanvasRunSpliter.TextRun>();
        spliter.split(text, runs);
        float size = paint.getTextSize();
        float cx = x;
        // Alignment is measured with the Android paint over the whole string before any run is
        // placed: CENTER alignment with a width of 100 at x 50 starts the first run at 0.
        if (paint.getTextAlign() != Paint.Align.LEFT) {
            float w = paint.measureText(text);
            cx -= paint.getTextAlign() == Paint.Align.CENTER ? w / 2 : w;
        }
        cb.saveState();
        applyPaint(paint, false);
        for (int i = 0; i < runs.size(); ++i) {
            PdfCanvasRunSpliter.TextRun run = runs.get(i);
            // Line breaks are dropped from each run. A run that ends up empty, or whose characters
            // found no font, is skipped and adds no advance.
            String s = run.text.replace("\n", "").replace("\r", "");
            if (s.length() == 0 || run.font == null) {
                continue;
            }
            cb.beginText();
            cb.setFontAndSize(run.font, size);
            // the canvas y axis points down: flip the text back upright
            cb.setTextMatrix(1, 0, 0, -1, cx, y);
            cb.showText(s);
            cb.endText();
            // Each run starts where the previous one ended, moved on by the iText font's width of
            // that run at the paint's text size.
            cx += run.font.getWidthPoint(s, size);
        }
        cb.restoreState();
    }

    public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        // Same as the String form, over count characters starting at index.
        drawText(new String(text, index, count), x, y, paint);
    }

    public void drawText(String text, int start, int end, float x, float y, Paint paint) {
        // Draws the characters from start up to, but not including, end.
        drawText(text.substring(start, end), x, y, paint);
    }

    // ---------------------------------------------------------------- bitmaps

    private Image toImage(Bitmap bitmap) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (convertImagesToJPEG) {
            // PNG keeps transparency, and Android ignores its quality value. JPEG drops alpha and
            // uses the clamped quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(1, Math.min(100, quality)), out);
        } else {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Image.getInstance(out.toByteArray());
    }

    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        if (bitmap == null || dst == null) {
            return;
        }
        try {
            Bitmap part = bitmap;
            // Only a source rectangle that differs from the full bitmap is copied out with
            // createBitmap; a null or full-size source uses the bitmap itself.
            if (src != null && (src.left != 0 || src.top != 0 || src.width() != bitmap.getWidth()
                    || src.height() != bitmap.getHeight())) {
                part = Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
            }
            // The image's unit square is then mapped with width dst.width and height -dst.height
            // from dst.bottom. For dst (10, 20, 110, 70), the image spans x 10 to 110 and runs
            // from y 70 up to y 20, so its top row lands on dst.top.
            Image img = toImage(part);
            // the image space is flipped like the text
            cb.addImage(img, dst.width(), 0, 0, -dst.height(), dst.left, dst.bottom);
        } catch (Exception e) {
            // a bitmap that cannot be stored is left out
        }
    }

    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        // A null destination is passed on as null, so the RectF form returns without drawing.
        drawBitmap(bitmap, src, dst == null ? null : new RectF(dst), paint);
    }

    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        if (bitmap == null) {
            return;
        }
        // A null source rectangle means the whole bitmap, drawn at its own pixel size with its
        // top-left corner at left, top.
        drawBitmap(bitmap, null, new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight()), paint);
    }
}
