package com.tf.thinkdroid.write.editor.action;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

import java.util.List;

/**
 * Changes the line width of the selected shapes.
 * <p>
 * The line width spinner of the popup holds three actions: the width itself, chosen from the list
 * of widths (0.0 to 32.0 points in steps of 0.5), and the thinner and thicker buttons, which step
 * the width of the selected shape by 0.5 point.
 */
public final class FormatShapeLineWidth extends AbstractFormatShape<Float, String> {

    /** The step of the thinner and thicker buttons and of the width list, in points. */
    private static final float STEP = 0.5f;

    /** The widest line of the width list, in points. */
    private static final float MAX_WIDTH = 32f;

    public FormatShapeLineWidth(WriteEditorActivity activity, int actionId) {
        super(activity, actionId);
    }

    @Override
    protected final Float selectionToData(String selection) {
        // Text that is not a number gives null, as does null: "2.5" gives 2.5, "abc" gives null.
        if (selection == null) {
            return null;
        }
        try {
            return Float.valueOf(selection);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        if (mActionID == R.id.write_action_format_shape_line_width_group) {
            // the group only holds the items
            return;
        }

        if (mActionID == R.id.write_action_format_shape_line_width_thinner
                || mActionID == R.id.write_action_format_shape_line_width_thicker) {
            // Mixed widths (null) start from 0, so thicker then gives 0.5.
            Float current = getLineWidth(getTargets());
            float width = current != null ? current.floatValue() : 0f;
            // snap to the steps of the list before stepping
            width = Math.round(width / STEP) * STEP;
            // 1.3 snaps to 1.5; thinner then gives 1.0, thicker 2.0.
            if (mActionID == R.id.write_action_format_shape_line_width_thinner) {
                // Never below 0: thinner at 0 stays 0.
                width = Math.max(0f, width - STEP);
            } else {
                // Never above the widest entry of the list: thicker at 32 stays 32.
                width = Math.min(MAX_WIDTH, width + STEP);
            }
            // The stepped width, written as the list writes it, becomes the selected text for
            // super.doIt below.
            setExtraSelected(extras, formatWidth(width));
            // the popup stays open for the next step
            setExtraClosePopup(extras, false);
        }

        super.doIt(extras);
    }

    @Override
    protected final boolean changeFormat(List<IShape> shapes, Float width, TFAction.Extras result) {
        // Nothing to change, so no edit is reported.
        if (shapes == null || shapes.isEmpty() || width == null) {
            return false;
        }

        LineFormat lineFormat = new LineFormat();
        // A negative width is applied as 0.
        float value = width.floatValue() < 0f ? 0f : width.floatValue();
        lineFormat.setWidth(value);
        // a line of no width is not drawn
        lineFormat.setStroked(value > 0f);

        boolean hasChanged = false;
        // Shapes that cannot have a line are left out; the change counts once at least one shape
        // took the format.
        for (IShape shape : shapes) {
            if (ShapeTypeUtils.canHaveStroke(shape)) {
                // A shape that already defines a line format receives the shared instance; one
                // without gets its own copy.
                if (shape.isDefined(IShape.LINE_FORMAT)) {
                    shape.setLineFormat(lineFormat);
                } else {
                    shape.setLineFormat((LineFormat) lineFormat.copyFormat());
                }
                hasChanged = true;
            }
        }
        if (hasChanged) {
            // The new value is written the way the list writes it.
            setExtraNewValue(result, formatWidth(value));
        }
        return hasChanged;
    }

    @Override
    public final boolean isEnabled() {
        // Both must hold: the inherited condition and a stroked, coloured line on at least one
        // target.
        boolean enabled = super.isEnabled();

        List<IShape> targets = getTargets();
        boolean isAlreadyStroked = false;
        if (targets != null) {
            for (IShape shape : targets) {
                LineFormat lineFormat = shape.getLineFormat();
                if (lineFormat != null) {
                    MSOColor msoColor = lineFormat.getColor();
                    // The width is offered once some target shows a coloured line.
                    if (lineFormat.isStroked() && msoColor != null) {
                        isAlreadyStroked = true;
                        break;
                    }
                }
            }
        }
        return enabled && isAlreadyStroked;
    }

    @Override
    public final void onPrepareActionState() {
        // Only the width item shows a value; the group and the step buttons show none.
        if (mActionID == R.id.write_action_format_shape_line_width) {
            Float width = getLineWidth(getTargets());
            // the spinner shows the width of the selection, or nothing for mixed widths
            setSelectedObject(width != null ? formatWidth(width.floatValue()) : null);
        }
    }

    /**
     * @return the line width of the shapes that can have a line, or null if they differ or none has
     *         one; an unstroked line counts as width 0
     */
    private static Float getLineWidth(List<IShape> targets) {
        if (targets == null) {
            return null;
        }
        Float result = null;
        for (IShape shape : targets) {
            if (!ShapeTypeUtils.canHaveStroke(shape)) {
                continue;
            }
            LineFormat lineFormat = shape.getLineFormat();
            // No line format or an unstroked line counts as width 0.
            float width = lineFormat != null && lineFormat.isStroked() ? (float) lineFormat.getWidth() : 0f;
            if (result == null) {
                result = Float.valueOf(width);
            } else if (result.floatValue() != width) {
                return null;
            }
        }
        return result;
    }

    /**
     * Writes a width the way the width list does: "2.0", "2.5".
     */
    private static String formatWidth(float width) {
        // 2.5 gives 5 halves and "2.5"; 2.3 rounds to 5 halves, "2.5"; 2 gives 4 halves, "2.0".
        int halves = Math.round(width / STEP);
        return (halves / 2) + ((halves % 2) == 0 ? ".0" : ".5");
    }
}
