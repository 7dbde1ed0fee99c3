/*
 * Fills a CT_ExtendedProperties from the extended properties part by depth: startElement counts
 * nesting and opens a text buffer only for direct children of the root, characters fills it, and
 * endElement passes the trimmed text with the element's local name to set, which stores it as
 * text, an int or a boolean. read resets the result and the depth before each parse. A direct
 * child that holds elements of its own stores nothing, since its buffer is dropped when the inner
 * element starts.
 */
package com.tf.common.openxml.handler;

import com.tf.common.openxml.types.CT_ExtendedProperties;
import com.tf.io.CachedZipFile;
import com.seltatec.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the extended (application) properties part of a package: pages, words, company...
 */
public final class ExtendedPropertiesHandler extends DefaultHandler {

    private CT_ExtendedProperties props;

    private StringBuilder text;

    /** nesting depth below the root element; only its direct children are properties */
    private int depth;

    public final CT_ExtendedProperties read(final CachedZipFile file, final String entryPath)
            throws SAXException, IOException {
        this.props = new CT_ExtendedProperties();
        // Reset because a parse that threw leaves depth off, which would make every element of the
        // next read miss depth 2.
        this.depth = 0;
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
        depth++;
        // Example: in <Properties><Pages>3</Pages>, Properties is at depth 1 and gets no buffer,
        // Pages is at depth 2 and gathers "3".
        text = (depth == 2) ? new StringBuilder() : null;
    }

    @Override
    public final void characters(final char[] ch, final int start, final int length) throws SAXException {
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public final void endElement(final String namespaceURI, final String localName, final String qName)
            throws SAXException {
        // Trimming keeps surrounding whitespace from turning a number into a parse failure.
        if (depth == 2 && text != null) {
            set(localName, text.toString().trim());
        }
        // The buffer is cleared and depth lowered on every end, so starts and ends stay balanced
        // even for elements that stored nothing.
        text = null;
        depth--;
    }

    /**
     * Names match exactly and case-sensitively; any name not listed is ignored, and an element
     * given twice keeps its last value.
     */
    private void set(String name, String value) {
        if (name.equals("Application")) {
            props.application = value;
        } else if (name.equals("AppVersion")) {
            props.appVersion = value;
        } else if (name.equals("HyperlinkBase")) {
            props.hyperlinkBase = value;
        } else if (name.equals("TotalTime")) {
            // Traced: set("Pages", "3") reaches the Pages branch below and stores toInt("3") = 3;
            // TotalTime takes the same path.
            props.totalTime = toInt(value);
        } else if (name.equals("Company")) {
            props.company = value;
        } else if (name.equals("Manager")) {
            props.manager = value;
        } else if (name.equals("Pages")) {
            props.pages = toInt(value);
        } else if (name.equals("PresentationFormat")) {
            props.presentationFormat = value;
        } else if (name.equals("Slides")) {
            props.slides = toInt(value);
        } else if (name.equals("Words")) {
            props.words = toInt(value);
        } else if (name.equals("Characters")) {
            props.characters = toInt(value);
        } else if (name.equals("CharactersWithSpaces")) {
            props.charactersWithSpaces = toInt(value);
        } else if (name.equals("Template")) {
            props.template = value;
        } else if (name.equals("DocSecurity")) {
            props.docSecurity = toInt(value);
        } else if (name.equals("HyperlinksChanged")) {
            props.hyperlinksChanged = toBoolean(value);
        } else if (name.equals("LinksUpToDate")) {
            props.linksUpToDate = toBoolean(value);
        } else if (name.equals("Lines")) {
            props.lines = toInt(value);
        } else if (name.equals("MMClips")) {
            props.mmClips = toInt(value);
        } else if (name.equals("Notes")) {
            props.notes = toInt(value);
        } else if (name.equals("Paragraphs")) {
            props.paragraphs = toInt(value);
        } else if (name.equals("ScaleCrop")) {
            props.scaleCrop = toBoolean(value);
        } else if (name.equals("SharedDoc")) {
            props.sharedDoc = toBoolean(value);
        } else if (name.equals("HiddenSlides")) {
            props.hiddenSlides = toInt(value);
        }
    }

    /**
     * Text that isn't a whole int, such as "12.5", "" or "3000000000", reads as 0 instead of
     * failing the parse.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only "true" in any case or "1" give true; "yes", "0" or an empty value give false.
     */
    private static boolean toBoolean(String value) {
        return value.equalsIgnoreCase("true") || value.equals("1");
    }
}
