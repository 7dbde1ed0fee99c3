/*
 * Handles the buNone element by turning the bullet flag off in the shared paragraph properties. No
 * attributes are read, and other bullet settings such as font and size are left untouched.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * buNone tag
 */
final class BuNoneAction extends ShowDrawingMLAction {

	public BuNoneAction(NewDrawingMLHandler dHandler) {

		super(dHandler, new String[] {});
	}

	/**
     * {@inheritDoc}
     */
    @Override
	public final void start(String uri, Attributes atts) throws SAXException {

		SimpleAttributeSet paraProps = getDrawingMLContext().paragraphProperties;
		ShowStyleConstants.setBulletOn(paraProps, false);
	}
}
