/*
 * Callback contract for namespace-aware XML parsing: start and end receive each element's
 * namespace and local name, and charactersForNsHandler receives its text.
 */
package com.tf.common.openxml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface NSHandler {
    public void start(String ns, String localName, Attributes attrs) throws SAXException;
    public void end(String ns, String localName) throws SAXException;
    public void charactersForNsHandler(char[] ch, int start, int length) throws SAXException;
}
