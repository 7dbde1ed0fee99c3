package com.tf.write.filter.rtf.ex.rtflib.drawing;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;

import java.io.IOException;
import java.io.Writer;

/**
 * An embedded object ({\object ...}): its kind (objemb, objocx, ...) and its result, the shape
 * or picture that shows it ({\result ...}).
 */
public class RtfObject extends ShapeElement {

	/** the shape that shows the object, or null. */
	private ShapeElement shapeElement = null;

	public RtfObject(Writer writer) {
		super(writer);
		addPropertiesOrder(PropertiesOrder.getOrderTable(PropertiesOrder.ATTR_KIND_OBJECT));
	}

	/**
	 * set the shape that shows the object.
	 */
	public void setShapeElement(ShapeElement shapeElement) {
		this.shapeElement = shapeElement;
	}

	public ShapeElement getShapeElement() {
		return shapeElement;
	}

	protected void writePrefix() throws IOException {
		writeGroupMark(true);
		writeControlWord("object");
	}

	/**
	 * The object's properties come before its result group.
	 */
	protected void writeContent() throws IOException {
		writeProperties();
		// Without a shape, no result group is written.
		if (shapeElement != null) {
			writeGroupMark(true);
			writeControlWord("result");
			shapeElement.writeRtf();
			writeGroupMark(false);
		}
	}

	protected void writeSuffix() throws IOException {
		writeGroupMark(false);
	}
}
