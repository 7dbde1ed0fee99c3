/*
 * Gathers values from a ClientData element through SAX callbacks, keeping a stack of open tag
 * names so that character data can be routed by the innermost tag. Row and Column text is parsed
 * as integers, the two alignment texts are stored as they are, and closing a Visible element sets
 * visible to true whatever its content.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.openxml.NSHandler;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This handles the ClientData element in xmldata.
 */
public final class ClientDataHandler implements NSHandler {
    boolean visible;
    int row, col;
    String textHAlign;
    String textVAlign;

    private Stack<String> stack = new Stack<String>();

    @Override
    public final void start(String nsURI, String tagName, Attributes atts) throws SAXException {

        stack.push(tagName);
    }

    @Override
    public final void end(String nsURI, String tagName) throws SAXException {
        if(tagName.equals("Visible")){
            visible = true;
        }
        stack.pop();
    }

    @Override
    public final void charactersForNsHandler(char[] ch, int offset, int length) throws SAXException {
        String str = new String(ch, offset, length);

        // Text inside any other tag is ignored. Non-numeric Row or Column text makes
        // Integer.parseInt throw NumberFormatException.
        if ((stack.peek()).equals("Row")) {
            row = Integer.parseInt(str);

        } else if ((stack.peek()).equals("Column")) {
            col = Integer.parseInt(str);

        } else if ((stack.peek()).equals("TextHAlign")) {
            textHAlign = str;

        } else if ((stack.peek()).equals("TextVAlign")) {
            textVAlign = str;
        }
    }
}
