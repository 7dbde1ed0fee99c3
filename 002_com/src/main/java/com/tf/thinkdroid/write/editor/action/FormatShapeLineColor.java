/*
 * Applies a chosen line colour and opacity to the selected shapes that can take a stroke, and
 * reports the targets' current line colour as an int. changeColorFormat builds a single LineFormat
 * and assigns it to each eligible shape. It also records the converted colour in the result
 * extras. getColorValue reads the line colours of the targets. isEnabled allows the action only
 * when at least one target has a usable stroke.
 */
package com.tf.thinkdroid.write.editor.action;

import android.graphics.Color;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.drawing.util.TypeConverter;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

import java.util.List;

/**
 * Change the line color of a shape.
 * 
 */
public final class FormatShapeLineColor extends AbstractFormatShapeColor {

    public FormatShapeLineColor(WriteEditorActivity activity, int actionId) {
	super(activity, R.id.write_action_format_shape_line_color);
    }

    @Override
    protected final boolean changeColorFormat(List<IShape> shapes, MSOColor newColor, float opacity, TFAction.Extras result) {
        LineFormat lineFormat = new LineFormat(false);
        // An opacity of zero or below means no line: the stroke is switched off and no colour or
        // opacity is stored.
        if (opacity > 0) {
            lineFormat.setStroked(true);
            lineFormat.setType(0);
            lineFormat.setColor(newColor);
            lineFormat.setOpacity(opacity);
        } else {
            lineFormat.setStroked(false);
        }

        boolean hasChanged = false;
        int colorValue = 0;
        for (IShape shape : shapes) {
            if (ShapeTypeUtils.canHaveStroke(shape)) {
                // Shapes that already define a line format receive the shared LineFormat instance.
                // Shapes that do not define one get their own copy from copyFormat.
                if (shape.isDefined(IShape.LINE_FORMAT)) {
                    shape.setLineFormat(lineFormat);
                } else {
                    shape.setLineFormat((LineFormat) lineFormat.copyFormat());
                }
                if (lineFormat.isStroked()) {
                    // colorValue is overwritten for each eligible shape, so the reported value
                    // comes from the last one. When the stroke is off, it stays 0.
                    colorValue = TypeConverter.convert(lineFormat.getColor(), lineFormat.getOpacity(), shape);
                }
                hasChanged = true;
            }
        }
        // The new value is stored only if at least one shape could take a stroke. Otherwise the
        // result extras are left untouched and false is returned.
        if (hasChanged) {
            setExtraNewValue(result, colorValue);
        }

        return hasChanged;
    }

    @Override
    protected final int getColorValue(List<IShape> shapes) {
	// With no shapes there is nothing to read, so black is the default.
	if (shapes == null || shapes.isEmpty()) {
	    return Color.BLACK;
	}

	IShape firstShape = shapes.get(0);
	LineFormat firstShapeLineFormat = firstShape.getLineFormat();
	MSOColor firstShapeLineColor = firstShapeLineFormat.getColor();

	// If the first shape has no defined line colour, the result is 0 and the other shapes are not
	// checked.
	if (!firstShapeLineFormat.isDefined(LineFormat.COLOR)) {
	    return 0;
	}

	int firstShapeLineColorValue = firstShapeLineColor.getValue();

	// the resulting color is taken from the last shape in the list
	IShape lastShape = firstShape;
	LineFormat lastShapeLineFormat = firstShapeLineFormat;
	MSOColor lastShapeLineColor = firstShapeLineColor;

	int i, size;
	for (i = 1, size = shapes.size(); i < size; ++i) {
	    lastShape = shapes.get(i);
	    lastShapeLineFormat = lastShape.getLineFormat();
	    lastShapeLineColor = lastShapeLineFormat.getColor();

	    // Any mismatch falls back to black. For example, colour values 5, 5, 7 return black at the
	    // third shape.
	    if (firstShapeLineColorValue != lastShapeLineColor.getValue()) {
		return Color.BLACK;
	    }
	}

	int colorValue = 0;
	// When all colours match, the last shape's opacity and stroke flag decide the result. An
	// unstroked last shape gives 0.
	if (lastShapeLineFormat.isStroked()) {
	    colorValue = TypeConverter.convert(lastShapeLineColor, lastShapeLineFormat.getOpacity(), lastShape);
	}
	return colorValue;
    }

    @Override
    protected final int getSchemeIndexForAutomaticColor() {
	return 1;
    }

    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();

        List<IShape> targets = getTargets();
        boolean isStrokeOKShapeExist = false;
        if (targets != null) {
            for (IShape shape : targets) {
                LineFormat lineFormat = shape.getLineFormat();

                if (lineFormat != null) {
                    MSOColor msoColor = lineFormat.getColor();

                    // A shape qualifies if isStrokeOK is true, or if it is stroked with a non-null
                    // colour. The first match ends the search.
                    if (shape.isStrokeOK() || (lineFormat.isStroked() && msoColor != null)) {
                        isStrokeOKShapeExist = true;
                        break;
                    }
                }
            }
        }
        return enabled && isStrokeOKShapeExist;
    }

}
