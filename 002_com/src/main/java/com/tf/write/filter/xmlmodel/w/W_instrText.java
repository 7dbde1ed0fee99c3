/*
 * Builds the text of a w:instrText field-code element and writes it as one character run. The text
 * is assembled in a StringWriter from a keyword prefix chosen by the numeric type, then the stored
 * text (in double quotes for DATE and TIME), then optional \* CardText and \* MERGEFORMAT
 * switches. A set delText is nested as a w:delText child inside the same element.
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.xmlmodel.HWriter;

import java.io.IOException;
import java.io.StringWriter;

public class W_instrText implements ITextRunContent{
    private StringBuffer text = null;
    private boolean cardText = false;
    private boolean mergeFormat = false;
    private String delText = null;
    private int type;

    public final void exportXML(W_wordDocument exportContext, SimpleXmlSerializer w) throws IOException{
	w.writeStartElement("w:instrText");
	StringWriter fsw = new StringWriter();
	String prefix = "";
	// Types not listed leave the prefix empty, so only the text and the switches are written.
	switch (type) {
	case 26: // HYPERLINK
	    prefix = "HYPERLINK ";
	    break;
	case 16: // DATE
	    prefix = "DATE \\@ ";
	    break;
	case 67: // TIME
	    prefix = "TIME \\@ ";
	    break;
	case 46: // PAGE
	    prefix = "PAGE";
	    break;
	case 20: // EQ
	    prefix = "EQ ";
	    break;
	case 58: // SEQ
	    prefix = "SEQ ";
	    break;
	}
	fsw.write(prefix);
	// With no text, only the prefix and the switches appear; for DATE that leaves "DATE \@ " with
	// nothing after it.
	if (getText() != null) {
	    // Only DATE and TIME quote the text, so type 16 produces DATE \@ followed by the text
	    // inside double quotes.
	    if (isNeededQuotation()) { // 인용부호가 필요한 필드들
		fsw.write("\"");
	    }
	    try {
		HWriter.exportXML(fsw, getText());
	    } catch (IOException e) {e.printStackTrace();}
	    if (isNeededQuotation()) { // 인용부호가 필요한 필드들
		fsw.write("\"");
	    }
	}
	// Switches follow the text in this fixed order: CardText first, then MERGEFORMAT.
	if (cardText) {
	    fsw.write(" \\* CardText");
	}
	if (mergeFormat) {
	    fsw.write(" \\* MERGEFORMAT");
	}
	fsw.flush();
	w.writeCharacters(fsw.toString());
	if (delText != null) {
	    w.writeStartElement("w:delText");
	    w.writeCharacters(delText);
	    w.writeEndElement();
	}
	w.writeEndElement();
    }
    
    /** 인용부호가 필요한 필드인가? (DATE, TIME) */
    private boolean isNeededQuotation(){
	boolean yes = false;
	switch (type) {
	case 16: // DATE
	case 67: // TIME
	    yes = true;
	    break;
	}
	return yes;
    }

    /**
     * Converts the buffer on every call and returns null when no text was set.
     */
    private String getText() {
	return text == null? null : text.toString();
    }
}
