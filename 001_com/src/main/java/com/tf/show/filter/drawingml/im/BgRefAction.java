/*
 * Records a background style reference on the current slide's background. start keeps idx, and end
 * combines it with the context's colour and alpha into a StyleRef.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.IShape;
import com.tf.drawing.StyleRef;
import com.tf.drawing.StyleType;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTStyleMatrixColumnIndex;
import com.tf.show.doc.drawingmodel.ShowAutoShape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class BgRefAction extends ShowDrawingMLAction {
	
	/**
	 * Set in start and read in end, which needs an idx attribute to have been seen.
	 */
	DrawingMLSTStyleMatrixColumnIndex idx = null;

	public BgRefAction(NewDrawingMLHandler _handler) {
		super(_handler);
	}

	@Override
	public final void start(String uri, Attributes attr) throws SAXException {

		if (attr.getValue("idx") != null) {
			idx = DrawingMLSTStyleMatrixColumnIndex.createObjectFromString(attr.getValue("idx"));
		}
	}

	@Override
	public final void end(String uri) throws SAXException {
		DrawingMLMSOColor color = getDrawingMLContext().color;
		// The background must be a ShowAutoShape, or this cast throws ClassCastException.
		ShowAutoShape shape = (ShowAutoShape) super.dHandler.presentationHandler.getCurrentSlide().getBackground();

		StyleRef styleRef = new StyleRef();
		styleRef.setRefIdx(idx.value);
		styleRef.setColor(new DrawingMLMSOColor(color));
		styleRef.setAlpha(getDrawingMLContext().getResultAlpha());

		shape.addStyleRef(StyleType.bgRef, styleRef);
		shape.remove(IShape.FILL_FORMAT); // drop the direct fill format of the background

		// Cleared so this colour does not carry over into the next element that reads it.
		getDrawingMLContext().color = null;

	}
}
