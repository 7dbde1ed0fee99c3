/*
 * Parses an effect-list element by giving each recognized child effect element its own child
 * handler and collecting what those handlers produce when the child ends. getNewHandler creates at
 * most one handler per effect kind and returns null for anything else. notifyElementEnd then
 * receives the finished child handler under the same element name. In picture imports, start
 * creates a ShapeContext and notifyElementEnd copies format contexts from the child handlers into
 * it. Otherwise the child model objects are stored on the DrawingMLCTEffectList built in start, so
 * start must run before any child ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlurEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

public final class DrawingMLCTEffectListTagHandler extends
		DrawingMLTagHandler<DrawingMLCTEffectList> {

	/**
	 * Each isRead flag records that an effect of that kind already has a handler. A repeated
	 * element of the same name then gets null from getNewHandler. Nothing shown resets the flags,
	 * so one instance serves a single effect list.
	 */
	private boolean isReadBlur = false;
	private boolean isReadFillOverlay = false;
	private boolean isReadGlow = false;
	private boolean isReadInnerShdw = false;
	private boolean isReadOuterShdw = false;
	private boolean isReadPrstShdw = false;
	private boolean isReadReflection = false;
	private boolean isReadSoftEdge = false;

	/* For picture */
	public ShapeContext shapeContext = null;

	public DrawingMLCTEffectListTagHandler(DrawingMLImportContext context) {
		super(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#start(java.lang
	 * .String, org.xml.sax.Attributes)
	 */
	public final void start(String tagName, Attributes attributes) {
		super.start(tagName, attributes);

		// A fresh model object is created on every start, and the non-picture branch of
		// notifyElementEnd fills this instance.
		object = new DrawingMLCTEffectList();

		// Only picture imports get a ShapeContext. For other import types shapeContext stays null,
		// and only the picture branch of notifyElementEnd dereferences it.
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			shapeContext = new ShapeContext();
		}
	}

	/**
	 * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#getNewHandler(java.lang.String)
	 */
	public final DrawingMLTagHandler getNewHandler(String name) {
		DrawingMLTagHandler handler = null;

		// Names match by exact equality (compareTo == 0). Each branch links the new handler to
		// this one with setParent and marks its kind as read. For example, a second "blur" child
		// fails every condition, and the method returns null.
		if ((name.compareTo("blur") == 0) && isReadBlur == false) {
			handler = new DrawingMLCTBlurEffectTagHandler(context);
			handler.setParent(this);
			isReadBlur = true;
		} else if ((name.compareTo("fillOverlay") == 0) && isReadFillOverlay == false) {
			handler = new DrawingMLCTFillOverlayEffectTagHandler(context);
			handler.setParent(this);
			isReadFillOverlay = true;
		} else if ((name.compareTo("glow") == 0) && isReadGlow == false) {
			handler = new DrawingMLCTGlowEffectTagHandler(context);
			handler.setParent(this);
			isReadGlow = true;
		} else if ((name.compareTo("innerShdw") == 0) && isReadInnerShdw == false) {
			handler = new DrawingMLCTInnerShadowEffectTagHandler(context);
			handler.setParent(this);
			isReadInnerShdw = true;
		} else if ((name.compareTo("outerShdw") == 0) && isReadOuterShdw == false) {
			handler = new DrawingMLCTOuterShadowEffectTagHandler(context);
			handler.setParent(this);
			isReadOuterShdw = true;
		} else if ((name.compareTo("prstShdw") == 0) && isReadPrstShdw == false) {
			handler = new DrawingMLCTPresetShadowEffectTagHandler(context);
			handler.setParent(this);
			isReadPrstShdw = true;
		} else if ((name.compareTo("reflection") == 0) && isReadReflection == false) {
			handler = new DrawingMLCTReflectionEffectTagHandler(context);
			handler.setParent(this);
			isReadReflection = true;
		} else if ((name.compareTo("softEdge") == 0) && isReadSoftEdge == false) {
			handler = new DrawingMLCTSoftEdgesEffectTagHandler(context);
			handler.setParent(this);
			isReadSoftEdge = true;
		}

		// Null here means the name is unknown or its kind was already read.
		return handler;
	}

	/**
	 * @see com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler#notifyElementEnd(java.lang.String,
	 *      com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler)
	 */
	public final void notifyElementEnd(String name, DrawingMLTagHandler childHandler) {

		// The casts rely on childHandler being the handler getNewHandler created for that name.
		// fillOverlay, outerShdw and prstShdw all write shapeContext.shadowFormatContext, so
		// whichever of them ends last decides the value. "blur" has no branch here, so a blur
		// effect adds nothing to the ShapeContext.
		if (context.type == DrawingMLImportContext.Type.PICTURE) {
			if ((name.compareTo("fillOverlay") == 0)) {
				DrawingMLCTFillOverlayEffectTagHandler handler = (DrawingMLCTFillOverlayEffectTagHandler) childHandler;
				shapeContext.shadowFormatContext = handler.shadowFormatContext;
			} else if ((name.compareTo("innerShdw") == 0)) {
				DrawingMLCTInnerShadowEffectTagHandler handler = (DrawingMLCTInnerShadowEffectTagHandler) childHandler;
				shapeContext.innerShadowFormatContext = handler.innerShadowFormatContext;
			} else if ((name.compareTo("outerShdw") == 0)) {
				DrawingMLCTOuterShadowEffectTagHandler handler = (DrawingMLCTOuterShadowEffectTagHandler) childHandler;
				shapeContext.shadowFormatContext = handler.shadowFormatContext;
			} else if ((name.compareTo("prstShdw") == 0)) {
				DrawingMLCTPresetShadowEffectTagHandler handler = (DrawingMLCTPresetShadowEffectTagHandler) childHandler;
				shapeContext.shadowFormatContext = handler.shadowFormatContext;
			} else if ((name.compareTo("glow") == 0)) {
				DrawingMLCTGlowEffectTagHandler handler = (DrawingMLCTGlowEffectTagHandler) childHandler;
				shapeContext.glowFormatContext = handler.glowFormatContext;
			}  else if ((name.compareTo("reflection") == 0)) {
                DrawingMLCTReflectionEffectTagHandler handler = (DrawingMLCTReflectionEffectTagHandler) childHandler;
                shapeContext.reflectionFormatContext = handler.reflectionFormatContext;
            }  else if ((name.compareTo("softEdge") == 0)) {
                DrawingMLCTSoftEdgesEffectTagHandler handler = (DrawingMLCTSoftEdgesEffectTagHandler) childHandler;
                shapeContext.softEdgesFormatContext = handler.softEdgesFormatContext;
            }
		} else {
			// For non-picture imports, the child's model object is taken from getObject and stored
			// in the field that matches the element name.
			if ((name.compareTo("blur") == 0)) {
				object.blur = (DrawingMLCTBlurEffect) childHandler.getObject();
			} else if ((name.compareTo("fillOverlay") == 0)) {
				object.fillOverlay = (DrawingMLCTFillOverlayEffect) childHandler.getObject();
			} else if ((name.compareTo("glow") == 0)) {
				object.glow = (DrawingMLCTGlowEffect) childHandler.getObject();
			} else if ((name.compareTo("innerShdw") == 0)) {
				object.innerShdw = (DrawingMLCTInnerShadowEffect) childHandler.getObject();
			} else if ((name.compareTo("outerShdw") == 0)) {
				object.outerShdw = (DrawingMLCTOuterShadowEffect) childHandler.getObject();
			} else if ((name.compareTo("prstShdw") == 0)) {
				object.prstShdw = (DrawingMLCTPresetShadowEffect) childHandler.getObject();
			} else if ((name.compareTo("reflection") == 0)) {
				object.reflection = (DrawingMLCTReflectionEffect) childHandler.getObject();
			} else if ((name.compareTo("softEdge") == 0)) {
				object.softEdge = (DrawingMLCTSoftEdgesEffect) childHandler.getObject();
			}
		}
	}
}
