package com.tf.thinkdroid.show.graphics;

import android.content.Context;

/**
 * This is a class created for editable(editing) slide.
 * Register EditableShowShapeRendererFactory to get the unique factory which paints for editable object.
 *
 */
public final class EditableSlideRenderer extends SlideRenderer {

	public EditableSlideRenderer(Context context) {		
		super(context);
	}

	/**
	 * Called by the base renderer to install its factory; this swaps in the editable factory.
	 */
	@Override
	protected final void createFactory() {
		factory = new EditableShowShapeRendererFactory(context);
	}
}
