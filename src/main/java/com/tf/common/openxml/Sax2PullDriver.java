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
}
