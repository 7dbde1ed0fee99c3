/*
 * Holds page margins as seven optional integers and writes them as attributes of a single w:pgMar
 * element. The setters box their int arguments, and a null field means the margin was never set.
 * Export writes the attributes in a fixed order: top, right, bottom, left, header, footer, gutter.
 * Unset margins are omitted, but the element is always written. clone copies only the set values.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * 페이지 여백 정보를 가지는 class이다.
 */

public final class W_pgMar implements IXMLExporter, Cloneable {
	/**
	 * Null until the matching setter is called, and exportXML and clone both test for null to skip
	 * unset margins.
	 */
	private Integer _top;
	private Integer _right;
	private Integer _bottom;
	private Integer _left;
	private Integer _header;
	private Integer _footer;
	private Integer _gutter;

	/**
	 * The values are written with toString, so they go out as plain decimal integers exactly as
	 * stored, with no unit conversion.
	 */
	@Override
	public final void exportXML(W_wordDocument doc,
			SimpleXmlSerializer xmlStream) throws InvalidFormatException,
			IOException {
		xmlStream.writeStartElement("w:pgMar");

		if (_top != null) {
			xmlStream.writeAttribute("w:top", _top.toString());
		}
		if (_right != null) {
			xmlStream.writeAttribute("w:right", _right.toString());
		}
		if (_bottom != null) {
			xmlStream.writeAttribute("w:bottom", _bottom.toString());
		}
		if (_left != null) {
			xmlStream.writeAttribute("w:left", _left.toString());
		}
		if (_header != null) {
			xmlStream.writeAttribute("w:header", _header.toString());
		}
		if (_footer != null) {
			xmlStream.writeAttribute("w:footer", _footer.toString());
		}
		if (_gutter != null) {
			xmlStream.writeAttribute("w:gutter", _gutter.toString());
		}

		xmlStream.writeEndElement();
	}

	public final void set_top(int top) {
		this._top = top;
	}

	public final void set_right(int right) {
		this._right = right;
	}

	public final void set_bottom(int bottom) {
		this._bottom = bottom;
	}

	public final void set_left(int left) {
		this._left = left;
	}

	public final void set_header(int header) {
		this._header = header;
	}

	public final void set_footer(int footer) {
		this._footer = footer;
	}

	public final void set_gutter(int gutter) {
		this._gutter = gutter;
	}

	public final Integer get_top() {
		return _top;
	}

	public final Integer get_right() {
		return _right;
	}

	public final Integer get_bottom() {
		return _bottom;
	}

	public final Integer get_left() {
		return _left;
	}

	public final Integer get_header() {
		return _header;
	}

	public final Integer get_footer() {
		return _footer;
	}

	public final Integer get_gutter() {
		return _gutter;
	}

	/**
	 * The copy shares no mutable state, because each margin is an immutable Integer that is passed
	 * through its setter.
	 */
	@Override
	public final Object clone() {
		W_pgMar pgMar = new W_pgMar();

		if (_top != null) {
			pgMar.set_top(_top);
		}
		if (_right != null) {
			pgMar.set_right(_right);
		}
		if (_bottom != null) {
			pgMar.set_bottom(_bottom);
		}
		if (_left != null) {
			pgMar.set_left(_left);
		}
		if (_header != null) {
			pgMar.set_header(_header);
		}
		if (_footer != null) {
			pgMar.set_footer(_footer);
		}
		if (_gutter != null) {
			pgMar.set_gutter(_gutter);
		}
		return pgMar;
	}
}
