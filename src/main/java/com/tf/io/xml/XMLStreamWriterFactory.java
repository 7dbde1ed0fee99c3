package com.tf.io.xml;

import java.io.OutputStream;

/**
 * Creates the XML writers used by the exporters.
 */
public class XMLStreamWriterFactory {

	/**
	 * Only the static method is meant to be used, so no instance is made.
	 */
	private XMLStreamWriterFactory() {
	}

	/**
	 * Each call makes a new serializer on the given stream.
	 */
	public static SimpleXmlSerializer createXMLStreamWriter(OutputStream out) {
		return new SimpleXmlSerializer(out);
	}
}
