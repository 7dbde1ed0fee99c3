/*
 * Holds the relationship-type URIs and content-type values used to read spreadsheet packages, all
 * as public static fields. The static initializer calls init once when the class is first used,
 * and init assigns every value in a single try block. If any URI or content-type constructor
 * throws, the exception is logged, and that field and every later one in assignment order stay
 * null. The class is abstract and has no instance members, so it is only used through these static
 * fields.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.ST_ContentType;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Declared abstract so it cannot be instantiated; callers read the fields directly, for example
 * XlsxConstants.TYPE_WORKSHEET, and that first read runs the static initializer.
 */
public abstract class XlsxConstants {

    /**
     * The relationship URIs are public and not final, so any code can reassign them. Each one is
     * null until init reaches its assignment.
     */
    public static URI TYPE_DOCUMENT;//workbook
    public static URI TYPE_CALCCHAIN;
    public static URI TYPE_CHARTSHEET;
    public static URI TYPE_COMMENTS;
    public static URI TYPE_CONNECTION;
    public static URI TYPE_CUSTOMPROPERTY;
    public static URI TYPE_DIALOGSHEET;
    /**
     * The external link type, the sheet types around it, and the ones below are each built in init
     * from a fixed schema string in one shared namespace.
     */
    public static URI TYPE_EXTERNALLINK;
    public static URI TYPE_SHEETMETADATA;
    public static URI TYPE_PIVOTTABLE;
    public static URI TYPE_PIVOT_CACHEDEFINITION;
    public static URI TYPE_PIVOT_CACHERECORDS;
    public static URI TYPE_QUERYTABLE;
    public static URI TYPE_SHAREDSTRINGS;
    public static URI TYPE_REVISIONHEADERS;
    public static URI TYPE_REVISIONLOG;
    public static URI TYPE_USERNAMES;
    public static URI TYPE_TABLESINGLECELLS;
    public static URI TYPE_STYLES;
    public static URI TYPE_TABLE;
    public static URI TYPE_VOLATILEDEPENDENCES;
    public static URI TYPE_WORKSHEET;
    /**
     * Assigned in init after the worksheet type, so it is null if any earlier URI fails to parse.
     */
    public static URI TYPE_EXTERNALINKPATH;
    public static URI TYPE_XMLMAPS;
    public static URI TYPE_THEME;
    /**
     * Holds the plain drawing relationship type from the shared namespace; nothing in its value
     * marks it as spreadsheet-specific.
     */
    public static URI TYPE_SPREADSHEETDRAWING;
    /**
     * Assigned from a different relationship namespace than the other types in this class.
     */
    public static URI TYPE_VBAPROJECT;
    
    
    //Content-Types
    public static ST_ContentType CONTENT_DOCUMENT;
    /**
     * Alongside the main-part type, two more workbook content types are kept: a main form without
     * the sheet segment and a template form. This gives code that checks a package's main part
     * more than one type to compare against.
     */
    public static ST_ContentType CONTENT_SPREADSHEETML;
    public static ST_ContentType CONTENT_SPREADSHEETML_TEMPLATE;
    
    /**
     * Part content types from here down follow the spreadsheetml vendor pattern with a +xml
     * suffix, except where init notes otherwise.
     */
    public static ST_ContentType CONTENT_CALCCHAIN;
    public static ST_ContentType CONTENT_CHARTSHEET;
    public static ST_ContentType CONTENT_COMMENTS;
    public static ST_ContentType CONTENT_CONNECTION;
    public static ST_ContentType CONTENT_CUSTOMPROPERTY;
    public static ST_ContentType CONTENT_DIALOGSHEET;
    public static ST_ContentType CONTENT_EXTERNALLINK;
    public static ST_ContentType CONTENT_SHEETMETADATA;
    public static ST_ContentType CONTENT_PIVOTTABLE;
    public static ST_ContentType CONTENT_PIVOT_CACHEDEFINITION;
    public static ST_ContentType CONTENT_PIVOT_CACHERECORDS;
    public static ST_ContentType CONTENT_QUERYTABLE;
    public static ST_ContentType CONTENT_SHAREDSTRINGS;
    public static ST_ContentType CONTENT_REVISIONHEADER;
    public static ST_ContentType CONTENT_REVISIONLOG;
    public static ST_ContentType CONTENT_USERNAMES;
    public static ST_ContentType CONTENT_TABLESINGLECELLS;
    public static ST_ContentType CONTENT_STYLES;
    public static ST_ContentType CONTENT_TABLE;
    public static ST_ContentType CONTENT_VOLATILEDEPENDENCES;
    public static ST_ContentType CONTENT_WORKSHEET;
    public static ST_ContentType CONTENT_EXTERNALINKPATH;
    public static ST_ContentType CONTENT_XMLMAPS;
    
    /**
     * The image types are plain media types. They are assigned in init in a different order from
     * this declaration, and on a failure that assignment order decides which of them stay null.
     */
    public static ST_ContentType CONTENT_IMAGE_JPEG;
    public static ST_ContentType CONTENT_IMAGE_GIF;
    public static ST_ContentType CONTENT_IMAGE_WMF;
    public static ST_ContentType CONTENT_IMAGE_BMP;
    public static ST_ContentType CONTENT_IMAGE_PNG;
    public static ST_ContentType CONTENT_IMAGE_EMF;
    public static ST_ContentType CONTENT_IMAGE_PICT;
    public static ST_ContentType CONTENT_IMAGE_TIFF;
    
    /**
     * Assigned in init before the image types, so a failure while building an image type leaves
     * the theme value set.
     */
    public static ST_ContentType CONTENT_THEME;
    
    /**
     * Guards init from assigning the fields twice. It is read and written only inside init, while
     * the class lock is held.
     */
    private static boolean initialized;
    
    static {
        // The JVM runs this block once per class loader, before any static field is read. That is
        // what puts values in the constants before first use.
        XlsxConstants.init();
        initialized = false;
    }
    
    /**
     * The method is private, so the static initializer above is its only caller. Being
     * synchronized on the class object makes the flag check and the assignments atomic with
     * respect to each other.
     */
    private static synchronized void init() {
        // An early return once every value has been assigned, so a second call leaves the existing
        // objects in place.
        if (initialized == true) {
            return;
        }

        // One try block covers all assignments. The first constructor to throw skips every
        // assignment after it and also skips setting the flag at the end.
        try {
            //Relationship types
            TYPE_DOCUMENT = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument"); //$NON-NLS-1$
            TYPE_CALCCHAIN = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain"); //$NON-NLS-1$
            TYPE_CHARTSHEET = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet"); //$NON-NLS-1$
            TYPE_COMMENTS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments"); //$NON-NLS-1$
            TYPE_CONNECTION = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections"); //$NON-NLS-1$
            TYPE_CUSTOMPROPERTY = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customProperty"); //$NON-NLS-1$
            TYPE_XMLMAPS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/xmlMaps"); //$NON-NLS-1$
            TYPE_DIALOGSHEET = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet"); //$NON-NLS-1$
            TYPE_EXTERNALLINK = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink"); //$NON-NLS-1$
            TYPE_SHEETMETADATA = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata"); //$NON-NLS-1$
            TYPE_PIVOTTABLE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable"); //$NON-NLS-1$
            TYPE_PIVOT_CACHEDEFINITION = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition"); //$NON-NLS-1$
            TYPE_PIVOT_CACHERECORDS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords"); //$NON-NLS-1$
            TYPE_QUERYTABLE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable"); //$NON-NLS-1$
            TYPE_SHAREDSTRINGS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings"); //$NON-NLS-1$
            TYPE_REVISIONHEADERS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders"); //$NON-NLS-1$
            TYPE_REVISIONLOG = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog"); //$NON-NLS-1$
            TYPE_USERNAMES = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames"); //$NON-NLS-1$
            TYPE_TABLESINGLECELLS = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells"); //$NON-NLS-1$
            TYPE_STYLES = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles"); //$NON-NLS-1$
            TYPE_TABLE = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table"); //$NON-NLS-1$
            TYPE_VOLATILEDEPENDENCES = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/volatileDependencies"); //$NON-NLS-1$
            TYPE_WORKSHEET = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet"); //$NON-NLS-1$
            TYPE_EXTERNALINKPATH = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath"); //$NON-NLS-1$
            TYPE_SPREADSHEETDRAWING = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing"); //$NON-NLS-1$
            // Unlike the lines around it, this type sits in a separate vendor namespace.
            TYPE_VBAPROJECT = new URI("http://schemas.microsoft.com/office/2006/relationships/vbaProject");
            
            // The theme type is the last URI assigned, so it is the first to be left null if any
            // earlier URI string fails to parse.
            TYPE_THEME = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme"); //$NON-NLS-1$
            
            //Content-types
            CONTENT_DOCUMENT = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml");
            // Same vendor pattern as the main-part type but without the sheet segment.
            CONTENT_SPREADSHEETML = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.main+xml");
            // The template variant of the workbook main content type.
            CONTENT_SPREADSHEETML_TEMPLATE = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml");
            
            CONTENT_CALCCHAIN = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml");
            CONTENT_CHARTSHEET = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml");
            CONTENT_COMMENTS = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml");
            CONTENT_CONNECTION = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml");
            // Unlike its neighbours, this content type has no +xml suffix.
            CONTENT_CUSTOMPROPERTY = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.customProperty");
            CONTENT_DIALOGSHEET = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml");
            CONTENT_EXTERNALLINK = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml");
            CONTENT_SHEETMETADATA = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml");
            CONTENT_PIVOTTABLE = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml");
            CONTENT_PIVOT_CACHEDEFINITION = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml");
            CONTENT_PIVOT_CACHERECORDS = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml");
            CONTENT_QUERYTABLE = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml");
            CONTENT_SHAREDSTRINGS = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml");
            CONTENT_REVISIONHEADER = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml");
            CONTENT_REVISIONLOG = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml");
            CONTENT_USERNAMES = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml");
            CONTENT_TABLESINGLECELLS = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.tableSingleCells+xml");
            CONTENT_STYLES = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml");
            CONTENT_TABLE = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml");
            CONTENT_VOLATILEDEPENDENCES = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.volatileDependencies+xml");
            CONTENT_WORKSHEET = new ST_ContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml");
            // Uses the generic XML media type instead of the spreadsheetml vendor pattern the
            // other part types follow.
            CONTENT_XMLMAPS = new ST_ContentType("application/xml");

            // The theme content type uses the officedocument prefix rather than the spreadsheetml
            // prefix.
            CONTENT_THEME = new ST_ContentType("application/vnd.openxmlformats-officedocument.theme+xml");
            
            // Image media types are built last. A failure in any content type above leaves all of
            // them null.
            CONTENT_IMAGE_GIF = new ST_ContentType("image/gif");
            CONTENT_IMAGE_JPEG = new ST_ContentType("image/jpeg");
            CONTENT_IMAGE_WMF = new ST_ContentType("image/wmf");
            CONTENT_IMAGE_BMP = new ST_ContentType("image/bmp");
            CONTENT_IMAGE_PNG = new ST_ContentType("image/png");
            // EMF uses the x- prefixed media type, while WMF on the line above does not.
            CONTENT_IMAGE_EMF = new ST_ContentType("image/x-emf");
            CONTENT_IMAGE_PICT = new ST_ContentType("image/pict");
            CONTENT_IMAGE_TIFF = new ST_ContentType("image/tiff");
            
            
            
            // Reached only after every assignment in the block has succeeded, so an exception
            // leaves the flag false.
            initialized = true;
        } catch (URISyntaxException e) {
            // Both handlers log at trace level and swallow the exception. Class initialization
            // therefore completes normally, and callers get null for the unassigned fields instead
            // of an ExceptionInInitializerError.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        } catch (InvalidContentTypeException e) {
            // Raised by the ST_ContentType constructor; it is handled the same way as a malformed
            // URI, by logging and then returning with the remaining fields unset.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
    }
    
}
