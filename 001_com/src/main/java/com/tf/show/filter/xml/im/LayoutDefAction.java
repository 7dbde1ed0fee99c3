/*
 * On start, passes the element's uniqueId attribute to the handler, null when the attribute is
 * absent.
 */
package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class LayoutDefAction extends PptxTagAction {

	LayoutDefAction(PresentationMLHandler handler) {
        super(handler, new String[] {});
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
    	final String uniqueId = attrs.getValue("uniqueId");
    	super.pHandler.setUniqueId(uniqueId);
    }

}
