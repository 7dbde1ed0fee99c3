package com.tf.thinkdroid.manager.file.box.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Box response parser for User data.
 */
public final class UserResponseParser extends DefaultResponseParser {

    private User mUser;

    private String mAuthToken;

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    public final void endElement (String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Every element that closes after a user element opened is offered to that User.
        if (mUser != null) {
            mUser.parseAttribute(localName, mTextNode.toString());
        }
        if (localName.equals("auth_token")) {
            mAuthToken = mTextNode.toString();
        }
    }

    /**
     * Returns the User object for the corresponding response.
     *
     * @return corresponding User object.
     */
    public final User getUser() {
        // The token is attached only here, so an auth_token element may come before or after the
        // user element.
        if (mUser != null) {
            mUser.setAuthToken(mAuthToken);
        }
        // Null when the response had no user element.
        return mUser;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public final void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // A later user element replaces the earlier User and drops its parsed fields.
        if (localName.equals("user")) {
            mUser = new User();
        }
    }
}
