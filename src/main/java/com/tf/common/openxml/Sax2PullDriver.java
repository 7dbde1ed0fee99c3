package com.tf.common.openxml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.sax2.Driver;

/**
 * Feeds SAX2 content handlers from a pull parser the caller has created and set up,
 * so the OOXML handlers written for SAX can be driven by the faster pull parser.
 */
public final class Sax2PullDriver extends Driver {

	public Sax2PullDriver(XmlPullParser parser) throws XmlPullParserException {
		super(parser);
	}

	/** SAX looks a value up by its qualified name ("r:embed"); the platform driver matches local names only. */
	public String getValue(String qName) {
		// Attributes are scanned in order, so the first whose qualified name matches wins; with no
		// match the platform lookup by local name is tried.
		for (int i = 0; i < getLength(); i++) {
			if (qName.equals(getQName(i))) {
				return getValue(i);
			}
		}
		return super.getValue(qName);
	}
}
