/*
 * Static helpers that draw underline decorations onto the canvas held by a CanvasContext: a
 * patterned stroke along a rectangle's centre line, a solid or outlined bar, a filled shadow bar
 * and a zigzag wave. Each method takes its geometry from a java.awt.Rectangle in canvas
 * coordinates and gets its Paint from the context, so this class keeps no drawing state.
 * UnderlineInfo carries the underline settings of a run; paintSingleLine reads its color and
 * outline flag.
 */
package com.tf.thinkdroid.write.rendering;

import android.graphics.Paint;

import com.tf.thinkdroid.write.viewer.CanvasContext;

import java.awt.Rectangle;

public final class UnderlinePainter {
    private UnderlinePainter() {}

    /**
     * Mutable holder for one run's underline geometry, style and effect flags; its color fields
     * are ARGB ints, with underlineColor defaulting to opaque black and outlineForeColor to opaque
     * white.
     */
    public static final class UnderlineInfo {
        public float x = 0;
        public float width = 0;
        public float underlineOffset = 0;
        public float underlineWeight = 0;
        public int underlineStyle = 0;
        public int underlineColor = 0xff000000;
        public boolean shadow = false;
        public boolean imprint = false; // ENGR
        public boolean emboss = false; // EMBS
        public boolean outline = false;
        public int outlineForeColor = 0xffffffff;
    }

    /**
     * Draws one stroke as thick as r.height along the rectangle's vertical centre, handing the
     * stroke paint a pattern of interval lengths chosen by style and scaled by that height.
     */
    public static void paintDotted(final CanvasContext cc, final Rectangle r, final int cssColor, final int style) {
        final float midY = r.height / 2.0f;
        // The line starts half a height in from the left edge, while the right end stays at r.x +
        // r.width.
        final float x1 = r.x + midY;
        final float y1 = r.y + midY;
        final float x2 = r.x + r.width;
        final float y2 = r.y + midY;
        float intervals[];
        switch (style) {
        // Any style without a case of its own, such as 1 or 2, falls through to the same
        // equal-interval pattern as 0, 3 and 4.
        default:
        case 0:
        case 3:
        case 4:
            intervals = new float[] {
                    r.height, r.height
            };
            break;
        case 5:
            // With r.height 2, style 5 gives intervals {3, 3} and style 6 gives {1.5, 1.5}.
            intervals = new float[] {
                    r.height * 1.5f, r.height * 1.5f
            };
            break;
        case 6:
            intervals = new float[] {
                    r.height * 0.75f, r.height * 0.75f
            };
            break;
        case 7:
            intervals = new float[] {
                    r.height * 5, r.height * 3
            };
            break;
        case 8:
            intervals = new float[] {
                    r.height * 2.5f, r.height * 1.5f
            };
            break;
        case 9:
            intervals = new float[] {
                    r.height * 11, r.height * 6
            };
            break;
        case 10:
            intervals = new float[] {
                    r.height * 5.5f, r.height * 3
            };
            break;
        case 11:
            // The four- and six-entry patterns give one long interval followed by repeated short
            // ones; with r.height 2, style 11 gives {12, 4, 4, 4}.
            intervals = new float[] {
                    r.height * 6, r.height * 2, r.height * 2, r.height * 2
            };
            break;
        case 12:
            intervals = new float[] {
                    r.height * 3, r.height, r.height, r.height
            };
            break;
        case 13:
            intervals = new float[] {
                    r.height * 4, r.height * 1.5f, r.height * 1.5f, r.height * 1.5f, r.height * 1.5f, r.height * 1.5f
            };
            break;
        case 14:
            intervals = new float[] {
                    r.height * 2, r.height * 0.75f, r.height * 0.75f, r.height * 0.75f, r.height * 0.75f, r.height * 0.75f
            };
            break;
        }
        // Stroke width equals r.height, with bevel joins, butt caps and a zero phase, so the
        // pattern starts at x1.
        cc.canvas.drawLine(x1, y1, x2, y2, cc.getStrokePaint(cssColor, r.height, 1.0f, Paint.Join.BEVEL, Paint.Cap.BUTT, intervals, 0.0f));
    }

    public static void paintSingleLine(final CanvasContext cc, final Rectangle r, final UnderlineInfo ui) {
        final int cssUnderlineColor = ui.underlineColor;
        if (ui.outline) {
            // In outline mode only the rectangle's border is stroked, 1 pixel wide; otherwise the
            // whole rectangle is filled.
            cc.canvas.drawRect(r.x, r.y, r.x + r.width, r.y + r.height, cc.getStrokePaint(cssUnderlineColor, 1.0f /* width */));
        } else {
            cc.canvas.drawRect(r.x, r.y, r.x + r.width, r.y + r.height, cc.getFillPaint(cssUnderlineColor));
        }
    }

    public static void paintSingleShadow(final CanvasContext cc, final Rectangle r, final int cssShadowColor) {
        cc.canvas.drawRect(r.x, r.y, r.x + r.width, r.y + r.height, cc.getFillPaint(cssShadowColor));
    }

    /**
     * Paint single style-wave line.
     * @param cc CanvasContext
     * @param r bounds
     * @param cssWaveColor wave line color
     * @param waveLineHeight wave line height
     * @param waveLength wave length
     * @param waveWidth wave width
     */
    public static void paintWave(final CanvasContext cc, final Rectangle r, final int cssWaveColor, final float waveLineHeight, final float waveLength, final float waveWidth) {
        // One stroke paint is fetched up front and reused for every segment of the wave.
        final Paint paint = cc.getStrokePaint(cssWaveColor, waveLineHeight);

        float orgX = r.x;

        // flow alternates 0, 1, 0, …, so segments alternate between falling from r.y to r.y +
        // waveWidth and rising back.
        int flow = 0;
        // waveLength must be positive for orgX to advance and the loop to end.
        while (orgX < (r.width + r.x)) {
            final float y1;
            float y2;
            final float x1 = orgX;
            float x2 = orgX + waveLength;

            if (flow != 0) {
                y1 = r.y + waveWidth;
                y2 = r.y;
            } else {
                y1 = r.y;
                y2 = r.y + waveWidth;
            }

            // clip the last segment at the right edge
            if ((r.x + r.width) < orgX + waveLength) {
                // Pulls x2 back to the right edge and resets y2 to the segment's start height, so
                // the clipped last piece is flat; with r.x 0, width 10 and waveLength 4, the third
                // segment (flow 0) runs from x 8 to 10 at r.y.
                x2 -= orgX + waveLength - (r.x + r.width);
                y2 = flow != 0 ? y2 + waveWidth : y2 - waveWidth;
            }

            cc.canvas.drawLine(x1, y1, x2, y2, paint);

            orgX += waveLength;
            flow = (flow == 0 ? 1 : 0);
        }
    }
}
