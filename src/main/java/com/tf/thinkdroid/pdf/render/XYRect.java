package com.tf.thinkdroid.pdf.render;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * An integer rectangle given by its top-left corner and size.
 */
public final class XYRect {

    /**
     * width and height may be zero or negative; isEmpty counts those as empty.
     */
    public int x;
    public int y;
    public int width;
    public int height;

    public XYRect() {
    }

    public XYRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public XYRect(XYRect r) {
        this.x = r.x;
        this.y = r.y;
        this.width = r.width;
        this.height = r.height;
    }

    public final void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    /**
     * @return true when a and b overlap; a null rectangle overlaps everything
     */
    public static boolean intersects(XYRect a, XYRect b) {
        // For this test, null stands for an unbounded rectangle.
        if (a == null || b == null) {
            return true;
        }
        // Right and bottom edges are exclusive, so rectangles that only touch do not intersect.
        // Example: (0,0,10,10) and (10,0,5,5) do not intersect.
        return a.x < b.x + b.width && b.x < a.x + a.width && a.y < b.y + b.height && b.y < a.y + a.height;
    }

    public final boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    /** @return true when r lies inside this rectangle */
    public final boolean contains(XYRect r) {
        // A null r is not contained, unlike in intersects.
        return r != null && r.x >= x && r.y >= y && r.x + r.width <= x + width && r.y + r.height <= y + height;
    }

    /**
     * Grows this rectangle to cover r as well. An empty side takes the other.
     */
    public final void union(XYRect r) {
        if (r == null || r.isEmpty()) {
            return;
        }
        // An empty rectangle is replaced rather than grown, so its stale position does not stretch
        // the result.
        if (isEmpty()) {
            set(r.x, r.y, r.width, r.height);
            return;
        }
        // The far edges are taken before x and y change, because they depend on the old x and y.
        int x2 = Math.max(x + width, r.x + r.width);
        int y2 = Math.max(y + height, r.y + r.height);
        x = Math.min(x, r.x);
        y = Math.min(y, r.y);
        width = x2 - x;
        height = y2 - y;
    }

    /**
     * Shrinks this rectangle to its overlap with r; with no overlap the size becomes 0.
     * @return true when the overlap is not empty
     */
    public final boolean intersect(XYRect r) {
        if (r == null) {
            // A null r leaves this rectangle unchanged.
            return !isEmpty();
        }
        int x1 = Math.max(x, r.x);
        int y1 = Math.max(y, r.y);
        int x2 = Math.min(x + width, r.x + r.width);
        int y2 = Math.min(y + height, r.y + r.height);
        // With no overlap, x and y still move to the larger corner values, so only the size shows
        // there is no overlap.
        x = x1;
        y = y1;
        width = Math.max(0, x2 - x1);
        height = Math.max(0, y2 - y1);
        return width > 0 && height > 0;
    }

    public final void translate(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public final Rect getRect() {
        return new Rect(x, y, x + width, y + height);
    }

    public final RectF getRectF() {
        return new RectF(x, y, x + width, y + height);
    }

    public boolean equals(Object o) {
        if (!(o instanceof XYRect)) {
            return false;
        }
        XYRect r = (XYRect) o;
        return r.x == x && r.y == y && r.width == width && r.height == height;
    }

    public int hashCode() {
        return ((x * 31 + y) * 31 + width) * 31 + height;
    }

    public String toString() {
        return "XYRect(" + x + "," + y + "," + width + "," + height + ")";
    }
}
