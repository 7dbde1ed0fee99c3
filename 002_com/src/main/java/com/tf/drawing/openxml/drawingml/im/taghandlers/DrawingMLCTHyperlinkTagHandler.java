/*
 * Reads a DrawingML hyperlink element into a DrawingMLCTHyperlink. start copies the attributes
 * that are present: r:id is parsed into a ReferenceId, text attributes are kept as given, and the
 * three flags are turned into booleans. The optional snd and extLst children each get one handler,
 * and their results are stored when they end.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEmbeddedWAVAudioFile;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ReferenceId;

import org.xml.sax.Attributes;

/**
 * Unlike the other handlers here, this one builds only the model object and has no PICTURE-mode
 * path.
 */
public final class DrawingMLCTHyperlinkTagHandler extends DrawingMLTagHandler<DrawingMLCTHyperlink> {
	// flag to check element exists or not
	private boolean isReadSnd = false;
	private boolean isReadExtLst = false;

	/**
	 * @param context
	 */
	public DrawingMLCTHyperlinkTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#start(String, Attributes)
	 */
	@Override
	public final void start(String uri, Attributes attributes) {
		super.start(uri, attributes);
		this.object = new DrawingMLCTHyperlink();

		// SAX getValue with one argument looks up the qualified name, so the relationship id is
		// found only when its prefix is written as r.
		if (null != attributes.getValue("r:id")) {
			this.object.rid = ReferenceId.parseReferenceId(attributes.getValue("r:id"));
		}
		if (null != attributes.getValue("invalidUrl")) {
			this.object.invalidUrl = attributes.getValue("invalidUrl");
		}
		if (null != attributes.getValue("action")) {
			this.object.action = attributes.getValue("action");
		}
		if (null != attributes.getValue("tgtFrame")) {
			this.object.tgtFrame = attributes.getValue("tgtFrame");
		}
		if (null != attributes.getValue("tooltip")) {
			this.object.tooltip = attributes.getValue("tooltip");
		}
		if (null != attributes.getValue("history")) {
			// history, highlightClick and endSnd go through the inherited stringToBoolean.
			// Attributes that are absent leave the model's fields untouched.
			this.object.history = stringToBoolean(attributes.getValue("history"));
		}
		if (null != attributes.getValue("highlightClick")) {
			this.object.highlightClick = stringToBoolean(attributes.getValue("highlightClick"));
		}
		if (null != attributes.getValue("endSnd")) {
			this.object.endSnd = stringToBoolean(attributes.getValue("endSnd"));
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#getNewHandler(String)
	 */
	@Override
	public final DrawingMLTagHandler getNewHandler(String name) {
		DrawingMLTagHandler handler = null;

		// Only the first snd and the first extLst get a handler, and repeats and other names
		// return null.
		if (name.compareTo("snd") == 0 && !this.isReadSnd) {
			handler = new DrawingMLCTEmbeddedWAVAudioFileTagHandler(this.context);
			handler.setParent(this);
			this.isReadSnd = true;
		} else if (name.compareTo("extLst") == 0 && !this.isReadExtLst) {
			handler = new DrawingMLCTOfficeArtExtensionListTagHandler(this.context);
			handler.setParent(this);
			this.isReadExtLst = true;
		}

		return handler;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#notifyElementEnd(String, DrawingMLTagHandler)
	 */
	@Override
	public final void notifyElementEnd(String name, DrawingMLTagHandler handler) {
		// The casts match the handler types that getNewHandler creates for these two names.
		if (name.compareTo("snd") == 0) {
			this.object.snd = (DrawingMLCTEmbeddedWAVAudioFile) handler.getObject();
		} else if (name.compareTo("extLst") == 0) {
			this.object.extLst = (DrawingMLCTOfficeArtExtensionList) handler.getObject();
		}
	}
}
