package com.tf.thinkdroid.write.rendering;

import android.graphics.Paint;
import android.graphics.Path;

import com.tf.thinkdroid.write.viewer.CanvasContext;
import com.tf.write.model.Story;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Borders;
import com.tf.write.util.Converter;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Paints the borders of paragraphs and table cells.
 * <p>
 * Border slots: 0 top, 1 left, 2 bottom, 3 right, 6 the diagonal from the top left to the bottom
 * right, 7 the diagonal from the top right to the bottom left. A border's size is in eighths of a
 * point (in points for the graphical borders), its space in points. Style 0 and 66535 draw nothing.
 */
public final class BordersPainter {
    /**
     * Only static members; never instantiated.
     */
    private BordersPainter() {}

    /** Unit of the rectangles given to {@link #getBorderBounds}: twips. */
    public static final int UNIT_TWIP = 0;
    /** Unit of the rectangles given to {@link #getBorderBounds}: pixels. */
    public static final int UNIT_PIXEL = 1;

    /**
     * What a table cell covers in the grid of its table on one page.
     */
    public static final class CellInfo {
        /** The cell element. */
        public final Story.Element elem;
        /** The first grid column of the cell. */
        public final int horzGrid;
        /** The number of grid columns the cell spans. */
        public final int horzSpan;
        /** The first row of the cell. */
        public final int zeroGrid;
        /** The row after the last row of the cell. */
        public final int vertGrid;
        /** The number of rows the cell spans. */
        public final int vertSpan;

        public CellInfo(Story.Element elem, int horzGrid, int horzSpan, int zeroGrid, int vertGrid, int vertSpan) {
            this.elem = elem;
            this.horzGrid = horzGrid;
            this.horzSpan = horzSpan;
            this.zeroGrid = zeroGrid;
            this.vertGrid = vertGrid;
            this.vertSpan = vertSpan;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // sizes

    private static boolean isVisible(Border border) {
        // Null, style 0 and style 66535 all mean no border.
        return border != null && border._style != 0 && border._style != 66535;
    }

    private static boolean isGraphical(int style) {
        // Styles 0x1a to 0xbd (26 to 189) count as graphical, with sizes in points.
        return style >= 0x1a && style <= 0xbd;
    }

    /**
     * The lines and gaps of a style from the outer side to the inner side, in multiples of the
     * border's size. Odd indexes are gaps.
     */
    private static float[] getLineSegments(int style) {
        switch (style) {
        case 3: // double
        case 22: // three-d-emboss
        case 23: // three-d-engrave
            return new float[] {1, 1, 1};
        case 8: // triple
            return new float[] {1, 1, 1, 1, 1};
        case 9: // thin-thick-small-gap
            return new float[] {0.5f, 0.5f, 1};
        case 10: // thick-thin-small-gap
            return new float[] {1, 0.5f, 0.5f};
        case 11: // thin-thick-thin-small-gap
            return new float[] {0.5f, 0.5f, 1, 0.5f, 0.5f};
        case 12: // thin-thick-medium-gap
            return new float[] {0.5f, 1, 1};
        case 13: // thick-thin-medium-gap
            return new float[] {1, 1, 0.5f};
        case 14: // thin-thick-thin-medium-gap
            return new float[] {0.5f, 1, 1, 1, 0.5f};
        case 15: // thin-thick-large-gap
            return new float[] {0.5f, 2, 1};
        case 16: // thick-thin-large-gap
            return new float[] {1, 2, 0.5f};
        case 17: // thin-thick-thin-large-gap
            return new float[] {0.5f, 2, 1, 2, 0.5f};
        case 18: // wave
            return new float[] {3};
        case 19: // double-wave
            return new float[] {3, 1, 3};
        default:
            return new float[] {1};
        }
    }

    /**
     * @return the size of one line of the border in twips
     */
    private static float getBaseSizeInTwip(Border border) {
        // Size 4 gives 4 × 20 / 8 = 10 twips; a graphical size 3 gives 60 twips.
        if (isGraphical(border._style)) {
            // graphical borders keep their size in points
            return border._size * 20f;
        }
        // eighths of a point: 20 twips a point
        return border._size * 20f / 8f;
    }

    /**
     * The thickness of a border with all its lines and gaps.
     *
     * @return the thickness in twips, 0 for no border
     */
    public static int calcBorderSizeInTwip(Border border) {
        if (!isVisible(border)) {
            return 0;
        }
        // A triple border of size 8: base 20 twips, five segments of 20, 100 twips in all.
        float base = getBaseSizeInTwip(border);
        float total = 0;
        for (float segment : getLineSegments(border._style)) {
            total += segment * base;
        }
        return Math.round(total);
    }

    private static float calcBorderSize(Border border, int unit) {
        float twips = calcBorderSizeInTwip(border);
        return unit == UNIT_PIXEL ? Converter.twip2pixel(twips) : twips;
    }

    private static float calcBorderSpace(Border border, int unit) {
        if (!isVisible(border)) {
            return 0;
        }
        // The space is in points: 4 points give 80 twips.
        float twips = Converter.point2twip(border._space);
        return unit == UNIT_PIXEL ? Converter.twip2pixel(twips) : twips;
    }

    /**
     * The rectangle along which the borders are painted around the given content.
     *
     * @param borders the borders (slots 0 to 3 are read)
     * @param unit {@link #UNIT_TWIP} or {@link #UNIT_PIXEL}, the unit of rect and of the result
     * @param rect the content
     * @param withSpace whether the space of each border lies between the content and the border
     * @param withSize whether the thickness of each border is added as well
     * @return a new rectangle, rect grown on each side
     */
    public static Rectangle getBorderBounds(Borders borders, int unit, Rectangle rect, boolean withSpace, boolean withSize) {
        // A copy, so rect itself is never changed; with no borders the copy is returned as is.
        Rectangle bounds = new Rectangle(rect);
        if (borders == null) {
            return bounds;
        }
        // Indexes follow the border slots: 0 top, 1 left, 2 bottom, 3 right.
        float[] grow = new float[4];
        for (int side = 0; side < 4; side++) {
            Border border = borders.getBorder(side);
            if (!isVisible(border)) {
                continue;
            }
            if (withSpace) {
                grow[side] += calcBorderSpace(border, unit);
            }
            if (withSize) {
                grow[side] += calcBorderSize(border, unit);
            }
        }
        // Each side is rounded once, after space and size are added: a top space of 80 twips and
        // size of 30 twips move y up by 110 and add 110 to the height.
        int top = Math.round(grow[0]);
        int left = Math.round(grow[1]);
        int bottom = Math.round(grow[2]);
        int right = Math.round(grow[3]);
        bounds.x -= left;
        bounds.y -= top;
        bounds.width += left + right;
        bounds.height += top + bottom;
        return bounds;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // painting

    private static int toColor(Border border) {
        Color color = border._color;
        // The colour is forced opaque; no colour gives black.
        return color != null ? (0xff000000 | color.getRGB()) : 0xff000000;
    }

    private static float[] getDash(int style, float width) {
        // Dash lengths are at least 1 pixel; styles without a pattern give null, a solid line.
        float w = Math.max(1f, width);
        switch (style) {
        case 4: // dotted
            // Dotted at width 2: 2 drawn, 2 left out.
            return new float[] {w, w};
        case 5: // dashed
            return new float[] {w * 3, w * 3};
        case 6: // dot-dash
            return new float[] {w * 3, w * 1.5f, w, w * 1.5f};
        case 7: // dot-dot-dash
            return new float[] {w * 3, w * 1.5f, w, w * 1.5f, w, w * 1.5f};
        case 20: // dash-small-gap
            return new float[] {w * 3, w};
        case 21: // dash-dot-stroked
            return new float[] {w * 3, w, w, w};
        default:
            return null;
        }
    }

    /**
     * Paints one border along a line. The lines of the border lie on the outer side of the line:
     * (nx, ny) is the unit vector pointing outwards.
     */
    private static void paintLine(CanvasContext cc, Border border, float x1, float y1, float x2, float y2,
            float nx, float ny, boolean simple) {
        int color = toColor(border);
        // The line thickness is at least 1 pixel.
        float base = Math.max(1f, Converter.twip2pixel(getBaseSizeInTwip(border)));
        int style = border._style;

        if (simple) {
            // a quick rendering draws every border as a single line
            float offset = base / 2;
            // The stroke is centred on its line, so moving it half a thickness outwards keeps it
            // wholly on the outer side.
            cc.canvas.drawLine(x1 + nx * offset, y1 + ny * offset, x2 + nx * offset, y2 + ny * offset,
                    cc.getStrokePaint(color, base));
            return;
        }

        float[] segments = getLineSegments(style);
        float position = 0;
        // from the inner side outwards
        for (int i = segments.length - 1; i >= 0; i--) {
            // Every line and gap is at least 1 pixel, so the painted border can be thicker than
            // calcBorderSize says.
            float size = Math.max(1f, segments[i] * base);
            // Even indexes are lines; odd ones are gaps and only move the position on.
            if ((i & 1) == 0) {
                // Centre of this line: with a 1-pixel base, double puts its lines at 0.5 and 2.5
                // from the edge.
                float offset = position + size / 2;
                float ax = x1 + nx * offset;
                float ay = y1 + ny * offset;
                float bx = x2 + nx * offset;
                float by = y2 + ny * offset;
                int lineColor = color;
                if (style == 22 || style == 23) {
                    // 3-D borders: one line in the colour, the other a lighter shade
                    boolean light = (style == 22) == (i == 0);
                    lineColor = light ? lighten(color) : color;
                }
                if (style == 18 || style == 19) {
                    // Waves are drawn without a dash pattern.
                    paintWave(cc, lineColor, ax, ay, bx, by, nx, ny, Math.max(1f, base));
                } else {
                    Paint paint = cc.getStrokePaint(lineColor, size, 1f, Paint.Join.MITER, Paint.Cap.BUTT,
                            getDash(style, size), 0f);
                    cc.canvas.drawLine(ax, ay, bx, by, paint);
                }
            }
            position += size;
        }
    }

    private static int lighten(int color) {
        // Each channel moves halfway to white: 0 becomes 127, 200 becomes 227; the result is
        // opaque.
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        r = r + (255 - r) / 2;
        g = g + (255 - g) / 2;
        b = b + (255 - b) / 2;
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    private static void paintWave(CanvasContext cc, int color, float x1, float y1, float x2, float y2,
            float nx, float ny, float width) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // A line of zero length draws nothing.
        if (length <= 0) {
            return;
        }
        float ux = dx / length;
        float uy = dy / length;
        // A zig-zag: each step goes 3 widths along the line and swings to the other side by one
        // width. At width 2 and length 13 the points lie 6, 12 and 13 along, the last one clipped
        // to the end.
        float step = width * 3;
        float amplitude = width;
        Path path = new Path();
        path.moveTo(x1, y1);
        boolean up = true;
        for (float t = step; t < length + step; t += step) {
            float along = Math.min(t, length);
            float side = up ? amplitude : -amplitude;
            path.lineTo(x1 + ux * along + nx * side, y1 + uy * along + ny * side);
            up = !up;
        }
        // The wave is stroked at half the width.
        cc.canvas.drawPath(path, cc.getStrokePaint(color, width / 2));
    }

    /**
     * Paints the borders (slots 0 to 3) around a paragraph.
     *
     * @param cc the canvas
     * @param borders the borders
     * @param rect the content of the paragraph in pixels
     * @param bounds the rectangle along which the borders are drawn, see
     *        {@link #getBorderBounds}; the content rectangle when null
     */
    public static void paint(CanvasContext cc, Borders borders, Rectangle rect, Rectangle bounds) {
        if (borders == null) {
            return;
        }
        // Without bounds the borders are drawn along the content itself.
        Rectangle r = bounds != null ? bounds : rect;
        float left = r.x;
        float top = r.y;
        float right = r.x + r.width;
        float bottom = r.y + r.height;

        Border topBorder = borders.getBorder(0);
        Border leftBorder = borders.getBorder(1);
        Border bottomBorder = borders.getBorder(2);
        Border rightBorder = borders.getBorder(3);

        // The horizontal borders reach over the thickness of the vertical ones, so the corners meet.
        float leftSize = isVisible(leftBorder) ? calcBorderSize(leftBorder, UNIT_PIXEL) : 0;
        float rightSize = isVisible(rightBorder) ? calcBorderSize(rightBorder, UNIT_PIXEL) : 0;

        if (isVisible(topBorder)) {
            // The normal (0, -1) points up, out of the paragraph.
            paintLine(cc, topBorder, left - leftSize, top, right + rightSize, top, 0, -1, false);
        }
        if (isVisible(bottomBorder)) {
            paintLine(cc, bottomBorder, left - leftSize, bottom, right + rightSize, bottom, 0, 1, false);
        }
        if (isVisible(leftBorder)) {
            paintLine(cc, leftBorder, left, top, left, bottom, -1, 0, false);
        }
        if (isVisible(rightBorder)) {
            paintLine(cc, rightBorder, right, top, right, bottom, 1, 0, false);
        }

        // A shadowed border has a copy of the right and bottom borders outside them.
        if (isVisible(rightBorder) && rightBorder._shadow) {
            // The shadow is the border again, shifted down and right by its own thickness.
            float off = rightSize;
            paintLine(cc, rightBorder, right + off, top + off, right + off, bottom + off, 1, 0, false);
        }
        if (isVisible(bottomBorder) && bottomBorder._shadow) {
            float off = calcBorderSize(bottomBorder, UNIT_PIXEL);
            paintLine(cc, bottomBorder, left + off, bottom + off, right + off, bottom + off, 0, 1, false);
        }
    }

    /**
     * Paints a diagonal border of a cell.
     *
     * @param type 6: from the top left to the bottom right, 7: from the top right to the bottom left
     * @param border the border; nothing is painted when it is null or has no style
     * @param bounds the cell in pixels
     */
    public static void paintDiagonal(CanvasContext cc, int type, Border border, Rectangle bounds) {
        if (!isVisible(border) || bounds == null) {
            return;
        }
        int color = toColor(border);
        // A diagonal is drawn as one line of the base size, even for styles with several lines.
        float width = Math.max(1f, Converter.twip2pixel(getBaseSizeInTwip(border)));
        Paint paint = cc.getStrokePaint(color, width, 1f, Paint.Join.MITER, Paint.Cap.BUTT,
                getDash(border._style, width), 0f);
        // Types other than 6 and 7 draw nothing.
        if (type == 6) {
            cc.canvas.drawLine(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, paint);
        } else if (type == 7) {
            cc.canvas.drawLine(bounds.x + bounds.width, bounds.y, bounds.x, bounds.y + bounds.height, paint);
        }
    }

    /**
     * Paints the borders of the cells of a table. An edge between two cells is painted once, with
     * the border that the caller chose for both; edges inside merged cells are skipped.
     *
     * @param cc the canvas
     * @param clip the area to paint in twips
     * @param infoes the cell of each grid slot [row][grid column], null where there is none
     * @param rects the pixel rectangle of each grid slot
     * @param borders the borders of each grid slot (slots 0 to 3)
     * @param ignored the edges of each grid slot that are not painted [row][column][side]
     * @param renderingMode 0 paints every style; other modes paint single lines only
     */
    public static void paintOverlappedTable(CanvasContext cc, Rectangle clip, CellInfo[][] infoes, Rectangle[][] rects,
            Borders[][] borders, boolean[][][] ignored, int renderingMode) {
        if (infoes == null || rects == null || borders == null) {
            return;
        }
        // Any mode other than 0 draws every border as a single line.
        boolean simple = renderingMode != 0;
        // The painted area comes in twips, the grid in pixels.
        Rectangle clipPx = null;
        if (clip != null) {
            // One pixel is added to width and height so rounding never cuts off the edge of the
            // area.
            clipPx = new Rectangle(Math.round(Converter.twip2pixel(clip.x)), Math.round(Converter.twip2pixel(clip.y)),
                    Math.round(Converter.twip2pixel(clip.width)) + 1, Math.round(Converter.twip2pixel(clip.height)) + 1);
        }
        // Only rows present in all three arrays are painted; columns likewise per row.
        int rows = Math.min(Math.min(infoes.length, rects.length), borders.length);
        for (int v = 0; v < rows; v++) {
            int cols = Math.min(Math.min(infoes[v].length, rects[v].length), borders[v].length);
            for (int h = 0; h < cols; h++) {
                CellInfo info = infoes[v][h];
                Borders cellBorders = borders[v][h];
                Rectangle r = rects[v][h];
                if (info == null || cellBorders == null || r == null) {
                    continue;
                }
                // skip the slots away from the painted area; a border may reach a little outside
                if (clipPx != null && !clipPx.intersects(r.x - 8, r.y - 8, r.width + 16, r.height + 16)) {
                    continue;
                }
                // A slot without an entry in ignored has no edges skipped.
                boolean[] skip = ignored != null && v < ignored.length && h < ignored[v].length ? ignored[v][h] : null;

                float left = r.x;
                float top = r.y;
                float right = r.x + r.width;
                float bottom = r.y + r.height;

                // top edge: shared with the slot above, painted here
                if (!isSkipped(skip, 0) && !(v > 0 && isIgnored(ignored, v - 1, h, 2))) {
                    Border border = cellBorders.getBorder(0);
                    if (isVisible(border)) {
                        // In a table the normals point into the slot, so the lines lie inside the
                        // cell.
                        paintLine(cc, border, left, top, right, top, 0, 1, simple);
                    }
                }
                // left edge: shared with the slot on the left, painted here
                if (!isSkipped(skip, 1) && !(h > 0 && isIgnored(ignored, v, h - 1, 3))) {
                    Border border = cellBorders.getBorder(1);
                    if (isVisible(border)) {
                        paintLine(cc, border, left, top, left, bottom, 1, 0, simple);
                    }
                }
                // bottom edge: only where no slot follows below
                boolean lastRow = v == rows - 1 || v + 1 >= infoes.length || h >= infoes[v + 1].length
                        || infoes[v + 1][h] == null;
                if (lastRow && !isSkipped(skip, 2)) {
                    Border border = cellBorders.getBorder(2);
                    if (isVisible(border)) {
                        paintLine(cc, border, left, bottom, right, bottom, 0, -1, simple);
                    }
                }
                // right edge: only where no slot follows on the right
                boolean lastColumn = h == cols - 1 || infoes[v][h + 1] == null;
                if (lastColumn && !isSkipped(skip, 3)) {
                    Border border = cellBorders.getBorder(3);
                    if (isVisible(border)) {
                        paintLine(cc, border, right, top, right, bottom, -1, 0, simple);
                    }
                }
            }
        }
    }

    private static boolean isSkipped(boolean[] skip, int side) {
        // A side beyond the array counts as not skipped.
        return skip != null && side < skip.length && skip[side];
    }

    private static boolean isIgnored(boolean[][][] ignored, int v, int h, int side) {
        // Indexes outside the arrays count as not ignored.
        return ignored != null && v >= 0 && v < ignored.length && h >= 0 && h < ignored[v].length
                && isSkipped(ignored[v][h], side);
    }
}
