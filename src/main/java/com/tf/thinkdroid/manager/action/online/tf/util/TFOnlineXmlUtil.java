package com.tf.thinkdroid.manager.action.online.tf.util;

import com.tf.thinkdroid.manager.file.online.tf.TFOnlineFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the xml answers of the office's online service: a file list is a root element whose
 * children are "file" and "folder" elements, and an entry carries its values as attributes or
 * child elements (id, name, url, size, modified, created, creator..., shared, published).
 */
public final class TFOnlineXmlUtil {

	private TFOnlineXmlUtil() {
	}

	/**
	 * Null or empty xml gives null without parsing. A parse error is printed and also gives null.
	 */
	private static Document parse(String xml) {
		if (xml == null || xml.length() == 0) {
			return null;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return the root element of a file list, or null if the xml cannot be read.
	 */
	public static Node getFileListRoot(String xml) {
		Document doc = parse(xml);
		return doc == null ? null : doc.getDocumentElement();
	}

	/**
	 * @return the entry that the xml answer describes (its root element, or the first "file" or
	 *         "folder" element in it), or null.
	 */
	public static TFOnlineFile parseTFOnlineFile(String xml) {
		Document doc = parse(xml);
		if (doc == null) {
			return null;
		}
		Element root = doc.getDocumentElement();
		String name = root.getNodeName();
		// The root is itself the entry when the answer is a bare "file" or "folder" element.
		if (name.equals("file") || name.equals("folder")) {
			return generateTFOnlineFile(root);
		}
		// getElementsByTagName searches every descendant, so a folder anywhere is taken before a
		// file that comes earlier.
		Node entry = first(root, "folder");
		if (entry == null) {
			entry = first(root, "file");
		}
		// With neither element, the root itself is read, so the result is not a directory and is
		// null if the root has no url.
		return entry == null ? generateTFOnlineFile(root) : generateTFOnlineFile(entry);
	}

	private static Node first(Element root, String tag) {
		org.w3c.dom.NodeList list = root.getElementsByTagName(tag);
		return list.getLength() > 0 ? list.item(0) : null;
	}

	/**
	 * The value named {@code key}: an attribute of the element, else the text of its child
	 * element of that name.
	 */
	private static String value(Node node, String key) {
		// An attribute wins over a child element of the same name.
		NamedNodeMap attrs = node.getAttributes();
		if (attrs != null) {
			Node attr = attrs.getNamedItem(key);
			if (attr != null) {
				return attr.getNodeValue();
			}
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(key)) {
				// The text includes any nested elements and is not trimmed.
				return child.getTextContent();
			}
		}
		return null;
	}

	/**
	 * A missing or non-numeric value gives 0; e.g. " 1024 " gives 1024, and "1.5" gives 0.
	 */
	private static long longValue(Node node, String key) {
		String v = value(node, key);
		if (v == null) {
			return 0;
		}
		try {
			return Long.parseLong(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * @return the entry of a "file" or "folder" element, or null if it has no url.
	 */
	public static TFOnlineFile generateTFOnlineFile(Node node) {
		TFOnlineFile file = new TFOnlineFile();
		file.id = value(node, "id");
		file.name = value(node, "name");
		file.url = value(node, "url");
		// Without a url the node is not an entry. This is checked before any other value is read.
		if (file.url == null) {
			return null;
		}
		file.directory = node.getNodeName().equals("folder");
		String size = value(node, "size");
		// A blank size leaves the field unset, and a value is kept as a trimmed string.
		if (size != null && size.trim().length() > 0) {
			file.size = size.trim();
		}
		file.lastModified = longValue(node, "modified");
		file.createdTime = longValue(node, "created");
		file.creatorUserId = value(node, "creator_userid");
		file.creatorName = value(node, "creator_name");
		file.creatorId = value(node, "creator_id");
		file.lastEditorUserId = value(node, "lasteditor_userid");
		file.lastEditorName = value(node, "lasteditor_name");
		file.lastEditorId = value(node, "lasteditor_id");
		file.ownerUserId = value(node, "owner_userid");
		file.ownerName = value(node, "owner_name");
		file.ownerId = value(node, "owner_id");
		// Only "true", in any case, counts; a missing value or any other value is false.
		file.shared = "true".equalsIgnoreCase(value(node, "shared"));
		file.published = "true".equalsIgnoreCase(value(node, "published"));
		return file;
	}
}
