/*
 * Holds the relationship types and content types of a WordprocessingML package as shared static
 * values, set once by the static initializer when the class is first loaded. Relationship types
 * are URI values and content types are ST_ContentType values, built in two separate try blocks so
 * that a failure in one group does not stop the other group. The class is abstract and declares
 * nothing but these fields and their initializer, so it is used only through static access.
 */
package com.tf.write.filter.docx;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.ST_ContentType;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * docx format constants: the relationship types and the content types of the parts of a
 * WordprocessingML package.
 */
public abstract class DocxConstants {

    /**
     * Relationship types of the package parts, from the main document part to headers, footers,
     * images and hyperlinks; each is null until the static initializer runs, and stays null if a
     * URI assigned before it in that initializer fails to parse.
     */
    public static URI TYPE_DOCUMENT;
    public static URI TYPE_SETTINGS;
    public static URI TYPE_WEB_SETTINGS;
    public static URI TYPE_STYLES;
    public static URI TYPE_NUMBERING;
    public static URI TYPE_FOOTNOTES;
    public static URI TYPE_ENDNOTES;
    public static URI TYPE_COMMENTS;
    public static URI TYPE_FONT_TABLE;
    public static URI TYPE_HEADER;
    public static URI TYPE_FOOTER;
    public static URI TYPE_THEME;
    public static URI TYPE_CHART;
    public static URI TYPE_IMAGE;
    public static URI TYPE_HYPERLINK;
    public static URI TYPE_DIAGRAM_DRAWING;
    public static URI TYPE_ATTACHED_TEMPLATE;

    /**
     * Content types of the parts: one for each part kind, plus seven image media types; each stays
     * null if a content type assigned before it in the initializer is rejected.
     */
    public static ST_ContentType CONTENT_DOCUMENT;
    public static ST_ContentType CONTENT_SETTINGS;
    public static ST_ContentType CONTENT_WEB_SETTINGS;
    public static ST_ContentType CONTENT_STYLES;
    public static ST_ContentType CONTENT_NUMBERING;
    public static ST_ContentType CONTENT_FOOTNOTES;
    public static ST_ContentType CONTENT_ENDNOTES;
    public static ST_ContentType CONTENT_COMMENTS;
    public static ST_ContentType CONTENT_FONT_TABLE;
    public static ST_ContentType CONTENT_HEADER;
    public static ST_ContentType CONTENT_FOOTER;
    public static ST_ContentType CONTENT_THEME;
    public static ST_ContentType CONTENT_CHART;
    public static ST_ContentType CONTENT_CHART_XLSX;
    public static ST_ContentType CONTENT_DIAGRAM_DRAWING;
    public static ST_ContentType CONTENT_IMAGE_GIF;
    public static ST_ContentType CONTENT_IMAGE_JPEG;
    public static ST_ContentType CONTENT_IMAGE_PNG;
    public static ST_ContentType CONTENT_IMAGE_BMP;
    public static ST_ContentType CONTENT_IMAGE_TIFF;
    public static ST_ContentType CONTENT_IMAGE_WMF;
    public static ST_ContentType CONTENT_IMAGE_EMF;
    public static ST_ContentType CONTENT_IMAGE_PICT;

    static {
        // The URI constructor throws URISyntaxException on a malformed string; since every
        // assignment sits in this one try, the first failure leaves that relationship type and all
        // the ones after it null.
        try {
            TYPE_DOCUMENT = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
            TYPE_SETTINGS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings");
            TYPE_WEB_SETTINGS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/webSettings");
            TYPE_STYLES = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
            TYPE_NUMBERING = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering");
            TYPE_FOOTNOTES = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/footnotes");
            TYPE_ENDNOTES = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/endnotes");
            TYPE_COMMENTS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
            TYPE_FONT_TABLE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable");
            TYPE_HEADER = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/header");
            TYPE_FOOTER = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/footer");
            TYPE_THEME = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
            TYPE_CHART = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
            TYPE_IMAGE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
            TYPE_HYPERLINK = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink");
            // This relationship type belongs to a different namespace from the officeDocument
            // relationship types around it.
            TYPE_DIAGRAM_DRAWING = new URI("http://schemas.microsoft.com/office/2007/relationships/diagramDrawing");
            TYPE_ATTACHED_TEMPLATE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/attachedTemplate");
        } catch (URISyntaxException e) {
            // The failure is only logged under the write category and not rethrown, so class
            // loading still completes and callers may then read null constants.
            TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
        }
        // The content types have their own try so they are still built when a relationship URI
        // failed; the ST_ContentType constructor reports a string it refuses by throwing
        // InvalidContentTypeException.
        try {
            CONTENT_DOCUMENT = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml");
            CONTENT_SETTINGS = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml");
            CONTENT_WEB_SETTINGS = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.webSettings+xml");
            CONTENT_STYLES = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml");
            CONTENT_NUMBERING = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml");
            CONTENT_FOOTNOTES = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.footnotes+xml");
            CONTENT_ENDNOTES = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.endnotes+xml");
            CONTENT_COMMENTS = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.comments+xml");
            CONTENT_FONT_TABLE = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml");
            CONTENT_HEADER = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml");
            CONTENT_FOOTER = new ST_ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml");
            CONTENT_THEME = new ST_ContentType("application/vnd.openxmlformats-officedocument.theme+xml");
            CONTENT_CHART = new ST_ContentType("application/vnd.openxmlformats-officedocument.drawingml.chart+xml");
            // Unlike the chart constant above it, this is the spreadsheet package content type,
            // not a drawingml part content type.
            CONTENT_CHART_XLSX = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            CONTENT_DIAGRAM_DRAWING = new ST_ContentType("application/vnd.ms-office.drawingml.diagramDrawing+xml");
            // Image media types, one for each format; the WMF and EMF types use the x- prefixed
            // names.
            CONTENT_IMAGE_GIF = new ST_ContentType("image/gif");
            CONTENT_IMAGE_JPEG = new ST_ContentType("image/jpeg");
            CONTENT_IMAGE_PNG = new ST_ContentType("image/png");
            CONTENT_IMAGE_BMP = new ST_ContentType("image/bmp");
            CONTENT_IMAGE_TIFF = new ST_ContentType("image/tiff");
            CONTENT_IMAGE_WMF = new ST_ContentType("image/x-wmf");
            CONTENT_IMAGE_EMF = new ST_ContentType("image/x-emf");
            CONTENT_IMAGE_PICT = new ST_ContentType("image/pict");
        } catch (InvalidContentTypeException e) {
            TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
        }
    }
}
