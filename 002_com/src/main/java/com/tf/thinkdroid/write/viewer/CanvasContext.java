/*
 * Pairs a target Canvas with the viewer's drawing settings and reusable Paint, Rect and Path
 * objects, and draws text runs, shapes and clip changes onto it. Callers build one through create
 * and then call drawText, drawShape, getFillPaint or getStrokePaint. Every color passes through
 * applyAlpha, so the public alpha field fades all output. The paint getters and scratch fields are
 * single shared instances that are reconfigured on each call, so a returned Paint changes when the
 * next getter runs. pushClip and popClip track the canvas clip in a stack of rectangles.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.calcchart.view.ChartShapeRenderer;
import com.tf.thinkdroid.common.dex.pdf.IPdfCanvas;
import com.tf.thinkdroid.common.dex.pdf.PdfWrapper;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.ShapeRendererFactory;
import com.tf.write.model.util.ModelUtils;

import java.util.Stack;

public final class CanvasContext {

    private final Paint fillPaint;
    private final Paint strokePaint;
    private final Paint textPaint;
    private final Paint smallCapsTextPaint;

    public Canvas canvas;

    /**
     * Scratch objects reused by drawText and drawShape so that drawing does not allocate on each
     * call. Their contents hold only until the next call.
     */
    final Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
    final Rect shapeRect = new Rect();
    final RectF shapeRectF = new RectF();
    final Path outlinePath = new Path();
    /**
     * The bottom entry is the canvas clip captured on the first pushClip. Each entry above it is
     * already intersected with the one below.
     */
    final Stack<Rect> clipStack = new Stack<Rect>();

    int displayMode;
    float zoom;
    boolean isPrintMode;
    int renderingMode;
    boolean isAllMarksVisible;
    boolean isPicturePlaceholderVisible;
    boolean isBookmarkVisible;
    int highlightColor;

    /**
     * Placed in the top byte of every color by applyAlpha, so it must stay within 0 to 255. At 255
     * colors are opaque.
     */
    public int alpha = 255;

    /**
     * Sized for one character or a UTF-16 surrogate pair, which is the most drawText passes to a
     * single draw call.
     */
    private final char[] charBuffer = new char[2];
    private final float[] charWidths = new float[2];

    Canvas storedCanvas = null;

    private CanvasContext(Canvas canvas, int highlightColor, int renderingMode, int displayMode, float zoom,
            boolean isPrintMode, boolean isAllMarksVisible, boolean isPicturePlaceholderVisible, boolean isBookmarkVisible) {
        this.canvas = canvas;
        this.highlightColor = highlightColor;
        this.renderingMode = renderingMode;
        this.displayMode = displayMode;
        this.zoom = zoom;
        this.isPrintMode = isPrintMode;
        this.isAllMarksVisible = isAllMarksVisible;
        this.isPicturePlaceholderVisible = isPicturePlaceholderVisible;
        this.isBookmarkVisible = isBookmarkVisible;

        this.textPaint = Attr.createPaint(Paint.Style.FILL);
        this.smallCapsTextPaint = Attr.createPaint(Paint.Style.FILL);
        this.strokePaint = Attr.createPaint(Paint.Style.STROKE);
        this.fillPaint = Attr.createPaint(Paint.Style.FILL);
    }

    private int applyAlpha(int color) {
        // The color's own alpha is discarded and replaced by the field. With alpha 128, both
        // 0xff336699 and 0x00336699 become 0x80336699.
        return (alpha << 24) | (0xffffff & color);
    }

    public static CanvasContext create(Canvas canvas, int highlightColor, int renderingMode, int displayMode, float zoom,
            boolean isPrintMode, boolean isAllMarksVisible, boolean isPicturePlaceholderVisible, boolean isBookmarkVisible) {
        return new CanvasContext(canvas, highlightColor, renderingMode, displayMode, zoom, isPrintMode, isAllMarksVisible, isPicturePlaceholderVisible, isBookmarkVisible);
    }

    public final Paint getFillPaint(int color) {
        // Only the color is reset, so any other setting a caller made on the returned paint
        // carries into later calls.
        fillPaint.setColor(applyAlpha(color));
        return fillPaint;
    }

    /**
     * returns a stroke paint with black color, width 1, MITER, BUTT cap, no dash, no dash phase
     */
    public final Paint getStrokePaint() {
        return getStrokePaint(Color.BLACK, 1.0f, 1.0f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0.0f);
    }

    /**
     * returns a stroke paint with a given color and a stroke width, MITER, BUTT cap, no dash, no dash phase
     *
     * @param color a color to set
     * @param strokeWidth a stroke width
     */
    public final Paint getStrokePaint(int color, float strokeWidth) {
        return getStrokePaint(color, strokeWidth, 1f, Paint.Join.MITER, Paint.Cap.BUTT, null, 0.0f);
    }

    /**
     * returns a stroke paint. 
     * 
     * @param color a color to set
     * @param strokeWidth a stroke width
     * @param strokeMiter a stroke miter (unused; the miter is always 1)
     * @param join a join style
     * @param cap a cap style
     * @param dash a dash style (it can be null)
     * @param dashPhase a dash phase (it is valid only when dash style is not null)
     */
    public final Paint getStrokePaint(
            int color, float strokeWidth, float strokeMiter, Paint.Join join, Paint.Cap cap, float[] dash, float dashPhase) {
        // Every stroke attribute is reset on each call because all three overloads return the same
        // Paint.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(applyAlpha(color));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeMiter(1);
        strokePaint.setStrokeJoin(join);
        strokePaint.setStrokeCap(cap);
        // DashPathEffect needs at least an on and an off length. A null or single-entry array
        // therefore clears any dash left over from an earlier call.
        if (dash != null && dash.length > 1) {
            PathEffect effect = new DashPathEffect(dash, dashPhase);
            strokePaint.setPathEffect(effect);
        } else {
            strokePaint.setPathEffect(null);
        }
        return strokePaint;
    }

    public final void drawShape(IShape shape, int width, int height, float bounds_x, float bounds_y, float bounds_width,
            float bounds_height, float angle) {
        ChartDoc chartDoc = null;
        IShapeRenderer renderer;
        // Chart host shapes get a chart renderer over their ChartDoc, PDF canvases get a renderer
        // from PdfWrapper, and all other shapes go through the renderer factory. A null renderer
        // draws nothing.
        if (shape instanceof CVHostControlShape && ((CVHostControlShape)shape).isChartShape()) {
            CVHostControlShape chartShape = (CVHostControlShape)shape;
            chartDoc = (ChartDoc)chartShape.getHostObj();
            renderer = new ChartShapeRenderer(shape, chartDoc);
        } else
        if (canvas instanceof IPdfCanvas) {
			renderer = (IShapeRenderer) PdfWrapper.createRenderer(shape);
		} else {
            renderer = ShapeRendererFactory.create(shape);
        }

        if (renderer != null) {
            // shapeRect is the box from 0,0 to width,height. shapeRectF turns the bounds into
            // edges, so x 10 with width 40 gives left 10 and right 50.
            shapeRect.left = 0;
            shapeRect.top = 0;
            shapeRect.right = width;
            shapeRect.bottom = height;
            shapeRectF.left = bounds_x;
            shapeRectF.top = bounds_y;
            shapeRectF.right = bounds_x + bounds_width;
            shapeRectF.bottom = bounds_y + bounds_height;
            if(chartDoc != null) {
                // The draw holds the ChartDoc's monitor, so other code that synchronizes on the
                // same document waits until the chart is drawn.
                synchronized (chartDoc) {
                    renderer.draw(canvas, shapeRect, shapeRectF, angle);
                }
            } else {
                renderer.draw(canvas, shapeRect, shapeRectF, angle);
            }
        }
    }

    public final void drawText(Attr attr, char[] chars, int start, int length, float x, float y, float width,
            float wordDistance, boolean justify) {
        // Style bits read directly here: 0x400 small caps, 0x800 all caps, 0x2000 passes the
        // Hangul flag to the uppercase conversion, and 0x80 subscript. Bits 4 and 8 select the
        // strike lines drawn after the loop.
        boolean paintSmallCaps = (attr.style & 0x400) != 0;

        boolean paintAllCaps = (attr.style & 0x800) != 0;
        boolean isHangul = (attr.style & 0x2000) != 0;
        boolean shadow = attr.isShadow();
        boolean emboss = attr.isEmboss();
        boolean engrave = attr.isEngrave();
        boolean outline = attr.isOutline();
        boolean subscript = (attr.style & 0x80) != 0;

        if (subscript || attr.isSuperscript()) {
            // Super Script처리를 위해,
            // Bold된 text style에서의 ascent와 descent를 구해 놓고,
            // normal text style에서의 ascent와 descent값을 구해 놓은 다음,
            // 이 값들의 차이만큼 위치를 조정한다.

            attr.getPaint(textPaint, true); // Bold
            textPaint.getFontMetricsInt(fm);
            float boldAscent = fm.ascent;
            float boldDescent = fm.descent + fm.leading;

            attr.getPaint(textPaint, false); // Normal
            textPaint.getFontMetricsInt(fm);
            float ascent = fm.ascent;
            float descent = fm.descent + fm.leading;

            // Android ascents are negative. With ascents of -20 and -16, a superscript baseline
            // moves from y to y-4. With descent-plus-leading values of 6 and 4, a subscript
            // baseline moves to y+2.
            if (attr.isSuperscript()) {
                float boldBaseline = y + boldAscent;
                float baseline = boldBaseline - ascent;
                y = baseline;
            } else {
                float boldBaseline = y + boldDescent;
                float baseline = boldBaseline - descent;
                y = baseline;
            }
        }

        Paint paint = textPaint;
        // Loads the normal variant whether or not the offset branch ran, so later measuring and
        // drawing use the same font.
        attr.getPaint(paint, false);

        // display mode 1 and 2 override the text color with fixed colors
        int color = attr.color;
        // The override replaces the run's own color before alpha is applied, so the document color
        // is not used in those modes.
        if (displayMode == 1) {
            color = 0xff212121;
        } else if (displayMode == 2) {
            color = 0xffb8b3a2;
        }
        color = applyAlpha(color);
        paint.setColor(color);

        // rendering mode 0 draws character by character with the text effects
        if (renderingMode == 0) {
            // Small caps use a second paint with the same attributes at 80% size, so size 20
            // becomes 16. Lowercase letters then render as smaller capitals while uppercase
            // letters keep textPaint.
            Paint g2 = smallCapsTextPaint;
            if (paintSmallCaps) {
                attr.getPaint(g2, false);
                g2.setColor(color);
                float size = paint.getTextSize() * 0.8f;
                g2.setTextSize(size);
            }

            char[] buffer = charBuffer;
            float[] widths = charWidths;

            float x2 = x;
            int cx = length + start;
            int count;

            for (int index = start; index < cx; index += count) {
                // Reset on each pass because a small-caps character switches paint to g2 for that
                // character only.
                paint = textPaint;
                buffer[0] = chars[index];

                count = 1;

                // A char from 0xD800 up to but not including 0xDFFF is drawn together with the
                // next char. If it is the last char of the run, it is drawn alone.
                if (buffer[0] >= 0xD800 && buffer[0] < 0xDFFF) {
                    if ((index + 1) < cx) {
                        count = 2;
                    }
                }

                if (count > 1) {
                    buffer[1] = chars[index + 1];
                }

                // Case conversion applies only to single chars. All caps keeps textPaint, while
                // small caps switch to the smaller paint.
                if (count == 1 && (paintSmallCaps || paintAllCaps)) {
                    if (Character.isLowerCase(buffer[0])) {
                        buffer[0] = ModelUtils.toUpperCase(buffer[0], isHangul);
                        paint = (paintSmallCaps ? g2 : paint);
                    }
                }

                boolean b = false;

                // The shadow is offset right and down by a fifteenth of the text size, so size 30
                // gives 2 pixels. Emboss and engrave draw a gray copy one pixel down-right or
                // up-left before the main glyph.
                if (shadow) {
                    float size = paint.getTextSize();
                    float shadowDepth = size / 15.0f;

                    paint.setColor(applyAlpha(0xc0c0c0));

                    canvas.drawText(buffer, 0, count, x2 + shadowDepth, y + shadowDepth, paint);
                    b = true;
                }

                if (emboss) {
                    paint.setColor(applyAlpha(0x808080));

                    canvas.drawText(buffer, 0, count, x2 + 1, y + 1, paint);
                    b = true;
                }

                if (engrave) {
                    paint.setColor(applyAlpha(0x808080));

                    canvas.drawText(buffer, 0, count, x2 - 1, y - 1, paint);
                    b = true;
                }

                if (outline) {
                    paint.getTextPath(buffer, 0, count, x2, y, outlinePath);
                    canvas.drawPath(outlinePath, getStrokePaint(color, 1.0f));
                } else {
                    // b records that an effect overwrote the paint color, so the run color is
                    // restored before the main glyph. Outline instead strokes the glyph path one
                    // pixel wide in the run color.
                    if (b) {
                        paint.setColor(color);
                    }
                    canvas.drawText(buffer, 0, count, x2, y, paint);
                }

                // Advances by the first measured width. wordDistance is then added after every
                // character, except that with justify the last character of the run gets none.
                paint.getTextWidths(buffer, 0, count, widths);
                x2 += widths[0];

                if (wordDistance > 0) {
                    if (!justify || index < (cx - 1)) {
                        x2 += wordDistance;
                    }
                }
            }

            // style 4: single line through the middle of the text
            if ((attr.style & 4) != 0) {
                // With ascent -16, descent 4 and leading 0, textHeight is 20, lineHeight is max(1,
                // 1) = 1 and lineY is y-6.5. The line spans y-6.5 to y-5.5 across the passed
                // width, not across the summed glyph advances.
                textPaint.getFontMetricsInt(fm);
                float textHeight = Math.abs(fm.ascent) + fm.descent + fm.leading;
                float lineHeight = Math.max(1, textHeight / 20);
                float lineY = y + (textHeight / 2) - Math.abs(fm.ascent) - (lineHeight / 2);

                canvas.drawRect(x, lineY, x + width, lineY + lineHeight, getFillPaint(color));
            } else if ((attr.style & 8) != 0) {
                // style 8: double line through the middle of the text
                textPaint.getFontMetricsInt(fm);
                float textHeight = Math.abs(fm.ascent) + fm.descent + fm.leading;
                float lineHeight = Math.max(1, textHeight / 20);

                // Two lines, each lineHeight thick with a gap of one lineHeight, centered on the
                // same middle. With the numbers above they span y-7.5 to y-6.5 and y-5.5 to y-4.5.
                float lineY = y + (textHeight / 2) - Math.abs(fm.ascent) - (lineHeight * 3 / 2);

                canvas.drawRect(x, lineY, x + width, lineY + lineHeight, getFillPaint(color));
                canvas.drawRect(x, lineY + (lineHeight * 2), x + width, lineY + (lineHeight * 3), getFillPaint(color));
            }
        } else {
            // Other rendering modes draw the whole run in one call, so caps, effects, wordDistance
            // and strike lines are not applied.
            canvas.drawText(chars, start, length, x, y, textPaint);
        }
    }

    public final void popClip() {
        // Discards the top clip and re-applies the one below it. Popping the saved base leaves the
        // canvas clip unchanged.
        if (!clipStack.isEmpty()) {
            clipStack.pop();
        }

        if (!clipStack.isEmpty()) {
            canvas.clipRect(clipStack.peek(), Region.Op.REPLACE);
        }
    }

    public final boolean pushClip(int x, int y, int width, int height) {
        // The first push records the canvas's current clip bounds as the base, so pops can return
        // to it.
        if (clipStack.isEmpty()) {
            Rect rect = canvas.getClipBounds();
            if (rect != null) {
                clipStack.push(rect);
            }
        }

        Rect rect = new Rect(x, y, x + width, y + height);

        boolean isVisible = true;
        if (!clipStack.isEmpty()) {
            // intersect both tests for overlap and shrinks rect in place, so a pushed clip never
            // exceeds the one below it. With no overlap, rect is left unchanged and nothing is
            // pushed.
            isVisible = rect.intersect(clipStack.peek());
        }

        if (isVisible) {
            clipStack.push(rect);
            canvas.clipRect(rect, Region.Op.REPLACE);
        }

        // A false return pushed nothing, so a matching popClip would remove the clip below it
        // instead.
        return isVisible;
    }

}
