/*
 * Builds the core attributes of a VML shape as markup text. toVml appends each field that is not
 * null as name="value" with a leading space, so the result can follow an element name directly.
 * The style is written only when its own markup is not empty. The coordinate origin, size and wrap
 * polygon are written as comma-separated numbers.
 */
package com.tf.drawing.vml.model;

import java.awt.Dimension;
import java.awt.Point;

/**
 * The core attributes of a VML shape: id, title, link, style, coordinate system and wrap
 * polygon.
 */
public class CoreAttrs {

    public String _id = null;
    public String _title = null;
    public String _href = null;
    public String _target = null;
    public String _alt = null;
    /**
     * Starts as an empty StyleAttribute, so a style appears only once that object yields text;
     * setting it to null leaves the style out.
     */
    public StyleAttribute _style = new StyleAttribute();
    public Point _coordOrigin = null;
    public Dimension _coordSize = null;
    public Point[] _wrapCoords = null;

    public CoreAttrs() {
    }

    /**
     * @return the attributes as markup, each with a leading space
     */
    public String toVml() {
        StringBuilder b = new StringBuilder();
        attribute(b, "id", _id);
        attribute(b, "title", _title);
        attribute(b, "href", _href);
        attribute(b, "target", _target);
        attribute(b, "alt", _alt);
        if (_style != null) {
            String style = _style.toVml();
            if (style.length() > 0) {
                attribute(b, "style", style);
            }
        }
        if (_coordOrigin != null) {
            attribute(b, "coordorigin", _coordOrigin.x + "," + _coordOrigin.y);
        }
        if (_coordSize != null) {
            attribute(b, "coordsize", _coordSize.width + "," + _coordSize.height);
        }
        // The points are flattened into one list: for example, (0,0) and (10,5) give "0,0,10,5".
        // An empty array writes nothing.
        if (_wrapCoords != null && _wrapCoords.length != 0) {
            StringBuilder coords = new StringBuilder();
            for (Point p : _wrapCoords) {
                if (coords.length() > 0) {
                    coords.append(',');
                }
                coords.append(p.x).append(',').append(p.y);
            }
            attribute(b, "wrapcoords", coords.toString());
        }
        return b.toString();
    }

    private static void attribute(StringBuilder b, String name, String value) {
        // A null value adds nothing, so unset fields leave no attribute, not even an empty one.
        if (value != null) {
            b.append(' ').append(name).append("=\"").append(value).append('"');
        }
    }
}
