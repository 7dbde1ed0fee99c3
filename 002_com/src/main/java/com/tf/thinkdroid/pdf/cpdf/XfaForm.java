package com.tf.thinkdroid.pdf.cpdf;

import android.util.Pair;

import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseIndirect;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseInteger;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseName;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseStream;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseString;
import com.tf.thinkdroid.pdf.pdf.MemStream;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.PDFStream;
import com.tf.thinkdroid.pdf.pdf.PDFString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final public class XfaForm {

	/** The XFA packets, in order. */
	private Map<String, XfaPacket> packets;

	/**
	 * Holds one named XFA packet: its stream and, when it came from an array entry, the reference
	 * to that stream.
	 */
	public static final class XfaPacket {

		ParseString name;
		ParseStream stream;
		public ParseIndirect streamRef;

		XfaPacket(ParseString name, ParseStream stream, ParseIndirect streamRef) {
			this.name = name;
			this.stream = stream;
			this.streamRef = streamRef;
		}
	}

	/**
	 * This is reset and recomputed by every call to makeXfaNames and rewriteDataset.
	 */
	public boolean renameHeaderFooter;

	private final class XfaDocument {

		XfaPacket header, dataset, footer;
		Document doc;
	}

	PdfForm pdfForm;

	public XfaForm(PdfForm pdfForm, Object root) {
		this.pdfForm = pdfForm;

		packets = new LinkedHashMap<String, XfaPacket>();
		if (root instanceof PDFArray) {
			PDFArray array = (PDFArray) root;
			// Entries are name/stream pairs, so an odd trailing element is ignored; for example, 7
			// entries give 3 packets.
			for (int i = 0; i < array.v.size() / 2; ++i) {
				String name = null;
				Object obj = array.get(i * 2);
				if (obj instanceof String) {
					name = (String) obj;
				} else if (obj instanceof PDFString) {
					name = ((PDFString) obj).str;
				}

				// Only values that are indirect references to a stream become packets. The
				// reference is kept so rewriteDataset can redefine that same object. A repeated
				// name replaces the earlier packet but keeps its first position.
				Object xref = array.getNF(i * 2 + 1);
				if (xref instanceof PDFRef) {
					obj = array.get(i * 2 + 1);
					if (obj instanceof PDFStream) {
						ParseObject nameObject = new ParseString(name);
						ParseObject streamObject = ParseObject.createObject(obj);
						ParseObject refObject = new ParseIndirect(xref);
						packets.put(name, new XfaPacket((ParseString) nameObject, (ParseStream) streamObject,
								(ParseIndirect) refObject));
					}
				}
			}
		} else {
			// A single XFA stream is split into one packet per top-level child element, keyed by
			// its tag name; these packets have no streamRef.
			if (root instanceof PDFStream) {
				try {
					ParseObject packetStream = ParseObject.createObject(root);
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					InputSource input = new InputSource(new ByteArrayInputStream(((ParseStream) packetStream).streamData));
					Document doc = builder.parse(input);

					Element element = doc.getDocumentElement();
					NodeList nodes = element.getChildNodes();
					for (int i = 0; i < nodes.getLength(); i++) {
						Node node = nodes.item(i);
						if (node instanceof Element) {
							Element xmlElement = (Element) node;
							String elementName = xmlElement.getTagName();
							if (elementName != null && elementName.length() > 0) {
								ParseObject nameObject = new ParseString(elementName);
								ByteArrayOutputStream outStream = new ByteArrayOutputStream();
								writeNodeXml(xmlElement, outStream);
								PDFDict dict = new PDFDict(null);
								byte[] streamData = outStream.toByteArray();

								// /Length is set to the byte count so the whole serialized packet
								// is read back.
								dict.put("/Length", streamData.length);
								MemStream memStream = new MemStream(streamData, 0, streamData.length, dict);
								Object streamObj = new ParseStream(memStream);
								packets.put(elementName, new XfaPacket((ParseString) nameObject, (ParseStream) streamObj, null));
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public XfaPacket findPacketNamed(String name) {
		return packets.get(name);
	}

	// templateNode is the element in the template to derive the data from,
	// parentNode the data node to add it to, and doc must own both nodes.
	static void createDataFromTemplate(Document doc, Element parentNode, Element templateNode) {
		NodeList children = templateNode.getChildNodes();

		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) {
				Element template = (Element) child;
				String tag = template.getTagName();

				// Other template elements are neither copied nor searched.
				if (tag.equals("field") || tag.equals("subform")) {
					// A field or subform: create a matching element in the data.
					Element data = parentNode;
					String fieldName = template.getAttribute("name");
					// getAttribute gives an empty string when the attribute is absent. An unnamed
					// field adds nothing, and an unnamed subform puts its children directly under
					// parentNode.
					if (fieldName != null && fieldName.length() > 0) {
						data = doc.createElement(fieldName);
						parentNode.appendChild(data);
					}

					// If this was a subform, recurse.
					if (tag.equals("subform")) {
						createDataFromTemplate(doc, data, template);
					}
				}
			}
		}
	}

	/**
	 * Adds all the element nodes under "p" to 'map', keyed by their dotted path such as "aaa.bbb.ccc". Used by
	 * updateFieldValues.
	 */
	private static void fillNodeMap(Node p, String prefix, Map<String, List<Node>> map) {
		if (p != null) {
			NodeList children = p.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child instanceof Element) {
					StringBuffer key = new StringBuffer();
					key.append(prefix);
					// Top-level names get no leading dot.
					if (key.toString().length() > 0) {
						key.append(".");
					}
					key.append(((Element) child).getTagName());

					// Repeated paths, such as repeated subforms, are collected in document order
					// so that an index [n] selects the nth one.
					List<Node> nodeMapList = map.get(key.toString());
					if (nodeMapList == null) {
						nodeMapList = new ArrayList<Node>();
						map.put(key.toString(), nodeMapList);
					}
					nodeMapList.add(child);

					fillNodeMap(child, key.toString(), map);
					// run recursively through all this node's children
				}
			}
		}
	}

	/**
	 * maxDepth 1 checks only direct children. Larger values search depth-first, and the first
	 * match in document order wins.
	 */
	private static Element findChildElementNamed(Element e, String name, int maxDepth) {
		String tagName;
		outer:
		while (true) {
			NodeList children = e.getChildNodes();

			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i) instanceof Element) {
					Element xmlElement = (Element) children.item(i);
					tagName = xmlElement.getTagName();
					if (tagName != null && tagName.equals(name)) {
						return xmlElement;
					} else if (maxDepth > 1) {
						Element found = findChildElementNamed(xmlElement, name, maxDepth - 1);
						if (found != null) {
							return found;
						}
					}
				}
			}
			return null;
		}
	}

	private static Node findElementWithFieldAttr(Node p, String fieldName) {
		// Only Element nodes report attributes, so the cast happens only for elements.
		if (p.hasAttributes() && ((Element) p).hasAttribute(fieldName)) {
			return p;
		}

		if (p.hasChildNodes()) {
			NodeList children = p.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				p = findElementWithFieldAttr(children.item(i), fieldName);
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Field order is kept, and each field is paired with its fully qualified name.
	 */
	static List<Pair<String, PdfField>> translateFieldNames(Iterable<PdfField> it) {
		List<Pair<String, PdfField>> fields = new ArrayList<Pair<String, PdfField>>();

		for (PdfField field : it) {
			Pair<String, PdfField> pair;
			String qualifiedName = field.fullyQualifiedName();
			pair = new Pair<String, PdfField>(qualifiedName, field);

			fields.add(pair);
		}
		return fields;
	}

	static void updateFieldValues(Document doc, Element parentNode, List<Pair<String, PdfField>> fields) {
		// There's no proper way to match name is parentNode to data we have.
		// Means we need to stuff nodes into a more convenient data structure.
		Map<String, List<Node>> map = new HashMap<String, List<Node>>();
		fillNodeMap(parentNode, "", map);

		// Map AcroFields to nodes in the XML, somehow.
		for (Pair<String, PdfField> p : fields) {
			Node n = null;
			List<Node> nodeList = map.get(p.first);
			if (nodeList != null) {
				if (nodeList.size() == 1) {
					n = nodeList.get(0);
				} else {
					String partialName = p.second.partialName;

					// A partial name like "item[2]" splits into "item" and "2" and picks the third
					// node with that path. Without a bracket the first node is used, and an index
					// past the end leaves n null for the fallback below.
					String[] tokens = partialName.split("\\[|\\]");
					int cIndex = 0;
					if (tokens.length == 2) {
						cIndex = Integer.valueOf(tokens[1]);
					}

					if (cIndex < nodeList.size()) {
						n = nodeList.get(cIndex);
					}
				}
			}

			if (n == null) {
				String strippedName = p.first;

				// Take the last part of what's probably a dot-concatenated name
				// For example "a.b.notes" => "notes"
				{
					// As a fallback, "a.b.notes[3]" is reduced to "notes". It is used only if
					// exactly one element with that tag exists at any depth under parentNode.
					String[] tokens = strippedName.split("\\.");
					if (tokens.length > 1) {
						strippedName = tokens[tokens.length - 1];
					}

					Pattern pattern = Pattern.compile("(.+)\\[[0-9]+\\]$");
					Matcher m = pattern.matcher(strippedName);

					if (m.matches()) {
						strippedName = m.group(1);
					}

					NodeList nodes = parentNode.getElementsByTagName(strippedName);
					if (nodes != null && nodes.getLength() == 1) {
						n = nodes.item(0);
					}
				}
			}

			if (n != null) {
				// Found. Move on to next name now.
				p.second.updateXfaNode(doc, n);
			} else {
				// Couldn't find data for this element. Assume it's actually an
				// attribute with the name of a field, and look for it.
				n = findElementWithFieldAttr(parentNode, p.first);
				if (n != null) {
					p.second.updateXfaAttribute(doc, (Element) n, p.first);
				}
			}
		}
	}

	/**
	 * Adds to 'allNames' every dotted full name used in the data set, and counts in 'counts' how often each simple
	 * tag name appears.
	 */
	private void walkFieldNames(Element node, String prefix, Set<String> allNames, Map<String, Integer> counts) {
		String name = node.getTagName();
		if (name != null && name.length() > 0) {
			if (prefix.length() > 0) {
				prefix = prefix + "." + name;
			} else {
				prefix = name;
			}
		} else {
			prefix = null;
		}

		// Dotted names start at the xfa:data element itself, so they read "xfa:data.x.y".
		allNames.add(prefix);

		// Also note how many times each individual (simple) name gets used
		Integer origCount = counts.get(name);
		Integer newCount;
		if (origCount == null) {
			newCount = 1;
		} else {
			newCount = (int) origCount + 1;
		}
		counts.put(name, newCount);

		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) {
				walkFieldNames((Element) child, prefix, allNames, counts);
			}
		}
	}

	/** Writes a node as indented UTF-8 XML, without an XML declaration, to the stream. */
	static void writeNodeXml(Node node, OutputStream stream) throws Exception {
		// The XML declaration is omitted because packets are concatenated and parsed as one
		// document, where a declaration in the middle would be malformed.
		javax.xml.transform.TransformerFactory factory = javax.xml.transform.TransformerFactory.newInstance();
		javax.xml.transform.Transformer transformer = factory.newTransformer();
		String outputKeys[] = { OutputKeys.METHOD, OutputKeys.VERSION, OutputKeys.ENCODING, OutputKeys.INDENT,
				OutputKeys.OMIT_XML_DECLARATION };
		String outputValues[] = { "xml", "1.0", "UTF-8", "yes", "yes" };

		Properties outputProperties = new Properties();
		int i;
		for (i = 0; i < outputKeys.length; i++) {
			outputProperties.setProperty(outputKeys[i], outputValues[i]);
		}

		transformer.setOutputProperties(outputProperties);

		Source source = new DOMSource(node);
		Result result = new StreamResult(stream);

		transformer.transform(source, result);
	}

	/**
	 * Parses the XDP header, datasets and footer packets and collects the field names found under the xfa:data node.
	 * Simple names that appear only once are also added to 'uniqueFullNames'.
	 */
	final void makeXfaNames(Set<String> allNames, Set<String> uniqueFullNames) {
		try {
			Map<String, Integer> counts = new HashMap<String, Integer>();
			XfaDocument doc = new XfaDocument();

			// A preamble/postamble pair takes precedence over xdp:xdp and "</xdp:xdp>".
			// renameHeaderFooter is true only when both preamble and postamble are found.
			renameHeaderFooter = false;
			doc.header = findPacketNamed("preamble");
			if (doc.header != null) {
				doc.footer = findPacketNamed("postamble");
				if (doc.footer != null) {
					renameHeaderFooter = true;
				}
			} else {
				doc.header = findPacketNamed("xdp:xdp");
				if (doc.header != null) {
					doc.footer = findPacketNamed("</xdp:xdp>");
				}
			}

			if ((doc.header == null) || (doc.footer == null)) {
				throw new Exception("no XDP header or footer");
			}

			doc.dataset = findPacketNamed("datasets");
			if (doc.dataset == null) {
				throw new Exception("no XDP datasets");
			}

			DocumentBuilderFactory factory;
			DocumentBuilder builder;

			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			// Header, datasets and footer are read back to back as one document: the header opens
			// the root element and the footer closes it.
			Vector<InputStream> streams = new Vector<InputStream>();
			streams.add(new ByteArrayInputStream(doc.header.stream.streamData));
			streams.add(new ByteArrayInputStream(doc.dataset.stream.streamData));
			streams.add(new ByteArrayInputStream(doc.footer.stream.streamData));
			InputStream sequence = new SequenceInputStream(streams.elements());
			doc.doc = builder.parse(sequence);
			Element root = doc.doc.getDocumentElement();

			// Find the xfa::data node container...
			Element dataNode = findChildElementNamed(root, "xfa:datasets", 2);
			if (dataNode != null) {
				// Found some data that might be useful. Try to fill out xfa data model names.
				dataNode = findChildElementNamed(dataNode, "xfa:data", 1);
				if (dataNode != null) {
					walkFieldNames(dataNode, "", allNames, counts);
					// These are simple tag names seen exactly once, not dotted paths.
					for (String name : counts.keySet()) {
						if (counts.get(name) == 1)
							uniqueFullNames.add(name);
					}
				}
			}
		} catch (Exception e) {
			// Malformed or missing XFA data: leave the name sets as they are.
		}
	}

	/**
	 * Writes the field values in the list into the XFA datasets and writes the datasets stream out again, compressed.
	 */
	void rewriteDataset(DataOutputStream dout, List<Pair<String, PdfField>> sets) throws Exception {
		XfaPacket header;
		XfaPacket footer;

		// The header and footer are chosen the same way as in makeXfaNames.
		renameHeaderFooter = false;
		header = findPacketNamed("preamble");
		if (header != null) {
			footer = findPacketNamed("postamble");
			if (footer != null) {
				renameHeaderFooter = true;
			}
		} else {
			header = findPacketNamed("xdp:xdp");
			if (header != null) {
				footer = findPacketNamed("</xdp:xdp>");
			} else {
				footer = null;
			}
		}

		if ((header == null) || (footer == null)) {
			throw new Exception("no XDP header or footer");
		}

		XfaPacket dataset = findPacketNamed("datasets");
		if (dataset == null) {
			throw new Exception("no XDP datasets");
		}

		try {
			DocumentBuilderFactory factory;
			DocumentBuilder builder;

			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			Vector<InputStream> streams = new Vector<InputStream>();
			streams.add(new ByteArrayInputStream(header.stream.streamData));
			streams.add(new ByteArrayInputStream(dataset.stream.streamData));
			streams.add(new ByteArrayInputStream(footer.stream.streamData));
			InputStream sequence = new SequenceInputStream(streams.elements());
			Document doc = builder.parse(sequence);
			Element root = doc.getDocumentElement();

			// Find the xfa::data node container...
			NodeList dataNodes = root.getElementsByTagName("xfa:datasets");
			Node dataNode = null;

			if (dataNodes != null && dataNodes.getLength() > 0) {
				dataNode = dataNodes.item(0);

				dataNodes = ((Element) dataNode).getElementsByTagName("xfa:data");
				if (dataNodes != null && dataNodes.getLength() > 0) {
					Node formDataNode = dataNodes.item(0);
					if (formDataNode != null) {
						updateFieldValues(doc, (Element) formDataNode, sets);
					}
				}
			}

			ByteArrayOutputStream rawStream = new ByteArrayOutputStream();
			// Only the xfa:datasets element is written, and it replaces the whole datasets packet.
			writeNodeXml(dataNode, rawStream);
			// ... and slam it to the XFA dataset.
			byte[] compressedStream = PdfUtils.deflate(rawStream.toByteArray());

			// Write the compressed datasets as a new definition of the dataset's stream object.
			EncryptionContext encryptionContext = new EncryptionContext(pdfForm.acroForm.getXRef(),
					dataset.streamRef.num, dataset.streamRef.gen);
			ParseStream ns = new ParseStream(null);
			// /Length is the compressed size, matching the deflated bytes and the /FlateDecode
			// filter.
			ns.streamMap.setValue("/Length", new ParseInteger(compressedStream.length));
			ns.streamMap.setValue("/Filter", new ParseName("/FlateDecode"));
			ns.streamData = (compressedStream);
			// This writes a new definition of the existing object number rather than a new object.
			dataset.streamRef.writePdfDefine(dout, encryptionContext, ns);

		} catch (Exception e) {
			throw e;
		}
	}
}
