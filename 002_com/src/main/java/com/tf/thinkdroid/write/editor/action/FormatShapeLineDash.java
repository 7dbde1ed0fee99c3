/*
 * Applies one of eight dash and end-cap presets to the selected shapes that can take a stroke.
 * Each instance is bound to one preset through its action id. doIt stores mActionID as the
 * selected extra before handing off to the base doIt. selectionToData turns such a selection into
 * the {dash style, end cap style} pair that changeFormat applies as a stroked LineFormat.
 * onPrepareActionState marks the instance selected when the tracker's target shape already has
 * exactly that pair. isEnabled depends on the line colour and image index of the targets.
 */
package com.tf.thinkdroid.write.editor.action;

import android.view.View;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;

import java.util.Iterator;
import java.util.List;

public final class FormatShapeLineDash extends AbstractFormatShape {

    public FormatShapeLineDash(WriteEditorActivity activity, int actionId) {
	super(activity, actionId);
    }

    @Override
    protected final boolean changeFormat(List shapes, Object f, TFAction.Extras result) {
	int[] format = (int[]) f;
	boolean hasChanged = false;
	// Both entries of the pair are read, so a null or shorter array changes nothing, as does a
	// null or empty shape list; the method then returns false.
	if (shapes != null && !shapes.isEmpty() && format != null && format.length > 1) {
	    LineFormat lineFormat = new LineFormat();
	    // Choosing a dash also turns the line on, even on a shape whose stroke was off.
	    lineFormat.setStroked(true);
	    lineFormat.setDashStyle(format[0]);
	    lineFormat.setEndCapStyle(format[1]);

	    Iterator it = shapes.iterator();
	    while (it.hasNext()) {
		IShape shape = (IShape) it.next();
		if (ShapeTypeUtils.canHaveStroke(shape)) {
		    if (shape.isDefined(IShape.LINE_FORMAT)) {
			shape.setLineFormat(lineFormat);
		    } else {
			shape.setLineFormat((LineFormat) lineFormat.copyFormat());
		    }
		    hasChanged = true;
		}
	    }
	    if (hasChanged) {
		// The result extras receive the same two-element array that was applied.
		setExtraNewValue(result, format);
	    }
	}
	return hasChanged;
    }

    @Override
    protected final void doIt(TFAction.Extras input) {
	// The action id serves as the selection, so clicking a given preset always applies that
	// preset.
	setExtraSelected(input, new Integer(mActionID));
	super.doIt(input);
    }

    @Override
    public final boolean isEnabled() {
	boolean enabled = super.isEnabled();

	List<IShape> targets = getTargets();
	boolean isAlreadyStroked = false;
	if (targets != null) {
	    for (IShape shape : targets) {
		LineFormat lineFormat = shape.getLineFormat();

		if (lineFormat != null) {
		    int imageIndex = shape.getBlipFormat().getImageIndex();

		    MSOColor msoColor = lineFormat.getColor();

		    // A target with no line colour and an image index of 0 disables the action outright,
		    // even if a later target is stroked.
		    if (msoColor == null && imageIndex == 0) {
			return false;
		    }

		    // Otherwise the first stroked target that has a colour enables the action.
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
    public final void onClick(View v) {
	TFAction.Extras extras = new TFAction.Extras();

	// The popup closes after a choice. No selection is placed here because doIt adds it.
	setExtraClosePopup(extras, true);

	action(extras);
    }

    /**
     * Maps an action id to { dash style, end cap style }.
     */
    private static final int[] selectionToData(Integer data) {
	// With a null id the pair stays {0, 0}. An id outside the eight presets yields null.
	int[] result = new int[2];

	if (data != null) {
	    int id = data.intValue();

	    if (id == R.id.write_action_format_shape_line_dash_solid) {
		result[0] = 0;
		result[1] = 2;
	    } else if (id == R.id.write_action_format_shape_line_dash_round_dot) {
		result[0] = 2;
		result[1] = 0;
	    } else if (id == R.id.write_action_format_shape_line_dash_square_dot) {
		result[0] = 2;
		result[1] = 2;
	    } else if (id == R.id.write_action_format_shape_line_dash_dash) {
		// For example, the dash id maps to {6, 2}: dash style 6 with end cap style 2.
		result[0] = 6;
		result[1] = 2;
	    } else if (id == R.id.write_action_format_shape_line_dash_dash_dot) {
		result[0] = 8;
		result[1] = 2;
	    } else if (id == R.id.write_action_format_shape_line_dash_long_dash) {
		result[0] = 7;
		result[1] = 2;
	    } else if (id == R.id.write_action_format_shape_line_dash_long_dash_dot) {
		result[0] = 9;
		result[1] = 2;
	    } else if (id == R.id.write_action_format_shape_line_dash_long_dash_dot_dot) {
		result[0] = 10;
		result[1] = 2;
	    } else {
		result = null;
	    }
	}

	return result;
    }

    @Override
    protected final Object selectionToData(Object selection) {
	return selectionToData((Integer) selection);
    }

    @Override
    public final void onPrepareActionState() {
        WriteTrackerView trackerView = getActivity().getRootView().getTrackerView();
        boolean isChkdDash = false;
        if(trackerView != null) {
            IShape shape = trackerView.getTargetShape();
            if(shape != null) {
                // The target shape's current pair is compared with this instance's preset. A shape
                // with dash style 2 and end cap 0 marks only the round-dot action as selected.
                LineFormat format = shape.getLineFormat();
                int[] selectionData = new int[2];
                selectionData[0] = format.getDashStyle();
                selectionData[1] = format.getEndCapStyle();
                int[] targetData = selectionToData(Integer.valueOf(mActionID));
                // targetData is null for an unmapped id, which leaves the action unselected.
                if(targetData != null && selectionData[0] == targetData[0]
                        && selectionData[1] == targetData[1]) {
                    isChkdDash = true;
                }
            }
        }
        setSelected(isChkdDash);
    }
}
