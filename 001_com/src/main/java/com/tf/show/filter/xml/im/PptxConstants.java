/*
 * Builds the relationship type URIs and part content types for presentation packages and stores
 * them in public static fields. A private init() method, run from the class's static initializer,
 * fills those fields. The fields hold null until class initialization reaches init(), and the JVM
 * starts that initialization on the first read of any of these static fields. Each URI or
 * ST_ContentType constructor can throw; init() then logs a warning, and that field and every later
 * one in assignment order stay null. The class is abstract and has no instance members, so code
 * uses it only through its static fields.
 */
package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.ST_ContentType;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * pptx format Constants.
 */
public abstract class PptxConstants {

    // URI list //
    public static URI TYPE_DIAGRAMDRAWING;
    /**
     * The diagram content types are declared up here with TYPE_DIAGRAMDRAWING, away from the other
     * content types, but init() assigns them in its content type section like the rest.
     */
    public static ST_ContentType CONTENT_DIAGRAMDRAWING;
    public static ST_ContentType CONTENT_DIAGRAMLAYOUT;
    public static ST_ContentType CONTENT_DIAGRAMDATA;
    public static ST_ContentType CONTENT_DIAGRAMCOLOR;

    /**
     * Relationship type URIs are declared without values; init() assigns each one from a fixed
     * schema string, and a field stays null if init() stopped before its assignment.
     */
    public static URI TYPE_DOCUMENT;
    public static URI TYPE_THUMBNAIL;
    public static URI TYPE_PRESENTATION;
    public static URI TYPE_PRESPROPS;
    public static URI TYPE_SLIDE;
    public static URI TYPE_SLIDEMASTER;
    public static URI TYPE_TABLESTYLE;
    public static URI TYPE_THEME;
    public static URI TYPE_VIEWPROPS;
    public static URI TYPE_SLIDELAYOUT;
    public static URI TYPE_IMAGE;
    public static URI TYPE_THEMEOVERRIDE;
    public static URI TYPE_TABLE;
    public static URI TYPE_HYPERLINK;
    public static URI TYPE_VIDEO;
    public static URI TYPE_AUDIO;
    public static URI TYPE_NOTESSLIDE;
    public static URI TYPE_SHAPEXML;
    public static URI TYPE_VMLDRAWING;
    public static URI TYPE_COMMENTS;
    public static URI TYPE_COMMENTAUTHORS;
    public static URI TYPE_DIAGRAMLAYOUT;
    public static URI TYPE_DIAGRAMDATA;
    public static URI TYPE_DIAGRAMCOLOR;
    public static URI TYPE_CHART;
    public static URI TYPE_PACKAGE;
    public static URI TYPE_OLE_OBJECT;
    /**
     * Content type list
     * 
     */
    public static ST_ContentType CONTENT_DOCUMENT;
    /**
     * Content types are ST_ContentType objects, not plain strings; building one can throw
     * InvalidContentTypeException, which init() catches along with URISyntaxException.
     */
    public static ST_ContentType CONTENT_SLIDESHOW;
    public static ST_ContentType CONTENT_TEMPLATE;
    public static ST_ContentType CONTENT_CORE_PROPERTIES;
    public static ST_ContentType CONTENT_THUMBNAIL;
    public static ST_ContentType CONTENT_EXTENDED_PROPERTIES;
    public static ST_ContentType CONTENT_PRESPROPS;
    public static ST_ContentType CONTENT_SLIDE;
    public static ST_ContentType CONTENT_SLIDEMASTER;
    public static ST_ContentType CONTENT_TABLESTYLES;
    public static ST_ContentType CONTENT_THEME;
    public static ST_ContentType CONTENT_THEMEMANAGER;
    public static ST_ContentType CONTENT_VIEWPROPS;
    public static ST_ContentType CONTENT_SLIDELAYOUT;
    public static ST_ContentType CONTENT_IMAGE_GIF;
    public static ST_ContentType CONTENT_IMAGE_JPEG;
    public static ST_ContentType CONTENT_IMAGE_WMF;
    public static ST_ContentType CONTENT_IMAGE_BMP;
    public static ST_ContentType CONTENT_IMAGE_PNG;
    public static ST_ContentType CONTENT_IMAGE_EMF;
    public static ST_ContentType CONTENT_IMAGE_PICT;
    public static ST_ContentType CONTENT_IMAGE_TIFF;
    public static ST_ContentType CONTENT_MEDIA_WAV;
    public static ST_ContentType CONTENT_THEMEOVERRIDE;
    public static ST_ContentType CONTENT_NOTESSLIDE;
    public static ST_ContentType CONTENT_SHAPEXML;
    public static ST_ContentType CONTENT_VMLDRAWING;
    public static ST_ContentType CONTENT_COMMENTS;
    public static ST_ContentType CONTENT_CHARTS;
    public static ST_ContentType CONTENT_COMMENTAUTHORS;
    public static ST_ContentType CONTENT_XLSX;
    
    static{
        // In textual order this static block runs before the initializer of the initialized field
        // below, so init() sees that field at its default false and runs its full body.
        init();
    }

    // Runs after the static block above, so the flag is reset once init() has finished.
    private static boolean initialized = false;

    /**
     * Synchronized on the PptxConstants class object; the static block above is the only caller,
     * and the JVM runs that block once per class loading.
     */
    private synchronized static void init() {
        if (!initialized) {
            // One try block covers every assignment, so the first exception skips all remaining
            // assignments and also skips setting initialized to true.
            try {
                // === Relationships.

                PptxConstants.TYPE_THUMBNAIL = new URI("http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail");
                // TYPE_DOCUMENT and TYPE_PRESENTATION are separate URIs: the first ends in
                // officeDocument, the second in presentation, so a lookup must use the one the
                // package actually declares.
                PptxConstants.TYPE_DOCUMENT = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
                PptxConstants.TYPE_PRESENTATION = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presentation");
                PptxConstants.TYPE_PRESPROPS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps");
                PptxConstants.TYPE_SLIDE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide");
                PptxConstants.TYPE_SLIDEMASTER = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster");
                PptxConstants.TYPE_TABLESTYLE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles");
                PptxConstants.TYPE_THEME = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
                PptxConstants.TYPE_VIEWPROPS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps");
                PptxConstants.TYPE_SLIDELAYOUT = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");
                PptxConstants.TYPE_IMAGE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
                PptxConstants.TYPE_THEMEOVERRIDE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
                PptxConstants.TYPE_HYPERLINK = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink");
                PptxConstants.TYPE_AUDIO = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");
                PptxConstants.TYPE_VIDEO = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/video");
                // Unlike its neighbours, the table URI points at the drawingml namespace and not
                // at a relationships path.
                PptxConstants.TYPE_TABLE = new URI("http://schemas.openxmlformats.org/drawingml/2006/table");
                PptxConstants.TYPE_NOTESSLIDE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");
                // The shapeXml type here and the diagramDrawing type two lines down use a
                // different schema host and year path than the other relationship URIs, and a
                // comparison needs the exact string.
                PptxConstants.TYPE_SHAPEXML = new URI("http://schemas.microsoft.com/office/2006/relationships/shapeXml");
                PptxConstants.TYPE_VMLDRAWING = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing");
                PptxConstants.TYPE_DIAGRAMDRAWING = new URI("http://schemas.microsoft.com/office/2007/relationships/diagramDrawing");
                PptxConstants.TYPE_COMMENTAUTHORS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors");
                PptxConstants.TYPE_DIAGRAMLAYOUT = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout");
                PptxConstants.TYPE_DIAGRAMDATA = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData");
                PptxConstants.TYPE_DIAGRAMCOLOR = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors");
                PptxConstants.TYPE_COMMENTS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
                PptxConstants.TYPE_PACKAGE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package");
                // This is the last URI assigned before the content types, but TYPE_CHART is a URI
                // too and is assigned later in the chart section. A failure in any content type
                // before that point therefore also leaves TYPE_CHART null.
                PptxConstants.TYPE_OLE_OBJECT = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");

                // ==== Content Types

                // +++ Application Package Different

                PptxConstants.CONTENT_DOCUMENT = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml");
                // The main part has one field for each kind: CONTENT_DOCUMENT for a presentation,
                // plus slideshow and template, which differ only in the middle word of the string.
                PptxConstants.CONTENT_SLIDESHOW = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml");
                PptxConstants.CONTENT_TEMPLATE = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.template.main+xml");
                PptxConstants.CONTENT_EXTENDED_PROPERTIES = new ST_ContentType("application/vnd.openxmlformats-officedocument.extended-properties+xml");
                PptxConstants.CONTENT_THEME = new ST_ContentType("application/vnd.openxmlformats-officedocument.theme+xml");
                PptxConstants.CONTENT_THEMEMANAGER = new ST_ContentType("application/vnd.openxmlformats-officedocument.themeManager+xml");

                // +++ Application Package Same

                PptxConstants.CONTENT_CORE_PROPERTIES = new ST_ContentType("application/vnd.openxmlformats-package.core-properties+xml");
                // From here on the strings are presentationml, drawingml or package types for the
                // individual parts, beside the main part types above.
                PptxConstants.CONTENT_PRESPROPS = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.presProps+xml");
                PptxConstants.CONTENT_SLIDE = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.slide+xml");
                PptxConstants.CONTENT_SLIDELAYOUT = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml");
                PptxConstants.CONTENT_SLIDEMASTER = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml");
                PptxConstants.CONTENT_TABLESTYLES = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml");
                PptxConstants.CONTENT_VIEWPROPS = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml");
                PptxConstants.CONTENT_SHAPEXML = new ST_ContentType("application/vnd.ms-office.DrsShape+xml");
                // The VML drawing content type has no +xml suffix, unlike the other entries in
                // this group, so it matches only that exact string.
                PptxConstants.CONTENT_VMLDRAWING = new ST_ContentType("application/vnd.openxmlformats-officedocument.vmlDrawing");
                PptxConstants.CONTENT_DIAGRAMDRAWING = new ST_ContentType("application/vnd.ms-office.drawingml.diagramDrawing+xml");
                PptxConstants.CONTENT_DIAGRAMLAYOUT = new ST_ContentType("application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml");
                PptxConstants.CONTENT_DIAGRAMDATA = new ST_ContentType("application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml");
                PptxConstants.CONTENT_DIAGRAMCOLOR = new ST_ContentType("application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml");

                // +++ Image

                PptxConstants.CONTENT_IMAGE_GIF = new ST_ContentType("image/gif");
                // Image and media entries are plain MIME types such as image/jpeg, not
                // vendor-specific strings.
                PptxConstants.CONTENT_IMAGE_JPEG = new ST_ContentType("image/jpeg");
                PptxConstants.CONTENT_IMAGE_WMF = new ST_ContentType("image/wmf");
                PptxConstants.CONTENT_IMAGE_BMP = new ST_ContentType("image/bmp");
                PptxConstants.CONTENT_IMAGE_PNG = new ST_ContentType("image/png");
                PptxConstants.CONTENT_IMAGE_EMF = new ST_ContentType("image/emf");
                PptxConstants.CONTENT_IMAGE_PICT = new ST_ContentType("image/pict");
                PptxConstants.CONTENT_IMAGE_TIFF = new ST_ContentType("image/tiff");

                // +++ Media

                PptxConstants.CONTENT_MEDIA_WAV = new ST_ContentType("audio/wav");

                // +++ THEME OVERRIDE, SLIDE NOTES

                PptxConstants.CONTENT_THEMEOVERRIDE = new ST_ContentType("application/vnd.openxmlformats-officedocument.themeOverride+xml");
                // The notes slide type uses the presentationml prefix, while the theme override
                // above uses the shared officedocument prefix.
                PptxConstants.CONTENT_NOTESSLIDE = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml");

                //Chart
                PptxConstants.TYPE_CHART = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
                // The chart content type is a drawingml type, though TYPE_CHART above sits under
                // the officeDocument relationships path.
                PptxConstants.CONTENT_CHARTS = new ST_ContentType("application/vnd.openxmlformats-officedocument.drawingml.chart+xml");
                //Comments with author
                PptxConstants.CONTENT_COMMENTS = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.comments+xml");
                // The string spells commentauthors in lower case, while TYPE_COMMENTAUTHORS uses
                // commentAuthors; each must stay exactly as written to match its package entry.
                PptxConstants.CONTENT_COMMENTAUTHORS = new ST_ContentType("application/vnd.openxmlformats-officedocument.presentationml.commentauthors+xml");
                
                // +++ EXCEL ContentType.
                PptxConstants.CONTENT_XLSX = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                // Runs only when no constructor above threw.
                initialized = true;
            } catch (URISyntaxException e) {
                // The warning goes to TFLog under the SHOW category, and init() then returns
                // normally. Class initialization still completes with the unassigned fields left
                // null, and no exception reaches the caller.
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);                
            } catch (InvalidContentTypeException e) {
                // Handled the same way as a bad URI: logged with its message and cause, and the
                // remaining fields stay null.
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }
    }
}
