/*
 * Shape-color format action. It turns the selected value into an MSOColor plus an opacity, then
 * hands them to the subclass's changeColorFormat. The SELECTED_AUTOMATIC marker becomes a
 * scheme-index color chosen by the subclass. Any other selection must be an Integer ARGB value.
 * onPrepareActionState shows the targets' current color, or 0 when the action is disabled.
 */
package com.tf.thinkdroid.write.editor.action;

import android.graphics.Color;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

import java.util.List;

public abstract class AbstractFormatShapeColor extends AbstractFormatShape<Object, Object> {

	public AbstractFormatShapeColor(WriteEditorActivity activity, int actionID) {
		super(activity, actionID);
	}
	
	protected abstract int getSchemeIndexForAutomaticColor();

	@Override
	protected final Object selectionToData(Object sel) {
		return sel;
	}

	@Override
	protected final boolean changeFormat(List<IShape> shapeList, Object selectedColor, Extras extra) {
		if (shapeList == null || shapeList.isEmpty() || selectedColor == null) {
			return false;
		}

		float opacity;
		MSOColor color;
		// Compared by identity, so only the exact SELECTED_AUTOMATIC object picks the scheme
		// color, and it is drawn fully opaque.
		if (TFAction.SELECTED_AUTOMATIC == selectedColor) {
			int schemeIndex = getSchemeIndexForAutomaticColor();
			color = new MSOColor(0);
			// scheme index color
			color.setType(8);
			color.setValue(schemeIndex);
			opacity = 1f;
		} else {
			int argbColor = ((Integer)selectedColor).intValue();
			// convert argb to rgb
			int rgb = ((argbColor & 0x000000FF) << 16) | (argbColor & 0x0000FF00) | ((argbColor & 0x00FF0000) >> 16);
			color = new MSOColor(rgb);
			opacity = ((argbColor & 0xFF000000) >>> 24) / 255f;
		}
		
		return changeColorFormat(shapeList, color, opacity, extra);
	}
	
	/**
	 * Default reports black. Subclasses can override it to read the color from the targets.
	 */
	protected int getColorValue(List<IShape> targets) {
		return Color.BLACK;
	}
	
	@Override
	public final void onPrepareActionState() {
		if (isEnabled()) {
			setSelectedObject(getColorValue(getTargets()));
		} else {
			setSelectedObject(0);
		}
	}
	
	protected abstract boolean changeColorFormat(List<IShape> shapeList, MSOColor color, float opacity, TFAction.Extras extra);

}
