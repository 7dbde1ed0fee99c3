package com.tf.io.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small streaming XML writer. It offers two styles of calls: the StAX-like
 * <code>writeXxx</code> methods (elements may be named by namespace URI, resolved
 * through {@link #setPrefix(String, String)} or {@link #writeNamespace(String, String)})
 * and the pull-serializer-like <code>startTag/attribute/text/endTag</code> methods.
 * Output is UTF-8, written straight to the given stream. Prefixes bound with
 * {@link #setPrefix(String, String)} and not declared by the time the root element is
 * written are declared on the root element.
 */
public class SimpleXmlSerializer {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final OutputStream out;

	/** names of the open elements, innermost last */
	private final ArrayList<String> elementStack = new ArrayList<String>();

	/** namespace URI to prefix */
	private final Map<String, String> prefixes = new LinkedHashMap<String, String>();

	/** prefix to namespace URI of the declarations written so far */
	private final Map<String, String> declared = new HashMap<String, String>();

	/** namespace declarations written before the next start tag */
	private final ArrayList<String[]> pendingNamespaces = new ArrayList<String[]>();

	/** true while the last start tag is still open (attributes may follow) */
	private boolean startTagOpen = false;

	/** true if the open start tag is of an empty element */
	private boolean emptyElement = false;

	public SimpleXmlSerializer(OutputStream out) {
		this.out = out;
	}

	// ------------------------------------------------------------------
	// StAX-like API
	// ------------------------------------------------------------------

	public void writeStartDocument() throws IOException {
		write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
	}

	public void writeEndDocument() throws IOException {
		closeStartTag();
		while (!elementStack.isEmpty()) {
			writeEndElement();
		}
		flush();
	}

	public void writeProcessingInstruction(String target) throws IOException {
		closeStartTag();
		write("<?");
		write(target);
		write("?>");
	}

	public void setPrefix(String prefix, String namespaceURI) {
		prefixes.put(namespaceURI, prefix);
	}

	/**
	 * Declares a namespace. Inside an open start tag it is written there; before the
	 * first element it is kept and written on the next start tag.
	 */
	public void writeNamespace(String prefix, String namespaceURI) throws IOException {
		prefixes.put(namespaceURI, prefix);
		String key = (prefix == null) ? "" : prefix;
		if (namespaceURI.equals(declared.get(key))) {
			// already declared (e.g. on the root element)
			return;
		}
		declared.put(key, namespaceURI);
		String name = (key.length() == 0) ? "xmlns" : "xmlns:" + key;
		if (startTagOpen) {
			writeAttributeRaw(name, namespaceURI);
		} else {
			pendingNamespaces.add(new String[] { name, namespaceURI });
		}
	}

	public void writeStartElement(String name) throws IOException {
		openStartTag(name, false);
	}

	public void writeStartElement(String namespaceURI, String localName) throws IOException {
		openStartTag(qualify(namespaceURI, localName), false);
	}

	public void writeEmptyElement(String name) throws IOException {
		openStartTag(name, true);
	}

	public void writeEmptyElement(String namespaceURI, String localName) throws IOException {
		openStartTag(qualify(namespaceURI, localName), true);
	}

	public void writeEndElement() throws IOException {
		if (startTagOpen && emptyElement) {
			closeStartTag();
		}
		if (elementStack.isEmpty()) {
			throw new IllegalStateException("no open element");
		}
		String name = elementStack.remove(elementStack.size() - 1);
		if (startTagOpen) {
			write("/>");
			startTagOpen = false;
		} else {
			write("</");
			write(name);
			write(">");
		}
	}

	/**
	 * Ends the current element. The names are those it was started with; the
	 * innermost open element is the one closed.
	 */
	public void writeEndElement(String namespaceURI, String localName) throws IOException {
		writeEndElement();
	}

	public void writeAttribute(String name, String value) throws IOException {
		if (!startTagOpen) {
			throw new IllegalStateException("attribute " + name + " outside of a start tag");
		}
		writeAttributeRaw(name, value);
	}

	public void writeAttribute(String namespaceURI, String localName, String value) throws IOException {
		writeAttribute(qualify(namespaceURI, localName), value);
	}

	public void writeCharacters(String text) throws IOException {
		closeStartTag();
		if (text != null) {
			write(escape(text, false));
		}
	}

	public void flush() throws IOException {
		out.flush();
	}

	// ------------------------------------------------------------------
	// serializer-like API
	// ------------------------------------------------------------------

	public void startDocument() throws IOException {
		writeStartDocument();
	}

	public void endDocument() throws IOException {
		writeEndDocument();
	}

	public void startTag(String name) throws IOException {
		writeStartElement(name);
	}

	public void attribute(String name, String value) throws IOException {
		writeAttribute(name, value);
	}

	public void text(String text) throws IOException {
		writeCharacters(text);
	}

	public void endTag() throws IOException {
		writeEndElement();
	}

	// ------------------------------------------------------------------

	/**
	 * The number of open elements.
	 */
	public int getDepth() {
		return elementStack.size();
	}

	/**
	 * The namespace URI of the innermost open element, found by its prefix; null when no element
	 * is open or its prefix is unknown.
	 */
	public String getElementNamespace() {
		if (elementStack.isEmpty()) {
			return null;
		}
		String name = elementStack.get(elementStack.size() - 1);
		int colon = name.indexOf(':');
		String prefix = (colon < 0) ? "" : name.substring(0, colon);
		for (Map.Entry<String, String> entry : prefixes.entrySet()) {
			if (prefix.equals(entry.getValue() == null ? "" : entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	private String qualify(String namespaceURI, String localName) {
		String prefix = (namespaceURI == null) ? null : prefixes.get(namespaceURI);
		if (prefix == null || prefix.length() == 0) {
			return localName;
		}
		return prefix + ":" + localName;
	}

	private void openStartTag(String name, boolean empty) throws IOException {
		closeStartTag();
		boolean root = elementStack.isEmpty();
		write("<");
		write(name);
		elementStack.add(name);
		startTagOpen = true;
		emptyElement = empty;
		if (!pendingNamespaces.isEmpty()) {
			for (String[] ns : pendingNamespaces) {
				writeAttributeRaw(ns[0], ns[1]);
			}
			pendingNamespaces.clear();
		}
		if (root) {
			for (Map.Entry<String, String> binding : prefixes.entrySet()) {
				String prefix = binding.getValue();
				String key = (prefix == null) ? "" : prefix;
				if (!declared.containsKey(key)) {
					declared.put(key, binding.getKey());
					writeAttributeRaw(key.length() == 0 ? "xmlns" : "xmlns:" + key, binding.getKey());
				}
			}
		}
	}

	/**
	 * Closes an open start tag. An empty element is ended with it.
	 */
	private void closeStartTag() throws IOException {
		if (!startTagOpen) {
			return;
		}
		if (emptyElement) {
			write("/>");
			elementStack.remove(elementStack.size() - 1);
			emptyElement = false;
		} else {
			write(">");
		}
		startTagOpen = false;
	}

	private void writeAttributeRaw(String name, String value) throws IOException {
		write(" ");
		write(name);
		write("=\"");
		write(escape(value == null ? "" : value, true));
		write("\"");
	}

	private void write(String s) throws IOException {
		out.write(s.getBytes(UTF8));
	}

	private static String escape(String s, boolean attribute) {
		StringBuilder sb = null;
		int len = s.length();
		for (int i = 0; i < len; i++) {
			char c = s.charAt(i);
			String rep = null;
			switch (c) {
			case '&':
				rep = "&amp;";
				break;
			case '<':
				rep = "&lt;";
				break;
			case '>':
				rep = "&gt;";
				break;
			case '"':
				if (attribute) {
					rep = "&quot;";
				}
				break;
			case '\t':
			case '\n':
			case '\r':
				if (attribute) {
					rep = "&#" + (int) c + ";";
				}
				break;
			default:
				if (c < 0x20) {
					// not allowed in XML 1.0: dropped
					rep = "";
				}
				break;
			}
			if (rep != null) {
				if (sb == null) {
					sb = new StringBuilder(len + 16);
					sb.append(s, 0, i);
				}
				sb.append(rep);
			} else if (sb != null) {
				sb.append(c);
			}
		}
		return (sb == null) ? s : sb.toString();
	}
}
