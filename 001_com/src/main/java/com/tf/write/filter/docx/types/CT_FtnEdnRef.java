/*
 * Reads the attributes of a footnote or endnote reference element: the customMarkFollows flag and
 * the required numeric id.
 */
package com.tf.write.filter.docx.types;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CT_FtnEdnRef {


	public static boolean getCustomMarkFollows(Attributes attrs) throws SAXException {

 		final String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows");
		return  ST_OnOff.constant(value).toWriteValue();
	}
	public static int getId(Attributes attrs) throws SAXException {

		final String id = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		// A missing id is rejected with a SAXException instead of being handed to the decimal
		// converter as null.
		if (id == null) {
			throw new SAXException("CT_FtnEdnRef requires id.");
		}
		return ST_DecimalNumber.toWriteValue(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id"));
	}

	
	/**
	 * Presence test only, so an absent flag can be told apart from an explicit false.
	 */
	public static boolean isCustomMarkFollowsDefined(Attributes attrs) {
	 	return attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customMarkFollows") != null;
	}
}
