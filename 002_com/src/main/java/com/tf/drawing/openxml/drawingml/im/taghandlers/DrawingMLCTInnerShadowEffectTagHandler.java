/*
 * Reads an inner shadow effect element. start parses blurRad, dist and dir into the model object
 * and, in PICTURE imports, also copies them into an InnerShadowFormatContext. At most one color
 * child is accepted, through a color choice group handler started under a pseudo-name. When that
 * child ends, PICTURE imports take its resulting MSO color and alpha into the format context,
 * while other imports store the group's object in the model.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.InnerShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

/**
 * <grammar-transform-element name="CT_InnerShadowEffect" type="__Shadow"/>
 * <p>
 * A shape can also conain a single inner shadow effect. As with the outer shadow effect, all inner shadows are defined by a blur radius, a distance from the
 * original shape, and a shadow direction.
 * 
 */
public final class DrawingMLCTInnerShadowEffectTagHandler extends DrawingMLTagHandler<DrawingMLCTInnerShadowEffect> {

	/**
	 * Created only in start and only for PICTURE imports, so it stays null otherwise. The PICTURE
	 * branch of notifyElementEnd therefore depends on start having run first.
	 */
	InnerShadowFormatContext innerShadowFormatContext = null;

	/**
	 * Set once a child name is matched by the color choice group. From then on, getNewHandler
	 * returns null for every name.
	 */
	private boolean isRead_EG_ColorChoice = false;

	/**
	 * Constructor
	 * 
	 * @param context the import context.
	 */
	public DrawingMLCTInnerShadowEffectTagHandler(DrawingMLImportContext context) {

		super(context);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <pre>
	 *      <li>Attribute           : Optional
	 *      <li>Child elements      : Optional
	 * </pre>
	 */
	@Override
	public final void start(String uri, Attributes attributes) {

		super.start(uri, attributes);
		this.object = new DrawingMLCTInnerShadowEffect();

		/**
		 * <p>
		 * <attribute-transform-element name="CT_InnerShadowEffect" type="__Shadow">
		 * 
		 * <attribute name="blurRad" type="ST_PositiveCoordinate"/>
		 * <attribute name="dist" type="ST_PositiveCoordinate"/>
		 * <attribute name="dir" type="ST_PositiveFixedAngle"/>
		 * 
		 */
		if (null != attributes.getValue("blurRad")) {
			this.object.blurRad = DrawingMLSTPositiveCoordinate.createObjectFromString(attributes.getValue("blurRad"));
		}
		if (null != attributes.getValue("dist")) {
			this.object.dist = DrawingMLSTPositiveCoordinate.createObjectFromString(attributes.getValue("dist"));
		}
		if (null != attributes.getValue("dir")) {
			this.object.dir = DrawingMLSTPositiveFixedAngle.createObjectFromString(attributes.getValue("dir"));
		}

		// Built after the attributes are parsed, because it reads them back through the model
		// getters. Each setter runs only for an attribute that was present.
		if (this.context.type == DrawingMLImportContext.Type.PICTURE) {
			this.innerShadowFormatContext = new InnerShadowFormatContext();
			if (this.object.getBlurRad() != null)
				this.innerShadowFormatContext.setRadius(this.object.getBlurRad().value);
			if (this.object.getDir() != null)
				this.innerShadowFormatContext.setDirection(this.object.getDir().value.getValue());
			if (this.object.getDist() != null)
				this.innerShadowFormatContext.setDistance(this.object.getDist().value);

		}
	}

	/** {@inheritDoc} */
	@Override
	public final void notifyElementEnd(String name, DrawingMLTagHandler handler) {

		if (this.context.type == DrawingMLImportContext.Type.PICTURE) {
			if (name.compareTo("_EG_ColorChoice") == 0) {

				DrawingMLEGColorChoiceTagHandler colorHandler = (DrawingMLEGColorChoiceTagHandler) handler;

				// Dividing by 255.0 gives a fraction: a result alpha of 128 becomes about 0.502,
				// and 255 becomes 1.0.
				this.innerShadowFormatContext.setDrawingMLMSOColor(colorHandler.msoColorContext.getResultMSOColor());
				// alpha 0 ~ 255 -> 0.0 ~ 1.0
				this.innerShadowFormatContext.setAlpha((colorHandler.msoColorContext.getResultAlpha() / 255.0));

			}
		} else {
			if (name.compareTo("_EG_ColorChoice") == 0) {

				this.object._EG_ColorChoice = (DrawingMLEGColorChoice) handler.getObject();

			}
		}
	}

	/**
	 * Every child name is offered to a fresh color choice group until one matches. The group is
	 * started under _EG_ColorChoice so that notifyElementEnd can recognise it.
	 */
	@Override
	public final DrawingMLTagHandler getNewHandler(String name) {

		DrawingMLTagHandler handler = null;
		if (!this.isRead_EG_ColorChoice) {
			DrawingMLEGColorChoiceTagHandler colorChoiceTagHandler = new DrawingMLEGColorChoiceTagHandler(this.context);
			handler = colorChoiceTagHandler.getHandler(name);

			if (null != handler) {
				colorChoiceTagHandler.setParent(this);
				colorChoiceTagHandler.start("_EG_ColorChoice", null);
				this.isRead_EG_ColorChoice = true;
			}

		}

		return handler;
	}
}
