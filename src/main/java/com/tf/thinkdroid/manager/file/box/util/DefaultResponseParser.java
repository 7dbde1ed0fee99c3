package com.tf.thinkdroid.manager.file.box.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The base of the parsers of Box responses: it keeps the status of the response and the text of
 * the element being read.
 */
public class DefaultResponseParser extends DefaultHandler {

    /** The text of the element being read; emptied when an element starts. */
    protected StringBuilder mTextNode = new StringBuilder();

    private String mStatus;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Cleared at every start tag, so at an end tag the buffer holds only the text after the
        // last start tag.
        mTextNode.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        mTextNode.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Relies on a namespace-aware parser to fill localName. When several status elements
        // appear, the last one wins.
        if (localName.equals("status")) {
            mStatus = mTextNode.toString();
        }
    }

    /**
     * @return the status of the response, or null if it had none.
     */
    public final String getStatus() {
        return mStatus;
    }
}
