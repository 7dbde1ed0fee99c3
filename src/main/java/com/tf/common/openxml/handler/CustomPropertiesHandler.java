/*
 * Builds a CT_CustomProperties list from the custom properties part: each property element starts
 * a CT_CustomProperty from its fmtid, pid, name and linkTarget attributes, any element inside it
 * sets the value type through toType and opens a text buffer, and that element's end stores the
 * text as the value. The property joins the list when its own element closes. An unreadable class
 * id is printed and the property is still kept.
 */
package com.tf.common.openxml.handler;

import com.tf.common.openxml.exceptions.InvalidClassIdException;
import com.tf.common.openxml.types.CT_CustomProperties;
import com.tf.common.openxml.types.CT_CustomProperty;
import com.tf.common.openxml.types.ST_Clsid;
import com.tf.io.CachedZipFile;
import com.seltatec.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the custom (user defined) properties part of a package. The value types are
 * kept under the names the writer uses: string, number, boolean, datetime.
 */
public final class CustomPropertiesHandler extends DefaultHandler {

    private CT_CustomProperties props;

    /**
     * Property being built; null outside property elements, so elements there set nothing.
     */
    private CT_CustomProperty current;

    private StringBuilder text;

    public final CT_CustomProperties read(final CachedZipFile file, final String entryPath)
            throws SAXException, IOException {
        this.props = new CT_CustomProperties();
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
        if (localName.equals("property")) {
            current = new CT_CustomProperty();
            try {
                // If the id is rejected, fmtid is left as the new property holds it and reading
                // goes on.
                current.fmtid = new ST_Clsid(attr.getValue("fmtid"));
            } catch (InvalidClassIdException e) {
                e.printStackTrace();
            }
            current.pid = attr.getValue("pid");
            current.name = attr.getValue("name");
            current.linkTarget = attr.getValue("linkTarget");
        } else if (current != null) {
            current.type = toType(localName);
            text = new StringBuilder();
        }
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
        if (localName.equals("property")) {
            if (current != null) {
                // A property with no inner element is still added, with its value never set.
                props.properties.add(current);
            }
            current = null;
        } else if (current != null && text != null) {
            // Example: inside a property, <vt:i4>42</vt:i4> sets type to toType("i4") = "number",
            // gathers "42" and stores it here as the value string.
            current.value = text.toString();
            text = null;
        }
    }

    /**
     * Names outside these lists, such as a misspelt "i3", fall back to "string"; filetime and date
     * both become "datetime".
     */
    private static String toType(String vtName) {
        if (vtName.equals("bool")) {
            return "boolean";
        } else if (vtName.equals("filetime") || vtName.equals("date")) {
            return "datetime";
        } else if (vtName.equals("i1") || vtName.equals("i2") || vtName.equals("i4") || vtName.equals("i8")
                || vtName.equals("int") || vtName.equals("ui1") || vtName.equals("ui2") || vtName.equals("ui4")
                || vtName.equals("ui8") || vtName.equals("uint") || vtName.equals("r4") || vtName.equals("r8")
                || vtName.equals("decimal")) {
            return "number";
        }
        return "string";
    }
}
