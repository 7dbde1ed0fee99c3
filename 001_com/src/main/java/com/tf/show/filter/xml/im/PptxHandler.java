/*
 * Reads a PowerPoint OOXML zip package into a ShowDoc. readTo opens the package with a
 * PackageReader, resolves the single main presentation part, copies core and extended properties
 * into a ShowDocumentProperties, and then hands the presentation stream to a DefaultPptxHandler.
 * That parser calls back into getPartName, parsePart and makeTheme while it runs. Those callbacks
 * resolve relationship IDs against the URI on top of the shared parts stack. Listeners receive
 * progress events whose slide count comes from the parsed slide IDs or, before those exist, from
 * the extended properties. The parseRT methods reuse one instance to read a single theme, layout
 * or master from a package into a temporary ShowDoc bound to a sub-session of the host document,
 * and unbind it in a finally block.
 */
package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.PackageReader;
import com.tf.common.openxml.types.CT_CoreProperties;
import com.tf.common.openxml.types.CT_CustomProperties;
import com.tf.common.openxml.types.CT_ExtendedProperties;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.CT_Types;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.common.util.DateUtil;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.show.ShowSystemProperties;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.ShowDocumentProperties;
import com.tf.show.doc.ShowHeaderFooter;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.filter.RoundTripReader;
import com.tf.show.filter.ShowFilterException;
import com.tf.show.filter.event.ShowParserEvent;
import com.tf.show.filter.event.ShowParserListener;
import com.tf.show.util.BinaryRecordFactory;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.text.ParseException;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * This class is for parsing a OOXML document and save the informations in a Show object.
 * 
 */
public class PptxHandler implements RoundTripReader
{
	/**
	 * A zip file handler
	 */
	private CachedZipFile zipFile;
	/**
	 * Document reader that has information of subsequent parts
	 */
	PackageReader packageReader;

	/**
	 * Relationships of the package root "/", used to find the main document and thumbnail, and in
	 * the parseRT methods the single theme, layout or master part.
	 */
	private CT_Relationships packageRelationships;

	/**
	 * Relationships of the main presentation part; readTo rejects the package without them and
	 * checks them for a comment-authors part.
	 */
	private CT_Relationships presentationRelationships;

	// package properties
	private CT_CoreProperties coreProps;
	/**
	 * Besides filling docProps, its slide count is the fallback used by getMaxSlideCount before
	 * any slide IDs have been read.
	 */
	private CT_ExtendedProperties appProps;
	private CT_CustomProperties customProps;
	/**
	 * Set only when the root thumbnail lookup returns exactly one stream.
	 */
	private InputStream thumbnail;

	/**
	 * Indicate the current position
	 */
	private Stack<URI> parts = new Stack<URI>();

	/**
	 * Show document being parsed
	 */
	private ShowDoc showDoc;

	/**
	 * Filled in readTo; if copying stops on an error, it keeps only the fields set before that
	 * point.
	 */
	private ShowDocumentProperties docProps;

	/**
	 * Stack of XML element names, created anew by readTo and by each parseRT method; getParentTag
	 * reads one below the top and getGrandparentsTag two below.
	 */
	private Stack<String> tagContext;

	/**
	 * Parser handlers who will parse XML parts.
	 */
	DefaultPptxHandler defaultPptxHandler;

	/**
	 * The zip is kept until close; each read method builds its own PackageReader over it.
	 */
	public PptxHandler(CachedZipFile zipFile)
	{
		this.zipFile = zipFile;
	}

	/**
	 * Returns the slide show.
	 * 
	 * @return the slide show
	 */
	public final ShowDoc getShowDoc()
	{
		return this.showDoc;
	}

	/**
	 * @return the zipFile
	 */
	protected final CachedZipFile getZipFile()
	{
		return this.zipFile;
	}

	/**
	 * Returns the relationships of current part.
	 */
	public final CT_Relationships getCurrentStreamRelationships()
	{
		CT_Relationships relationships = null;

		// With no part pushed there is no current part, and null is returned.
		if (!(this.parts.isEmpty()))
		{
			URI uri = this.parts.peek();
			// Relationships are looked up by the string form of the URI on top of the stack.
			relationships = this.packageReader.getRelationships(uri.toString());
		}
		return relationships;
	}

	public void readTo(ShowDoc showDoc) throws ShowFilterException
	{
		// Same as the two-argument form with supportJava1_4 false.
		this.readTo(showDoc, false);
	}

	public final void readTo(ShowDoc showDoc, boolean supportJava1_4) throws ShowFilterException
	{
		this.showDoc = showDoc;
		// The font list and slide header/footer are installed before the try block, so the
		// document has both even when parsing fails.
		MHeader header = BinaryRecordFactory.createHeader(2005);
		
		FontCollection fontCollection = new FontCollection(header);
		this.showDoc.setFontList(fontCollection );

		this.showDoc.setSlideHeaderFooter(new ShowHeaderFooter());

		// Becomes true only when the whole try block completes, and decides whether event 4 is
		// fired at the end.
		boolean isParsedSuccessfully = false;
		try
		{
			tagContext = new Stack<String>();
			this.packageReader = new PackageReader(this.zipFile, supportJava1_4);

			// fire event
			this.fireParserEvent(5);

			// start parsing
			// parse content types
			CT_Types contentTypes = packageReader.contentTypes;
			// parse package root relationship
			packageRelationships = packageReader.getRelationships("/");
			// A package without root relationships is rejected with code 1002, the same code as
			// the three structural checks that follow.
			if (packageRelationships == null)
			{
				throw new ShowFilterException(1002);
			}

			// get document root relationships
			CT_Relationship[] docRelationships = packageRelationships.getByType(PptxConstants.TYPE_DOCUMENT);
			// Exactly one main document relationship is required; none or several are rejected.
			if (docRelationships == null || docRelationships.length != 1)
			{
				throw new ShowFilterException(1002);
			}
			String docRelativePath = docRelationships[0].toPartName(packageRelationships).toString();
			// Only the substring "presentation" in the resolved part name is checked; a main
			// document under any other name is rejected.
			if (!docRelativePath.contains("presentation"))
			{
				throw new ShowFilterException(1002);
			}
			// Later the same path, prefixed with "/", is used to look up the part's content type.
			presentationRelationships = packageReader.getRelationships(docRelativePath);
			if (presentationRelationships == null) {
				throw new ShowFilterException(1002);
			}
			// document properties
			this.coreProps = packageReader.coreProps;
			this.appProps = packageReader.extendedProps;
			this.customProps = packageReader.customProps;
			InputStream[] parts = null;
			// The first thumbnail relationship gives the content type; the thumbnail is kept only
			// if exactly one stream comes back.
			CT_Relationship[] relationships = PackageReader.getRelationshipByType(packageRelationships, PptxConstants.TYPE_THUMBNAIL);
			if (relationships != null)
			{
				URI partName = relationships[0].toPartName(packageRelationships);
				parts = packageReader.getPartStreamByType(packageRelationships, PptxConstants.TYPE_THUMBNAIL, contentTypes.getContentType("/" + partName));
			}
			if (parts != null && parts.length == 1)
			{
				this.thumbnail = parts[0];
			}
			// set document properties
			try
			{
				// The surrounding catch of Throwable means a failure while copying properties is
				// only logged, and parsing of the document continues.
				docProps = new ShowDocumentProperties();
				if (coreProps != null)
				{
					docProps.setCategory(coreProps.category);
					docProps.setContentStatus(coreProps.contentStatus);
					docProps.setContentType(coreProps.contentType);
					if (coreProps.created != null)
					{
						try
						{
							// Dates are converted from GMT to the local zone; a ParseException
							// logs and leaves only that date unset.
							docProps.setCreated(DateUtil.convertGMT2Locale(coreProps.created));
						}
						catch (ParseException e)
						{
						    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
						}
					}
					docProps.setCreator(coreProps.creator);
					docProps.setDescription(coreProps.description);
					docProps.setIdentifier(coreProps.identifier);
					docProps.setKeywords(coreProps.keywords);
					docProps.setLanguage(coreProps.language);
					docProps.setLastModifiedBy(coreProps.lastModifiedBy);
					if (coreProps.lastPrinted != null)
					{
						try
						{
							docProps.setLastPrinted(DateUtil.convertGMT2Locale(coreProps.lastPrinted));
						}
						catch (ParseException e)
						{
						    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
						}
					}
					if (coreProps.modified != null)
					{
						try
						{
							docProps.setModified(DateUtil.convertGMT2Locale(coreProps.modified));
						}
						catch (ParseException e)
						{
						    TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
						}
					}
					if (coreProps.revision != null)
					{
						try
						{
							// A non-numeric revision is logged and left unset.
							docProps.setRevision(Integer.parseInt(coreProps.revision));
						}
						catch (Exception e)
						{
                            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
						}
					}
					docProps.setSubject(coreProps.subject);
					docProps.setTitle(coreProps.title);
					docProps.setVersion(coreProps.version);
					// The extended properties are copied only inside the coreProps check, so a
					// package without core properties leaves docProps empty.
					docProps.setApplication(appProps.application);
					docProps.setCharacters(appProps.characters);
					docProps.setCharactersWithSpaces(appProps.charactersWithSpaces);
					docProps.setCompany(appProps.company);
					docProps.setDocSecurity(appProps.docSecurity);
					docProps.setHiddenSlides(appProps.hiddenSlides);
					docProps.setHyperlinkBase(appProps.hyperlinkBase);
					docProps.setHyperlinksChanged(appProps.hyperlinksChanged);
					docProps.setLines(appProps.lines);
					docProps.setLinksUpToDate(appProps.linksUpToDate);
					docProps.setManager(appProps.manager);
					docProps.setMMClips(appProps.mmClips);
					docProps.setNotes(appProps.notes);
					docProps.setPages(appProps.pages);
					docProps.setParagraphs(appProps.paragraphs);
					docProps.setPresentationFormat(appProps.presentationFormat);
					docProps.setScaleCrop(appProps.scaleCrop);
					docProps.setSharedDoc(appProps.sharedDoc);
					docProps.setSlides(appProps.slides);
					docProps.setTemplate(appProps.template);
					// totalTime is widened to BigInteger for the setter.
					docProps.setTotalTime(BigInteger.valueOf(appProps.totalTime));
					docProps.setWords(appProps.words);
				}
			}
			catch (Throwable e)
			{
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
			// Anything other than exactly one stream for the main document gives code 1006.
			InputStream[] streams = packageReader.getPartStreamByType(packageRelationships, PptxConstants.TYPE_DOCUMENT, contentTypes.getContentType("/" + docRelativePath));
			if (streams == null || streams.length != 1)
			{
				throw new ShowFilterException(1006);
			}
			CT_Relationship[] rs = PackageReader.getRelationshipByType(packageRelationships, PptxConstants.TYPE_DOCUMENT);
			// The document's part name is passed to the parser so relationships found inside the
			// presentation part can be resolved against it.
			URI uri = rs[0].toPartName(packageRelationships);
			InputStream documentStream = streams[0];
			// parse document
			getDefaultPptxHandler().parse(documentStream, uri);
			CT_Relationship[] cRelationships = presentationRelationships.getByType(PptxConstants.TYPE_COMMENTAUTHORS);
			// The comments themselves are not read; their presence is only recorded as unsupported
			// data.
			if (cRelationships != null)
			{
				this.showDoc.getImportInfo().addUnsupportedData(UnSupportedData.SHOW_MEMO);
			}
			isParsedSuccessfully = true;
		}
		catch (OutOfMemoryError e)
		{
		}
		catch (Exception e)
		{
	        // Every exception here, including the 1002 checks above, is logged and rethrown as
	        // code 1006, so callers never see 1002 from readTo.
	        TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			throw new ShowFilterException(1006, e);
		}

		// fire event
		if (isParsedSuccessfully)
		{
			// Also reached after an OutOfMemoryError, which the empty catch swallows; the flag is
			// then false, so no event 4 fires and no exception leaves the method.
			this.fireParserEvent(4);
		}

	} // end readTo

	DefaultPptxHandler getDefaultPptxHandler()
	{
		// Created once on first use and shared by readTo, parsePart and the parseRT methods until
		// close.
		if (this.defaultPptxHandler == null)
		{
			this.defaultPptxHandler = new DefaultPptxHandler(this);
		}
		return this.defaultPptxHandler;
	}

	/**
	 * Returns the part name related to the specified relationship.
	 * 
	 * @param relationshipID
	 *            a relationship ID
	 * @return the part name related to the specified relationship
	 */
	final URI getPartName(String relationshipID)
	{
		URI partName = null;

		// The ID is resolved against the relationships of the part on top of the parts stack.
		CT_Relationships relationships = this.getCurrentStreamRelationships();
		CT_Relationship relationship = relationships.getByID(relationshipID);
		// An unknown ID and a failure inside toPartName both give null.
		if (relationship != null)
		{
			try
			{
				partName = relationship.toPartName(relationships);
			}
			catch (Exception e)
			{
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
		return partName;
	}
	
	/**
	 * Returns the part name of the relationship with the ID when the relationship has the given
	 * type, and null otherwise. The content type names what the part should hold; it is not
	 * checked here, as the part's content type is read only when the part is parsed.
	 */
	final URI getPartName(String relationshipID, URI type, ST_ContentType contentType)
	{
		CT_Relationships relationships = this.getCurrentStreamRelationships();
		CT_Relationship relationship = relationships.getByID(relationshipID);
		// A null expected type, or a relationship with no type, passes the check; only a known
		// mismatch returns null.
		if (relationship == null || (type != null && relationship.type != null && !type.equals(relationship.type)))
		{
			return null;
		}
		try
		{
			return relationship.toPartName(relationships);
		}
		catch (Exception e)
		{
			TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Returns the raw target of the specified relationship.
	 * 
	 * @param relationshipID
	 *            a relationship ID
	 * @return the target of the specified relationship
	 */
	final URI getPartNameForAndroid(String relationshipID)
	{
		URI partName = null;

		// Unlike getPartName, the target is returned as stored, not resolved against the source
		// part.
		CT_Relationships relationships = this.getCurrentStreamRelationships();
		CT_Relationship relationship = relationships.getByID(relationshipID);
		if (relationship != null)
		{
			try
			{
				partName = relationship.target;
			}
			catch (Exception e)
			{
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
		return partName;
	}

	/**
	 * Returns the part name with the specified type.
	 * 
	 * @param type
	 *            a relationship type
	 * @return the part name with the specified type
	 */
	final URI getPartName(URI type)
	{
		URI partName = null;

		CT_Relationships relationships = this.getCurrentStreamRelationships();
		CT_Relationship[] relationship = relationships.getByType(type);
		// No relationship of the type, or more than one, gives null.
		if (relationship != null && relationship.length == 1)
		{
			try
			{
				partName = relationship[0].toPartName(relationships);
			}
			catch (Exception e)
			{
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
		return partName;
	}

	/**
	 * Parses the part with the specified ID & type.
	 * 
	 * @param id
	 *            ID
	 * @param type
	 *            type
	 * @param contentType
	 *            contentType
	 */
	final void parsePart(String id, URI type, ST_ContentType contentType)
	{
		CT_Relationships relationships = this.getCurrentStreamRelationships();
		CT_Relationship relationship = relationships.getByID(id);

		if (relationship != null)
		{
			try
			{
				// A relationship of another type is skipped without parsing.
				if (relationship.type.equals(type))
				{
					InputStream stream = packageReader.getPartStreamByID(relationships, id, type, contentType);
					URI partName = relationship.toPartName(relationships);
					if (ShowSystemProperties.DEBUG_XML)
					{
					    TFLog.info(TFLog.Category.SHOW, " start parse :: partName is " + partName);
					}
					// Any exception during lookup or parsing is logged and swallowed, so the
					// caller continues with its own part.
					this.getDefaultPptxHandler().parse(stream, partName);
				}
			}
			catch (Exception e)
			{
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
	}

	/**
	 * Parses the part with the specified type.
	 * 
	 * @param type
	 *            a type
	 */
	final void parsePart(URI type, ST_ContentType contentType)
	{
		CT_Relationships relationship = this.getCurrentStreamRelationships();
		if (null != relationship)
		{
			try
			{

				// A null result means nothing is parsed; an empty array throws 1006, which the
				// catch below logs.
				InputStream[] streams = packageReader.getPartStreamByType(relationship, type, contentType);
				if (streams != null)
				{
					if (streams.length <= 0)
					{
						throw new ShowFilterException(1006);
					}
					// The first relationship of the type and the first stream are used, so only
					// one part of a given type is parsed per call.
					URI partName = relationship.getByType(type)[0].toPartName(relationship);
					if (ShowSystemProperties.DEBUG_XML)
					{
					    TFLog.info(TFLog.Category.SHOW, " start parse :: partName is " + partName);
					}
					this.getDefaultPptxHandler().parse(streams[0], partName);
				}
			}
			catch (Exception e)
			{
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
		}
	}

	/**
	 * @return the tag context
	 */
	public final Stack<String> getTagContext()
	{
		return this.tagContext;
	}

	/**
	 * @return the packageReader
	 */
	public final PackageReader getPackageReader()
	{
		return this.packageReader;
	}

	/**
	 * Get ExtendedProperties
	 * 
	 * @return extendedProperties
	 */
	final CT_ExtendedProperties getExtendedProperties()
	{
		return this.appProps;
	}

	/**
	 * Get the document properties.
	 * 
	 * @return the document properties
	 */
	public final ShowDocumentProperties getDocumentProperties()
	{
		return this.docProps;
	}

	private List<ShowParserListener> parserListeners;

	/**
	 * @return the theme
	 */
	final IDrawingMLThemeCore makeTheme(URI type, ST_ContentType contentType)
	{
		PresentationMLHandler handler = this.getDefaultPptxHandler().getPresentationMLHandler();
		// The part name comes from the presentation handler's current part, so a theme already
		// stored under that name is reused, not parsed again.
		URI partName = handler.getCurrentPartNameURI(type);
		IDrawingMLThemeCore theme = null;

		ShowDoc showDoc = handler.getShowDocument();
		theme = showDoc.getTheme(partName);

		if (theme == null)
		{
			this.parsePart(type, contentType);
			// When the first theme of the document has just been loaded, event 6 is fired.
			if (type == PptxConstants.TYPE_THEME)
			{
				if (showDoc.getThemeCount() == 1)
				{
					// master theme loaded
					this.fireParserEvent(6);
				}
			}
			// Looked up again after parsing; stays null if parsing failed.
			theme = showDoc.getTheme(partName);
		}
		return theme;
	}

	/**
	 * Set the show parser listener list. The parser generates several events. Please refer to {@link ShowParserEvent}
	 * for details.
	 * 
	 * @param listeners
	 *            the show parser listener list.
	 */
	public final void setParserListeners(List<ShowParserListener> listeners)
	{
		this.parserListeners = listeners;
	}

	/**
	 * Fire parser event
	 * 
	 * @param eventType
	 */
	protected final void fireParserEvent(int eventType)
	{
		ShowParserEvent event = new ShowParserEvent(eventType, showDoc);
		// Each event carries the current slide count estimate.
		event.maxSlideCount = getMaxSlideCount();
		this.fireParserEvent(event);
	}

	/**
	 * Fire a slide loaded event; the given event type is ignored.
	 * 
	 * @param eventType
	 */
	@SuppressWarnings("unused")
	protected final void fireParserEvent(int eventType, Slide showSlide, int index)
	{
		// The event type is always 3, so listeners receive it through slideLoaded.
		ShowParserEvent event = new ShowParserEvent(3, showSlide, index);
		event.maxSlideCount = getMaxSlideCount();
		this.fireParserEvent(event);
	}

	/**
	 * Example: before the slide list is read the ID count is 0, so an extended-properties slide
	 * count of 12 is used; with neither, the result is 0.
	 */
	private int getMaxSlideCount()
	{
		int maxSlideCount = 0;

		if (defaultPptxHandler != null)
		{
			PresentationMLHandler presentationMLHandler = defaultPptxHandler.getPresentationMLHandler();
			if (presentationMLHandler != null)
			{
				maxSlideCount = presentationMLHandler.getSlideIdCount();
			}
		}

		// 	if there is no slideId which is checked after reading, use appProps.slides which is getting from the extended properties part before reading.
		if (!(maxSlideCount > 0) && appProps != null)
		{
			maxSlideCount = appProps.slides;
		}

		return maxSlideCount;
	}

	/**
	 * Fire parser event
	 * 
	 * @param event
	 */
	private void fireParserEvent(ShowParserEvent event)
	{
		if (this.parserListeners != null)
		{
			// Locks the list itself and reads its size once, so listeners added by code that locks
			// the same list wait until the loop ends.
			synchronized (this.parserListeners)
			{
				int size = this.parserListeners.size();

				for (int i = 0; i < size; ++i)
				{
					ShowParserListener listener = this.parserListeners.get(i);

					// Type 3 goes to slideLoaded; every other type, such as 5 fired before parsing
					// and 4 after, goes to parsePPT.
					switch (event.eventType)
					{
						// slide loaded
						case 3:
							listener.slideLoaded(event);
							break;

						default:
							listener.parsePPT(event);
							break;
					}
				}
			}
		}
	}

	/**
	 * @return the parts
	 */
	public final Stack<URI> getParts()
	{
		// The stack itself is returned, so callers push and pop it to change the current part.
		return parts;
	}

	/**
	 * Get the parent tag.
	 * 
	 */
	public final String getParentTag()
	{
		// An empty stack throws EmptyStackException; for a stack a, b, c it returns b.
		int size = this.tagContext.size();
		if (size == 0)
		{
			throw new EmptyStackException();
		}
		else
		{
			return this.tagContext.elementAt(size - 2);
		}
	}

	public final String getGrandparentsTag()
	{
		// For a stack a, b, c it returns a.
		int size = this.tagContext.size();
		if (size == 0)
		{
			throw new EmptyStackException();
		}
		else
		{
			return this.tagContext.elementAt(size - 3);
		}
	}

	@Override
	public final void close()
	{
		// Drops every reference; since parts and tagContext become null, the instance cannot be
		// used for another read afterwards.
		zipFile = null;
		packageReader = null;
		packageRelationships = null;
		presentationRelationships = null;
		coreProps = null;
		appProps = null;
		customProps = null;
		thumbnail = null;
		showDoc = null;
		docProps = null;
		tagContext.clear();
		tagContext = null;
		parts.clear();
		parts = null;
		if (defaultPptxHandler != null)
		{
			defaultPptxHandler.close();
		}
		defaultPptxHandler = null;
	}

	@Override
	public final IDrawingMLThemeCore parseRTTheme(ShowDoc hostShowDoc, int putIntoImageId, boolean isThemeOverride)
	{
		// The theme is read into a throwaway ShowDoc registered under the host's "theme"
		// sub-session; the finally block removes that context.
		this.showDoc = new ShowDoc();
		DocumentContext.addContext(showDoc, DocumentContext.getDocumentSessionFrom(hostShowDoc).getSubDocumentSession("theme"));
		
		URI type = null;
		ST_ContentType contentType = null;
		
		if (isThemeOverride)
		{
			type = PptxConstants.TYPE_THEMEOVERRIDE;
			contentType = PptxConstants.CONTENT_THEMEOVERRIDE;
		}
		else
		{
			type = PptxConstants.TYPE_THEME;
			contentType = PptxConstants.CONTENT_THEME;
		}
		IDrawingMLThemeCore retTheme = null;
		try
		{
			tagContext = new Stack<String>();
			this.packageReader = new PackageReader(this.zipFile);
			packageRelationships = this.packageReader.getRelationships("/");

			// find Root URI
			CT_Relationship[] rs = PackageReader.getRelationshipByType(packageRelationships, PptxConstants.TYPE_DOCUMENT);
			URI uri = rs[0].toPartName(packageRelationships);
			// The main document URI is pushed so parsePart resolves the theme relationship from
			// that part's relationships, and it is popped once parsing is done.
			this.parts.push(uri);

			CT_Relationships rsRelationships = getCurrentStreamRelationships();

			// The part name is captured before parsing so the parsed theme can be found by it
			// afterwards.
			URI partName = rsRelationships.getByType(type)[0].toPartName(rsRelationships);
			this.parsePart(type, contentType);

			this.parts.pop();
			retTheme = this.showDoc.getTheme(partName);
			IBlipStore hostBlipStore = this.showDoc.getBlipStore();
			int count = 3;
			// Images with IDs 1 to 3 are copied from the temporary document, stopping at the first
			// missing one.
			for (int i = 1; i <= count; i++)
			{
				TFPicture img = hostBlipStore.getImage(i);
				if (img == null)
				{
					break;
				}

				// With -1 the host chooses new IDs; otherwise IDs follow putIntoImageId, e.g. 10
				// stores images 1 and 2 as 11 and 12, and the theme's image indexes are remapped
				// to match.
				if (putIntoImageId == -1)
				{
					IImageHandler targetBlipStore = hostShowDoc.getBlipStore();
					int newImageId = targetBlipStore.addImage(img);
					retTheme.convertImageIndex(i, newImageId);
				}
				else
				{
					putIntoImageId += 1;
					IImageHandler targetBlipStore = hostShowDoc.getBlipStore();
					targetBlipStore.addImage(putIntoImageId, img.type, img.binary, 1);
					retTheme.convertImageIndex(i, putIntoImageId);
				}
			}
		}
		catch (Exception e)
		{
	        TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			// Any failure, including a missing theme relationship, returns null.
			retTheme = null;
		}
		finally
		{
		    // Runs whether or not parsing succeeded, unbinding the temporary document from its
		    // session.
		    DocumentContext documentContext = DocumentContext.getContext(showDoc);
			documentContext.setDocumentSession(null);
			DocumentContext.removeContext(showDoc);
		}
		return retTheme;
	}

	@Override
	public final Layout parseRTLayout(Master master)
	{
		this.showDoc = new ShowDoc();
        DocumentContext.addContext(showDoc, DocumentContext.getDocumentSessionFrom(master.getDocument()).getSubDocumentSession("layout"));
		try
		{
			tagContext = new Stack<String>();
			this.packageReader = new PackageReader(this.zipFile);
			packageRelationships = this.packageReader.getRelationships("/");

			// The package must hold exactly one layout part at its root; no content type is passed
			// to the lookup.
			InputStream[] streams = this.packageReader.getPartStreamByType(packageRelationships, PptxConstants.TYPE_SLIDELAYOUT, null);
			if (streams == null || streams.length != 1)
			{
				throw new ShowFilterException(1002);
			}
			CT_Relationship[] rs = PackageReader.getRelationshipByType(packageRelationships, PptxConstants.TYPE_SLIDELAYOUT);
			URI uri = rs[0].toPartName(packageRelationships);


            // The master is added to the temporary document before the new slide, whose master ID
            // is set to the master's ID so the layout being parsed links to it.
            this.showDoc.addSlide(master);
            this.showDoc.setFontList(master.getDocument().getFontList());

			PresentationMLHandler presentationMLHandler = this.getDefaultPptxHandler().getPresentationMLHandler();
			presentationMLHandler.startMakeSlideList(1);
			presentationMLHandler.getCurrentSlide().setMasterId(master.getSlideId());
			this.showDoc.addSlide(presentationMLHandler.getCurrentSlide());
			InputStream slideStream = streams[0];
			this.getDefaultPptxHandler().parse(slideStream, uri);
			// The first layout of the temporary document is returned; on any exception the method
			// returns null.
			return this.showDoc.getLayoutList().get(0);
		}
		catch (Exception e)
		{
	        TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}
		finally
		{
		    DocumentContext documentContext = DocumentContext.getContext(showDoc);
		    documentContext.setDocumentSession(null);
			DocumentContext.removeContext(showDoc);
		}
		return null;
	}

	@Override
	public final void parseRTMasterStyle(Master master)
	{
		this.showDoc = new ShowDoc();
        DocumentContext.addContext(showDoc, DocumentContext.getDocumentSessionFrom(master.getDocument()).getSubDocumentSession("master"));
		try
		{
			tagContext = new Stack<String>();
			this.packageReader = new PackageReader(this.zipFile);
			packageRelationships = this.packageReader.getRelationships("/");

			InputStream[] streams = this.packageReader.getPartStreamByType(packageRelationships, PptxConstants.TYPE_SLIDEMASTER, null);
			if (streams == null || streams.length != 1)
			{
				throw new ShowFilterException(1002);
			}
			CT_Relationship[] rs = PackageReader.getRelationshipByType(packageRelationships, PptxConstants.TYPE_SLIDEMASTER);
			URI uri = rs[0].toPartName(packageRelationships);

			// The given master becomes the current slide, so the parsed content lands in the
			// caller's Master object.
			this.getDefaultPptxHandler().getPresentationMLHandler().setCurrentSlide(master);
			int backupMasterId = master.getSlideId();
            this.showDoc.addSlide(master);
            this.showDoc.setFontList(master.getDocument().getFontList());

            this.getDefaultPptxHandler().parse(streams[0], uri);
			// for restoring slide id changed in parsing slide master
			master.setSlideId(backupMasterId);

			// for copying image
			IImageHandler masterImageHandler = this.showDoc.getImageBulletContainer();
			// Every image bullet from the temporary document is copied into the host document's
			// container under the same key.
			Iterator<Integer> keys = masterImageHandler.getImageKeySet();
			while (keys.hasNext())
			{
				Integer currentKey = keys.next();
				TFPicture currentImage = masterImageHandler.getImage(currentKey);
				if (currentImage != null)
				{
					master.getDocument().getImageBulletContainer().addImage(currentKey.intValue(), currentImage.type, currentImage.binary, 1);
				}
			}
		}
		catch (Exception e)
		{
	        TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
		}
		finally
		{
		    DocumentContext documentContext = DocumentContext.getContext(showDoc);
            documentContext.setDocumentSession(null);
            DocumentContext.removeContext(showDoc);
		}
	}
} // end PptxHandler
