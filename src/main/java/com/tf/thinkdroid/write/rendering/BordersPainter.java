package com.tf.thinkdroid.write.rendering;

import android.graphics.Paint;

import com.tf.thinkdroid.write.viewer.CanvasContext;
import com.tf.write.model.Story;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Borders;
import com.tf.write.util.Converter;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Paints the borders of paragraphs and table cells. Border sizes are kept in eighths of a point
 * and spaces in points; the sides of a border set are 0 top, 1 left, 2 bottom, 3 right, and 6 and
 * 7 the diagonals of a cell.
 */
public final class BordersPainter {

    private static final int STYLE_NONE = 0;
    private static final int STYLE_DOUBLE = 3;
    private static final int STYLE_TRIPLE = 8;
    private static final int STYLE_NIL = 66535;

    private BordersPainter() {
    }

    /**
     * Where a cell of a table lies in the grid of the table: its element, its first grid column and
     * the number of columns it spans, its first row and the row after its last one, and the number
     * of rows it spans.
     */
    public static final class CellInfo {
        public final Story.Element elem;
        public final int horzGrid;
        public final int horzSpan;
        public final int zeroGrid;
        public final int vertGrid;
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

    private static boolean isVisible(Border border) {
        return border != null && border._style != STYLE_NONE && border._style != STYLE_NIL && border._size >= 0;
    }

    /** The number of lines a border style draws. */
    private static int lineCount(Border border) {
        switch (border._style) {
        case STYLE_DOUBLE:
            return 2;
        case STYLE_TRIPLE:
            return 3;
        default:
            return 1;
        }
    }

    /**
     * The width a border takes, in twips: its line width (eighths of a point, 2.5 twips each) for
     * every line and the gaps between the lines; 0 for no border.
     */
    public static int calcBorderSizeInTwip(Border border) {
        if (!isVisible(border)) {
            return 0;
        }
        int lines = lineCount(border);
        float line = Math.max(border._size, 2) * 2.5f;
        return Math.round(line * (2 * lines - 1));
    }

    private static float lineWidthInPixel(Border border) {
        return Math.max(1.0f, Converter.twip2pixel(Math.max(border._size, 2) * 2.5f));
    }

    private static int colorOf(CanvasContext cc, Border border) {
        Color color = border._color;
        int argb = color == null ? 0xFF000000 : (0xFF000000 | color.getRGB());
        if (cc.alpha != 255) {
            argb = (argb & 0x00FFFFFF) | (cc.alpha << 24);
        }
        return argb;
    }

    /** Draws one line of a border, the lines of a double or triple border side by side. */
    private static void drawLine(CanvasContext cc, Border border, float x1, float y1, float x2, float y2,
            boolean horizontal) {
        float w = lineWidthInPixel(border);
        Paint paint = cc.getStrokePaint(colorOf(cc, border), w);
        int lines = lineCount(border);
        float step = 2 * w;
        float start = -(lines - 1) * step / 2;
        for (int i = 0; i < lines; i++) {
            float d = start + i * step;
            if (horizontal) {
                cc.canvas.drawLine(x1, y1 + d, x2, y2 + d, paint);
            } else {
                cc.canvas.drawLine(x1 + d, y1, x2 + d, y2, paint);
            }
        }
    }

    private static void drawSide(CanvasContext cc, Border border, int side, Rectangle r) {
        if (!isVisible(border)) {
            return;
        }
        float left = r.x;
        float top = r.y;
        float right = r.x + r.width;
        float bottom = r.y + r.height;
        switch (side) {
        case 0:
            drawLine(cc, border, left, top, right, top, true);
            break;
        case 1:
            drawLine(cc, border, left, top, left, bottom, false);
            break;
        case 2:
            drawLine(cc, border, left, bottom, right, bottom, true);
            break;
        case 3:
            drawLine(cc, border, right, top, right, bottom, false);
            break;
        default:
            break;
        }
    }

    /**
     * The rectangle on which the borders of a paragraph are drawn: <code>r</code> widened on each
     * side by the space of its border (given in points), when <code>withSpace</code> is set.
     *
     * @param mode 1 for the borders of a paragraph
     * @param withSpace whether the spaces of the borders are added
     * @param inner whether the rectangle is narrowed by the widths of the borders instead
     */
    public static Rectangle getBorderBounds(Borders borders, int mode, Rectangle r, boolean withSpace, boolean inner) {
        Rectangle bounds = new Rectangle(r);
        if (borders == null) {
            return bounds;
        }
        int[] d = new int[4];
        for (int side = 0; side < 4; side++) {
            Border b = borders.getBorder(side);
            if (!isVisible(b)) {
                continue;
            }
            int px = 0;
            if (withSpace) {
                px += Math.round(Converter.twip2pixel(b._space * 20));
            }
            if (inner) {
                px = -Math.round(Converter.twip2pixel(calcBorderSizeInTwip(b)));
            }
            d[side] = px;
        }
        bounds.x -= d[1];
        bounds.y -= d[0];
        bounds.width += d[1] + d[3];
        bounds.height += d[0] + d[2];
        return bounds;
    }

    /** Paints the four sides of <code>borders</code> on <code>bounds</code>. */
    public static void paint(CanvasContext cc, Borders borders, Rectangle r, Rectangle bounds) {
        if (borders == null) {
            return;
        }
        Rectangle target = bounds != null ? bounds : r;
        for (int side = 0; side < 4; side++) {
            drawSide(cc, borders.getBorder(side), side, target);
        }
    }

    /** Paints a diagonal of a cell: 6 from the top left corner down, 7 from the top right corner down. */
    public static void paintDiagonal(CanvasContext cc, int side, Border border, Rectangle r) {
        if (!isVisible(border)) {
            return;
        }
        Paint paint = cc.getStrokePaint(colorOf(cc, border), lineWidthInPixel(border));
        if (side == 6) {
            cc.canvas.drawLine(r.x, r.y, r.x + r.width, r.y + r.height, paint);
        } else if (side == 7) {
            cc.canvas.drawLine(r.x + r.width, r.y, r.x, r.y + r.height, paint);
        }
    }

    /**
     * Paints the borders of a table: for every slot of the grid that a cell covers, the sides of the
     * cell's borders that are not marked as hidden (inside a merged cell).
     *
     * @param r the area being painted
     * @param infoes the cell of each grid slot, by row and column; null for an empty slot
     * @param x_r the pixel rectangle of each grid slot
     * @param borders the borders of each grid slot
     * @param ignored for each grid slot, which of the sides 0 top, 1 left, 2 bottom, 3 right not to paint
     * @param renderingMode the rendering mode of the canvas
     */
    public static void paintOverlappedTable(CanvasContext cc, Rectangle r, CellInfo[][] infoes, Rectangle[][] x_r,
            Borders[][] borders, boolean[][][] ignored, int renderingMode) {
        if (infoes == null || x_r == null || borders == null) {
            return;
        }
        for (int v = 0; v < infoes.length && v < x_r.length && v < borders.length; v++) {
            for (int h = 0; h < infoes[v].length && h < x_r[v].length && h < borders[v].length; h++) {
                if (infoes[v][h] == null || borders[v][h] == null || x_r[v][h] == null) {
                    continue;
                }
                Rectangle slot = x_r[v][h];
                if (r != null && !r.intersects(slot) && !slot.isEmpty()) {
                    continue;
                }
                for (int side = 0; side < 4; side++) {
                    if (ignored != null && ignored[v][h][side]) {
                        continue;
                    }
                    drawSide(cc, borders[v][h].getBorder(side), side, slot);
                }
            }
        }
    }
}
