/*
 * Reads one relationships part from a zip package into a CT_Relationships keyed by id. read
 * creates the empty result for the entry path, opens the entry and runs a namespace-aware SAX
 * parse with this handler as callback. startElement turns each Relationship element into a
 * CT_Relationship and stores it in the shared rels field, which read returns once parsing ends.
 * The field is replaced on each read, so one instance must not serve two reads at once.
 */
package com.tf.common.openxml.handler;

import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.io.CachedZipFile;
import com.seltatec.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class RelationshipsHandler extends DefaultHandler {

    /**
     * Set before parsing starts, so startElement always has a map to fill.
     */
    private CT_Relationships rels;

    public final CT_Relationships read(final CachedZipFile entry, final String entryPath)
            throws SAXException, IOException, URISyntaxException {
        // An entry path that isn't a valid URI throws here, before the entry is opened.
        this.rels = new CT_Relationships(new URI(entryPath));
        InputStream stream = null;
        try {
            stream = entry.getInputStream(entryPath);
            // With no stream nothing is parsed and the empty set is returned.
            if (stream != null) {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setFeature("http://xml.org/sax/features/namespaces", true);
                // Keep external entities from being resolved where the parser supports it.
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (final Exception ignored) {
                }
                SAXParser parser = factory.newSAXParser();
                parser.parse(stream, this);
            }
        } catch (final ParserConfigurationException pce) {
            // A parser that can't be built leaves the set empty, and it is still returned.
            pce.printStackTrace();
        } finally {
            IoUtil.close(stream);
        }
        return rels;
    }

    @Override
    public final void startElement(final String namespaceURI, final String localName, final String qName,
                                   final Attributes attr) throws SAXException {

        if (localName.equals("Relationship")) {
            String id = attr.getValue("Id");
            String type = attr.getValue("Type");
            String target = attr.getValue("Target");
            String targetMode = attr.getValue("TargetMode");
            if (targetMode == null || targetMode.equals("")) {
                targetMode = "Internal";
            }

            try {
                // check id dup
                if (this.rels.relsById.containsKey(id)) {
                    throw new DuplicatedRelationshipIdException();
                }

                // Backslashes become forward slashes, so media\image1.png is stored as
                // media/image1.png.
                type = type.replaceAll("\\\\", "/");
                target = target.replaceAll("\\\\", "/");
                // Case-sensitive: only the exact text External gives External, and anything else
                // is Internal.
                ST_TargetMode t_targetMode = targetMode != null
                        && targetMode.equals(ST_TargetMode.External.toString()) ? ST_TargetMode.External
                        : ST_TargetMode.Internal;

                try {
                    URI targetUri;
                    try {
                        targetUri = new URI(target);
                    } catch (URISyntaxException e) {
                        // Characters not allowed in a URI (such as spaces) are quoted so the link is kept.
                        targetUri = new URI(null, null, target, null, null);
                    }
                    // A type that isn't a valid URI leaves this relationship out while parsing
                    // continues.
                    CT_Relationship rel = new CT_Relationship(id, new URI(type), targetUri, t_targetMode);
                    this.rels.relsById.put(id, rel);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            } catch (DuplicatedRelationshipIdException e) {
                e.printStackTrace();
            }
        }
    }
}
