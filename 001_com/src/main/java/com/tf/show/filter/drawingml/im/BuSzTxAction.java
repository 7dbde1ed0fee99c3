/*
 * Handles the buSzTx element by turning the bullet-size flag off in the shared paragraph
 * properties. No attributes are read, and the stored size value itself is not cleared.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * buSzTx tag
 */
final class BuSzTxAction extends ShowDrawingMLAction {

	public BuSzTxAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

	/**
     * {@inheritDoc}
     */
    @Override
	public final void start(String uri, Attributes atts) throws SAXException {

		SimpleAttributeSet paraProps = getDrawingMLContext().paragraphProperties;
		ShowStyleConstants.setBulletSizeOn(paraProps, false);

	}
}
