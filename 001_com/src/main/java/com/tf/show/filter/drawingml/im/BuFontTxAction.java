/*
 * Handles the buFontTx element by turning the bullet-font flag off in the shared paragraph
 * properties. No attributes are read, and any bullet font index stored earlier is left in place.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * buFontTx tag
 */
final class BuFontTxAction extends ShowDrawingMLAction {

	public BuFontTxAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

	/**
     * {@inheritDoc}
     */
    @Override
	public final void start(String uri, Attributes atts) throws SAXException {

		SimpleAttributeSet paraProps = getDrawingMLContext().paragraphProperties;
		ShowStyleConstants.setBulletFontOn(paraProps, false);
	}
}
