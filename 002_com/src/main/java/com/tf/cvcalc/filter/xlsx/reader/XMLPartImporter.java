package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.common.openxml.NSHandler;
import com.tf.common.openxml.PackageCache;
import com.tf.common.openxml.exceptions.MissingContentTypeException;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.formula.CVFormulaGenerator;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * All the specific part importers that handle part xml files should extend this
 * abstract class. It also handles relation files of the corresponding part xml
 * files.
 *
 */
public abstract class XMLPartImporter extends DefaultHandler implements NSHandler, PartImporter {
  
  protected static final TagAction dummyAction = new TagAction();
  protected Stack<NSHandler> context = new Stack<NSHandler>();
  protected Stack<String> trace = new Stack<String>();
  protected CachedZipFile archive;
  protected PackageCache cache;
  protected XMLPartImporter parent;
  protected String path;
  protected String name;
  protected DocumentSession session;
  protected CT_Relationships rels;
  protected Map<String, TagAction> actions = new HashMap<String, TagAction>();
  
  protected Map<String, NSHandler> customHandlers;
  
  public final void addCustomHandler(String scheme, NSHandler handler){
	  if(customHandlers == null){
		  customHandlers = new HashMap<String, NSHandler>(2);
	  }
	  
	  customHandlers.put(scheme, handler);
  }

  public XMLPartImporter() {
    
  }

  /**
   * @param parent the top level importer
   * @param archive zip archive 
   * @param path the name of the target file including the path
   * @param session
   */
  public XMLPartImporter(XMLPartImporter parent, CachedZipFile archive
		  , String path, DocumentSession session) throws PartNotFoundException {
    this.parent = parent;
    this.archive = archive;

    // A child importer shares its parent's session and package cache, so only the top-level
    // importer opens the archive.
    if (parent != null) {
      session = parent.session;
      cache = parent.cache;
    }

    if (cache == null) {
      RoBinary bin = null;
      CachedZipFile zip;
      try {
          bin = RoBinary.createFileRoBinary( new File( archive.getName()) );
    	zip = CachedZipFile.create(bin, session);
      } catch (IOException e) {
    	throw new RuntimeException(e);
      }
      cache = new PackageCache(zip);
      // The binary is closed once the cache has been built from it.
      if (bin != null) bin.close();
    }
    // The constructor argument overrides the parent's session taken above.
    this.session = session;
    init(path);
    // Tag actions are set up after relationships are loaded, so subclasses can rely on rels in
    // initTagActions.
    initTagActions(); // have the current instance to init tag actions
  }
  
  /**
   * inits this importer. this method must be extended if changing naming policy of the target XML files
   * @param path the target file name with the path
   * @throws PartNotFoundException 
   */
  protected void init(String path) throws PartNotFoundException {
    this.path = CVBaseUtility.getParentFromPath(path);
    this.name = CVBaseUtility.extractNameFromPath(path);
    initRelationships();
  }
  
  /**
   * Loads relation file.
   * @throws PartNotFoundException 
   */
  protected void initRelationships() throws PartNotFoundException {
    // Relationships live beside the part: for path "xl/" and name "workbook.xml" this reads
    // "xl/_rels/workbook.xml.rels". Without that entry rels stays null.
    String path = this.path + "_rels/" + this.name + ".rels";
    if(archive.hasEntry(path)) {
        RelationshipImporter importer = new RelationshipImporter(this, archive, path, session);
        importer.doImport();
        rels = importer.rels;
        
        try {
			// A missing content type is only logged; import continues.
			confirmContentType(rels, getExclusiveRelationshipTypes());
		} catch (MissingContentTypeException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
    }
  }

  /**
   * Returns the list of relationship types to be checked when confirming content types.
   * @return the list of relationship types
   */
  protected List<String> getExclusiveRelationshipTypes() {
	  // Null means no relationship types are singled out; subclasses override this to list them.
	  return null;
  }
    
  /**
   * Returns {@link InputStream} of this importer's target file. 
   * Note: use InputStream only and must close stream after using it.
   * @return InputStream
   */
  protected InputStream getInputStream() throws IOException {
    String absolutePath = path + name;
    return cache.getInputStream(absolutePath);
  }//end method

  /**
   * Creates SAXParser. Note that the newly created parser is namespace aware
   * and does not resolve external entities.
   * @return SAXParser
   */
  private static SAXParser getSAXParser() {
    SAXParserFactory spf = SAXParserFactory.newInstance();
    spf.setNamespaceAware(true);
    try {
        // External entities and external DTD loading are turned off. A parser that rejects these
        // features only logs the failure and is used anyway.
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (ParserConfigurationException | SAXException e) {
        TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
    }
    try {
        SAXParser sp = spf.newSAXParser();
        return sp;
    } catch (ParserConfigurationException e) {
        TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		} catch (SAXException e) {
        TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
    }
    // Callers get null when no parser can be built; doImport then fails with NullPointerException
    // rather than returning false.
    return null;
  }//end method
  
  /**
   * Confirms whether the content-type of the specified REL XML object
   * is located in right place.
   * @param rels
   * @param epectedRelTypes
   */
  protected void confirmContentType(CT_Relationships rels, List<String> epectedRelTypes)
	  throws MissingContentTypeException {
	  // Delegates up the chain; the top-level importer must override this, since with no parent it
	  // would throw.
	  parent.confirmContentType(rels, epectedRelTypes);
  }

  protected CVPartImporterFactory getPartImportorFactory() {
	  return parent.getPartImportorFactory();
  }

  protected void setPartImportorFactory(CVPartImporterFactory importorFactory) {
	  // The top-level importer, whose parent is null, must override this to keep the factory;
	  // otherwise the call does nothing.
	  if(parent!=null) {
		  parent.setPartImportorFactory(importorFactory);
	  }
  }

  /**
   * Returns the current part's file name with path.
   * @return part file path
   */
  public final String getPath() {
    return path;
  }

  /**
   * Parses this importer's target part.
   * @return false if reading or parsing failed
   */
  public boolean doImport() {
    InputStream is = null;
    try {
      is = getInputStream();

      // A fresh parser is made for every part.
      SAXParser p = getSAXParser();
      p.parse(is, this);
    } catch (SAXException e) {
    	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
    	return false;
    } catch (IOException e) {
    	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
    	return false;
    } finally {
      try {
        // The stream is closed on every path; a failure while closing is ignored.
        if (is != null) is.close();
      } catch(IOException e) {
    	//  ignored
      }
    }
    return true;
  }
  
  protected final PartImporter getPartImporter(ABook book, String relID, ASheet sheet)
      throws PartNotFoundException {
      
    PartImporter importor = null;
    
    // relID is tried first as a relationship id, then as a relationship type URI, where the first
    // match is taken. This throws if rels is null because the part had no rels file.
    CT_Relationship relationship = rels.getByID(relID);
    
    if(relationship == null) { // if there is no relationship with the key
        CT_Relationship[] rs = null;
        try {
            rs = rels.getByType(new URI(relID));
		} catch (URISyntaxException e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
        if(rs != null) { // if there is 1 or more with the key
            relationship = rs[0];
        }
    }
    
    if(relationship != null) {
      if (getPartImportorFactory() == null) {
          // The factory is created lazily and stored at the top of the chain, so all parts share
          // one instance.
          setPartImportorFactory(createImporterFactory());
      }
      CVPartImporterFactory f = getPartImportorFactory();
      
      DocumentSession session = DocumentContext.getDocumentSessionFrom(book);
      importor = f.create(book, this, archive, relationship.type
              , relationship.target, sheet, session);
    }
    // Null when no relationship matches either by id or by type.
    return importor;
  }//end method
  
  protected abstract void initTagActions();
  
  protected CVPartImporterFactory createImporterFactory() {
    return new CVPartImporterFactory();
  }

  public String getURI(){
	  return "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
  }
  
  @Override
  public void startElement(String uri, String lName, String qName, Attributes attributes)
		  throws SAXException {
    trace.push(lName);
	// Elements outside SpreadsheetML go to a registered handler for their namespace if one exists;
	// otherwise this importer handles them by local name.
	if(!uri.equals(getURI())){
		if(customHandlers != null){
			NSHandler nsH = customHandlers.get(uri);
			if(nsH != null){
				context.push(nsH);
			}else{
				context.push(this);
			}
		}else{
			context.push(this);
		}
	}else{
		context.push(this);
	}
	// The chosen handler is pushed before start, so endElement pops the same handler that received
	// start.
	context.peek().start(uri, lName, attributes);
  }

  @Override
  public void endElement(String uri, String lName, String qName)
      throws SAXException {    
    // The pop mirrors the push in startElement, keeping the trace and context stacks the same
    // depth.
    context.pop().end(uri, lName);
    trace.pop();
  }

  /**
   * Invoked by org.xml.sax.Parser. Forwards the work with the character to TagAction.
   * 
   * @param c characters
   * @param ofs offset to start reading
   * @param len the number to read
   */
  public void characters(char[] c, int ofs, int len) throws SAXException {
    // Text goes to the handler of the innermost open element.
    context.peek().charactersForNsHandler(c, ofs, len);
    
  }
  
  /**
   * Invoked by {@link #startElement}. Performs work for the current tag
   * by calling corresponding TagAction's start method for the current tag.
   * 
   * @param uri namespace uri
   * @param localName local name
   * @param attrs attribute list for the tag
   */
  public final void start(String uri, String localName, Attributes attrs) throws SAXException {
    TagAction ta = getTagAction(localName);
	if (ta != null) {
		ta.start(localName, attrs);
	}
  }
  
  private TagAction getTagAction (String name) {
  	TagAction ta = null;

  	ta = actions.get(name);
	if (ta == null) {
		// createTagAction is called only once per name, and its result is cached even when null,
		// so a null stays fixed for this importer.
		ta = createTagAction(name);
		actions.put(name, ta);
	}
	
	return ta;
  }
  public final void end(String uri, String localName) throws SAXException {
    TagAction ta = getTagAction(localName);
    if (ta != null) {
    	ta.end(localName);
    }
  }
  
  /**
   * Invoked by {@link #characters}. Performs work for the current tag with the character
   * by calling corresponding TagAction's characters method for the current tag.
   * 
   * @param c characters
   * @param ofs offset to start reading
   * @param len the number to read
   */
  public final void charactersForNsHandler(char[] c, int ofs, int len) throws SAXException {
    // Looked up by the innermost open tag name on the trace stack.
    TagAction ta = getTagAction(trace.peek());
    if (ta != null) {
    	ta.characters(c, ofs, len);
    }
  }

  /**
   * Returns the localname of the ancestor node.
   * @return localname of ancestor node
   */
  protected final String getAncestor() {
    // trace.size()-1 is the current element, so size-3 is its grandparent. For a trace of chart,
    // errBars, val the result is "chart".
    return (trace.size() < 3) ? null : trace.get(trace.size() - 3);
  }

  /**
   * Returns the localname of the parent node.
   * @return localname of parent node
   */
  protected final String getParent() {
    // For a trace of ser, errBars, val the result is "errBars"; it returns null when the element
    // has no parent.
    return (trace.size() < 2) ? null : trace.get(trace.size() - 2);
  }

  /**
   * Returns a TagAction for the given tag name.
   * @param name the local name of the tag
   * @return TagAction the tag's action object
   */
  protected abstract TagAction createTagAction (String name);
  
  public CVFormulaGenerator getFormulaGenerator() {
	  return (parent != null) ? parent.getFormulaGenerator() : null;
  }

  public void fillUnsupportedList(UnSupportedData unsupportedData) {
	  if (parent != null) {
		  parent.fillUnsupportedList(unsupportedData);
	  }
  }
  
    /**
     * Returns picture object located in the specified part
     * which is specified by the relation ID value <code>rId</code>
     * @param rId
     * @return picture object located in the specified part
     */
    public final TFPicture getPictureBoard(String rId){
        TFPicture picture = null;
        
        RoBinary picData = null;
        try {
            // Any failure is only printed to the error stream, and the method then returns null.
            picData = cache.getRoBinary( this.rels, rId, session );
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (picData != null) {
            // The format type is detected from the binary content, not from the file name.
            int pictureType = TFImageFormatManager.getImageFormatType(picData);
            picture = new TFPicture( picData, pictureType );
        }
        return picture;
    }
}
