/*
 * Creates a SoftEdgesFormat from a softEdge element's rad attribute, parsed as a long, and sets it
 * on the context's effect list when the element sits in effectLst.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.SoftEdgesFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class SoftEdgeAction extends ShowDrawingMLAction {

	public SoftEdgeAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[] {});

	}

	public final void start(String name, Attributes attrs) throws SAXException {
		SoftEdgesFormat softEdgeFormat = new SoftEdgesFormat();
		if (attrs.getValue("rad") != null) {
			softEdgeFormat.setSoftEdgesRadius(Long.parseLong(attrs.getValue("rad")));
		}
		String parentTag = getParentTag();
		// Under any other parent, the format is built but not stored.
		if (parentTag.equals("effectLst")) {
			getDrawingMLContext().effectList.setSoftEdgesFormat(softEdgeFormat);
		}
	}
}
