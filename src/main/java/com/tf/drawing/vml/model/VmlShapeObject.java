package com.tf.drawing.vml.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.vml.parser.XML;

import java.util.ArrayList;
import java.util.List;

/**
 * A VML shape element (v:shape, v:rect, v:oval ...) made from a drawing shape: its core and shape
 * attributes and its sub-elements (fill, stroke, shadow, image data ...). Hosts add their own
 * attributes and client elements.
 */
public abstract class VmlShapeObject {

    protected IShape shape;

    /** The element, such as v:shape. */
    protected XML.Tag tag;

    private final CoreAttrs coreAttrs = new CoreAttrs();

    private final ShapeAttrs shapeAttrs = new ShapeAttrs();

    private final Fill fill;

    private final Stroke stroke;

    private ImageData imageData = null;

    private List<ShapeElement> shapeElements = new ArrayList<ShapeElement>();

    protected VmlShapeObject(IShape shape) {
        this.shape = shape;
        // The default tag; subclasses replace it after this constructor returns.
        this.tag = XML.Tag.v_shape;
        // Shape 1025 gets the id "_x0000_s1025".
        coreAttrs._id = "_x0000_s" + shape.getShapeID();
        fill = new Fill(shape);
        stroke = new Stroke(shape);
        // The shape must not be null, nor its fill and line formats, which are used without
        // checks.
        shapeAttrs.setFill(fill.isFill());
        shapeAttrs._stroke = Boolean.valueOf(stroke.isStroke());
        // the main fill and line colors and the line weight are attributes of the shape element
        FillFormat fillFormat = shape.getFillFormat();
        // A color is taken only when the format defines it; the stroke weight below is always
        // taken.
        if (fillFormat.isDefined(FillFormat.COLOR)) {
            shapeAttrs._fillColor = fillFormat.getColor().toRGBColor(shape);
        }
        LineFormat lineFormat = shape.getLineFormat();
        if (lineFormat.isDefined(LineFormat.COLOR)) {
            shapeAttrs._strokeColor = lineFormat.getColor().toRGBColor(shape);
        }
        shapeAttrs._strokeWeight = Double.valueOf(stroke.getWeight());
        // Elements are written in the order added: fill, stroke, shadow, image data, then anything
        // a subclass adds.
        addShapeElement(fill);
        addShapeElement(stroke);
        if (shape.getOuterShadowFormat() != null) {
            addShapeElement(new Shadow(shape));
        }
        // An image index of 0 or less means the shape shows no picture.
        if (shape.getBlipFormat() != null && shape.getBlipFormat().getImageIndex() > 0) {
            imageData = new ImageData(shape);
            addShapeElement(imageData);
        }
    }

    public final CoreAttrs getCoreAttrs() {
        return coreAttrs;
    }

    public final ShapeAttrs getShapeAttrs() {
        return shapeAttrs;
    }

    /**
     * @return the style attribute of the core attributes
     */
    public final StyleAttribute getStyleAttr() {
        return coreAttrs._style;
    }

    public final Fill getFill() {
        return fill;
    }

    public final Stroke getStroke() {
        return stroke;
    }

    /**
     * @return the picture of the shape, or null when it shows none
     */
    public final ImageData getImageData() {
        return imageData;
    }

    public final void addShapeElement(ShapeElement element) {
        shapeElements.add(element);
    }

    public final ShapeElement[] getShapeElements() {
        // Returns a new array; changing it leaves the element list alone.
        return shapeElements.toArray(new ShapeElement[shapeElements.size()]);
    }

    public final void setShapeElements(ShapeElement[] elements) {
        // Copies the given elements into a new list, so later changes to the array don't affect
        // it; fill and stroke stay reachable through their getters even when left out here.
        shapeElements = new ArrayList<ShapeElement>();
        for (ShapeElement element : elements) {
            shapeElements.add(element);
        }
    }

    /**
     * @return extra attributes of the element, or null
     */
    protected String getAttribute() {
        return null;
    }

    /**
     * @return the host's own attributes, or null
     */
    protected abstract String getClientAttribute();

    /**
     * @return the host's own child element, or null
     */
    protected abstract String getClientElement();

    /**
     * @return the element's name with its core and shape attributes, as hosts print it in toString
     */
    protected String getString() {
        // Unlike exportXML, holds no host attributes and no sub-elements.
        return tag + coreAttrs.toVml() + shapeAttrs.toVml();
    }

    public String exportXML() {
        return exportXML(true);
    }

    /**
     * @param dispatch whether the core and shape attributes are written
     * @return the element as markup
     */
    public String exportXML(boolean dispatch) {
        StringBuilder b = new StringBuilder();
        b.append("\n<").append(tag);
        // Without dispatch only the tag and the extra and host attributes are written.
        if (dispatch) {
            b.append(coreAttrs.toVml());
            b.append(shapeAttrs.toVml());
        }
        if (getAttribute() != null) {
            b.append(' ').append(getAttribute());
        }
        if (getClientAttribute() != null) {
            b.append(' ').append(getClientAttribute());
        }
        b.append('>');
        for (ShapeElement element : shapeElements) {
            String text = element.toVml();
            // Null text is skipped, but an empty string still adds a line break.
            if (text != null) {
                b.append('\n').append(text);
            }
        }
        if (getClientElement() != null) {
            b.append('\n').append(getClientElement());
        }
        b.append("\n</").append(tag).append('>');
        return b.toString();
    }
}
