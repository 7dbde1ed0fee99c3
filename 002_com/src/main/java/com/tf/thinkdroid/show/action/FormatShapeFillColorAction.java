/*
 * Sets a solid fill color and opacity, or removes the fill, on every selected shape that can have
 * a fill. Here the superclass color handling turns into shape changes, and automatic color
 * resolves through scheme index 4. The changes run inside a drawing undo edit when one is
 * available, and the resulting color value is written back into the extras.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.drawing.util.TypeConverter;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

/**
 * Change the fill color of the active shape
 */
public final class FormatShapeFillColorAction extends FormatShapeColorAction {

	public FormatShapeFillColorAction(ShowEditorActivity activity, int id) {
		super(activity, R.id.show_action_format_shape_fill_color);
	}

	@Override
	protected boolean commit(List<IShape> shapes, MSOColor newColor, float newOpacity, TFAction.Extras extras) {
		FillFormat format = new FillFormat(false);
		
		// An opacity of exactly 0, such as one from a zero alpha byte, turns the fill off instead
		// of storing a transparent color.
		if (newOpacity > 0) {
			format.setFilled(true);
			format.setType(0);
			format.setColor(newColor);
			format.setOpacity(newOpacity);
		} else {
			format.setFilled(false);
		}
		
		// Stays null when the activity is not a ShowEditorActivity, and then the shapes change
		// without any undo edit.
		ShowUndoSupport support = null;
		if (getActivity() instanceof ShowEditorActivity) {
			support = ((ShowEditorActivity)getActivity()).getUndoSupport();
		}
		if (support != null) {
			support.drawingUndoManager.beginEdit();
		}
		boolean changed = false;
		// Holds the converted value of the last filled shape; it stays 0 when the fill is removed.
		int newValue = 0;
		for (IShape shape : shapes) {
			if (ShapeTypeUtils.canHaveFill(shape)) {
				
				if (shape.isDefined(IShape.FILL_FORMAT)) {
					shape.setFillFormat(format);
				} else { // give the shape its own copy of the format.
					shape.setFillFormat((FillFormat) format.copyFormat());
				}
				if (format.isFilled()) {
					newValue = TypeConverter.convert(format.getColor(), format.getOpacity(), shape);
				}
				changed = true;
			}
		}
		if (changed) {
			setExtraNewValue(extras, newValue);
		}
		if (support != null) {
			support.drawingUndoManager.endEdit();
			support.drawingUndoManager.postEdit();
		}
		return changed;
	}

	@Override
	protected int getSchemeIndexForAutomaticColor() {
		return 4;
	}
}
