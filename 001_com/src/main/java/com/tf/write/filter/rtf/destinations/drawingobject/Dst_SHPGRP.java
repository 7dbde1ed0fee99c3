/*
 * Builds a group shape from an RTF shape group and serves as the parent destination for its
 * members. The constructor creates a GroupShape in the parent's drawing container. Dst_SHPINST
 * parses the instruction group with this object as both shape callback and drawing parent. Nested
 * shapes therefore register their V_ objects through addDrawingObject and use the group as their
 * container. On close the collected objects go into a V_group2 that is added to the parent. Each
 * child's bounds are then replaced by bounds relative to groupBounds.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.write.filter.Debug;
import com.tf.write.filter.drawing.V_group2;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.DrawingAddableDst;
import com.tf.write.filter.rtf.destinations.Dst_IGNORE;
import com.tf.write.filter.xmlmodel.IObjectElt;
import com.tf.write.filter.xmlmodel.vml.IPictContent;
import com.tf.write.filter.xmlmodel.vml.V_textbox;

import java.util.Vector;

public final class Dst_SHPGRP extends DrawingAddableDst implements IShapeDst
{
    /** 드로잉 객체가 부착될 대상 */
    private DrawingAddableDst drawingAddableDst;

    private ImportShapeCapsule shapeCapsule;

    /** The list of child shapes */
    private ShapeRange shapeList;

    /** The vector of "V_"-child objects */
    private Vector children;

    /**
     * The shape coordinate of top parent
     *
     */
    RectangularBounds groupBounds;

    /**
     * Constructor
     *
     * @param __reader
     */
    public Dst_SHPGRP(RTFReader __reader, DrawingAddableDst __drawingAddableDst)
    {
        super(__reader);

        drawingAddableDst = __drawingAddableDst;
        GroupShape grpsp = new GroupShape();
        grpsp.setContainer(__drawingAddableDst.getDgContainer());
        shapeCapsule = new ImportShapeCapsule(grpsp);

        // Kept so that close can walk the group's child shapes.
        shapeList = grpsp.getChildren();
        children = new Vector();
        // Starts as a default RectangularBounds. It has package access and serves at close as the
        // reference rectangle for every child.
        groupBounds = new RectangularBounds();
    }

    /**
     * Text directly inside the group is dropped.
     */
    public final void handleText(String s)
    {
    }

    public final boolean handleControlWord(ControlWord __control)
    {
        boolean handled = true;

        switch (__control.getKey()) {
            // shpinst
            case 1105:
                // Unlike a single shape, a group is never inline, and only key 1105 opens an
                // instruction group. This object is passed twice: once as shape callback and once
                // as drawing parent.
                reader.changeDestination(new Dst_SHPINST(reader, false, this, this));
                break;

            // shprslt - 결과처리
            case 1111:
                reader.changeDestination(new Dst_IGNORE(reader));
                break;

            default:
                handled = false;
        }

        return handled;
    }

    /**
     * @see com.tf.write.filter.rtf.destinations.Destination#close()
     */
    public final void close()
    {
        //create V_group2
        IShape result = shapeCapsule.shape;
        V_group2 vGroup = new V_group2(result, Long.toString(result.getShapeID()));
        // Children go into the V_group2 in the order they were registered.
        for (int i = 0; i < children.size(); i++) {
            vGroup.addContent((IPictContent) children.get(i));
        }
        drawingAddableDst.addDrawingObject(vGroup);

        // the size of the shapes in the group should be reset.
        int size = shapeList.size();
        for (int i = 0; i < size; i++) {
            IShape shape = shapeList.get(i);

            // The cast requires each child to hold RectangularBounds when close runs.
            RectangularBounds bounds = (RectangularBounds) shape.getBounds();
            // Each child's absolute rectangle is turned into a ratio of the group rectangle.
            RatioBounds ratio = DrawingUtil.createRatioBounds(groupBounds.toRectangle(), bounds.toRectangle());

            shape.setBounds(new ChildBounds(ratio));
        }
    }

    // Call-Back
    public final void addDrawingObject(IPictContent __vObj)
    {
        children.add(__vObj);
    }

    // Call-Back
    public final void addObject(IObjectElt __elem)
    {
        // Non-drawing objects are not kept by the group. They go straight up to the parent.
        drawingAddableDst.addObject(__elem);
    }

    // Call-Back
    public final void setTextbox(V_textbox __textbox)
    {
        // A group takes no text box; the call only raises a debug assertion.
        Debug.ASSERT(false, "group shape에는 text box를 설정할 수 없습니다.", true);
    }

    // Call-Back
    public final ImportShapeCapsule getShapeCapsule()
    {
        return shapeCapsule;
    }

    // Call-Back
    public final IDrawingContainer getDgContainer()
    {
        // Nested shapes use this group shape as their drawing container.
        return (GroupShape) shapeCapsule.shape;
    }

    // Call-Back
    public final DrawingAddableDst getDrawingAddableDst()
    {
        return drawingAddableDst;
    }

    // call-back
    public final boolean isInHdr()
    {
        // The parent decides whether the group is in a header.
        return drawingAddableDst.isInHdr();
    }
}
