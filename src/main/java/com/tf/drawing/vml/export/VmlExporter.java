package com.tf.drawing.vml.export;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.vml.model.VmlGroup;
import com.tf.drawing.vml.model.VmlShapeObject;

/**
 * Writes a shape as VML. The host supplies the element of each kind of shape (line, rectangle,
 * rounded rectangle, oval, free shape, group); groups are written with their children.
 */
public abstract class VmlExporter {

    protected IShape shape;

    protected VmlExporter(IShape shape) {
        this.shape = shape;
    }

    protected abstract VmlShapeObject getLine(IShape shape);

    protected abstract VmlShapeObject getRect(IShape shape);

    protected abstract VmlShapeObject getRoundRect(IShape shape);

    protected abstract VmlShapeObject getOval(IShape shape);

    protected abstract VmlShapeObject getShape(IShape shape);

    protected abstract VmlGroup getGroup(IShape shape);

    /**
     * @return the VML of the shape
     */
    public String exportXML() {
        // A shape that produces no element exports as an empty string.
        VmlShapeObject object = createObject(shape);
        return object == null ? "" : object.exportXML(true);
    }

    /**
     * @return the element of the shape, with the elements of a group's children added
     */
    protected VmlShapeObject createObject(IShape target) {
        // Groups are tested before the shape type, so a group's type never selects its element.
        if (target instanceof GroupShape) {
            VmlGroup group = getGroup(target);
            ShapeRange children = ((GroupShape) target).getChildren();
            // Recurses once per nesting level of groups.
            for (int i = 0; i < children.size(); i++) {
                VmlShapeObject child = createObject(children.get(i));
                // Children that produce no element are left out and the group keeps the rest.
                if (child != null) {
                    group.addChild(child);
                }
            }
            return group;
        }
        // Only types 20, 1, 2 and 3 get their own element; every other type goes to getShape.
        switch (target.getShapeType()) {
        case 20:
            return getLine(target);
        case 1:
            return getRect(target);
        case 2:
            return getRoundRect(target);
        case 3:
            return getOval(target);
        default:
            return getShape(target);
        }
    }
}
