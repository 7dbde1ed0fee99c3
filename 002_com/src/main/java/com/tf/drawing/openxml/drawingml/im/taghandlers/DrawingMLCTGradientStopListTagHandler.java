/*
 * Builds a gradient stop list from a gsLst element, with one child handler per gs element. In
 * PICTURE imports, each stop is gathered as a GradientColorElement in gradClrLst instead of being
 * added to the model object. start must therefore run before any notifyElementEnd, so that the
 * list exists for that mode.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * <param name="gsLst" type="CT_GradientStopList" desc="List of Gradient Stops" />
 */

public final class DrawingMLCTGradientStopListTagHandler extends DrawingMLTagHandler<DrawingMLCTGradientStopList> {

	/**
	 * Created only in start and only for PICTURE imports, so it stays null otherwise. Each gs end
	 * appends one entry, in document order.
	 */
	ArrayList<GradientColorElement> gradClrLst = null;

	/**
	 * Constructor
	 *
	 * @param context the import context.
	 */
	public DrawingMLCTGradientStopListTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 *
	 * <pre>
	 *      <li>Attribute           : None
	 *      <li>Child elements      : gs(0..n)
	 * </pre>
	 */
	@Override
	public final void start(String uri, Attributes attributes) {
		super.start(uri, attributes);
		this.object = new DrawingMLCTGradientStopList();

		if (this.context.type == DrawingMLImportContext.Type.PICTURE) {
			this.gradClrLst = new ArrayList<GradientColorElement>();
		}
	}

	/** {@inheritDoc} */
	@Override
	public final DrawingMLTagHandler getNewHandler(String name) {
		DrawingMLTagHandler handler = null;
		// This is an exact, case-sensitive match, and any other child name gets null.
		if (name.compareTo("gs") == 0) {
			handler = new DrawingMLCTGradientStopTagHandler(this.context);
			handler.setParent(this);
		}
		return handler;
	}

	/** {@inheritDoc} */
	@Override
	public final void notifyElementEnd(String name, DrawingMLTagHandler handler) {
		if (this.context.type == DrawingMLImportContext.Type.PICTURE) {
			if (name.compareTo("gs") == 0) {
				// The cast holds because getNewHandler hands out only this handler type for gs.
				DrawingMLCTGradientStopTagHandler tagHandler = (DrawingMLCTGradientStopTagHandler) handler;
				GradientColorElement gradClr = tagHandler.getGradientColorElement();

				gradClrLst.add(gradClr);
			}
		} else {
			if (name.compareTo("gs") == 0) {
				this.object.addGs((DrawingMLCTGradientStop) handler.getObject());
			}
		}
	}

}
