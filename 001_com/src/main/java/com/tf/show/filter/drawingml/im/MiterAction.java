package com.tf.show.filter.drawingml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the miter line join element; it has no attributes to read and only changes the join
 * style.
 */
final class MiterAction extends ShowDrawingMLAction {

    /**
     * Constructor.
     */
    public MiterAction(NewDrawingMLHandler _handler) {
        super(_handler, new String[0]);
    }


    /**
     * A processor of start element.
     *
     * {@inheritDoc}
     */
    public final void start(String uri, Attributes atts)
        throws SAXException {
    	
    	// 1 selects the miter line join
    	this.getDrawingMLContext().lineFormat.setJoinStyle(1); 
    }

}
