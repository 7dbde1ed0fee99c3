package com.tf.cvcalc.filter.xlsx.reader;

import org.xml.sax.SAXException;

/**
 * StringTagAction
 */
abstract class StringTagAction extends TagAction {
    
    private StringBuilder sb;

    /**
     * Constructor
     */
    public StringTagAction() {
        sb = new StringBuilder();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.cvcalc.filter.xlsx.reader.TagAction#end(java.lang.String)
     */
    @Override
    final public void end(String localName) throws SAXException {
        // The buffer is cleared after each element, so one instance can be reused for repeated
        // tags. Text of nested elements would be merged into it.
        handleString(sb.toString());
        sb.delete(0, sb.length());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.tf.cvcalc.filter.xlsx.reader.TagAction#characters(char[], int, int)
     */
    @Override
    final public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }
    
    /**
     * Sets the string in the superclass
     * 
     * @param str  The just-parsed string.
     * @throws SAXException Parsing error.
     */
    abstract protected void handleString(String str) throws SAXException;

}
