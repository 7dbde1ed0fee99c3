/*
 * Reports and changes the fill color of the selected drawing shapes. getColorValue returns one
 * color value when all targets agree, 0 for no fill, or opaque black otherwise; changeColorFormat
 * writes one solid fill, or no fill, to each target that can carry a fill and puts the resulting
 * value in the extras. isEnabled requires at least one target that can have a fill.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.drawing.util.TypeConverter;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

import java.util.List;

/**
 * This class shows the popup of the Fill Color by menu information
 */
public final class FormatShapeFillColor extends AbstractFormatShapeColor {

    /**
     * Constructor
     */
    public FormatShapeFillColor(WriteEditorActivity context, int actionId) {
        super(context, R.id.write_action_format_shape_fill_color);
    }

    @Override
    protected final int getColorValue(List<IShape> targets) {

        // Default returned when the action is disabled, when there are no targets, or when the
        // targets' colors differ.
        int value = 0xff000000;

        if (!isEnabled()) {
            return value;
        }

        if (targets != null && !targets.isEmpty()) {
            IShape target         = targets.get(0);
            FillFormat  fill = target.getFillFormat();

            // The first target decides whether a color is defined; if it has none, the result is
            // 0, the same as no fill.
            if (fill.isDefined(FillFormat.COLOR)) {
                MSOColor color = fill.getColor();

                int colorValue = color.getValue();

                final int targetSize   = targets.size();

                // Raw MSOColor values are compared; the first target with a different value
                // returns the default at once.
                for (int i = 1; i < targetSize; i++) {

                    target = targets.get(i);
                    fill   = target.getFillFormat();
                    color  = fill.getColor();

                    if (colorValue != color.getValue()) {
                        return value;
                    }
                }

                // After the loop, fill and target refer to the last target, so its filled flag,
                // opacity and shape drive the conversion; with one target, that target is used.
                value = fill.isFilled() ? TypeConverter.convert(color, fill.getOpacity(), target) : 0;
            } else {
                value = 0;
            }
        }

        return value;
    }

    @Override
    protected final boolean changeColorFormat(List<IShape> targets, MSOColor newColor, float opacity, TFAction.Extras extras) {

        boolean isChanged = false;

        // One FillFormat is built for every target: a positive opacity gives a filled format of
        // type 0 with this color and opacity, and 0 or less gives an unfilled one.
        FillFormat newFormat = new FillFormat(false);

        int value = 0;
        if (opacity > 0) {
            newFormat.setFilled(true);
            newFormat.setType(0);
            newFormat.setColor(newColor);
            newFormat.setOpacity(opacity);
        } else {
            newFormat.setFilled(false);
        }

        for (IShape target : targets) {

            if (ShapeTypeUtils.canHaveFill(target)) {
                // A target that already defines a fill format receives the shared instance; others
                // receive a copy.
                if (target.isDefined(IShape.FILL_FORMAT)) {
                    target.setFillFormat(newFormat);
                } else {
                    target.setFillFormat((FillFormat) newFormat.copyFormat());
                }

                // Overwritten for each fillable target, so the value reported is the one converted
                // against the last of them.
                value = newFormat.isFilled() ? TypeConverter.convert(newFormat.getColor(), newFormat.getOpacity(), target) : 0;
                isChanged = true;
            }
        }

        // The new value goes into the extras only if at least one target could take a fill.
        if (isChanged) {
            setExtraNewValue(extras, value);
        }

        return isChanged;
    }

    @Override
    public final boolean isEnabled() {
        boolean defaultEnabled = super.isEnabled();
        List<IShape> targets = getTargets();
        if (targets == null) {
            return false;
        }

        boolean hasFill = false;

        for (IShape target : targets) {
            if (ShapeTypeUtils.canHaveFill(target)) {
                hasFill = true;
                break;
            }
        }

        return defaultEnabled && hasFill;
    }

    @Override
    protected final int getSchemeIndexForAutomaticColor() {
        return 4;
    }
}
