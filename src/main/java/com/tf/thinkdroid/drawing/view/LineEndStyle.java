package com.tf.thinkdroid.drawing.view;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The arrow heads of a line end. Each path is drawn in a 1 x 1 box with the line's end at the
 * origin and the head extending toward negative x; the renderer scales it by the head's length and
 * width. cp is how far (in head lengths) the line is shortened at that end, tp where the head's
 * tangent is taken.
 */
enum LineEndStyle {

    NONE(0, 0, 0),
    TRIANGLE(1, 0.9F, 1),
    STEALTH(2, 0.5F, 0.5F),
    DIAMOND(3, 0, 0.5F),
    OVAL(4, 0, 0.5F),
    ARROW(5, 0.5F, 0.1F);

    /** Line end type value of the drawing model. */
    final int type;
    final float cp;
    final float tp;
    final Path path;

    private LineEndStyle(int type, float cp, float tp) {
        this.type = type;
        this.cp = cp;
        this.tp = tp;

        switch (type) {
        // default shares case 0, so a type with no shape below gets a null path, as NONE does.
        default:
        case 0:
            path = null;
            break;
        case 1:
            path = new Path();
            path.moveTo(0, 0);
            path.lineTo(-1, 0.5f);
            path.lineTo(-1, -0.5f);
            path.close();
            break;
        case 2:
            path = new Path();
            path.moveTo(0, 0);
            path.lineTo(-1, 0.5f);
            path.lineTo(-0.5f, 0);
            path.lineTo(-1, -0.5f);
            path.close();
            break;
        case 3:
            path = new Path();
            // The diamond is centred on the line's end and reaches half a head length past it; cp
            // 0 leaves the line at full length.
            path.moveTo(0.5f, 0);
            path.lineTo(0, 0.5f);
            path.lineTo(-0.5f, 0);
            path.lineTo(0, -0.5f);
            path.close();
            break;
        case 4:
            path = new Path();
            // Also centred on the line's end: one head length across and one head width high after
            // scaling.
            path.addOval(new RectF(-0.5f, -0.5f, 0.5f, 0.5f), Path.Direction.CW);
            break;
        case 5:
            // Two open strokes meeting at (-0.35, 0).
            path = new Path();
            // Left open because getPaint strokes ARROW; closing the path would draw a third side
            // across the head.
            path.moveTo(-1.35f, -0.65f);
            path.lineTo(-0.35f, 0);
            path.lineTo(-1.35f, 0.65f);
            break;
        }
    }

    /**
     * @return a paint for the head based on the line's paint: the open arrow is stroked, the
     *         other heads are filled
     */
    final Paint getPaint(Paint linePaint) {
        Paint paint = new Paint(linePaint);
        // A dashed line's path effect is not carried onto the head, whose outline would otherwise
        // be broken up.
        paint.setPathEffect(null);
        paint.setStyle(this == ARROW ? Paint.Style.STROKE : Paint.Style.FILL);
        return paint;
    }

    /**
     * @return the style of the type value; NONE for an unknown value
     */
    static LineEndStyle get(int type) {
        // A linear search over the six styles; the type values need not match the ordinals.
        for (LineEndStyle style : values()) {
            if (style.type == type) {
                return style;
            }
        }
        return NONE;
    }
}
