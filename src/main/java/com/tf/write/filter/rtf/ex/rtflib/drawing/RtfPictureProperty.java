package com.tf.write.filter.rtf.ex.rtflib.drawing;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;

import java.io.IOException;
import java.io.Writer;

/**
 * The picture properties ({\*\picprop ...}): the shape id and the shape properties of the shape
 * that shows the picture.
 */
public class RtfPictureProperty extends RtfContainer {

	/**
	 * Made once in the constructor; getSPTable always returns the same table.
	 */
	private final SPTable spTable;

	public RtfPictureProperty(RtfContainer parent, Writer writer) {
		super(parent, writer);
		addPropertiesOrder(PropertiesOrder.getOrderTable(PropertiesOrder.ATTR_KIND_PICTUREPROPERTY));
		spTable = new SPTable(this, writer);
	}

	/**
	 * @return	the shape properties.
	 */
	public SPTable getSPTable() {
		return spTable;
	}

	/**
	 * The star makes readers that do not know "picprop" skip the group.
	 */
	protected void writePrefix() throws IOException {
		writeGroupMark(true);
		writeStarControlWord("picprop");
	}

	/**
	 * The shape id words come before the shape properties.
	 */
	protected void writeContent() throws IOException {
		writeProperties();
		writeChildren();
	}

	protected void writeSuffix() throws IOException {
		writeGroupMark(false);
	}
}
