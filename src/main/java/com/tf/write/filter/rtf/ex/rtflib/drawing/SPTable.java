package com.tf.write.filter.rtf.ex.rtflib.drawing;

import com.tf.write.filter.rtf.drawing.ShapeProperty;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shape properties of a shape or a picture, written in the order they were added, each as
 * {\sp{\sn name}{\sv value}}. A value is text, a number, an array ({@link
 * com.tf.write.filter.rtf.drawing.SPArray}) or a picture. A property added again replaces the
 * earlier value.
 */
public class SPTable extends RtfElement {

	/**
	 * Keyed by name. Adding a property again replaces its value but keeps its first position,
	 * because LinkedHashMap keeps insertion order on put.
	 */
	private final LinkedHashMap<String, Object> properties = new LinkedHashMap<String, Object>();

	public SPTable(RtfContainer parent, Writer writer) {
		super(parent, writer);
	}

	/**
	 * add a property; a null value adds nothing.
	 */
	public void addProperty(ShapeProperty property, Object value) {
		// A null value is dropped rather than stored, so writeContent never calls toString on
		// null.
		if (property == null || value == null) {
			return;
		}
		properties.put(property.getName(), value);
	}

	public void addProperty(ShapeProperty property, int value) {
		// Numbers are stored as decimal text, so 12700 becomes "12700" and is written like any
		// text value.
		addProperty(property, Integer.toString(value));
	}

	/**
	 * @return	the value of the property, or null.
	 */
	public Object getProperty(ShapeProperty property) {
		// Unlike addProperty, this does not check for null; property must not be null.
		return properties.get(property.getName());
	}

	/**
	 * @return	the number of properties.
	 */
	public int size() {
		return properties.size();
	}

	protected void writePrefix() throws IOException {
	}

	protected void writeContent() throws IOException {
		for (Iterator<Map.Entry<String, Object>> it = properties.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Object> entry = it.next();
			writeGroupMark(true);
			writeControlWord("sp");
			writeTextDestination("sn", entry.getKey());
			writeGroupMark(true);
			writeControlWord("sv");
			Object value = entry.getValue();
			// Element values, such as pictures, go to writeOneProperty; any other value is written
			// as the text of its toString.
			if (value instanceof RtfElement) {
				writeOneProperty("sv", value);
			} else {
				writeText(value.toString());
			}
			// Closes sv, then sp: the two groups opened for this entry.
			writeGroupMark(false);
			writeGroupMark(false);
		}
	}

	protected void writeSuffix() throws IOException {
	}
}
