/*
 * Represents one paragraph in the document tree. The constructor registers the property order
 * tables for paragraph, run and border properties, then records how deeply the paragraph sits
 * inside table cells. When written, the paragraph emits a line separator, a pard/plain reset if it
 * holds properties, any list text, its own properties and then its runs in order.
 */
package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.PropertiesOrder;
import com.tf.write.filter.rtf.ex.rtflib.RtfContainer;

import java.io.IOException;
import java.io.Writer;

public class RtfParagraph extends AbstractRunContainer {
	
    private RtfListText listtext;
	
    public RtfParagraph(RtfContainer p_parent, Writer p_writer) {
        super(p_parent, p_writer);
        addPropertiesOrder(PropertiesOrder.getOrderTable("Paragraph"));
        addPropertiesOrder(PropertiesOrder.getOrderTable("Run"));
        addPropertiesOrder(PropertiesOrder.getOrderTable("Borders"));
        
        // count the enclosing table cells to get the nesting level
        int nestLevel = 0;
        // Walks every ancestor up to the root and counts one level for each RtfTableCell. A
        // paragraph outside any table gets itap 0, and one inside a cell of a table that is itself
        // in a cell gets itap 2.
        while (p_parent != null) {
        	if (p_parent instanceof RtfTableCell) {
        		++nestLevel;
        	}
        	
        	p_parent = p_parent.getParent(); 
        }
        
        if (nestLevel > 0) {
        	props.set("intbl");
        }
        props.set("itap", nestLevel);
    }
    
    public void addRtfRun(RtfRun p_run) {
    	addChild(p_run);
    }
	
    protected void writePrefix() throws IOException {
    	writeLineSeparator();
    	// The reset words pard and plain are written only when there are properties to apply after
    	// them.
    	if (props.size() > 0) {
    		writeControlWord("pard");
    		writeControlWord("plain");
    	}
    }
	
    protected void writeSuffix() throws IOException {
		
    } 
	
    protected void writeContent() throws IOException {
    	// The list text goes before the paragraph properties and runs, so the list marker opens
    	// the paragraph.
    	if (null != listtext) {
    		listtext.writeRtf();
    	}
    	writeProperties();
    	writeChildren();
    }

	/**
	 * @return the listtext
	 */
	public RtfListText getListtext() {
		return listtext;
	}

	/**
	 * @param listtext the listtext to set
	 */
	public void setListtext(RtfListText listtext) {
		this.listtext = listtext;
	}
}
