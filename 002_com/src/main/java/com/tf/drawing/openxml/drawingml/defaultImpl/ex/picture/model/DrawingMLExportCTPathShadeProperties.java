/*
 * Exposes a GradientProperty's path shading values for export; gradientProperty starts null and
 * must be set before either getter runs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;

public final class DrawingMLExportCTPathShadeProperties extends DrawingMLCTPathShadeProperties {
	
	protected DrawingMLExportContext context = null;
	
	/** gradient property to export */
	GradientProperty gradientProperty = null;
	
	public DrawingMLExportCTPathShadeProperties(DrawingMLExportContext context) {
        this.context = context;
    }

	@Override
	public final DrawingMLCTRelativeRect getFillToRect() {
		// Each call wraps the property's fillToRect in a new relative rect sharing this export
		// context, which then converts the bounds into percentages.
		DrawingMLExportCTRelativeRect retVal = new DrawingMLExportCTRelativeRect(this.context);
		retVal.bound = gradientProperty.fillToRect;
		return retVal;
	}

	@Override
	public final int getPath() {
		return gradientProperty.path;
	}

}
