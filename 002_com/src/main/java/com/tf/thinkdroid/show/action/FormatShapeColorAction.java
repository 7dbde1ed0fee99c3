package com.tf.thinkdroid.show.action;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;

import java.util.List;

/**
 * The Format Shape Color action of Show
 */
public abstract class FormatShapeColorAction extends FormatShapeAction<Object, Object> {

	protected FormatShapeColorAction(ShowEditorActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected final boolean commit(List<IShape> shapes, Object newValue, TFAction.Extras extras) {
		// Null or empty shape lists and a null value return false and change nothing.
		if (shapes != null && !shapes.isEmpty() && newValue != null) {
			MSOColor color = null;
			float opacity = 1.0f;
		
			// Compared by identity with the SELECTED_AUTOMATIC marker, not with equals.
			if (TFAction.SELECTED_AUTOMATIC == newValue) {
				int schemeIndex = getSchemeIndexForAutomaticColor();

				color = new MSOColor(0);
				// Type 8 with a scheme index as its value makes the color refer to a scheme entry
				// instead of an RGB value.
				color.setType(8);
				color.setValue(schemeIndex);
			} else {
				// Any value other than the automatic marker must be an Integer in ARGB form, or
				// the cast fails.
				int integer = (Integer)newValue;
				
				// swaps the red and blue bytes of the ARGB value
				color = new MSOColor((0x00ff00 & integer) |
	                      ((integer << 16) & 0xff0000) |
	                      ((integer >> 16) & 0xff));
				
				// The alpha byte becomes the opacity; an unsigned shift keeps it in 0..255, so
				// 0x80 gives about 0.5.
				opacity = (float) (integer >>> 24) / (float) 255;
			}
			
			return commit(shapes, color, opacity, extras);
		}
		return false;
	}

	@Override
	protected final Object selectionToData(Object val) {
		return val;
	}
	
	/**
	 * Commit the new color and opacity to the shape
	 * 
	 * @param shapes the select shape(s)
	 * @param newColor the color value to set
	 * @param newOpacity the opacity value to set, the value is from 0f to 1f
	 */
	protected abstract boolean commit(List<IShape> shapes, MSOColor newColor, float newOpacity, TFAction.Extras extras);
	
	/**
	 * This method should return the index of the scheme color used for Automatic
	 * 
	 * @return the index of the scheme color for Automatic
	 */
	protected abstract int getSchemeIndexForAutomaticColor();
}
