package com.tf.calc.filter.xlsx.write;

import com.tf.drawing.IShape;
import com.tf.drawing.vml.model.ShapeElement;
import com.tf.drawing.vml.model.VmlShapeObject;
import com.tf.drawing.vml.parser.XML;

/**
 * The v:shapetype a comment shape refers to: its id is "_x0000_t" and the shape type, as the
 * type attribute of the shape names it. The text box type (202) has its rectangle path.
 */
public final class CommentVmlShapeType extends VmlShapeObject {

    private final int shapeType;

    public CommentVmlShapeType(IShape shape) {
        super(shape);
        tag = XML.Tag.v_shapetype;
        // Read once; both the id and the o:spt attribute use it.
        shapeType = shape.getShapeType();
        // For example, shape type 202 gives the id _x0000_t202, the value a shape's type attribute
        // points at.
        getCoreAttrs()._id = "_x0000_t" + shapeType;
        // Written in this order: stroke first, then path.
        setShapeElements(new ShapeElement[] {
            new ShapeElement() {
                public String toVml() {
                    return "<v:stroke joinstyle=\"miter\"/>";
                }
            },
            new ShapeElement() {
                public String toVml() {
                    return "<v:path gradientshapeok=\"t\" o:connecttype=\"rect\"/>";
                }
            }
        });
    }

    protected String getAttribute() {
        StringBuilder b = new StringBuilder();
        b.append("id=\"").append(getCoreAttrs()._id).append("\"");
        // The path coordinates below lie in this 21600 by 21600 space.
        b.append(" coordsize=\"21600,21600\" o:spt=\"").append(shapeType).append("\"");
        // Only type 202 gets a path attribute; other types get none.
        if (shapeType == 202) {
            b.append(" path=\"m,l,21600r21600,l21600,xe\"");
        }
        return b.toString();
    }

    /**
     * Null, so a shape type carries no client data.
     */
    protected String getClientAttribute() {
        return null;
    }

    protected String getClientElement() {
        return null;
    }
}
