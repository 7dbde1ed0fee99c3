/*
 * Base handler for one XML element, whose start, end and characters hooks do nothing, so
 * subclasses override only what they need.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * TagAction
 */
public class TagAction {
    
    public void start(String localName, Attributes attributes)
            throws SAXException {
    }
    
    public void end(String localName)
            throws SAXException {
    }

    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }

}
