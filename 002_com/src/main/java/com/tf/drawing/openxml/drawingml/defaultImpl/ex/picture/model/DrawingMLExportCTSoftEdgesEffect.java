package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

/**
 * Export model for DrawingMLCTSoftEdgesEffect class.
 */
public final class DrawingMLExportCTSoftEdgesEffect extends DrawingMLCTSoftEdgesEffect {
	/**
	 * The SoftEdgesFormat object that will be used as the data source for this 
	 * class to export.
	 */
	SoftEdgesFormat softEdgesFormat;
	/**
	 * The IShape object that is the orgin of the SoftEdgesFormat object
	 */
	IShape shape;
	
	protected DrawingMLExportContext context = null;
	
	/**
	 * 
	 * Constructor
	 * 
	 */
	public DrawingMLExportCTSoftEdgesEffect(DrawingMLExportContext context) {
		// softEdgesFormat must be set before getRad is called.
		softEdgesFormat = null;
		shape = null;
		this.context = context;
	}
	
	@Override
	public final DrawingMLSTPositiveCoordinate getRad() {
		DrawingMLSTPositiveCoordinate radius = null;
		long rad = softEdgesFormat.getSoftEdgesRadius();
		// A radius of 0 means no soft edge, so null is returned and the attribute is omitted.
		if (rad != 0) {
			radius = new DrawingMLSTPositiveCoordinate();
			radius.value = rad;
		}
		return radius;
	}
}
