package com.tf.drawing.gradientmodel;

import com.tf.drawing.DeepCloneable;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.RatioBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The gradient of a fill or line, in the DrawingML model: the color stops and either a linear
 * angle or a path (shape, circle or rectangle) with its focus rectangle.
 */
public final class GradientProperty implements DeepCloneable {

    /** Path value of a linear gradient (no path). */
    public static final int PATH_LINEAR = -1;

    /** Color stops, ordered by position. */
    public List<GradientColorElement> colorList = null;

    /** Direction of a linear gradient in degrees, clockwise from left to right. */
    public double angle = 0;

    /** Whether the angle scales with the fill region. */
    public boolean scaled = false;

    /** Path type: 0 shape, 1 circle, 2 rectangle, or PATH_LINEAR. */
    public int path = PATH_LINEAR;

    /** Focus rectangle of a path gradient, as insets of the fill region. */
    public RatioBounds fillToRect = null;

    /** Tile rectangle, as insets of the fill region. */
    public RatioBounds tileRect = null;

    /** Tile flip mode: 0 none, 1 x, 2 y, 3 xy. */
    public int flipMode = 0;

    public boolean rotWithShape = false;

    public GradientProperty() {
    }

    public final List<GradientColorElement> getColorList() {
        return colorList;
    }

    /**
     * The list is stored as given, not copied, and not sorted. ColorSortComparator orders stops by
     * position.
     */
    public final void setColorList(List<GradientColorElement> colorList) {
        this.colorList = colorList;
    }

    /**
     * @return the stops as an array, or null when there are none
     */
    public final GradientColorElement[] getColorListToArray() {
        // A null list gives null; an empty list gives an empty array.
        if (colorList == null) {
            return null;
        }
        return colorList.toArray(new GradientColorElement[colorList.size()]);
    }

    public final void setAngle(double angle) {
        this.angle = angle;
    }

    public final void setScaled(boolean scaled) {
        this.scaled = scaled;
    }

    public final void setPath(int path) {
        this.path = path;
    }

    public final void setFillToRect(RatioBounds fillToRect) {
        this.fillToRect = fillToRect;
    }

    public final void setTileRect(RatioBounds tileRect) {
        this.tileRect = tileRect;
    }

    public final void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    public final void setRotWithShape(boolean rotWithShape) {
        this.rotWithShape = rotWithShape;
    }

    /**
     * Copies the stops (with their colors) and the rectangles.
     */
    public final Object clone() {
        // The stops are cloned one by one, so edits to the clone's stops do not reach this
        // gradient.
        GradientProperty clone = new GradientProperty();
        if (colorList != null) {
            clone.colorList = new ArrayList<GradientColorElement>(colorList.size());
            for (GradientColorElement element : colorList) {
                clone.colorList.add((GradientColorElement) element.clone());
            }
        }
        clone.angle = angle;
        clone.scaled = scaled;
        clone.path = path;
        clone.fillToRect = fillToRect == null ? null : (RatioBounds) fillToRect.clone();
        clone.tileRect = tileRect == null ? null : (RatioBounds) tileRect.clone();
        clone.flipMode = flipMode;
        clone.rotWithShape = rotWithShape;
        return clone;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof GradientProperty)) {
            return false;
        }
        GradientProperty other = (GradientProperty) obj;
        // The angle is compared with ==, so a NaN angle never compares equal.
        return angle == other.angle && scaled == other.scaled && path == other.path
                && flipMode == other.flipMode && rotWithShape == other.rotWithShape
                && (colorList == null ? other.colorList == null : colorList.equals(other.colorList))
                && (fillToRect == null ? other.fillToRect == null : fillToRect.equals(other.fillToRect))
                && (tileRect == null ? other.tileRect == null : tileRect.equals(other.tileRect));
    }

    public final int hashCode() {
        // Only angle, path, stops and fillToRect are hashed; the other fields take part in equals
        // only.
        long bits = Double.doubleToLongBits(angle);
        int result = (int) (bits ^ (bits >>> 32));
        result = 31 * result + path;
        result = 31 * result + (colorList == null ? 0 : colorList.hashCode());
        return 31 * result + (fillToRect == null ? 0 : fillToRect.hashCode());
    }
}
