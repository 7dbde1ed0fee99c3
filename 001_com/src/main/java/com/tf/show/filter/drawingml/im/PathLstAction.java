/*
 * Puts a new empty path list in the shared context each time a path list opens, so the following
 * path elements collect there.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class PathLstAction extends ShowDrawingMLAction {

	public PathLstAction(NewDrawingMLHandler dHandler) {
		super(dHandler, new String[0]);
	}

	public void start(String ns, Attributes att) throws SAXException {
		getDrawingMLContext().pathList = new DrawingMLCTPath2DList();
	}
}
