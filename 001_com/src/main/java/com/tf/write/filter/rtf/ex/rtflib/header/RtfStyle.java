/*
 * Writes one stylesheet entry in RTF: an opening group mark, a type keyword paired with the
 * style's index, the style's properties, its name ended by a semicolon, then a closing group mark
 * and a line separator. writePrefix compares type by reference for character and table styles, so
 * type should be one of the three shared constants.
 */
package com.tf.write.filter.rtf.ex.rtflib.header;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * RTF Style
 */
public class RtfStyle extends RtfElement {
	
	// style types
	public static final Object CHARACTER_STYLE = "cs";
	public static final Object PARAGRAPH_STYLE = "s";
	public static final Object TABLE_STYLE = "ts";
	
	private String name;
	private String styleId;
	private Object type;
	private int index;
	
	private boolean isDefault = false;
	
	public RtfStyle(Writer writer) {
		super (null, writer);
		// Registers property orderings for table, row, cell, paragraph, run and style properties;
		// the constructor that takes props registers none of them.
		addPropertiesOrder(PropertiesOrder.getOrderTable("Table"));
		addPropertiesOrder(PropertiesOrder.getOrderTable("TableRow"));
		addPropertiesOrder(PropertiesOrder.getOrderTable("TableCell"));
		addPropertiesOrder(PropertiesOrder.getOrderTable("Paragraph"));
		addPropertiesOrder(PropertiesOrder.getOrderTable("Run"));
		addPropertiesOrder(PropertiesOrder.getOrderTable("Style"));
	}
	public RtfStyle(Writer writer, RtfProperties props) {
		super (null, writer, props);
	}

	/**
	 * Write style content
	 */
	protected void writeContent () throws IOException {
		// Removing the 's' property keeps a parent-style reference out of this entry's property
		// output.
		props.unset("s");	// ignore parent style
		writeProperties();
		writeText(name + ";");
	}

	/**
	 * Write style prefix
	 */
	protected void writePrefix () throws IOException {
		writeGroupMark(true);
		
		// The default paragraph style at index 0 gets no type keyword; every other style does,
		// e.g. keyword 's' with index 10.
		if (!isDefault() || !type.equals(PARAGRAPH_STYLE)) {
			if (type == CHARACTER_STYLE) {
				write("\\*");
			}
			writeOneProperty(type, new Integer(index));
		}
		if (type == TABLE_STYLE) {
			writeControlWord("tsrowd");
		}
	}
	/**
	 * Write style suffix
	 */
	protected void writeSuffix () throws IOException {
		writeGroupMark(false);
		writeLineSeparator();
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setStyleId(String id) {
		this.styleId = id;
	}
	public String getStyleId() {
		return styleId;
	}

	public void setType(Object type) {
		this.type = type;
	}
	public Object getType() {
		return type;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getIndex() {
		return index;
	}
	
	public void setDefault() {
		isDefault = true;
	}
	public boolean isDefault() {
		return isDefault;
	}
}
