/*
 * Routes the SAX events of a docx drawing element through a stack of DrawingML tag handlers. At
 * the outermost level an inline or anchor element creates the root handler; deeper elements get
 * their handler from the one on top of the stack, except that a nested inline always starts a new
 * inline handler. start pushes each handler after starting it, end finishes and pops the top one,
 * and character data and element-end notices go to the current top, so starts and ends must pair.
 */
package com.tf.write.filter.docx.im;

import com.tf.common.openxml.NSHandler;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.write.filter.docx.drawingml.im.taghandler.DrawingMLCTAnchorTagHandler;
import com.tf.write.filter.docx.drawingml.im.taghandler.DrawingMLCTInlineTagHandler;
import com.tf.write.filter.docx.drawingml.model.WriteDrawingMLBlipManager;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * docx drawing element handler
 */
public final class WordprocessingDrawingHandler extends DrawingMLTagHandler implements NSHandler {

	private WordprocessingMLHandler wordprocessingMLHandler;

	/**
	 * One entry per open element; the top is the handler of the innermost element.
	 */
	private Stack<DrawingMLTagHandler> workingHandlers;

	public WordprocessingDrawingHandler(WordprocessingMLHandler wordprocessingMLHandler) {
		// One picture-type import context, with a blip manager tied to the WordprocessingML
		// handler, is shared by every tag handler created below.
		super(new DrawingMLImportContext(DrawingMLImportContext.Type.PICTURE, new WriteDrawingMLBlipManager(
				wordprocessingMLHandler, null)));
		workingHandlers = new Stack<DrawingMLTagHandler>();
		this.wordprocessingMLHandler = wordprocessingMLHandler;
	}

	public final void start(String namespaceURI, String localName, Attributes atts)
			throws SAXException {

		DrawingMLTagHandler handler = null;

		if (workingHandlers.size() == 0) {
			if (localName.equals("inline")) {
				handler = new DrawingMLCTInlineTagHandler(super.context, wordprocessingMLHandler);

			} else if (localName.equals("anchor")) {
				handler = new DrawingMLCTAnchorTagHandler(super.context, wordprocessingMLHandler);

			}
		} else {
			if (localName.equals("inline")) {
				handler = new DrawingMLCTInlineTagHandler(super.context, wordprocessingMLHandler);

			} else {
				handler = workingHandlers.lastElement().getHandler(localName);
			}
		}

		handler.start(localName, atts);
		workingHandlers.push(handler);
	}

	public final void end(String namespaceURI, String localName) throws SAXException {
		workingHandlers.lastElement().end(localName);
		workingHandlers.pop();
	}

	public final void charactersForNsHandler(char[] ch, int start, int length) throws SAXException {
		workingHandlers.lastElement().characters(ch, start, length);
	}

	@Override
	public final void notifyElementEnd(String elementName, DrawingMLTagHandler handler) {
		workingHandlers.lastElement().notifyElementEnd(elementName, handler);
	}

}
