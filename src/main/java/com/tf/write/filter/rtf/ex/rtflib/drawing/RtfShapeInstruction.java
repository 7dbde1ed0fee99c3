package com.tf.write.filter.rtf.ex.rtflib.drawing;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;

import java.io.IOException;
import java.io.Writer;

/**
 * The instruction of a shape ({\*\shpinst ...}): the placement words (shpleft, shpz, ...), the
 * shape properties, then the shapes of a group in their order, or the text of a shape.
 */
public class RtfShapeInstruction extends RtfContainer {

	/** the shape properties. */
	private final SPTable spTable;

	/** the text of the shape, or null. */
	private RtfShapeText shapeText = null;

	/**
	 * The placement words use the shape order table.
	 */
	public RtfShapeInstruction(RtfContainer parent, Writer writer) {
		super(parent, writer);
		addPropertiesOrder(PropertiesOrder.getOrderTable(PropertiesOrder.ATTR_KIND_SHAPE));
		// the shape properties come first among the children
		spTable = new SPTable(this, writer);
	}

	/**
	 * @return	the shape properties.
	 */
	public SPTable getSPTable() {
		return spTable;
	}

	/**
	 * @return	the text of the shape, made on the first call.
	 */
	public RtfShapeText createShptxt() {
		// Later calls return the same text object.
		if (shapeText == null) {
			shapeText = new RtfShapeText(this, writer);
		}
		return shapeText;
	}

	/**
	 * add a shape of the group at its index among the shapes of the group.
	 * 
	 * @param	shape	the shape.
	 * @param	index	its index in the group.
	 */
	public void addShape(ShapeElement shape, int index) {
		// A null shape is ignored.
		if (shape == null) {
			return;
		}
		// The parent is set before adding, so the shape belongs to this instruction.
		shape.setParent(this);
		// the shape properties stay first
		addChild(shape, index + 1);
	}

	protected void writePrefix() throws IOException {
		writeGroupMark(true);
		writeStarControlWord("shpinst");
	}

	/**
	 * Placement words first, then the children: shape properties, shapes or text.
	 */
	protected void writeContent() throws IOException {
		writeProperties();
		writeChildren();
	}

	protected void writeSuffix() throws IOException {
		writeGroupMark(false);
	}
}
