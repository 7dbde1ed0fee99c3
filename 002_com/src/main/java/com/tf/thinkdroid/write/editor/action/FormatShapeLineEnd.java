/*
 * Applies one of eleven start and end arrow-head presets to the selected shapes that can carry
 * arrows. Each instance is bound to one preset through its action id. doIt stores mActionID as the
 * selected extra before calling the base doIt. selectionToData turns such a selection into a
 * {start arrow head, end arrow head} pair. changeFormat writes that pair into a stroked
 * LineFormat. onPrepareActionState marks the instance selected when the tracker's target shape
 * already has exactly that pair. isEnabled requires an arrow-capable target that is stroked with a
 * colour.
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

public final class FormatShapeLineEnd extends AbstractFormatShape {

    public FormatShapeLineEnd(WriteEditorActivity activity, int actionId) {
	super(activity, actionId);
    }

    @Override
    protected final boolean changeFormat(List shapes, Object f,
	    TFAction.Extras result) {
	int[] format = (int[]) f;
	boolean hasChanged = false;
	// Both entries of the pair are read, so a null or shorter array changes nothing, as does a
	// null or empty shape list; the method then returns false.
	if (shapes != null && !shapes.isEmpty() && format != null
		&& format.length > 1) {
	    LineFormat lineFormat = new LineFormat();
	    // Setting arrow heads also turns the line on, even on a shape whose stroke was off.
	    lineFormat.setStroked(true);
	    lineFormat.setStartArrowHead(format[0]);
	    lineFormat.setEndArrowHead(format[1]);

	    Iterator it = shapes.iterator();
	    while (it.hasNext()) {
		IShape shape = (IShape) it.next();
		// Only shapes that can carry arrows are changed. If none can, hasChanged stays false and
		// the result extras are left untouched.
		if (ShapeTypeUtils.canHaveArrow(shape)) {
		    // Shapes that already define a line format receive the shared LineFormat instance.
		    // Other shapes get a separate copy.
		    if (shape.isDefined(IShape.LINE_FORMAT)) {
			shape.setLineFormat(lineFormat);
		    } else {
			shape.setLineFormat((LineFormat) lineFormat
				.copyFormat());
		    }
		    hasChanged = true;
		}
	    }
	    if (hasChanged) {
		setExtraNewValue(result, format);
	    }
	}
	return hasChanged;
    }

    @Override
    protected final void doIt(TFAction.Extras input) {
	// The action id serves as the selection, so each preset button always applies its own pair.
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
		// Shapes that cannot carry arrows neither enable nor block the action.
		if (!ShapeTypeUtils.canHaveArrow(shape)) {
		    continue;
		}

		LineFormat lineFormat = shape.getLineFormat();
		if (lineFormat != null) {
		    MSOColor msoColor = lineFormat.getColor();
		    // The first arrow-capable target that is stroked with a non-null colour enables the
		    // action. Without one, the action stays disabled even when the base class allows it.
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

	// The popup closes after a choice. doIt supplies the selection.
	setExtraClosePopup(extras, true);

	action(extras);
    }

    /**
     * Maps an action id to { start arrow head, end arrow head }.
     */
    private static final int[] selectionToData(Integer data) {
	// With a null id the pair stays {0, 0}. An id outside the eleven presets yields null.
	int[] result = new int[2];

	if (data != null) {
	    int id = data.intValue();

	    if (id == R.id.write_action_format_shape_line_end_style_01) {
		result[0] = 0;
		result[1] = 0;
	    } else if (id == R.id.write_action_format_shape_line_end_style_02) {
		result[0] = 0;
		result[1] = 5;
	    } else if (id == R.id.write_action_format_shape_line_end_style_03) {
		result[0] = 5;
		result[1] = 0;
	    } else if (id == R.id.write_action_format_shape_line_end_style_04) {
		result[0] = 5;
		result[1] = 5;
	    } else if (id == R.id.write_action_format_shape_line_end_style_05) {
		result[0] = 0;
		result[1] = 1;
	    } else if (id == R.id.write_action_format_shape_line_end_style_06) {
		result[0] = 1;
		result[1] = 0;
	    } else if (id == R.id.write_action_format_shape_line_end_style_07) {
		result[0] = 1;
		result[1] = 1;
	    } else if (id == R.id.write_action_format_shape_line_end_style_08) {
		result[0] = 3;
		result[1] = 1;
	    } else if (id == R.id.write_action_format_shape_line_end_style_09) {
		result[0] = 4;
		result[1] = 1;
	    } else if (id == R.id.write_action_format_shape_line_end_style_10) {
		result[0] = 3;
		result[1] = 3;
	    } else if (id == R.id.write_action_format_shape_line_end_style_11) {
		result[0] = 4;
		result[1] = 4;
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
        boolean isChkdLendStyle = false;
        if(trackerView != null) {
            IShape shape = trackerView.getTargetShape();
            if(shape != null) {
                // The target shape's current start and end heads are compared with this instance's
                // preset. Only the instance whose pair matches both values is shown as selected.
                LineFormat format = shape.getLineFormat();
                int[] selectionData = new int[2];
                selectionData[0] = format.getStartArrowHead();
                selectionData[1] = format.getEndArrowHead();
                int[] targetData = selectionToData(Integer.valueOf(mActionID));
                // targetData is null for an unmapped id, which leaves the action unselected.
                if(targetData != null && selectionData[0] == targetData[0]
                        && selectionData[1] == targetData[1]) {
                    isChkdLendStyle = true;
                }
            }
        }
        setSelected(isChkdLendStyle);
    }

}
