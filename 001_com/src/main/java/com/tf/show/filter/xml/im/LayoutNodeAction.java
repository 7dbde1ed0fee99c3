/*
 * Brackets a layout node: start turns the handler's layout-node data flag on and end turns it off.
 * When a name attribute is present, start also sets the current key from name and styleLbl, using
 * an empty string for a missing styleLbl.
 */
package com.tf.show.filter.xml.im;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class LayoutNodeAction extends PptxTagAction {

	LayoutNodeAction(PresentationMLHandler handler) {
        super(handler, new String[] {});
    }

    @Override
    public final void start(String name, Attributes attrs) throws SAXException {
    	super.pHandler.setMakeLayoutNodeData(true);

    	final String appName = attrs.getValue("name");
		final String gId = attrs.getValue("styleLbl");
		
		if(appName != null) {
			final String gNo = (gId == null) ? "" : gId;
			super.pHandler.setCurrentKey(appName, gNo);
		}
    	
    }
    
    @Override
    public final void end(String name) throws SAXException {
    	super.pHandler.setMakeLayoutNodeData(false);
    }
}
