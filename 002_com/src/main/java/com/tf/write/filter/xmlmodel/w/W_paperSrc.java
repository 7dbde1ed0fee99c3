/*
 * Holds the paper source numbers for the first page and for the other pages, and writes them as
 * attributes of w:paperSrc. A null field means unset, and unset values are left out, but the
 * element itself is written even when both are unset.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

public final class W_paperSrc implements IXMLExporter, Cloneable {
	private Integer _first;
	private Integer _other;

	@Override
	public final void exportXML(W_wordDocument doc, SimpleXmlSerializer xmlStream)
			throws InvalidFormatException, IOException {
		xmlStream.writeStartElement("w:paperSrc");

		if (_first != null) {
			xmlStream.writeAttribute("w:first", _first.toString());
		}

		if (_other != null) {
			xmlStream.writeAttribute("w:other", _other.toString());
		}

		xmlStream.writeEndElement();
	}

	public final void set_first(int first) {
		this._first = first;
	}

	public final void set_other(int other) {
		this._other = other;
	}

	public final Integer get_first() {
		return _first;
	}

	public final Integer get_other() {
		return _other;
	}

	/**
	 * Copies only the fields that are set, so unset fields stay null in the copy and are still
	 * omitted on export.
	 */
	@Override
	public final Object clone() {
		W_paperSrc paperSrc = new W_paperSrc();

		if (_first != null) {
			paperSrc.set_first(_first);
		}

		if (_other != null) {
			paperSrc.set_other(_other);
		}

		return paperSrc;
	}
}
