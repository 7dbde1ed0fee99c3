package com.tf.common.openxml;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The action a SAX handler runs for one tag: {@link #start(String, Attributes)} when the
 * element opens, {@link #end(String)} when it closes. Handlers keep their actions in a
 * map keyed by tag name.
 */
public class TagAction {

	/** names of the tags this action is bound to (may be null) */
	protected final String[] tagNames;

	public TagAction() {
		this(null);
	}

	public TagAction(String[] tagNames) {
		this.tagNames = tagNames;
	}

	public void start(String localName, Attributes attributes) throws SAXException {
	}

	public void end(String localName) throws SAXException {
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
	}

	/**
	 * @param tagContext the names of the open elements, the current one on top
	 * @return the name of the element that holds the current one, or null at the root
	 */
	protected String getNearestParent(Stack<String> tagContext) {
		// With the current element on top, the parent sits one below: for a stack [a, b, c] the
		// size is 3, index 1, giving b. Fewer than two entries give null.
		int index = tagContext.size() - 2;
		return index < 0 ? null : tagContext.get(index);
	}

	/**
	 * @param tagContext the names of the open elements, the current one on top
	 * @return the name of the element two levels above the current one, or null if there is none
	 */
	protected String getNearestGrandParent(Stack<String> tagContext) {
		// Two below the top: [a, b, c] gives index 0, so a; fewer than three entries give null.
		int index = tagContext.size() - 3;
		return index < 0 ? null : tagContext.get(index);
	}
}
