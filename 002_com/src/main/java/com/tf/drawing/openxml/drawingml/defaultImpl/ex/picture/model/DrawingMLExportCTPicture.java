/*
 * Builds the three parts of a picture for export, its non-visual properties, blip fill and shape
 * properties, each as a new export object that receives this context and the shape held in the
 * public shape field. That field starts null and must be set before any getter runs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureNonVisual;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;

public final class DrawingMLExportCTPicture extends DrawingMLCTPicture {

	public AutoShape shape = null;
	
	protected DrawingMLExportContext context = null;
	
    public DrawingMLExportCTPicture(DrawingMLExportContext context) {
        this.context = context;
    }

	@Override
	public final DrawingMLCTPictureNonVisual getNvPicPr() {
		DrawingMLCTPictureNonVisual nonVisual = new DrawingMLExportCTPictureNonVisual(this.context);
		((DrawingMLExportCTPictureNonVisual)nonVisual).shape = shape;
		return nonVisual;
	}

	@Override
	public final DrawingMLCTBlipFillProperties getBlipFill() {
		DrawingMLExportCTBlipFillProperties blipFillProp = new DrawingMLExportCTBlipFillProperties(this.context);
		// The blip and fill formats are read from the shape when this is called and handed over
		// together with the shape itself.
		blipFillProp.blipFormat = shape.getBlipFormat();
		blipFillProp.fillFormat = shape.getFillFormat();
		blipFillProp.shape = shape;
		return blipFillProp;
	}

	@Override
	public final DrawingMLCTShapeProperties getSpPr() {
        DrawingMLCTShapeProperties retVal = new DrawingMLExportCTShapeProperties(this.context);
        ((DrawingMLExportCTShapeProperties) retVal).setShape(shape);
		return retVal;
	}
}
