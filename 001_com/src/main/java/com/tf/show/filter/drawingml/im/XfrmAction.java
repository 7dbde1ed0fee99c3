/*
 * Applies the attributes of a DrawingML transform element to the model, choosing the target by the
 * enclosing tag: the current shape for spPr or graphicFrame, the current group shape for grpSpPr,
 * and the current shape data's text fields for sp. start() records rotation and flips and gives
 * the shared DrawingML context a fresh bounds object, plus a fresh coordinate space for shapes and
 * groups. end() reads those objects back into the same target and then clears the context bounds.
 * The two calls therefore come in pairs for one element, with the context filled in between.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.show.filter.xml.im.PresentationMLHandler;

import java.awt.geom.Rectangle2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class XfrmAction extends ShowDrawingMLAction
{
    public XfrmAction(NewDrawingMLHandler _dHandler)
    {
        super(_dHandler, new String[]{});
    }


    public final void start(String localName, Attributes attributes) throws SAXException
    {
        String parent = getParentTag();
        //spPr
        if (parent.equals("spPr") || parent.equals("graphicFrame")) {
            IShape shape = getCurrentShape();
            if (shape != null) {
                // Each attribute is applied only when present, so an absent rot or flip leaves the
                // shape's earlier value in place, and that value still feeds the stored rotation
                // below.
                if (attributes.getValue("rot") != null) {
                    DrawingMLSTAngle angle = DrawingMLSTAngle
                    .createObjectFromString(attributes.getValue("rot"));
                    double rotation = angle.getValueInDegree();
                    shape.setRotation(rotation);
                }
                if (attributes.getValue("flipH") != null) {//vertical magnify, horizontal flip
                    boolean flipH = stringToBoolean(attributes.getValue("flipH"));
                    shape.setFlipH(flipH);
                }
                if (attributes.getValue("flipV") != null) {//horizontal magnify, vertical flip
                    boolean flipV = stringToBoolean(attributes.getValue("flipV"));
                    shape.setFlipV(flipV);
                }
                
                // set latest rotation
                double rotation = shape.getRotation();
                // With exactly one flip the rotation is mirrored, so its sign is inverted; two
                // flips cancel each other out.
                rotation = (shape.isFlipH() ^ shape.isFlipV()) ? -1 * rotation : rotation;
                // Adding 3600 before the modulo keeps ordinary negative angles positive, and the
                // result is rounded to whole degrees. For example, 30 degrees with only flipH
                // gives -30, then 3570 % 360 = 330, while 45.6 with no flip gives 46. The next
                // line stores it as the own ROTATION property, which needs the shape to be a
                // DefaultShape or the cast fails.
                int rotInt = (int)Math.round((rotation + 3600d) % 360);
                ((DefaultShape)shape).setOwnDoubleProperty(IShape.ROTATION, rotInt);
            }
            // end() hands this same bounds object to the shape, so it must not be replaced between
            // the two calls.
            getDrawingMLContext().bounds = new FloatRectangularBounds();
            getDrawingMLContext().coordinateSpace = new CoordinateSpace();
        }
        // grpSpPr
        else if (parent.equals("grpSpPr")) {
            // Same steps as the spPr branch, but aimed at the group shape, whose coordinate space
            // end() turns into the group's child bounds.
            IShape shape = getCurrentGroupShape();
            if (shape != null) {
                if (attributes.getValue("rot") != null) {
                    DrawingMLSTAngle angle = DrawingMLSTAngle
                    .createObjectFromString(attributes.getValue("rot"));
                    double rotation = angle.getValueInDegree();
                    shape.setRotation(rotation);
                }
                if (attributes.getValue("flipH") != null) {//vertical magnify, horizontal flip
                    boolean flipH = stringToBoolean(attributes.getValue("flipH"));
                    shape.setFlipH(flipH);
                }
                if (attributes.getValue("flipV") != null) {//horizontal magnify, vertical flip
                    boolean flipV = stringToBoolean(attributes.getValue("flipV"));
                    shape.setFlipV(flipV);
                }
                
                // set latest rotation
                double rotation = shape.getRotation();
                rotation = (shape.isFlipH() ^ shape.isFlipV()) ? -1 * rotation : rotation;
                int rotInt = (int)Math.round((rotation + 3600d) % 360);
                ((DefaultShape)shape).setOwnDoubleProperty(IShape.ROTATION, rotInt);
            }
            getDrawingMLContext().bounds = new FloatRectangularBounds();
            getDrawingMLContext().coordinateSpace = new CoordinateSpace();
        }
        // Shape diagram text
        else if (parent.equals("sp")) {
            PresentationMLHandler.ShapeData data = dHandler.presentationHandler.getCurrentShapeData();
            // Here rot is parsed as a plain integer and stored without conversion, and a
            // non-integer string raises NumberFormatException. When the attribute is absent the
            // field is set to 0, so it is written on every call.
            if(attributes.getValue("rot") != null) {
                data.diagramTextRotation = Integer.parseInt(attributes.getValue("rot"));
            } else {
                data.diagramTextRotation = 0;
            }
            if (attributes.getValue("flipH") != null) {
                data.diagramFlipV = stringToBoolean(attributes.getValue("flipH"));
            }
            if (attributes.getValue("flipV") != null) {
                data.diagramFlipH = stringToBoolean(attributes.getValue("flipV"));
            }
            // Only bounds are reset here, since the sp branch of end() never reads the coordinate
            // space.
            getDrawingMLContext().bounds = new FloatRectangularBounds();
        }
    }


    public final void end(String uri) throws SAXException
    {
        String parent = getParentTag();
        // spPr
        if (parent.equals("spPr") || parent.equals("graphicFrame")) {
            IShape shape = getCurrentShape();
            if (shape != null) {
                // The shape receives the very bounds object created in start(), as filled since
                // then.
                shape.setBounds(getDrawingMLContext().bounds);
            }
        }
        // grpSpPr
        else if (parent.equals("grpSpPr")) {
            IShape shape = getCurrentGroupShape();
            if (shape != null) {
                FloatRectangularBounds bounds = getDrawingMLContext().bounds;
                CoordinateSpace coordinateSpace = getDrawingMLContext().coordinateSpace;
                // The group's child coordinate space is copied into a rectangle (left, top, width,
                // height) and stored on the current group shape data. The group's own bounds come
                // from the context bounds instead.
                Rectangle2D.Double r2d = new Rectangle2D.Double
                                                ( coordinateSpace.getLeft()
                                                , coordinateSpace.getTop()
                                                , coordinateSpace.getWidth()
                                                , coordinateSpace.getHeight()
                                                );
                
                dHandler.presentationHandler.getCurrentGroupShapeData().groupChildBounds = r2d;
                shape.setBounds(bounds);
            }
        }
        // Shape diagram text
        else if(parent.equals("sp")) {
            PresentationMLHandler.ShapeData data = dHandler.presentationHandler.getCurrentShapeData();
            // For sp the collected bounds become the text bounds of the current shape data rather
            // than shape bounds.
            data.txBounds = getDrawingMLContext().bounds;
        }
        // Bounds are cleared for every parent, even one no branch matched, so one element's bounds
        // cannot carry over to the next transform element.
        getDrawingMLContext().bounds = null;
    }
}
