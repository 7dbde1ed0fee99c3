/*
 * Imports a DOCX package into a Document model by opening the package, following relationships
 * from the package root to the main document and its related parts, and streaming each XML part
 * through a SAX driver whose callbacks land in this class. Each element is dispatched by namespace
 * URI to a registered NSHandler, while a shared stack of tag names and a stack of part names give
 * handlers the element context and the relationships of the part being read. Parts are read in a
 * fixed order: settings, theme, styles, numbering, web settings, fonts, footnotes and endnotes.
 * Then a pull-parser pass over the main document builds section properties and parses each
 * referenced header and footer, and then come the main document itself and comments. A
 * markup-compatibility handler mutes the unused branch of alternate content by swapping the
 * handler map, and a small stream wrapper replays bytes already read for encoding detection.
 */
package com.tf.write.filter.docx.im;

import com.tf.base.Debug;
import com.tf.base.TFLog;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.NSHandler;
import com.tf.common.openxml.PackageReader;
import com.tf.common.openxml.Predefined;
import com.tf.common.openxml.Sax2PullDriver;
import com.tf.common.openxml.types.CT_CoreProperties;
import com.tf.common.openxml.types.CT_CustomProperties;
import com.tf.common.openxml.types.CT_CustomProperty;
import com.tf.common.openxml.types.CT_ExtendedProperties;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.common.util.TFCommonUtil;
import com.tf.common.util.TFSystemInfo;
import com.tf.common.util.algo.ArrayStack;
import com.tf.common.xml.XmlParserFactory;
import com.tf.drawing.AutoShape;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.chart.IChartShapeInfoLinker;
import com.tf.drawing.openxml.vml.im.OfficeHandler;
import com.tf.io.CachedZipFile;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.docx.DocxConstants;
import com.tf.write.filter.docx.types.ST_ChapterSep;
import com.tf.write.filter.docx.types.ST_DecimalNumber;
import com.tf.write.filter.docx.types.ST_DocGrid;
import com.tf.write.filter.docx.types.ST_EdnPos;
import com.tf.write.filter.docx.types.ST_FtnPos;
import com.tf.write.filter.docx.types.ST_HdrFtr;
import com.tf.write.filter.docx.types.ST_NumberFormat;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.filter.docx.types.ST_PageOrientation;
import com.tf.write.filter.docx.types.ST_RestartNumber;
import com.tf.write.filter.docx.types.ST_SectionMark;
import com.tf.write.filter.docx.types.ST_SignedTwipsMeasure;
import com.tf.write.filter.docx.types.ST_TextDirection;
import com.tf.write.filter.docx.types.ST_TwipsMeasure;
import com.tf.write.filter.docx.types.ST_VerticalJc;
import com.tf.write.filter.xmlmodel.dt.DT_boolean;
import com.tf.write.filter.xmlmodel.dt.DT_date;
import com.tf.write.filter.xmlmodel.dt.DT_number;
import com.tf.write.filter.xmlmodel.dt.DT_text;
import com.tf.write.model.Document;
import com.tf.write.model.HdrFtrStory;
import com.tf.write.model.IWriteBlipStore;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.CustomProperties;
import com.tf.write.model.properties.DocumentProperties;
import com.tf.write.model.properties.EndNoteProperties;
import com.tf.write.model.properties.FootNoteProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Col;
import com.tf.write.model.struct.Cols;
import com.seltatec.io.DocumentSession;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.sax2.Driver;

/**
 * SAX content handler that drives the whole import and answers chart size and image requests for
 * the chart handler through IChartShapeInfoLinker; one instance reads one package, and read() must
 * run before the getters return anything but null.
 */
@SuppressWarnings( { "deprecation", "boxing" })
public final class DocxHandler extends DefaultHandler implements IChartShapeInfoLinker {

    // Namespace URIs used as keys of handlersMap; startElement looks handlers up by the element's
    // URI, so a key must match the document's namespace exactly.
    private static final String NS_WORDPROCESSINGML = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    private static final String NS_RELATIONSHIPS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String NS_COMPATIBILITY = "http://schemas.openxmlformats.org/markup-compatibility/2006";
    private static final String NS_OFFICE = "urn:schemas-microsoft-com:office:office";
    private static final String NS_CHART = "http://schemas.openxmlformats.org/drawingml/2006/chart";

    // Timer that exists only in debug builds; every use checks it for null first.
    static TimeMeasure  measureDocxHandler = Debug.isDebug() ? new TimeMeasure("DocxHandler.read()") : null;
    
    // Package archive handed to PackageReader and to whichever chart handler read() registers.
    private CachedZipFile docxFile;
    private PackageReader pkg;
    private Document document;
    private DocxReader reader;
    private DocumentSession session;

    // Relationships of the main document part; settings, theme, styles, notes, comments, headers
    // and footers are all resolved against it.
    private CT_Relationships docRels;
    // Relationships of the package root, set at the start of read(); the main document
    // relationship is looked up here.
    private CT_Relationships pkgRels; 
    // Relationships of the settings part, left null when the document has no settings
    // relationship.
    private CT_Relationships settingsRels;
    // Theme read from the theme part, set in read() after the theme has been parsed.
    private DrawingMLCTOfficeStyleSheet styleSheet;
    private CT_CoreProperties coreProps;
    private CT_CustomProperties customProps;
    private CT_ExtendedProperties extendedProps;

    // Namespace URI to handler map, built in read(); CompatibilityHandler swaps this reference
    // with its own map while a branch is muted, so no other code should hold on to the map object.
    private Map<String, NSHandler> handlersMap;

	// Part names of the XML streams being parsed, innermost on top; parse() pushes before parsing
	// and pops after, so nested parses of headers or embedded parts see their own relationships.
	private Stack<URI> parts = new Stack<URI>();

	
    // Only stores the collaborators and creates the tag stack; handlers and the package reader are
    // created later in read().
    public DocxHandler(Document document, CachedZipFile docxFile, DocumentSession session, DocxReader pReader) {
    	this.document = document;
    	this.docxFile = docxFile;
    	this.session = session;
    	this.reader = pReader;
        tagContext = new Stack<String>();
    }


	// Local names of the open elements, innermost on top; shared with the VML, word VML and office
	// handlers, and read through getParent().
	private Stack<String> tagContext;
    public IDrawingGroupContainer getDrawingGroupContainer() {
        return document.getDrawingGroupContainer();
    }

    // Returns the live stack, not a copy, so callers that push must pop to keep it in step with
    // startElement and endElement.
    public Stack<String> getTagContext() {
		return tagContext;
	}
    
    // Null until read() has created the package reader.
    public PackageReader getPackageReader() {
    	return pkg;
    }

    public CT_Relationships getDocumentRelationships() {
    	return docRels;
    }
    public CT_Relationships getSettingsRelationships() {
    	return settingsRels;
    }
    
    public DrawingMLCTOfficeStyleSheet getTheme() {
    	return styleSheet;
    }

    // Looks up the relationships of the part on top of the parts stack, so a relationship id seen
    // while parsing a header resolves against that header's relationships; returns null when no
    // part is being parsed.
    public CT_Relationships getCurrentStreamRelationships() {
        URI part;
        CT_Relationships rels = null;
        if (!parts.isEmpty()) {
        	part = parts.peek();
            rels = pkg.getRelationships(part.toString());
        }
        return rels;
    }

    // One-entry cache for getHandler; consecutive elements usually share a namespace, so this
    // skips the map lookup in that case.
    private String nsHandlerCacheKey = null;
    private NSHandler nsHandlerCacheValue = null;
    
    
    // Resolves the handler for a namespace URI through the one-entry cache and then handlersMap;
    // only the markup-compatibility namespace gets a handler created on demand, and other unknown
    // namespaces yield null, which callers treat as ignore.
    public NSHandler getHandler(String ns) {
    	// Compares by reference, so only the same String instance hits the cache; an equal but
    	// distinct string falls through to the map lookup and replaces the cached entry.
    	if(nsHandlerCacheKey == ns) return nsHandlerCacheValue;
    	
        NSHandler handler = handlersMap.get(ns);
        // The compatibility handler is created once, on first use, and stored in whichever map is
        // current, so later lookups find it directly.
        if(handler == null &&
        		NS_COMPATIBILITY.equals(ns))
        {
        	handler = handlersMap.get(NS_COMPATIBILITY);
	        if(handler == null)
	        {
	        	handler = new CompatibilityHandler();
	        	handlersMap.put(NS_COMPATIBILITY, handler);
	        }
        }
        // A null result is cached too, so repeated elements of an unhandled namespace skip the map
        // until a different URI arrives.
        nsHandlerCacheKey = ns;
        nsHandlerCacheValue = handler;
        
        return handler;
    }

    private void putHandler(String ns, NSHandler handler) {
        handlersMap.put(ns, handler);
    }

    final Document getDocument() {
        return document;
    }

    // Runs the whole import: registers handlers, resolves parts through relationships and parses
    // them in dependency order. Any Exception raised inside ends as ImportException 5 when the
    // reader reports encryption and ImportException 2 otherwise.
    public void read() throws ImportException {
    	if (measureDocxHandler != null) {
    		measureDocxHandler.startOrResume();
    	}
        
        try {
	        // Recreated on each call, so handlers from a previous read() are discarded.
	        handlersMap = new HashMap<String, NSHandler>(10);
	        
	        WordprocessingMLHandler wpmlHandler = new WordprocessingMLHandler(this);
	        putHandler(NS_WORDPROCESSINGML, wpmlHandler);
	
	        // The VML handler is built on top of the wordprocessing handler and shares the tag
	        // stack, as do the word VML and office handlers below.
	        WriteVMLHandler vmlHandler = new WriteVMLHandler(wpmlHandler, tagContext);
	        putHandler("urn:schemas-microsoft-com:vml", vmlHandler);

	        
	        putHandler("urn:schemas-microsoft-com:office:word", new WordVMLHandler(vmlHandler, tagContext));
	        putHandler("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", new WordprocessingDrawingHandler(wpmlHandler));
	        
	        // A single DrawingML handler instance serves all seven drawing-related namespaces, so
	        // state it keeps is shared across them.
	        DrawingMLHandler drawingMLHandler = new DrawingMLHandler(wpmlHandler);
	        putHandler("http://schemas.openxmlformats.org/drawingml/2006/main", drawingMLHandler);
	        putHandler("http://schemas.openxmlformats.org/drawingml/2006/picture", drawingMLHandler);
	        putHandler("http://schemas.microsoft.com/office/word/2010/wordprocessingGroup", drawingMLHandler);
	        putHandler("http://schemas.microsoft.com/office/word/2010/wordprocessingShape", drawingMLHandler);
	        putHandler("http://schemas.openxmlformats.org/drawingml/2006/diagram", drawingMLHandler);
	        putHandler("http://schemas.microsoft.com/office/drawing/2008/diagram", drawingMLHandler);
	        putHandler("http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas", drawingMLHandler);
	        
	        OfficeHandler officeHandler = new OfficeHandler(vmlHandler, tagContext);
	        putHandler(NS_OFFICE, officeHandler);
	
	        // On Android, charts are handled by the chart model handler; elsewhere the chart image
	        // handler is used, which the chart size and image methods below depend on.
	        if (TFSystemInfo.isAndroidSystem() == true) {
	        	putHandler(NS_CHART, 
	        			new WriteDrawingMLChartHandler(docxFile, session, this));
	        } else {
	        	putHandler(NS_CHART, 
	        			new WriteDrawingMLChartImageHandler(docxFile, this, session));
	        }
	        
	        // Opens the package; every part stream and relationship set below comes from this
	        // reader.
	        pkg = new PackageReader(docxFile, true);
	
	        // Without root relationships the package cannot lead to a main document, so the import
	        // fails immediately.
	        pkgRels = pkg.getRelationships("/");
	        if (pkgRels == null) {
	            throw new ImportException(2);
	        }
	        // Exactly one main document relationship is accepted; none or several both abort the
	        // import.
	        CT_Relationship rel[] = pkgRels.getByType(DocxConstants.TYPE_DOCUMENT);
	        if (rel == null || rel.length != 1) {
	            throw new ImportException(2);
	        }
	
	        // The document relationship target is resolved against the root relationships to get
	        // the part name whose relationships are loaded.
	        docRels = pkg.getRelationships(rel[0].toPartName(pkgRels).toString());
	        if (docRels == null) {
	            throw new ImportException(2);
	        }
	        
	        // The settings relationship is optional, but when getByType returns an array it must
	        // hold exactly one entry.
	        rel = docRels.getByType(DocxConstants.TYPE_SETTINGS);
	        if (rel != null && rel.length != 1) {
	            throw new ImportException(2);
	        }
	        if (rel != null) {
				settingsRels = pkg.getRelationships(rel[0].toPartName(docRels).toString());
			}
	        
	        // A second stream of each part is opened only to detect its encoding
	        InputStream[] is = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_SETTINGS, DocxConstants.CONTENT_SETTINGS);
	        // Each optional part follows the same pattern: no stream skips it, exactly one is
	        // parsed, more than one aborts with ImportException 2.
	        if (is != null) {
	            if (is.length == 1) {
	                InputStream encIs = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_SETTINGS, DocxConstants.CONTENT_SETTINGS)[0];
					String enc = TFCommonUtil.getUTFEncoding(encIs);
	                encIs.close();
	                // The part name is passed so relationship ids inside settings resolve against
	                // the settings part while it is on the parts stack.
	                parse(is[0], PackageReader.getRelationshipByType(docRels, DocxConstants.TYPE_SETTINGS)[0].toPartName(docRels), enc);
	            } else {
	                throw new ImportException(2);
	            }
	        }
	
	        is = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_THEME, DocxConstants.CONTENT_THEME);
	        if (is != null) {
	            if (is.length == 1) {
	                InputStream encIs = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_THEME, DocxConstants.CONTENT_THEME)[0];
					String enc = TFCommonUtil.getUTFEncoding(encIs);
	                encIs.close();
	                parse(is[0], PackageReader.getRelationshipByType(docRels, DocxConstants.TYPE_THEME)[0].toPartName(docRels), enc);
	            } else {
	                throw new ImportException(2);
	            }
	        }
	        // Handler is fetched again through getHandler, which returns whatever is now
	        // registered for the namespace.
	        wpmlHandler = (WordprocessingMLHandler) getHandler(NS_WORDPROCESSINGML);
	        // A fresh DrawingML handler bound to the wordprocessing handler is used only to obtain
	        // the theme result that has just been parsed.
	        drawingMLHandler = new DrawingMLHandler(wpmlHandler);
	        this.styleSheet = drawingMLHandler.getResultTheme();
	
	        // Core, custom and extended properties are read by PackageReader itself, not by the
	        // SAX handlers.
	        coreProps = pkg.coreProps;
	        customProps = pkg.customProps;
	        extendedProps = pkg.extendedProps;
	               
	        // Copies those package properties into the document's property pool before any content
	        // part is parsed.
	        setDocProps();
	
	        is = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_STYLES, DocxConstants.CONTENT_STYLES);
	        if (is != null) {
	            if (is.length == 1) {
	                InputStream encIs = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_STYLES, DocxConstants.CONTENT_STYLES)[0];
					String enc = TFCommonUtil.getUTFEncoding(encIs);
	                encIs.close();
	                parse(is[0], PackageReader.getRelationshipByType(docRels, DocxConstants.TYPE_STYLES)[0].toPartName(docRels), enc);
	            } else {
	                throw new ImportException(2);
	            }
	        }
	
	        is = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_NUMBERING, DocxConstants.CONTENT_NUMBERING);
	        if (is != null) {
	            if (is.length == 1) {
	                InputStream encIs = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_NUMBERING, DocxConstants.CONTENT_NUMBERING)[0];
					String enc = TFCommonUtil.getUTFEncoding(encIs);
	                encIs.close();
	                parse(is[0], PackageReader.getRelationshipByType(docRels, DocxConstants.TYPE_NUMBERING)[0].toPartName(docRels), enc);
	            } else {
	                throw new ImportException(2);
	            }
	        }
	
	        is = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_WEB_SETTINGS, DocxConstants.CONTENT_WEB_SETTINGS);
	        if (is != null) {
	            if (is.length == 1) {
	                InputStream encIs = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_WEB_SETTINGS, DocxConstants.CONTENT_WEB_SETTINGS)[0];
					String enc = TFCommonUtil.getUTFEncoding(encIs);
	                encIs.close();
	                parse(is[0], PackageReader.getRelationshipByType(docRels, DocxConstants.TYPE_WEB_SETTINGS)[0].toPartName(docRels), enc);
	            } else {
	                throw new ImportException(2);
	            }
	        }
	
	        is = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_FONT_TABLE, DocxConstants.CONTENT_FONT_TABLE);
	        if (is != null) {
	            if (is.length == 1) {
	                InputStream encIs = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_FONT_TABLE, DocxConstants.CONTENT_FONT_TABLE)[0];
					String enc = TFCommonUtil.getUTFEncoding(encIs);
	                encIs.close();
	                parse(is[0], PackageReader.getRelationshipByType(docRels, DocxConstants.TYPE_FONT_TABLE)[0].toPartName(docRels), enc);
	            } else {
	                throw new ImportException(2);
	            }
	        }
	        
	        // The body story is created here, before notes are parsed and before the section pass,
	        // which fetches the main story from the document.
	        document.newStory(XML.Tag.w_body);
	        
	        is = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_FOOTNOTES, DocxConstants.CONTENT_FOOTNOTES);
	        if (is != null) {
	            if (is.length == 1) {
	                InputStream encIs = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_FOOTNOTES, DocxConstants.CONTENT_FOOTNOTES)[0];
					String enc = TFCommonUtil.getUTFEncoding(encIs);
	                encIs.close();
	                parse(is[0], PackageReader.getRelationshipByType(docRels, DocxConstants.TYPE_FOOTNOTES)[0].toPartName(docRels), enc);
	            } else {
	                throw new ImportException(2);
	            }
	        }
	
	        is = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_ENDNOTES, DocxConstants.CONTENT_ENDNOTES);
	        if (is != null) {
	            if (is.length == 1) {
	                InputStream encIs = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_ENDNOTES, DocxConstants.CONTENT_ENDNOTES)[0];
					String enc = TFCommonUtil.getUTFEncoding(encIs);
	                encIs.close();
	                parse(is[0], PackageReader.getRelationshipByType(docRels, DocxConstants.TYPE_ENDNOTES)[0].toPartName(docRels), enc);
	            } else {
	                throw new ImportException(2);
	            }
	        }
	
	        wpmlHandler = (WordprocessingMLHandler) getHandler(NS_WORDPROCESSINGML);
	        
	        is = pkg.getPartStreamByType(pkgRels, DocxConstants.TYPE_DOCUMENT, null);
	        if (is == null || is.length != 1) {
	            throw new ImportException(2);
	        }
	        // A separate stream is opened to detect the encoding, since reading consumes it and
	        // the main stream is still needed.
	        InputStream docEncIs = pkg.getPartStreamByType(pkgRels, DocxConstants.TYPE_DOCUMENT, null)[0];
	        String docEnc = TFCommonUtil.getUTFEncoding(docEncIs);
	        docEncIs.close();
	
	        // Wraps the stream in a buffer unless it already is one, so the pull parser does not
	        // read the zip entry byte by byte.
	        final InputStream io = is[0];
	        InputStream buffered = io instanceof BufferedInputStream ? io : new BufferedInputStream(io);
	        try {
	            // First pass over the main document: collects every sectPr and parses headers and
	            // footers before the body is read. Errors here are printed and the import
	            // continues with the body pass.
	            createAllSectPr(wpmlHandler, buffered, docEnc, document);
	        } catch (IOException e) {
	            e.printStackTrace();
	        } catch (XmlPullParserException e) {
	            e.printStackTrace();
	        } catch (SAXException e) {
	            e.printStackTrace();
	        } finally {
	            if (buffered != null) {
	                try {
	                    buffered.close();
	                } catch (IOException e1) {
	                    e1.printStackTrace();
	                }
	            }
	        }
	        
	        // Resets the wordprocessing handler's stacks after the section pass pushed and popped
	        // header and footer stories.
	        wpmlHandler.initializeStacks();
	        
	        // Second pass over the main document through SAX with a newly opened stream, because
	        // the first pass consumed the earlier one.
	        parse(pkg.getPartStreamByType(pkgRels, DocxConstants.TYPE_DOCUMENT, null)[0]
	                , PackageReader.getRelationshipByType(pkgRels, DocxConstants.TYPE_DOCUMENT)[0].toPartName(pkgRels)
	                , docEnc);
	
	        is = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_COMMENTS, DocxConstants.CONTENT_COMMENTS);
	        if (is != null) {
	            if (is.length == 1) {
	                InputStream encIs = pkg.getPartStreamByType(docRels, DocxConstants.TYPE_COMMENTS, DocxConstants.CONTENT_COMMENTS)[0];
					String enc = TFCommonUtil.getUTFEncoding(encIs);
	                encIs.close();
	                parse(is[0], PackageReader.getRelationshipByType(docRels, DocxConstants.TYPE_COMMENTS)[0].toPartName(docRels), enc);
	            } else {
	                throw new ImportException(2);
	            }
	        }
	        
	        // Rules collected by the office handler for the main and header stories are applied
	        // while sorting shape z-order, then the wordprocessing handler is closed.
	        officeHandler = (OfficeHandler) getHandler(NS_OFFICE);
	        wpmlHandler.sortZOrderAndSetRules(officeHandler.mainStoryRules, officeHandler.hdrStoryRules);
	        wpmlHandler.close();
        } catch (Exception e) {
        	e.printStackTrace();
        	if (reader.isEncrypted() == true) {
				ImportException ex = new ImportException(5);
				throw ex;
			} else {
				ImportException ex = new ImportException(2);
				throw ex;
			}
        }
        
        // The timer is stopped only when the import completes without an exception.
        if (measureDocxHandler != null) {
        	measureDocxHandler.stop();
        }
    }

    
    // Parses one XML part with a pull parser wrapped as a SAX driver that calls back into this
    // class, while the part name sits on the parts stack for relationship lookups. Any failure,
    // including an unsupported encoding name, is rethrown as a RuntimeException.
    public void parse(InputStream is, URI partName, String enc) throws SAXException, IOException {
        XmlPullParser parser;
        try {
            parser = XmlParserFactory.createPullParser(false, true);
            // Pushed before parsing so getCurrentStreamRelationships sees this part during every
            // callback of the parse.
            parts.push(partName);
            Driver driver = new Sax2PullDriver(parser);
            driver.setContentHandler(this);
            
            InputStreamReader reader = new InputStreamReader(is, enc);
            InputSource src = new InputSource(reader);
            driver.parse(src);
            // Popped only after a successful parse; the reader is closed after the pop.
            if(!parts.isEmpty()) parts.pop();
            reader.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    
    // Parses a part referenced from the current part, such as a nested document, when the
    // relationship with id rId has the expected type; with another type it emits the frame
    // context's result shape with no content instead. An unknown id does nothing, and failures are
    // only logged.
    final void parsePart(String rId, URI partName, ST_ContentType type) {
        // Relationships come from the part currently being parsed, so rId is resolved in that
        // part's scope.
        CT_Relationships rels = getCurrentStreamRelationships();
        CT_Relationship rel = rels.getByID(rId);
        if(rel != null) {
	        try {
	            // The relationship type is compared with the expected type passed in as partName;
	            // only a match leads to parsing the target part.
	            if(rel.type.equals(partName)) {
	                InputStream is = pkg.getPartStreamByID(rels, rId, partName, type);
	                URI rPartName = rel.toPartName(rels);
	
		            TFLog.info(TFLog.Category.WRITE, " start parse :: partName is " + rPartName);
		            // Sniff the byte order mark; the two bytes are replayed before the stream
		            byte[] b = new byte[2];
		            b[0] = (byte) (is.read() & 0xff);
		            b[1] = (byte) (is.read() & 0xff);
		
		            // Without a byte order mark the part is read as UTF-8.
		            String enc = "UTF-8";
		            // FE FF is the big-endian and FF FE the little-endian UTF-16 byte order mark;
		            // both select "UTF-16", whose decoder reads the mark again from the replayed
		            // bytes and picks the byte order from it. Bytes such as 3C 3F leave UTF-8.
		            if (b[0] == (byte) 0xfe && b[1] == (byte) 0xff) {
		                enc = "UTF-16";
		            } else if (b[0] == (byte) 0xff && b[1] == (byte) 0xfe) {
		                enc = "UTF-16";
		            }
		
		            // The two sniffed bytes are replayed ahead of the rest, so the parser sees the
		            // stream from its first byte.
		            parse(new ByteArrayMixedInputStream(b, is), rPartName, enc);
	            } else {
	            	// When the relationship type differs, the shape prepared in the frame context
	            	// is started and ended at once, so it is added without parsed content.
	            	WordprocessingMLHandler wpmlHandler = (WordprocessingMLHandler) getHandler(NS_WORDPROCESSINGML);
	            	AutoShape resultShape = wpmlHandler.getFrameContext().getResultShape();
	            	wpmlHandler.startShape(resultShape, wpmlHandler.getFramez());
	            	wpmlHandler.endShape(resultShape);
	            }
	        } catch (Exception e) {
	            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
	        }
        }
    }
    
    // Copies package properties into the document properties; core string values are copied only
    // when present, while the extended counts are copied whenever the extended properties exist.
    private final void setDocProps() {
    	
        DocumentProperties docProp = document.getPropertiesPool().documentProperties;

        // Parses timestamps written as date, literal T, time and a trailing literal Z; kk is the 1
        // to 24 hour field. Values in another layout throw ParseException and are left unset.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'kk':'mm':'ss'Z'");

        if (coreProps != null) {
            if (coreProps.title != null) {
                docProp.setTitle(coreProps.title);
            }
            if (coreProps.subject != null) {
                docProp.setSubject(coreProps.subject);
            }
            if (coreProps.creator != null) {
                docProp.setAuthor(coreProps.creator);
            }
            if (coreProps.keywords != null) {
                docProp.setKeywords(coreProps.keywords);
            }
            if (coreProps.description != null) {
                docProp.setDescription(coreProps.description);
            }
            if (coreProps.lastModifiedBy != null) {
                docProp.setLastAuthor(coreProps.lastModifiedBy);
            }
            // A revision that is not a decimal integer, such as "1.0", is stored as 1.
            if (coreProps.revision != null) {
                try {
                    docProp.setRevision(Integer.parseInt(coreProps.revision));
                } catch (NumberFormatException e) {
                    docProp.setRevision(1);
                }
            }
            // Created, modified and last printed dates that fail to parse are skipped and keep
            // their previous value.
            if (coreProps.created != null) {
                try {
                    docProp.setCreated(dateFormatter.parse(coreProps.created));
                } catch (ParseException e) {
                }
            }
            if (coreProps.modified != null) {
                try {
                    docProp.setLastSaved(dateFormatter.parse(coreProps.modified));
                } catch (ParseException e) {
                }
            }
            if (coreProps.lastPrinted != null) {
                try {
                    docProp.setLastPrinted(dateFormatter.parse(coreProps.lastPrinted));
                } catch (ParseException e) {
                }
            }
            if (coreProps.category != null) {
                docProp.setCategory(coreProps.category);
            }
        }

        if (extendedProps != null) {
            CT_ExtendedProperties extended = extendedProps;
            docProp.setTotalTime(extended.totalTime);
            docProp.setPages(extended.pages);
            docProp.setWords(extended.words);
            docProp.setCharacters(extended.characters);
            docProp.setLines(extended.lines);
            docProp.setParagraphs(extended.paragraphs);
            docProp.setCharactersWithSpaces(extended.charactersWithSpaces);
            if (extended.manager != null) {
                docProp.setManager(extended.manager);
            }
            if (extended.company != null) {
                docProp.setCompany(extended.company);
            }
            if (extended.hyperlinkBase != null) {
                docProp.setHyperlinkBase(extended.hyperlinkBase);
            }
            if (extended.appVersion != null) {
                docProp.setVersion(extended.appVersion);
            }
        }

        // Custom properties are read only when the list is non-empty; each entry with a type is
        // converted by its type name.
        if (customProps != null) {
            if(customProps.properties != null && customProps.properties.size() > 0 ) {
                CustomProperties customPr = document.getPropertiesPool().customPr;
                for (CT_CustomProperty property : customProps.properties) {
                	if(property.type != null) {
	                    // Type names are matched exactly; entries whose type is null or any name
	                    // other than boolean, datetime, number or string are skipped.
	                    if (property.type.equals("boolean")) {
	                        new DT_boolean(property.name, Boolean.parseBoolean(property.value));
	                    } else if (property.type.equals("datetime")) {
	                        try {
	                            Date date = dateFormatter.parse(property.value);
	                            new DT_date(property.name, date);
	                        } catch (ParseException e) {
	                            // A datetime or number value that cannot be parsed skips only that
	                            // property; the loop goes on with the next.
	                            continue;
	                        }
	                    } else if (property.type.equals("number")) {
	                        try {
	                            new DT_number(property.name, Double.parseDouble(property.value));
	                        } catch (NumberFormatException e) {
	                            continue;
	                        }
	                    } else if (property.type.equals("string")) {
	                        new DT_text(property.name, property.value);
	                    }
                	}
                }
            }
        }
    }
    
    // Pull-parser pass over the main document that turns each sectPr into SectionProperties. Each
    // child is read by name and its target element is skipped with closeTag; headers and footers
    // are parsed on the spot, and one main-story element carrying the pooled properties is added
    // per section.
    private final void createAllSectPr(WordprocessingMLHandler handler,
            InputStream is,
            String encoding,
            Document document) throws XmlPullParserException, IOException, SAXException {
        // A pull parser is used here instead of SAX so the loops can step through the section's
        // children directly.
        XmlPullParser parser = XmlParserFactory.createPullParser(true, true);
        parser.setInput(new InputStreamReader(is, encoding));
        
        PropertiesPool pPool = document.getPropertiesPool();
        Story story = document.getStory(document.getMainStory());
        
        // Moves to the first event; the loop advances again before testing, so that event is never
        // checked for sectPr.
        int eventType = next(parser);
        
        while(eventType != XmlPullParser.END_DOCUMENT){
            eventType = next(parser);
            // Depth of the current event; for a sectPr start tag, its end tag reports the same
            // depth.
            int depth = parser.getDepth();
            
            // sectPr
            if(eventType == XmlPullParser.START_TAG &&
                    Predefined.findByValue(parser.getName()) == 70){
                SectionProperties pProp = new SectionProperties();
                
                // Runs until the sectPr end tag: after each child has been skipped, the next event
                // is either another child start tag, deeper than sectPr, or the sectPr end tag, at
                // the same depth.
                while(true){
                    next(parser);
                    if(depth >= parser.getDepth()) break;
                    
                    // Child element names are mapped to numeric tags; each branch handles one tag
                    // and must finish on that child's end tag.
                    int tag = Predefined.findByValue(parser.getName());
    
                    if(tag == 43){ // headerReference
                        String rel = parser.getAttributeValue(NS_RELATIONSHIPS, "id");
                        // The header type is converted to the model's value before
                        // readHeaderOrFooter picks the matching odd, even or first setter.
                        int type = ST_HdrFtr.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "type")).toWriteValue();
                        
                        readHeaderOrFooter(handler, pProp, "headerReference", type, rel);
                        // Skips to the end of the header reference element; the referenced part
                        // itself has already been parsed.
                        closeTag(parser);
                    }else if(tag == 35){ // footerReference
                        String rel = parser.getAttributeValue(NS_RELATIONSHIPS, "id");
                        int type = ST_HdrFtr.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "type")).toWriteValue();
                        
                        readHeaderOrFooter(handler, pProp, "footerReference", type, rel);
                        closeTag(parser);
                    }else if(tag == 36){ // footnotePr
                        // Reads the child elements of footnotePr until one matches no known tag;
                        // that element is normally the footnotePr end tag itself.
                        FootNoteProperties footNoteProp = new FootNoteProperties();
                        
                        while(true){
                            next(parser);
                            tag = Predefined.findByValue(parser.getName());

                            if(tag == 66){
                                footNoteProp.setPos(ST_FtnPos.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                                closeTag(parser);
                            }else if(tag == 56){
                                footNoteProp.setNumFmt(ST_NumberFormat.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                                closeTag(parser);
                            }else if(tag == 58){
                                footNoteProp.setNumStart(ST_DecimalNumber.toWriteValue(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")));
                                closeTag(parser);
                            }else if(tag == 57){
                                footNoteProp.setNumRestart(ST_RestartNumber.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                                closeTag(parser);
                            }else{
                                // Example: after the last child's end tag, next() returns the
                                // footnotePr end tag, whose tag is not among the four, so the loop
                                // stops; the closeTag after the loop then returns at once, since
                                // the parser is already on the end tag at its own depth.
                                break;
                            }
                        }
                        // Footnote properties are pooled and the section keeps the pooled result.
                        pProp.setFootnoteProp(pPool.addFntEdnProperties(footNoteProp));
                        closeTag(parser);
                    }else if(tag == 32){ // endnotePr
                        // Endnote properties are read exactly as footnote properties, with endnote
                        // position values.
                        EndNoteProperties endNoteProp = new EndNoteProperties();
                        
                        while(true){
                            next(parser);
                            tag = Predefined.findByValue(parser.getName());
                            
                            if(tag == 66){
                                endNoteProp.setPos(ST_EdnPos.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                                closeTag(parser);
                            }else if(tag == 56){
                                endNoteProp.setNumFmt(ST_NumberFormat.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                                closeTag(parser);
                            }else if(tag == 58){
                                endNoteProp.setNumStart(ST_DecimalNumber.toWriteValue(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")));
                                closeTag(parser);
                            }else if(tag == 57){
                                endNoteProp.setNumRestart(ST_RestartNumber.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                                closeTag(parser);
                            }else{
                                break;
                            }
                        }
                        pProp.setEndnoteProp(pPool.addFntEdnProperties(endNoteProp));
                        closeTag(parser);
                    }else if(tag == 89){ // section break type
                        pProp.setBreakType(ST_SectionMark.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                        closeTag(parser);
                    }else if(tag == 63){ // pgSz
                        // Page size attributes are applied only when present, so a missing width,
                        // height or orientation keeps the SectionProperties default.
                        String value = parser.getAttributeValue(NS_WORDPROCESSINGML, "w");
                        if(value != null) pProp.setWidth(ST_TwipsMeasure.toWriteValue(value));
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "h");
                        if(value != null) pProp.setHeight(ST_TwipsMeasure.toWriteValue(value));
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "orient");
                        if(value != null) pProp.setOrient(ST_PageOrientation.constant(value).toWriteValue());
                        
                        closeTag(parser);
                    }else if(tag == 61){ // pgMar
                        // Margins use signed twips, so negative values are passed through to the
                        // section.
                        String value = parser.getAttributeValue(NS_WORDPROCESSINGML, "top");
                        if(value != null) pProp.setPgMarginTop(ST_SignedTwipsMeasure.toWriteValue(value));

                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "left");
                        if(value != null) pProp.setPgMarginLeft(ST_SignedTwipsMeasure.toWriteValue(value));
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "bottom");
                        if(value != null) pProp.setPgMarginBottom(ST_SignedTwipsMeasure.toWriteValue(value));
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "right");
                        if(value != null) pProp.setPgMarginRight(ST_SignedTwipsMeasure.toWriteValue(value));
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "header");
                        if(value != null) pProp.setPgMarginHeader(ST_SignedTwipsMeasure.toWriteValue(value));
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "footer");
                        if(value != null) pProp.setPgMarginFooter(ST_SignedTwipsMeasure.toWriteValue(value));
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "gutter");
                        if(value != null) pProp.setPgMarginGutter(ST_SignedTwipsMeasure.toWriteValue(value));
                        
                        closeTag(parser);
                    }else if(tag == 59){ // paperSrc
                        String value = parser.getAttributeValue(NS_WORDPROCESSINGML, "first");
                        if(value != null) pProp.setPaperSrcFirst(ST_DecimalNumber.toWriteValue(value));
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "other");
                        if(value != null) pProp.setPaperSrcOther(ST_DecimalNumber.toWriteValue(value));
                        closeTag(parser);
                    }else if(tag == 62){ // pgNumType
                        String value = parser.getAttributeValue(NS_WORDPROCESSINGML, "fmt");
                        if(value != null) pProp.setPageNumTypeFormat(ST_NumberFormat.constant(value).toWriteValue());
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "start");
                        if(value != null) pProp.setPageNumTypeStart(ST_DecimalNumber.toWriteValue(value));

                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "chapStyle");
                        if(value != null) pProp.setPageNumTypeChapStyle(ST_DecimalNumber.toWriteValue(value));
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "chapSep");
                        if(value != null) pProp.setPageNumTypeChapSep(ST_ChapterSep.constant(value).toWriteValue());
                        closeTag(parser);
                    }else if(tag == 24){ // cols
                        // Column attributes set the defaults for the section; explicit col
                        // children follow.
                        Cols cols = new Cols();
                        String value = parser.getAttributeValue(NS_WORDPROCESSINGML, "equalWidth");
                        if(value != null) cols.setEqualWidth(ST_OnOff.constant(value).toWriteValue());

                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "sep");
                        if(value != null) cols.setSep(ST_OnOff.constant(value).toWriteValue());

                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "space");
                        if(value != null) cols.setSpace(ST_TwipsMeasure.toWriteValue(value));

                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "num");
                        if(value != null) cols.setNum(ST_DecimalNumber.toWriteValue(value));
                        
                        // Each col child adds one column with optional width and space; the loop
                        // stops at the first non-col event, normally the cols end tag.
                        while(true){
                            next(parser);
                            tag = Predefined.findByValue(parser.getName());
                            
                            if(tag == 23){ // col
                                Col col = new Col();
                                
                                value = parser.getAttributeValue(NS_WORDPROCESSINGML, "w");
                                if(value != null) col.setW(ST_DecimalNumber.toWriteValue(value));
                                
                                value = parser.getAttributeValue(NS_WORDPROCESSINGML, "space");
                                if(value != null) col.setSpace(ST_DecimalNumber.toWriteValue(value));
                                
                                cols.addCol(col);
                                closeTag(parser);
                            }else{
                                break;
                            }
                        }
                        pProp.setCols(cols);
                        closeTag(parser);
                    }else if(tag == 90){ // vAlign
                        pProp.setVAlign(ST_VerticalJc.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                        closeTag(parser);
                    }else if(tag == 55){ // noEndnote
                        pProp.setNoEndNote(ST_OnOff.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                        closeTag(parser);
                    }else if(tag == 81){ // titlePg
                        pProp.setTitlePg(ST_OnOff.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                        closeTag(parser);
                    }else if(tag == 79){ // textDirection
                        String value = parser.getAttributeValue(NS_WORDPROCESSINGML, "val");
                        if(value != null) pProp.setTextFlow(ST_TextDirection.constant(value).toWriteValue());
                        closeTag(parser);
                    }else if(tag == 16){ // bidi
                        pProp.setBidi(ST_OnOff.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                        closeTag(parser);
                    }else if(tag == 68){ // rtlGutter
                        pProp.setRtlGutter(ST_OnOff.constant(parser.getAttributeValue(NS_WORDPROCESSINGML, "val")).toWriteValue());
                        closeTag(parser);
                    }else if(tag == 30){ // docGrid
                        String value = parser.getAttributeValue(NS_WORDPROCESSINGML, "type");
                        if(value != null) pProp.setDocGridType(ST_DocGrid.constant(value).toWriteValue());
                        
                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "linePitch");
                        if(value != null) pProp.setDocGridLine(ST_DecimalNumber.toWriteValue(value));

                        value = parser.getAttributeValue(NS_WORDPROCESSINGML, "charSpace");
                        if(value != null) pProp.setDocGridChar(ST_DecimalNumber.toWriteValue(value));

                        closeTag(parser);
                    }else{
                        closeTag(parser);
                    }
                }
                // Opens and closes a content root element in the main story, then attaches the
                // pooled section properties to it, so each sectPr adds one element in document
                // order.
                story.prepareContentRootElement();
                story.closeContentRootElement();
                story.getContentRootElement().setAttributes(pPool.addSectionProperties( pProp));
            }
        }
    }
    
    // Creates a new header or footer story for one reference, links it to the section by type, and
    // parses the referenced part into it. The story sits on the handler's story stack during the
    // parse; any failure becomes a SAXException that ends the section pass.
    private final void readHeaderOrFooter(WordprocessingMLHandler handler
            , SectionProperties pProp
            , String overallType
            , int type
            , String rel) throws SAXException{
        
        // The element name is mapped to the same numeric tag as in createAllSectPr; only the
        // header reference tag counts as a header.
        int tag = Predefined.findByValue(overallType);
        // 43 is headerReference; anything else is treated as a footer
        XML.Tag docTag = (tag == 43) ? XML.Tag.w_hdr : XML.Tag.w_ftr;
        
        // Each reference gets its own story, even when several sections point to the same
        // relationship id.
        int storyID = document.newStory( docTag);
        ((HdrFtrStory)document.getStory(storyID)).type = type;
        // Type 1 goes to the odd setters, 2 to even and 4 to first; any other value still creates
        // and parses the story but links it to no slot.
        switch(type){
            case 1 :
                if(tag == 43) pProp.setHeaderOddStoryID(storyID);
                else pProp.setFooterOddStoryID(storyID);
            break;
            case 2 :
                if(tag == 43) pProp.setHeaderEvenStoryID(storyID);
                else pProp.setFooterEvenStoryID(storyID);
            break;
            case 4 :
                if(tag == 43) pProp.setHeaderFirstStoryID(storyID);
                else pProp.setFooterFirstStoryID(storyID);
            break;
        }
        
        Story story = document.getStory( storyID);
        // The story is pushed so content parsed from the part lands in it; it is popped only after
        // a successful parse.
        ArrayStack<Story> stories = handler.getStories();
        stories.push(story);

        // Records relationship id to story id for this reference kind, letting the wordprocessing
        // handler map references to stories.
        handler.getHeaderOrFooterMapper(overallType).put(rel, storyID);
        
        PackageReader reader = pkg;
        // Header and footer ids in sectPr are resolved against the main document relationships,
        // not the current parts stack.
        CT_Relationships rels = docRels;

        try {
            InputStream is;
            InputStream is2;
            if(tag == 43) {
                is = reader.getPartStreamByID( rels, rel, DocxConstants.TYPE_HEADER, DocxConstants.CONTENT_HEADER);
                is2 = reader.getPartStreamByID( rels, rel, DocxConstants.TYPE_HEADER, DocxConstants.CONTENT_HEADER);
            } else {
                is = reader.getPartStreamByID( rels, rel, DocxConstants.TYPE_FOOTER, DocxConstants.CONTENT_FOOTER);
                is2 = reader.getPartStreamByID( rels, rel, DocxConstants.TYPE_FOOTER, DocxConstants.CONTENT_FOOTER);
            }
            
            // A second stream of the same part is used only for encoding detection and closed
            // right after.
            String enc = TFCommonUtil.getUTFEncoding(is2);
            is2.close();

            // The header or footer part name goes on the parts stack during parse, so its own
            // relationships, such as images, resolve correctly.
            URI partName = rels.getByID( rel).toPartName(rels);
            parse(is, partName, enc);
            stories.pop();
        } catch (Exception e) {
            throw new SAXException();
        }
    }

    // Advances the pull parser, skipping only events reported as ignorable whitespace; other text
    // events are returned.
    private final static int next(XmlPullParser parser) throws IOException, XmlPullParserException {
    	int event = parser.next();
    	while(event == XmlPullParser.IGNORABLE_WHITESPACE) {
    		event = parser.next();
    	}
    	return event;
    }
    // Advances until the end tag matching the element the parser is on, judged by depth. Called on
    // an end tag at the current depth, it returns without moving; END_DOCUMENT also stops it.
    private final void closeTag(XmlPullParser parser) throws XmlPullParserException, IOException{
        int tagLevel = parser.getDepth();
        while(!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == tagLevel) ){
            int eventType = next(parser);
            if(eventType == XmlPullParser.END_DOCUMENT) break;
        }
    }

    
    DocumentSession getSession() {
        return session;
    }
    
    // Forwards each loaded story element to the reader that owns this handler.
    public void fireLoadedElement( Story.Element element){
        reader.fireLoadedElement( element);
    }

    // The local name is pushed before dispatch so the handler sees its own element on top of the
    // tag stack; elements of namespaces with no handler are still pushed, keeping the stack
    // balanced with endElement.
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tagContext.push(localName);
        NSHandler handler = getHandler(uri);
        if (handler != null) {
            handler.start(uri, localName, attributes);
        }
        // Remembers the namespace of the last started element; characters() uses it to choose a
        // handler, so text goes to the namespace of the most recently opened element.
        lastNS = uri;
    }
    
    private String lastNS;
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        NSHandler handler = getHandler(uri);
        if (handler != null) {
            // An exception from a handler's end() is printed and not propagated, so the tag stack
            // is still popped and parsing continues.
            try {
                handler.end(uri, localName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tagContext.pop();
    }

    // Text is dispatched to the handler of the last started element's namespace; with none, the
    // text is dropped.
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        NSHandler handler = getHandler(lastNS);
        if(handler != null){
            // A marker entry is pushed for the length of the call, so during text callbacks
            // getParent() returns the element that holds the text.
            tagContext.add("seltatec:t");
            handler.charactersForNsHandler(ch, start, length);
            tagContext.pop();
        }
    }
    
    // Returns the entry just below the top of the tag stack, or null with fewer than two. Example:
    // stack p, r, t gives r; during characters inside t, stack p, r, t, marker gives t.
    public String getParent(){
        int size = tagContext.size();
        
        if(size < 2) return null;
        return tagContext.get(size - 2);
    }
    
    // Stores a rendered chart image at the blip index of the chart at the head of the chart image
    // handler's queue, then removes that entry. The chart namespace must be bound to the image
    // handler, as read() does off Android.
    public  void addImage(TFPicture image) {
	    IWriteBlipStore blipStore = (IWriteBlipStore) document.getDrawingGroupContainer().getBlipStore();
	    WriteDrawingMLChartImageHandler sax = (WriteDrawingMLChartImageHandler) getHandler(NS_CHART);
	    blipStore.addImage(image, sax.mChartInfoQueue.peek().mBlipIdx);
	    sax.mChartInfoQueue.poll();
    }
    
    // Height and width peek at the queue head without removing it, so both must be read before
    // addImage consumes the entry for the same chart.
    public int getChartShapeHeight() {
    	WriteDrawingMLChartImageHandler sax = (WriteDrawingMLChartImageHandler) getHandler(NS_CHART);
    	return sax.mChartInfoQueue.peek().mH;
    }
    
    public int getChartShapeWidth() {
    	WriteDrawingMLChartImageHandler sax = (WriteDrawingMLChartImageHandler) getHandler(NS_CHART);
    	return sax.mChartInfoQueue.peek().mW;
    }
    
    // Handles markup-compatibility alternate content. A Choice whose Requires names a supported
    // namespace is processed and its Fallback muted; any other Choice is muted and its Fallback
    // processed. Muting swaps in a map that holds only this handler, so other namespaces find no
    // handler until the muted element ends.
    final class CompatibilityHandler implements NSHandler
    {
    	/**
    	 * While unmuted, holds a map with only this handler; while muted, holds the real handler
    	 * map, swapped back when depth returns to zero.
    	 */
    	private Map<String, NSHandler> mcHandler;
    	/**
    	 * Set once a processed Choice has ended, marking that the following Fallback must be
    	 * muted; reset at each new Choice.
    	 */
    	private boolean enableMc;
    	/**
    	 * Nesting count of Choice and Fallback elements inside the muted branch; zero means
    	 * nothing is muted.
    	 */
    	private int depth;

    	/**
    	 * Registers itself in the swap map so compatibility elements still reach it while muted
    	 * and can keep the depth count.
    	 */
    	public CompatibilityHandler() {
    		mcHandler = new HashMap<String, NSHandler>();
    		mcHandler.put(NS_COMPATIBILITY, this);
    		enableMc = false;
    		depth = 0;
    	}

		@Override
		public void start(String uri, String localName, Attributes attributes) throws SAXException {
    		if(depth > 0) {
    			// Inside a muted branch, nested Choice and Fallback elements are only counted.
    			if("Choice".equals(localName) || "Fallback".equals(localName)) {
    				depth++;
    			}
    			return;
    		}
    		if("Choice".equals(localName)) {
    			enableMc = false;
				// The Requires attribute is read by its unqualified name; a missing attribute
				// gives null, which matches neither prefix and mutes the Choice.
				String require = attributes.getValue("Requires");
				// The prefixes wps and wpg are checked against the wordprocessing shape and group
				// handlers registered in read(); a missing handler mutes the Choice.
				if("wps".equals(require)) {
					NSHandler handler = getHandler("http://schemas.microsoft.com/office/word/2010/wordprocessingShape");	
				  	if(handler == null) {
				  		TFLog.warn(TFLog.Category.WRITE,require+" : 해당 네임스페이스 핸들러가 없습니다");

				  		if(depth == 0) {
				  			swapHandlersMap();
				  		}
				  		depth++;
						TFLog.info(TFLog.Category.WRITE,"swap handler map.");
				  	} else {
				  		enableMc = true;
				  	}
				} else if("wpg".equals(require)) {
					NSHandler handler = getHandler("http://schemas.microsoft.com/office/word/2010/wordprocessingGroup");
				  	if(handler == null) {
				  		TFLog.warn(TFLog.Category.WRITE,require+" : 해당 네임스페이스 핸들러가 없습니다");
				  		if(depth == 0) {
				  			swapHandlersMap();
				  		}
				  		depth++;
						TFLog.info(TFLog.Category.WRITE,"swap handler map.");
				  	} else {
				  		enableMc = true;
				  	}
				} else {
					TFLog.warn(TFLog.Category.WRITE, require+" : 해당 네임스페이스 핸들러가 없습니다");
			  		
					if(depth == 0) {
						swapHandlersMap();
					}
					depth++;
				}
    		} else if("Fallback".equals(localName)) {
    			if(enableMc) {

    				swapHandlersMap();
    				depth++;
    			}
    		}
    	}
    	/**
    	 * Ends of Choice and Fallback decrement the mute depth when muted; reaching zero swaps the
    	 * real map back.
    	 */
    	@Override
		public void end(String uri, String localName) throws SAXException {
    		if("Choice".equals(localName) || "Fallback".equals(localName)) {

    			// Depth is decremented only when a muted branch raised it, so it never goes
    			// negative; a handled Choice that ends arms the muting of its own Fallback.
    			if(depth > 0) {
    				depth--;

    				if(depth == 0){
    					swapHandlersMap();
    				}
    			} else if("Choice".equals(localName)) {
    				enableMc = true;
    			}
    		}
    	}
		/**
		 * Text inside compatibility elements carries nothing this handler needs.
		 */
		@Override
		public void charactersForNsHandler(char[] ch, int start, int length) throws SAXException {}
    	
		/**
		 * Exchanges the two map references; calls must come in pairs, one when muting starts and
		 * one when depth returns to zero, or the real map stays hidden.
		 */
		private final void swapHandlersMap()
		{
			Map<String, NSHandler> temp = handlersMap;
			handlersMap = mcHandler;
			mcHandler = temp;
		}
    }
    
    // Input stream that first returns bytes already read from a stream and then continues with
    // that stream, so encoding sniffing does not lose the first bytes.
    final static class ByteArrayMixedInputStream extends InputStream {

        protected ByteArrayMixedInputStream(byte[] buf, InputStream in) {
            alreadyRead = buf;
            this.in = in;
        }

        /**
         * count is the number of buffered bytes returned so far; once it reaches the buffer length
         * every read goes to the wrapped stream.
         */
        private byte[] alreadyRead;
        private InputStream in;
        private int count = 0;
        
        /**
         * Marks are not supported, so callers cannot reset into the replayed bytes.
         */
        @Override
        public boolean markSupported() {
            return false;
        }

        @Override
        public int read() throws IOException {
            // Replays the two sniffed bytes before delegating; the stored byte is masked to
            // the 0 to 255 range.
            if (count < alreadyRead.length) {
                int ret = alreadyRead[count] & 0xff;
                ++count;
                return ret;
            }

            // Only single-byte read is overridden, so bulk reads go through InputStream's default,
            // which calls this method byte by byte.
            return in.read();
        }
        
        /**
         * Closing drops the replay buffer and closes the wrapped stream as well.
         */
        @Override
        public void close() throws IOException { 
            alreadyRead = null;
            in.close();
        }
    }
}
