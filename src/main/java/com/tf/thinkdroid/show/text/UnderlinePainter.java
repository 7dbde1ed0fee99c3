package com.tf.thinkdroid.show.text;

import java.awt.Rectangle;

/**
 * Draws text underlines in the kinds of the text model: 1 single, 2 double, 3 thick, 4 dotted,
 * 5 dashed, and the other kinds as a single line.
 */
public final class UnderlinePainter {

    /** The effect drawn under an underline. */
    public enum ShadowType {
        shadow,
        emboss,
        engrave
    }

    /** Where and how one run's underline is drawn. */
    public static final class UnderlineInfo {
        public float x;
        public float width;
        public float underlineOffset;
        public float underlineWeight;
        public int underlineStyle;
        public int underlineColor = 0xff000000;
        public ShadowType shadowType;
    }

    private UnderlinePainter() {
    }

    /**
     * Draws the underline of the kind in the rectangle (its height is the line weight) with the
     * color (ARGB).
     */
    public static void paint(Renderer renderer, Rectangle r, int style, int color, float zoom) {
        Attr attr = new Attr();
        attr.setColor(color);
        // The caller's attributes are put back at the end, so its drawing continues unchanged.
        Attr old = renderer.getAttr();
        renderer.setAttr(attr);
        // At least one pixel, even for a rectangle of height 0.
        int h = Math.max(1, r.height);
        switch (style) {
        case 2: {
            int line = Math.max(1, h / 3);
            renderer.fillRect(r.x, r.y, r.width, line);
            renderer.fillRect(r.x, r.y + h - line, r.width, line);
            break;
        }
        case 3:
            // Twice the rectangle's height, so it reaches below the rectangle.
            renderer.fillRect(r.x, r.y, r.width, h * 2);
            break;
        case 4: {
            // Dots and gaps are both twice the height long, at least 2.
            int step = Math.max(2, Math.round(2 * h));
            for (int x = r.x; x < r.x + r.width; x += step * 2) {
                // The last dot or dash is cut off at the rectangle's end.
                renderer.fillRect(x, r.y, Math.min(step, r.x + r.width - x), h);
            }
            break;
        }
        case 5: {
            // Dashes grow with the zoom but are at least 4: at zoom 2, 8 pixels on and 8 off.
            int dash = Math.max(4, Math.round(4 * zoom));
            for (int x = r.x; x < r.x + r.width; x += dash * 2) {
                renderer.fillRect(x, r.y, Math.min(dash, r.x + r.width - x), h);
            }
            break;
        }
        default:
            renderer.fillRect(r.x, r.y, r.width, h);
            break;
        }
        renderer.setAttr(old);
    }
}
