package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import org.xml.sax.Attributes;

/**
 * <grammar-transform-element name="CT_LineEndProperties"/>
 * <p>
 * 
 */
public final class DrawingMLCTLineEndPropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTLineEndProperties> {

	/**
	 * Constructor
	 * 
	 * @param context the import context.
	 */
	public DrawingMLCTLineEndPropertiesTagHandler(DrawingMLImportContext context) {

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
		this.object = new DrawingMLCTLineEndProperties();

		/**
		 * <p>
		 * 
		 * <attributeGroup name="AG_LineEndProperties">
		 * 
		 * <attribute name="type" type="ST_LineEndType" use="optional"/>
		 * <attribute name="w" type="ST_LineEndWidth" use="optional"/>
		 * <attribute name="len" type="ST_LineEndLength" use="optional"/>
		 * 
		 */
		if (null != attributes.getValue("type")) {
			// type, w and len are kept as raw strings; the getters below map them to numbers.
			this.object.type = attributes.getValue("type");
		}
		if (null != attributes.getValue("w")) {
			this.object.w = attributes.getValue("w");
		}
		if (null != attributes.getValue("len")) {
			this.object.len = attributes.getValue("len");
		}
	}

	/**
	 * This method returns the arrow style of the MSOStroke.
	 * 
	 * @return
	 */
	public final Integer getEndType() {

		Integer endType = null;

		String type = this.object.getType();
		// Mapping: triangle 1, stealth 2, diamond 3, oval 4, arrow 5, none 0.
		if ("arrow".equals(type)) {
			endType = 5;
		} else if ("diamond".equals(type)) {
			endType = 3;
		} else if ("none".equals(type)) {
			endType = 0;
		} else if ("oval".equals(type)) {
			endType = 4;
		} else if ("stealth".equals(type)) {
			endType = 2;
		} else if ("triangle".equals(type)) {
			endType = 1;
		}

		return endType;
	}

	/**
	 * This method returns the width style of the MSOStroke.
	 * 
	 * @return
	 */
	public final Integer getEndWidth() {

		Integer endWidth = null;

		String w = this.object.getW();
		if ("lg".equals(w)) {
			endWidth = 2;
		} else if ("med".equals(w)) {
			endWidth = 1;
		} else if ("sm".equals(w)) {
			endWidth = 0;
		}

		return endWidth;
	}

	/**
	 * This method returns the length style of the MSOStroke.
	 * 
	 * @return
	 */
	public final Integer getEndLength() {

		Integer endLength = null;

		String len = this.object.getLen();
		if ("lg".equals(len)) {
			endLength = 2;
		} else if ("med".equals(len)) {
			endLength = 1;
		} else if ("sm".equals(len)) {
			endLength = 0;
		}

		return endLength;
	}
}
