/*
 * Collects the text of the core properties part into a CT_CoreProperties: read parses the part
 * with ContentTypesHandler.newParser, startElement opens a new text buffer at every element,
 * characters appends to it, and endElement stores the collected text in the field matching the
 * element's local name. Since each start replaces the buffer and each end clears it, only an
 * element without child elements keeps its text; unknown names are dropped.
 */
package com.tf.common.openxml.handler;

import com.tf.common.openxml.types.CT_CoreProperties;
import com.tf.io.CachedZipFile;
import com.seltatec.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the core properties part (title, creator, dates...) of a package.
 */
public final class CorePropertiesHandler extends DefaultHandler {

    private CT_CoreProperties props;

    /**
     * Text of the innermost open element; null between elements, so text outside a leaf element is
     * discarded.
     */
    private StringBuilder text;

    public final CT_CoreProperties read(final CachedZipFile file, final String entryPath)
            throws SAXException, IOException {
        // A fresh result each call, so values from an earlier part don't carry over.
        this.props = new CT_CoreProperties();
        InputStream stream = null;
        try {
            stream = file.getInputStream(entryPath);
            if (stream != null) {
                ContentTypesHandler.newParser().parse(stream, this);
            }
        } catch (final ParserConfigurationException pce) {
            pce.printStackTrace();
        } finally {
            IoUtil.close(stream);
        }
        return props;
    }

    @Override
    public final void startElement(final String namespaceURI, final String localName, final String qName,
                                   final Attributes attr) throws SAXException {
        text = new StringBuilder();
    }

    @Override
    public final void characters(final char[] ch, final int start, final int length) throws SAXException {
        // Text that arrives after an end and before the next start has no buffer and is ignored.
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public final void endElement(final String namespaceURI, final String localName, final String qName)
            throws SAXException {
        // Null here means a child element already took the buffer, so a container such as the root
        // element stores nothing.
        if (text == null) {
            return;
        }
        String value = text.toString();
        // Cleared before matching so the enclosing element's end finds null.
        text = null;
        // Values are stored untrimmed and unparsed: <dc:title>Report</dc:title> opens a buffer,
        // gathers "Report" and sets title to "Report"; created and modified keep their raw date
        // text.
        if (localName.equals("category")) {
            props.category = value;
        } else if (localName.equals("contentStatus")) {
            props.contentStatus = value;
        } else if (localName.equals("contentType")) {
            props.contentType = value;
        } else if (localName.equals("created")) {
            props.created = value;
        } else if (localName.equals("creator")) {
            props.creator = value;
        } else if (localName.equals("description")) {
            props.description = value;
        } else if (localName.equals("identifier")) {
            props.identifier = value;
        } else if (localName.equals("keywords")) {
            props.keywords = value;
        } else if (localName.equals("language")) {
            props.language = value;
        } else if (localName.equals("lastModifiedBy")) {
            props.lastModifiedBy = value;
        } else if (localName.equals("lastPrinted")) {
            props.lastPrinted = value;
        } else if (localName.equals("modified")) {
            props.modified = value;
        } else if (localName.equals("revision")) {
            props.revision = value;
        } else if (localName.equals("subject")) {
            props.subject = value;
        } else if (localName.equals("title")) {
            props.title = value;
        } else if (localName.equals("version")) {
            props.version = value;
        }
    }
}
