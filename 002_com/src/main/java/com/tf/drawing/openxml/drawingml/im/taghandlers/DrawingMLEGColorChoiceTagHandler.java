/*
 * Reads a colour-choice element, which holds one colour child of six possible kinds, into a
 * DrawingMLEGColorChoice model. getNewHandler issues a handler only for the first recognised
 * colour child. notifyElementEnd stores that child's object in the model's single object field.
 * When the import context type is PICTURE, the handler also carries an MSOColorContext taken from
 * the colour child's handler. start must run before the child callbacks, because it creates the
 * model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSystemColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLEGColorChoiceTagHandler extends
		DrawingMLElementContainerTagHandler<DrawingMLEGColorChoice> {
	/**
	 * Stays null outside picture import. In picture import it starts as an empty context and is
	 * replaced by the child handler's context when a colour child ends.
	 */
	MSOColorContext msoColorContext = null;// for picture
	/**
	 * Cleared only in the constructor and not in start, so one handler instance accepts a single
	 * colour child over its whole life.
	 */
	private boolean isReadObject;

	public DrawingMLEGColorChoiceTagHandler(DrawingMLImportContext context) {
		super(context);
		isReadObject = false;
	}

	public final void start(String name, Attributes atts) {
		super.start(name, atts);
		object = new DrawingMLEGColorChoice();
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			msoColorContext = new MSOColorContext();
		}
	}

	public final DrawingMLTagHandler getNewHandler(String name) {
		DrawingMLTagHandler handler = null;
		// After the first colour child, every later name gets null, so extra colour elements get
		// no handler. A name outside the six kinds also gets null and does not set the flag.
		if (isReadObject == false) {
			if (name.compareTo("scrgbClr") == 0) {
				handler = new DrawingMLCTScRgbColorTagHandler(context);
				handler.setParent(this);
				isReadObject = true;
				return handler;
			} else if (name.compareTo("srgbClr") == 0) {
				handler = new DrawingMLCTSRgbColorTagHandler(context);
				handler.setParent(this);
				isReadObject = true;
				return handler;
			} else if (name.compareTo("hslClr") == 0) {
				handler = new DrawingMLCTHslColorTagHandler(context);
				handler.setParent(this);
				isReadObject = true;
				return handler;
			} else if (name.compareTo("sysClr") == 0) {
				handler = new DrawingMLCTSystemColorTagHandler(context);
				handler.setParent(this);
				isReadObject = true;
				return handler;
			} else if (name.compareTo("schemeClr") == 0) {
				handler = new DrawingMLCTSchemeColorTagHandler(context);
				handler.setParent(this);
				isReadObject = true;
				return handler;
			} else if (name.compareTo("prstClr") == 0) {
				handler = new DrawingMLCTPresetColorTagHandler(context);
				handler.setParent(this);
				isReadObject = true;
				return handler;
			}
		}
		return handler;
	}

	public final void notifyElementEnd(String name, DrawingMLTagHandler childHandler) {
		// for picture
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			if (name.compareTo("scrgbClr") == 0) {
				// Each cast relies on the child handler being the type issued for that name in
				// getNewHandler. The hslClr handler gives its context through a getter, while the
				// others give it through a field.
				msoColorContext = ((DrawingMLCTScRgbColorTagHandler) childHandler).msoColorContext;
			}
			if (name.compareTo("srgbClr") == 0) {
				msoColorContext = ((DrawingMLCTSRgbColorTagHandler) childHandler).msoColorContext;
			}
			if (name.compareTo("hslClr") == 0) {
				msoColorContext = ((DrawingMLCTHslColorTagHandler) childHandler).getMSOColorContext();
			}
			if (name.compareTo("sysClr") == 0) {
				msoColorContext = ((DrawingMLCTSystemColorTagHandler) childHandler).msoColorContext;
			}
			if (name.compareTo("schemeClr") == 0) {
				msoColorContext = ((DrawingMLCTSchemeColorTagHandler) childHandler).msoColorContext;
			}
			if (name.compareTo("prstClr") == 0) {
				msoColorContext = ((DrawingMLCTPresetColorTagHandler) childHandler).msoColorContext;
			}
		}

		// Every colour child that ends writes the same field. Since only one child handler is ever
		// issued, this is the first recognised colour.
		if (name.compareTo("scrgbClr") == 0) {
			object.object = (DrawingMLCTScRgbColor) childHandler.getObject();
		}
		if (name.compareTo("srgbClr") == 0) {
			object.object = (DrawingMLCTSRgbColor) childHandler.getObject();
		}
		if (name.compareTo("hslClr") == 0) {
			object.object = (DrawingMLCTHslColor) childHandler.getObject();
		}
		if (name.compareTo("sysClr") == 0) {
			object.object = (DrawingMLCTSystemColor) childHandler.getObject();
		}
		if (name.compareTo("schemeClr") == 0) {
			object.object = (DrawingMLCTSchemeColor) childHandler.getObject();
		}
		if (name.compareTo("prstClr") == 0) {
			object.object = (DrawingMLCTPresetColor) childHandler.getObject();
		}
		// The base container handler is notified last, after the model and the picture context
		// have been updated.
		super.notifyElementEnd(name, childHandler);
	}
}
