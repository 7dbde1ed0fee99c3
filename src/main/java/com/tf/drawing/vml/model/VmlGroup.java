/*
 * Builds a group element whose body is the markup of each added child, in the order added,
 * followed by the host's client element. Unlike a single shape, it writes only core attributes,
 * and only when dispatch is true.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.XML;

import java.util.ArrayList;
import java.util.List;

/**
 * A v:group element holding the elements of its children.
 */
public abstract class VmlGroup extends VmlShapeObject {

    private final List<VmlShapeObject> children = new ArrayList<VmlShapeObject>();

    protected VmlGroup(IShape shape) {
        super(shape);
        tag = XML.Tag.v_group;
        // A group has no fill or stroke of its own.
        setShapeElements(new ShapeElement[0]);
    }

    public final void addChild(VmlShapeObject child) {
        children.add(child);
    }

    protected String getClientAttribute() {
        return null;
    }

    public String exportXML(boolean dispatch) {
        StringBuilder b = new StringBuilder();
        b.append("\n<").append(tag);
        if (dispatch) {
            b.append(getCoreAttrs().toVml());
        }
        b.append('>');
        // Each child gets the same dispatch flag, so attributes are either written throughout the
        // nested tree or left out everywhere.
        for (VmlShapeObject child : children) {
            b.append(child.exportXML(dispatch));
        }
        if (getClientElement() != null) {
            b.append('\n').append(getClientElement());
        }
        b.append("\n</").append(tag).append('>');
        return b.toString();
    }
}
