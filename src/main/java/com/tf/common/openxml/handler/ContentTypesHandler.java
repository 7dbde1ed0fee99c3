/*
 * Parses a package's content types part into a CT_Types table: read creates a fresh table and
 * parses the part with a parser from newParser, and startElement adds one entry for each Default
 * element (keyed by extension) and each Override element (keyed by part name). A bad entry is
 * printed and skipped, so the rest of the table still loads; SAX and I/O errors reach the caller.
 */
package com.tf.common.openxml.handler;

import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_Default;
import com.tf.common.openxml.types.CT_Override;
import com.tf.common.openxml.types.CT_Types;
import com.tf.io.CachedZipFile;
import com.seltatec.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the <code>[Content_Types].xml</code> part of a package.
 */
public final class ContentTypesHandler extends DefaultHandler {

    static final String CONTENT_TYPES_PART = "[Content_Types].xml";

    /**
     * Table being filled by the running parse; replaced on every read, so two reads at once on one
     * handler would share it.
     */
    private CT_Types types;

    /**
     * A package without the content types part yields an empty table.
     */
    public final CT_Types read(final CachedZipFile file) throws SAXException, IOException {
        this.types = new CT_Types();
        InputStream stream = null;
        try {
            stream = file.getInputStream(CONTENT_TYPES_PART);
            // With a null stream parsing is skipped and the empty table is returned.
            if (stream != null) {
                newParser().parse(stream, this);
            }
        } catch (final ParserConfigurationException pce) {
            pce.printStackTrace();
        } finally {
            IoUtil.close(stream);
        }
        return types;
    }

    @Override
    public final void startElement(final String namespaceURI, final String localName, final String qName,
                                   final Attributes attr) throws SAXException {
        try {
            // Matching on localName relies on the namespace aware parser; without namespace
            // processing SAX may pass an empty local name.
            if (localName.equals("Default")) {
                types.addDefault(new CT_Default(attr.getValue("Extension"), attr.getValue("ContentType")));
            } else if (localName.equals("Override")) {
                types.addOverride(new CT_Override(attr.getValue("PartName"), attr.getValue("ContentType")));
            }
        } catch (InvalidContentTypeException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * A namespace aware parser that does not resolve external entities.
     */
    static SAXParser newParser() throws ParserConfigurationException, SAXException {
        // Shared by the other property handlers, so every part is parsed with the same settings.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setFeature("http://xml.org/sax/features/namespaces", true);
        // External entities are turned off so a part can't make the parser read other files; a
        // factory that doesn't know these features throws, which is ignored and the parser is
        // built anyway.
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (final Exception ignored) {
        }
        return factory.newSAXParser();
    }
}
