/*
 * Represents one tab stop whose whole output is its own properties, written in the Tab order with
 * no prefix or suffix. Tabs compare equal, and hash alike, when their properties are equal.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

import java.io.IOException;
import java.io.Writer;

/**
 * <p>This class represents the 'tab' of a RTF document.<br>
 */
public class RtfTab extends RtfElement {

	public RtfTab(RtfTabs p_parent, Writer p_writer) {
		this(p_parent, p_writer, null);
	}

	public RtfTab(RtfTabs p_parent, Writer p_writer, RtfProperties p_props) {
		// No container parent is passed to the superclass; the tab instead registers itself with
		// the given RtfTabs collection.
		super(null, p_writer, p_props);
		addPropertiesOrder(PropertiesOrder.getOrderTable("Tab"));
		p_parent.addChild(this);
	}

	protected void writePrefix() throws IOException {
	}

	protected void writeSuffix() throws IOException {
	}

	protected void writeContent() throws IOException {
		writeProperties();
	}

	/**
	 * Equality depends only on the properties, matching hashCode, which also uses only the
	 * properties.
	 */
	public boolean equals(Object p_obj) {
		boolean b = false;
		if (p_obj instanceof RtfTab) {
			RtfTab tab = (RtfTab) p_obj;
			if (props.equals(tab.props)) {
				b = true;
			}
		}
		return b;
	}
	
	public int hashCode() {
		int ret = 0;
		if (props == null)
			ret = 0;
		else 
			ret = props.hashCode();
		// A tab with null properties hashes to 31.
		ret = ret + 31;
		return ret;
	}
}
