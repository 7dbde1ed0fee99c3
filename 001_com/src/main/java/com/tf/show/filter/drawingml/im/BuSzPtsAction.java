/*
 * Handles the buSzPts element; start looks up the val attribute but sets no paragraph property, so
 * the bullet size is left as it was.
 */
package com.tf.show.filter.drawingml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * buSzPts tag
 */
final class BuSzPtsAction extends ShowDrawingMLAction {

	public BuSzPtsAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

    /**
     * {@inheritDoc}
     */
    @Override
	public final void start(String uri, Attributes atts) throws SAXException {

	    atts.getValue("val");
	}
}
