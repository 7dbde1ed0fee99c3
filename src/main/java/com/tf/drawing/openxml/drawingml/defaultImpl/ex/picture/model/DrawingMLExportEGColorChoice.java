/*
 * Turns one drawing color into the DrawingML color element to write. getObject emits a scheme
 * color when the color has type 8 and a known scheme key, and an sRGB color built through the
 * factory otherwise. In both cases it attaches the transforms derived from the color's operations,
 * in their original order. setColor, and setShape for sRGB resolution, must be called first.
 * toColorTransforms walks the operation list of a DrawingMLMSOColor and keeps only group
 * operations; toColorTransform then picks the value model that each operation kind needs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.color.operations.IColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositivePercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

import java.util.ArrayList;
import java.util.List;

/**
 * Export view of a color choice made from a drawing color: a scheme color stays a scheme color,
 * any other color is written as sRGB; the color operations become color transforms.
 */
public class DrawingMLExportEGColorChoice extends DrawingMLEGColorChoice {

    protected MSOColor color = null;

    /** The shape whose formats resolve system colors. */
    protected IShape shape = null;

    /**
     * Its factory creates the sRGB element in getObject.
     */
    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGColorChoice(DrawingMLExportContext context) {
        this.context = context;
    }

    public void setColor(MSOColor color) {
        this.color = color;
    }

    public void setShape(IShape shape) {
        this.shape = shape;
    }

    /**
     * @return a scheme color or an sRGB color, or null when no color is set
     */
    public Object getObject() {
        if (color == null) {
            return null;
        }
        // Computed once before the branch, so both kinds of output carry the same transforms in
        // the same order.
        List<DrawingMLEGColorTransform> transforms = toColorTransforms(color);
        // Type 8 alone is not enough: a value with no scheme key falls through to sRGB and is
        // resolved against the shape.
        if (color.getType() == 8 && ColorSchemeKey.getKey(color.getValue()) != null) {
            DrawingMLCTSchemeColor schemeColor = new DrawingMLCTSchemeColor();
            // getKey is called again here; the check above guarantees that it returns a key.
            schemeColor.val = ColorSchemeKey.getKey(color.getValue()).getName();
            for (DrawingMLEGColorTransform transform : transforms) {
                schemeColor.addEGColorTransform(transform);
            }
            return schemeColor;
        }
        DrawingMLExportCTSRgbColor rgbColor = context.factory.createCTSRgbColor(context);
        // Only this path uses the shape; a scheme color ignores it.
        rgbColor.setColor(color, shape);
        for (DrawingMLEGColorTransform transform : transforms) {
            rgbColor.addEGColorTransform(transform);
        }
        return rgbColor;
    }

    /**
     * @return the color transforms of the color's operations, in order; none for a plain color
     */
    public static List<DrawingMLEGColorTransform> toColorTransforms(MSOColor color) {
        List<DrawingMLEGColorTransform> transforms = new ArrayList<DrawingMLEGColorTransform>();
        // Only a DrawingMLMSOColor carries operations. Any other color gives an empty list and is
        // written with no transforms.
        if (color instanceof DrawingMLMSOColor) {
            for (IColorOperation operation : ((DrawingMLMSOColor) color).getColorOperation().getOperationList()) {
                // Operations of any other class are skipped, as are group operations that map to
                // no transform.
                if (operation instanceof GroupColorOperation) {
                    DrawingMLEGColorTransform transform = toColorTransform((GroupColorOperation) operation);
                    if (transform != null) {
                        transforms.add(transform);
                    }
                }
            }
        }
        return transforms;
    }

    private static DrawingMLEGColorTransform toColorTransform(GroupColorOperation operation) {
        GroupColorOperation.ColorOperationConstants type = operation.getOperationType();
        // None yields no transform at all, unlike the valueless kinds below, which still yield a
        // named transform.
        if (type == GroupColorOperation.ColorOperationConstants.None) {
            return null;
        }
        String name = type.getValue();
        float value = operation.getInputValue();
        Object model;
        // The case decides the value type. Tint, shade and alpha set take a positive fixed
        // percentage; alpha offset and alpha modulation a fixed percentage; hue modulation a
        // positive percentage; any other valued kind a plain percentage.
        switch (type) {
        case Tint:
        case Shade:
        case AlphaSet: {
            DrawingMLCTPositiveFixedPercentage p = new DrawingMLCTPositiveFixedPercentage();
            p.val = new DrawingMLSTPositiveFixedPercentage();
            p.val.value = percentage(value);
            model = p;
            break;
        }
        case AlphaOff:
        case AlphaMod: {
            DrawingMLCTFixedPercentage p = new DrawingMLCTFixedPercentage();
            p.val = new DrawingMLSTFixedPercentage();
            p.val.value = percentage(value);
            model = p;
            break;
        }
        // Hue set takes a positive angle, while hue offset below takes a signed angle; both pass
        // the input to setDegree as degrees.
        case HueSet: {
            DrawingMLCTPositiveFixedAngle a = new DrawingMLCTPositiveFixedAngle();
            a.val = new DrawingMLSTPositiveFixedAngle();
            a.val.setDegree(value);
            model = a;
            break;
        }
        case HueOff: {
            DrawingMLCTAngle a = new DrawingMLCTAngle();
            a.val = new DrawingMLSTAngle();
            a.val.setDegree(value);
            model = a;
            break;
        }
        case HueMod: {
            DrawingMLCTPositivePercentage p = new DrawingMLCTPositivePercentage();
            p.val = new DrawingMLSTPositivePercentage();
            p.val.value = percentage(value);
            model = p;
            break;
        }
        // These kinds take no value, so the transform carries only its name, with a null model.
        case Complement:
        case Inverse:
        case GrayScale:
        case Gamma:
        case InvGamma:
            model = null;
            break;
        // Any kind not listed above gets a plain percentage holding the input value.
        default: {
            DrawingMLCTPercentage p = new DrawingMLCTPercentage();
            p.val = percentage(value);
            model = p;
            break;
        }
        }
        // The element name comes from the operation type's own value, so the switch only chooses
        // the model.
        return new DrawingMLEGColorTransform(name, model);
    }

    /**
     * The input value is passed to setFloatValue unscaled.
     */
    private static DrawingMLSTPercentage percentage(float value) {
        DrawingMLSTPercentage percentage = new DrawingMLSTPercentage();
        percentage.setFloatValue(value);
        return percentage;
    }
}
