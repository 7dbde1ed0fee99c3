package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.xmlmodel.w.W_listDef;

/**
 * The name of a list definition ({\listname ...;}), stored as the list definition's name when the
 * group closes.
 */
public final class Dst_LISTNAME extends Destination {

	private W_listDef listDef = null;

	public Dst_LISTNAME(RTFReader reader, W_listDef listDef) {
		super(reader);
		this.listDef = listDef;
	}

	@Override
	public final void handleText(String text) {
		appendText(text);
	}

	@Override
	public final void close() {
		// For example, "Bullets;" is stored as "Bullets"; only one trailing semicolon is dropped.
		String name = _CharBuffer.toString();
		// the name ends with a semicolon like the other table entries
		if (name.endsWith(";")) {
			name = name.substring(0, name.length() - 1);
		}
		// An empty name leaves the list definition without a name property.
		if (name.length() > 0) {
			// W_listDef.get_name() reads the "name" property
			listDef.__properities.put("name", name);
		}
	}
}
