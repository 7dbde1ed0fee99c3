/*
 * Writes an Open Packaging zip through a ZipOutputStream: part data and relationship XML go out as
 * zip entries as soon as they are written, while content types and package-level relationships
 * build up in memory until close() turns them into [Content_Types].xml and /_rels/.rels. A second
 * mode starts when setReader and then openSource are called: entries are copied from the reader's
 * source zip, and content-type additions go to the reader's content types, held in static fields
 * shared by every writer. close() must come last, since it writes the final entries and closes the
 * stream.
 */
package com.tf.common.openxml;

import com.tf.base.Debug;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_CoreProperties;
import com.tf.common.openxml.types.CT_CustomProperties;
import com.tf.common.openxml.types.CT_CustomProperty;
import com.tf.common.openxml.types.CT_Default;
import com.tf.common.openxml.types.CT_ExtendedProperties;
import com.tf.common.openxml.types.CT_Override;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.CT_Types;
import com.tf.common.openxml.types.ST_ContentType;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.io.xml.SimpleXmlSerializer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * This class is for writing to a package.
 * You can write parts and relationships into a package.
 * Attaches a file extension to the Content-Type.
 * PackageWriter can write 'Core Properties', 'Extended Properties', and 'Custom Properties'.
 */
public final class PackageWriter {
	/**
	 * Entries are written one after another, and only one entry is open at a time.
	 */
	private ZipOutputStream zipOut;
	/**
	 * Content types for normal mode; the constructor seeds them with the xml and rels defaults,
	 * and close() writes them only while partial loading is off.
	 */
	private CT_Types contentTypes;
	/**
	 * Package-level relationships, written by close() in normal mode to the entry named by their
	 * entry URI.
	 */
	private CT_Relationships packageRels;
	/**
	 * Checked by writePart and writeBytesPart to reject a part name seen before.
	 */
	private ArrayList<URI> allPartURIs;
	/**
	 * Next package relationship number; starting at 1 makes the first id "rId1".
	 */
	private int packRelId = 1;
	/**
	 * Set by openSource; it turns on the copy methods and sends content-type changes to the static
	 * types instead of contentTypes.
	 */
	private boolean partialLoadingEnabled;
	/**
	 * Content types taken from the reader by setReader; static, so shared by all writers.
	 */
	static CT_Types types;
	/**
	 * Source package for partial loading, set by setReader and shared by all writers.
	 */
	static PackageReader reader;

	/**
	 * Entry paths without a leading slash; getPath() gives the zip entry name, and the same URIs
	 * serve as relationship targets.
	 */
	static URI CORE_PROPERTIES;
	static URI CUSTOM_PROPERTIES;
	static URI EXTENDED_PROPERTIES;

	/**
	 * Relationship type URIs attached to the package relationships that the property writers add.
	 */
	static URI TYPE_CORE_PROPERTIES;
	static URI TYPE_CUSTOM_PROPERTIES;
	static URI TYPE_EXTENDED_PROPERTIES;

	static {
		// A literal that fails to parse is only printed, and its field stays null.
		try {
			// entry locations
			CORE_PROPERTIES = new URI("docProps/core.xml");
			CUSTOM_PROPERTIES = new URI("docProps/custom.xml");
			EXTENDED_PROPERTIES = new URI("docProps/app.xml");

			// package relationship types
			TYPE_CORE_PROPERTIES = new URI(
					"http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
			TYPE_CUSTOM_PROPERTIES = new URI(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties");
			TYPE_EXTENDED_PROPERTIES = new URI(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");

		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Relationships are given the entry URI "/_rels/.rels"; writeZipEntry later removes the
	 * leading slash. The xml and rels defaults are added here, before partial loading can be on,
	 * so they always go into this writer's own contentTypes.
	 */
	public PackageWriter(OutputStream out) {
		try {
			this.zipOut = new ZipOutputStream(out);
			this.contentTypes = new CT_Types();
			this.packageRels = new CT_Relationships(new URI("/_rels/.rels"));
			this.allPartURIs = new ArrayList<URI>();
			this.addDefaultContentType("xml", new ST_ContentType("application/xml"));
			this.addDefaultContentType("rels", ST_ContentType.RELATIONSHIPS);
		} catch (InvalidContentTypeException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * setReader must be called first, or this throws. When the reader has a zipFile, the reader is
	 * closed and the same file is reopened by name as srcFile for the copy methods; otherwise
	 * srcFile is left as the reader set it.
	 */
	public final void openSource() throws IOException {
		if (reader == null) {
			throw new IOException("Reader Not Found.");
		}

		if (reader.zipFile != null) {
			reader.close();
			reader.srcFile = new ZipFile(reader.zipFile.getName());
		}
		partialLoadingEnabled = true;
	}

	/**
	 * Does nothing unless openSource has run. Every source entry whose path matches none of the
	 * filters below is copied unchanged; for example "ppt/theme/theme1.xml" is copied, while
	 * "ppt/slides/_rels/slide1.xml.rels" is skipped because it contains "/slides".
	 */
	public final void copyUnchangeableParts() throws IOException {
		if (partialLoadingEnabled) {
			// The list of entry names is read from srcFile only when no cached list exists or the
			// cached list is empty.
			if (reader.zipEntryCache == null || reader.zipEntryCache.size() == 0) {
				reader.zipEntryCache = new ArrayList<String>();
				Enumeration<? extends ZipEntry> entries = reader.srcFile.entries();
				while (entries.hasMoreElements()) {
					reader.zipEntryCache.add(entries.nextElement().getName());
				}
			}

			// "_rels/.rels" and "docProps/core.xml" match no filter, so they are copied;
			// "docProps/app.xml" is skipped by the endsWith test.
			for (String path : reader.zipEntryCache) {
				// parts that are written separately are skipped
				if (path.indexOf("/slides") < 0
						&& path.indexOf("/notesSlides") < 0
						&& path.indexOf("presentation.xml") < 0
						&& path.indexOf("[Content_Types].xml") < 0
						&& path.indexOf("/charts") < 0
						&& path.indexOf(".xlsx") < 0
						&& !path.endsWith("app.xml")) {
					InputStream ins = null;
					try {
						// Each source stream is closed in the finally block, and any error from
						// closing it is ignored.
						ins = new BufferedInputStream(reader.srcFile.getInputStream(reader.srcFile.getEntry(path)));
						writeZipEntry(path, ins);
					} finally {
						if (ins != null) {
							try {
								ins.close();
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Copy a slide to a current opened file.
	 * @param slideNo slide number
	 * @param slideRid rId for slide
	 * @param pptRid rId for presentation
	 * @throws IOException
	 */
	public final boolean copySlide(int slideNo, int slideRid, int pptRid)
			throws IOException {
		// Hands this writer to the reader so the reader can write the slide's entries through it;
		// without partial loading it returns false and copies nothing.
		boolean result = false;
		if (partialLoadingEnabled) {
			result = reader.copySlide(slideNo, slideRid, pptRid, this);
		}
		return result;
	}

	/**
	 * Both entries are skipped by copyUnchangeableParts because their paths contain
	 * "presentation.xml", so this method is how they reach the output unchanged.
	 */
	public final void copyPresentation() throws IOException {
		if (partialLoadingEnabled) {
			InputStream pptIns = null;
			InputStream relsIns = null;
			try {
				pptIns = reader.srcFile.getInputStream(reader.srcFile.getEntry("ppt/presentation.xml"));
				writeZipEntry("ppt/presentation.xml", pptIns);
				relsIns = reader.srcFile.getInputStream(reader.srcFile.getEntry("ppt/_rels/presentation.xml.rels"));
				writeZipEntry("ppt/_rels/presentation.xml.rels", relsIns);
			} finally {
				if (pptIns != null) {
					try {
						pptIns.close();
					} catch (Exception e) {
					}
				}
				if (relsIns != null) {
					try {
						relsIns.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Returns whether the relation is chart or not.
	 */
	public final boolean isChartRelation(int rid) {
		// Always false while partial loading is off; otherwise the reader decides.
		boolean result = false;
		if (partialLoadingEnabled) {
			result = reader.isChartRelation(rid);
		}
		return result;
	}

	/**
	 * Sets both static fields, so every PackageWriter sees the change; pCache must not be null
	 * because its contentTypes is read.
	 */
	public static void setReader(PackageReader pCache) {
		reader = pCache;
		types = pCache.contentTypes;
	}

	/**
	 * Generate a relationship id 
	 */
	private String generatePackageRelId() {
		// Post-increment: the first call returns "rId1" and leaves the counter at 2. The property
		// writers and addPackageRelationship all draw on this counter, so their ids do not repeat
		// within one writer.
		return "rId" + this.packRelId++;
	}

	/**
	 * Write a part into a package.
	 * The content type is not used.
	 */
	public final void writePart(URI partName, byte[] data, ST_ContentType ct)
			throws IOException, DuplicatedPartException {
		// Because ct is dropped, the caller must register the part's content type itself with
		// addOverrideContentType or addDefaultContentType.
		writeBytesPart(partName, data, null);
	}

	/**
	 * Create a part and write its relationships.
	 * @param parent The relationships of the created part.
	 */
	public final void writePart(URI partName, InputStream src,
			CT_Relationships parent) throws IOException,
			DuplicatedPartException {
		// The duplicate check comes before anything is written, so a rejected part leaves the zip
		// unchanged.
		if (this.allPartURIs.contains(partName)) {
			throw new DuplicatedPartException();
		}

		if (src != null) {
			// Percent-escapes are decoded for the entry name, so "/ppt/media/my%20pic.png" becomes
			// entry "ppt/media/my pic.png" once writeZipEntry strips the slash. A null src writes
			// only the relationships.
			this.writeZipEntry(URLDecoder.decode(partName.toString(), "UTF-8"), src);
		}
		// The relationship entry is written after the part entry; a null parent writes nothing.
		writePartRelationship(parent);
	}

	/**
	 * Create a relationship entry and write contents 
	 */
	public final void writeBytesPart(URI partName, byte[] data,
			CT_Relationships parent) throws IOException,
			DuplicatedPartException {
		if (this.allPartURIs.contains(partName)) {
			throw new DuplicatedPartException();
		}

		// Unlike the stream overload, the name is not URL-decoded, so any escapes stay in the
		// entry name.
		this.writeZipEntry(partName.toString(), data);
		writePartRelationship(parent);
	}

	/**
	 * Add relationship to the root.
	 */
	public final void addPackageRelationship (URI relTarget, URI relType) {
		// The new relationship is Internal and takes the next counter id; a duplicate-id failure
		// is printed only in debug mode, and the relationship is dropped.
		try {
			CT_Relationship rel = new CT_Relationship(generatePackageRelId(), relType, relTarget, ST_TargetMode.Internal);
			packageRels.add(rel);
		} catch (DuplicatedRelationshipIdException e) {
			if (Debug.isDebug()) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Write {@link CT_CoreProperties}.
	 */
	public final void writeCoreProperties(CT_CoreProperties cp)
			throws IOException {

		// A null argument writes no entry, relationship or override.
		if (cp == null)
			return;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		SimpleXmlSerializer xmlSerializer = new SimpleXmlSerializer(bos);
		xmlSerializer.startDocument();
		xmlSerializer.startTag("cp:coreProperties");
		xmlSerializer.attribute("xmlns:cp",
				"http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
		xmlSerializer.attribute("xmlns:dc",
				"http://purl.org/dc/elements/1.1/");
		xmlSerializer.attribute("xmlns:dcterms", "http://purl.org/dc/terms/");
		xmlSerializer.attribute("xmlns:dcmitype",
				"http://purl.org/dc/dcmitype/");
		xmlSerializer.attribute("xmlns:xsi",
				"http://www.w3.org/2001/XMLSchema-instance");

		// title, subject, creator, keywords, description, lastModifiedBy,
		// revision, created, modified, version, category, contentStatus,
		// contentType, identifier, language, lastPrinted
		//
		// check http://purl.org/dc/elements/1.1/ schema
		if (cp.title != null) {
			// Each element is written only when its field is non-null, in the fixed order below;
			// the text goes out unchanged, with no formatting or checks.
			xmlSerializer.startTag("dc:title");
			xmlSerializer.text(cp.title);
			xmlSerializer.endTag();
		}

		if (cp.subject != null) {
			xmlSerializer.startTag("dc:subject");
			xmlSerializer.text(cp.subject);
			xmlSerializer.endTag();
		}

		if (cp.creator != null) {
			xmlSerializer.startTag("dc:creator");
			xmlSerializer.text(cp.creator);
			xmlSerializer.endTag();
		}

		if (cp.keywords != null) {
			xmlSerializer.startTag("cp:keywords");
			xmlSerializer.text(cp.keywords);
			xmlSerializer.endTag();
		}

		if (cp.description != null) {
			xmlSerializer.startTag("dc:description");
			xmlSerializer.text(cp.description);
			xmlSerializer.endTag();
		}

		if (cp.lastModifiedBy != null) {
			xmlSerializer.startTag("cp:lastModifiedBy");
			xmlSerializer.text(cp.lastModifiedBy);
			xmlSerializer.endTag();
		}

		if (cp.revision != null) {
			xmlSerializer.startTag("cp:revision");
			xmlSerializer.text(cp.revision);
			xmlSerializer.endTag();
		}

		if (cp.created != null) {
			xmlSerializer.startTag("dcterms:created");
			// Only created and modified carry xsi:type, which is why the xsi namespace is declared
			// on the root element.
			xmlSerializer.attribute("xsi:type", "dcterms:W3CDTF");
			xmlSerializer.text(cp.created);
			xmlSerializer.endTag();
		}

		if (cp.modified != null) {
			xmlSerializer.startTag("dcterms:modified");
			xmlSerializer.attribute("xsi:type", "dcterms:W3CDTF");
			xmlSerializer.text(cp.modified);
			xmlSerializer.endTag();
		}

		if (cp.version != null) {
			xmlSerializer.startTag("cp:version");
			xmlSerializer.text(cp.version);
			xmlSerializer.endTag();
		}

		if (cp.category != null) {
			xmlSerializer.startTag("cp:category");
			xmlSerializer.text(cp.category);
			xmlSerializer.endTag();
		}

		if (cp.contentStatus != null) {
			xmlSerializer.startTag("cp:contentStatus");
			xmlSerializer.text(cp.contentStatus);
			xmlSerializer.endTag();
		}

		if (cp.contentType != null) {
			xmlSerializer.startTag("cp:contentType");
			xmlSerializer.text(cp.contentType);
			xmlSerializer.endTag();
		}

		if (cp.identifier != null) {
			xmlSerializer.startTag("dc:identifier");
			xmlSerializer.text(cp.identifier);
			xmlSerializer.endTag();
		}

		if (cp.language != null) {
			xmlSerializer.startTag("dc:language");
			xmlSerializer.text(cp.language);
			xmlSerializer.endTag();
		}

		if (cp.lastPrinted != null) {
			xmlSerializer.startTag("cp:lastPrinted");
			xmlSerializer.text(cp.lastPrinted);
			xmlSerializer.endTag();
		}

		xmlSerializer.endTag();
		xmlSerializer.endDocument();
		xmlSerializer.flush();

		// The whole document is buffered in memory first, because the byte[] form of writeZipEntry
		// writes a complete entry in one step.
		byte[] bytes = bos.toByteArray();
		if(Debug.isDebug())  Debug.println("PackageWriter.writeCorePropertiesContent", "allocating byte["+bytes.length+"]");
		writeZipEntry(CORE_PROPERTIES.getPath(), bytes);

		// The target is the relative "docProps/core.xml", so in the relationships file it resolves
		// against the package root.
		try {
			packageRels.add(new CT_Relationship(generatePackageRelId(),
					TYPE_CORE_PROPERTIES, CORE_PROPERTIES,
					ST_TargetMode.Internal));
		} catch (DuplicatedRelationshipIdException e) {
			if (Debug.isDebug()) {
				e.printStackTrace();
			}
		}
		// Registered without a leading slash; close() adds the slash to the PartName it writes.
		this.addOverrideContentType(CORE_PROPERTIES,
				ST_ContentType.CORE_PROPERTIES);
	}

	/**
	 * Write {@link CT_ExtendedProperties}.
	 */
	public final void writeExtendedProperties(CT_ExtendedProperties ep)
			throws IOException {

		if (ep == null)
			return;

		// Follows the same steps as writeCoreProperties: build the XML in memory, write
		// docProps/app.xml, add a package relationship, then register an override.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		SimpleXmlSerializer xmlSerializer = new SimpleXmlSerializer(bos);
		xmlSerializer.startDocument();
		xmlSerializer.startTag("Properties");
		xmlSerializer
				.attribute("xmlns",
						"http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
		xmlSerializer
				.attribute("xmlns:vt",
						"http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");

		if (ep.template != null) {
			xmlSerializer.startTag("Template");
			xmlSerializer.text(ep.template);
			xmlSerializer.endTag();
		}

		if (ep.manager != null) {
			xmlSerializer.startTag("Manager");
			xmlSerializer.text(ep.manager);
			xmlSerializer.endTag();
		}

		if (ep.company != null) {
			xmlSerializer.startTag("Company");
			xmlSerializer.text(ep.company);
			xmlSerializer.endTag();
		}

		// Primitive-valued fields are always written, turned to text by concatenation, so pages 3
		// gives "3" and scaleCrop false gives "false"; only the object-valued fields are
		// null-checked.
		xmlSerializer.startTag("Pages");
		xmlSerializer.text("" + ep.pages);
		xmlSerializer.endTag();

		xmlSerializer.startTag("Words");
		xmlSerializer.text("" + ep.words);
		xmlSerializer.endTag();

		xmlSerializer.startTag("Characters");
		xmlSerializer.text("" + ep.characters);
		xmlSerializer.endTag();

		if (ep.presentationFormat != null) {
			xmlSerializer.startTag("PresentationFormat");
			xmlSerializer.text("" + ep.presentationFormat);
			xmlSerializer.endTag();
		}

		xmlSerializer.startTag("Lines");
		xmlSerializer.text("" + ep.lines);
		xmlSerializer.endTag();

		xmlSerializer.startTag("Paragraphs");
		xmlSerializer.text("" + ep.paragraphs);
		xmlSerializer.endTag();

		xmlSerializer.startTag("Slides");
		xmlSerializer.text("" + ep.slides);
		xmlSerializer.endTag();

		xmlSerializer.startTag("Notes");
		xmlSerializer.text("" + ep.notes);
		xmlSerializer.endTag();

		xmlSerializer.startTag("TotalTime");
		xmlSerializer.text("" + ep.totalTime);
		xmlSerializer.endTag();

		xmlSerializer.startTag("HiddenSlides");
		xmlSerializer.text("" + ep.hiddenSlides);
		xmlSerializer.endTag();

		xmlSerializer.startTag("MMClips");
		xmlSerializer.text("" + ep.mmClips);
		xmlSerializer.endTag();

		xmlSerializer.startTag("ScaleCrop");
		xmlSerializer.text("" + ep.scaleCrop);
		xmlSerializer.endTag();

		xmlSerializer.startTag("LinksUpToDate");
		xmlSerializer.text("" + ep.linksUpToDate);
		xmlSerializer.endTag();

		xmlSerializer.startTag("CharactersWithSpaces");
		xmlSerializer.text("" + ep.charactersWithSpaces);
		xmlSerializer.endTag();

		xmlSerializer.startTag("SharedDoc");
		xmlSerializer.text("" + ep.sharedDoc);
		xmlSerializer.endTag();

		if (ep.hyperlinkBase != null) {
			xmlSerializer.startTag("HyperlinkBase");
			xmlSerializer.text("" + ep.hyperlinkBase);
			xmlSerializer.endTag();
		}

		xmlSerializer.startTag("HyperlinksChanged");
		xmlSerializer.text("" + ep.hyperlinksChanged);
		xmlSerializer.endTag();

		if (ep.application != null) {
			xmlSerializer.startTag("Application");
			xmlSerializer.text("" + ep.application);
			xmlSerializer.endTag();
		}

		if (ep.appVersion != null) {
			xmlSerializer.startTag("AppVersion");
			xmlSerializer.text("" + ep.appVersion);
			xmlSerializer.endTag();
		}

		xmlSerializer.startTag("DocSecurity");
		xmlSerializer.text("" + ep.docSecurity);
		xmlSerializer.endTag();

		xmlSerializer.endTag();
		xmlSerializer.endDocument();
		xmlSerializer.flush();

		byte[] bytes = bos.toByteArray();
		if(Debug.isDebug())  Debug.println("PackageWriter.writeExtendedPropertiesContent", "allocating byte["+bytes.length+"]");
		writeZipEntry(EXTENDED_PROPERTIES.getPath(), bytes);

		try {
			packageRels.add(new CT_Relationship(generatePackageRelId(),
					TYPE_EXTENDED_PROPERTIES, EXTENDED_PROPERTIES,
					ST_TargetMode.Internal));
		} catch (DuplicatedRelationshipIdException e) {
			if (Debug.isDebug()) {
				e.printStackTrace();
			}
		}

		this.addOverrideContentType(EXTENDED_PROPERTIES,
				ST_ContentType.EXTENDED_PROPERTIES);

	}

	/**
	 * Write {@link CT_CustomProperties}.
	 */
	public final void writeCustomProperties(CT_CustomProperties cp)
			throws IOException {

		if (cp == null)
			return;

		// Produces docProps/custom.xml in the same way as the other property writers.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		SimpleXmlSerializer xmlSerializer = new SimpleXmlSerializer(bos);
		xmlSerializer.startDocument();
		xmlSerializer.startTag("Properties");
		xmlSerializer
				.attribute("xmlns",
						"http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");
		xmlSerializer
				.attribute("xmlns:vt",
						"http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
		// Each property carries its fmtid (as a clsid string) and pid; name and linkTarget are
		// added only when they are non-null.
		for (CT_CustomProperty prop : cp.properties) {

			xmlSerializer.startTag("property");
			xmlSerializer.attribute("fmtid",
					prop.fmtid.getClsid());
			xmlSerializer.attribute("pid", prop.pid);

			if (prop.name != null) {
				xmlSerializer.attribute("name", prop.name);
			}
			if (prop.linkTarget != null) {
				xmlSerializer.attribute("linkTarget",
						prop.linkTarget);
			}

			// type must be non-null, because equals is called on it. The value element is chosen
			// by type: "string" gives vt:lpwstr, "number" gives vt:i4, "boolean" gives vt:bool and
			// "datetime" gives vt:filetime; any other type leaves the property element with no
			// value child.
			String type = prop.type;

			if (type.equals("string")) {
				xmlSerializer.startTag("vt:lpwstr");
				xmlSerializer.text(prop.value);
				xmlSerializer.endTag();
			}
			if (type.equals("number")) {
				xmlSerializer.startTag("vt:i4");
				xmlSerializer.text(prop.value);
				xmlSerializer.endTag();
			}

			if (type.equals("boolean")) {
				xmlSerializer.startTag("vt:bool");
				xmlSerializer.text(prop.value);
				xmlSerializer.endTag();
			}
			if (type.equals("datetime")) {
				xmlSerializer.startTag("vt:filetime");
				xmlSerializer.text(prop.value);
				xmlSerializer.endTag();
			}

			xmlSerializer.endTag();
		}

		xmlSerializer.endTag();
		xmlSerializer.endDocument();
		xmlSerializer.flush();

		byte[] bytes = bos.toByteArray();
		if(Debug.isDebug())  Debug.println("PackageWriter.writeCustomPropertiesContent", "allocating byte["+bytes.length+"]");
		writeZipEntry(CUSTOM_PROPERTIES.getPath(), bytes);

		try {
			packageRels.add(new CT_Relationship(generatePackageRelId(),
					TYPE_CUSTOM_PROPERTIES, CUSTOM_PROPERTIES,
					ST_TargetMode.Internal));
		} catch (DuplicatedRelationshipIdException e) {
			if (Debug.isDebug()) {
				e.printStackTrace();
			}
		}
		this.addOverrideContentType(CUSTOM_PROPERTIES,
				ST_ContentType.CUSTOM_PROPERTIES);
	}

	/**
	 * Close the current opened OOXML.
	 */
	public final void close() throws IOException {

		// In partial mode the content types come from the reader's shared types, which already
		// hold whatever addDefaultContentType and addOverrideContentType added after openSource.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		SimpleXmlSerializer xmlSerializer = new SimpleXmlSerializer(bos);
		xmlSerializer.startDocument();
		xmlSerializer.startTag("Types");
		xmlSerializer.attribute("xmlns",
				"http://schemas.openxmlformats.org/package/2006/content-types");

		CT_Default[] dfs = null;
		CT_Override[] rides = null;

		if (partialLoadingEnabled) {
			dfs = types.toDefaultArray();
		} else {
			dfs = contentTypes.toDefaultArray();
		}

		for (CT_Default df : dfs) {
			xmlSerializer.startTag("Default");
			xmlSerializer.attribute("Extension", df.extension);
			xmlSerializer.attribute("ContentType",
					df.contentType.toString());
			xmlSerializer.endTag();
		}

		if (partialLoadingEnabled) {
			rides = types.toOverrideArray();
		} else {
			rides = contentTypes.toOverrideArray();
		}

		for (CT_Override ride : rides) {
			xmlSerializer.startTag("Override");
			String pname = ride.partName.getPath();
			// OOXML part names are absolute, so a stored "docProps/core.xml" is written as
			// "/docProps/core.xml".
			if (pname.startsWith("/") == false)
				pname = "/" + pname;
			xmlSerializer.attribute("PartName", pname);
			xmlSerializer.attribute("ContentType",
					ride.contentType.toString());
			xmlSerializer.endTag();
		}

		xmlSerializer.endTag();
		xmlSerializer.endDocument();
		xmlSerializer.flush();

		byte[] bytes = bos.toByteArray();
		if(Debug.isDebug())  Debug.println("PackageWriter.WriteContentTypes", "allocating byte["+bytes.length+"]");
		// Content types are written before the relationships and before the stream is closed,
		// because nothing can be added once zipOut is closed.
		writeZipEntry("[Content_Types].xml", bytes);

		// In partial mode packageRels is not written; the output's _rels/.rels is the source copy
		// that copyUnchangeableParts writes, and the reader is closed instead.
		if (!partialLoadingEnabled) {
			writeRelationship(packageRels);
		} else {
			reader.close();
		}
		
		zipOut.close();
	}

	/**
	 * Close the zip stream only.
	 * @throws IOException
	 */
	public final void closeZip() throws IOException{
		// Ends the zip without writing content types or package relationships, and leaves the
		// reader open.
		zipOut.close();
	}

	/**
	 * Add the default content type to the content types. 
	 */
	public final void addDefaultContentType(String ext, ST_ContentType contentType) {
		// The target list depends on the mode at the time of the call, so calls made before
		// openSource stay in contentTypes, which close() ignores in partial mode.
		if (partialLoadingEnabled) {
			types.addDefault(new CT_Default(ext, contentType));
		} else {
			contentTypes.addDefault(new CT_Default(ext, contentType));
		}
	}
	
	/**
	 * Add the override content type to the content types. 
	 */
	public final void addOverrideContentType(URI partName,
			ST_ContentType contentType) {
		// The part name is stored as given; a leading slash is added only when close() writes it.
		if (partialLoadingEnabled) {
			types.addOverride(new CT_Override(partName, contentType));
		} else {
			contentTypes.addOverride(new CT_Override(partName, contentType));
		}
	}
	
	/**
	 * Write a part relationship to a current opened package.
	 * @param 	rels	The relationships which relate to the current part.
	 */
	public final void writePartRelationship(CT_Relationships rels) throws IOException {
		// A null argument is ignored, so callers may pass parts that have no relationships.
		if (rels != null) {
			writeRelationship(rels);
		}
	}
	
	/**
	 * Serialize the CT_Relationships.
	 * The entryLocation is derived from CT_Relationships.entryURI.
	 * @param rels
	 */
	private void writeRelationship(CT_Relationships rels) throws IOException {
		// The entry name comes from rels.entryURI, and every relationship is written with all four
		// attributes, including TargetMode "Internal".
		if (rels != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			SimpleXmlSerializer xmlSerializer = new SimpleXmlSerializer(bos);
			xmlSerializer.startDocument();
			xmlSerializer.startTag("Relationships");
			xmlSerializer.attribute("xmlns",
					"http://schemas.openxmlformats.org/package/2006/relationships");

			CT_Relationship[] rels_ = rels.toArray();
			for (CT_Relationship rel : rels_) {
				xmlSerializer.startTag("Relationship");
				xmlSerializer.attribute("Id", rel.id);
				xmlSerializer.attribute("Type", rel.type.toString());
				xmlSerializer.attribute("Target", rel.target.toString());
				xmlSerializer.attribute("TargetMode", rel.targetMode.toString());
				xmlSerializer.endTag();
			}

			xmlSerializer.endTag();
			xmlSerializer.endDocument();
			xmlSerializer.flush();

			byte[] bytes = bos.toByteArray();
			if(Debug.isDebug())  Debug.println("PackageWriter.writeRelationship", "allocating byte["+bytes.length+"]");
			final String entryLocation = rels.entryURI.getPath();
			writeZipEntry(entryLocation, bytes);
		}
	}

	/**
	 * Write a zip entry with bytes
	 */
	public final void writeZipEntry(String name, byte[] b) throws IOException {
		// Zip entry names carry no leading slash, so "/ppt/x.xml" is stored as "ppt/x.xml".
		// ZipOutputStream rejects a second entry with the same name by throwing ZipException.
		if (name.startsWith("/")) {
			name = name.substring(1);
		}

		ZipEntry entry = new ZipEntry(name);
		zipOut.putNextEntry(entry);
		zipOut.write(b);
		zipOut.closeEntry();
	}

	/**
	 * Write a zip entry and copy InputStream to output stream.
	 */
	public final void writeZipEntry(String name, InputStream ins) throws IOException {
		if (name.startsWith("/")) {
			name = name.substring(1);
		}

		// The slash is stripped here as well, so both public overloads name entries the same way.
		ZipEntry entry = new ZipEntry(name);
		writeZipEntry(entry, ins);
	}

	/**
	 * Write a zip entry and copy InputStream to output stream.
	 */
	private void writeZipEntry(ZipEntry entry, InputStream ins) throws IOException {
		zipOut.putNextEntry(entry);
		// Copies the stream in 8192-byte chunks until read returns -1; closing ins is left to the
		// caller.
		byte[] b = new byte[8192];
		int len = -1;
		while ((len = ins.read(b)) != -1) {
			zipOut.write(b, 0, len);
		}
		zipOut.closeEntry();
	}
	
	/**
	 * Reads the entries of reader.mCache.mZipFile, so setReader must have been called first. For
	 * "ppt/media/image12.png", the text between index 15 and the dot is "12"; the largest such
	 * number is returned, or 0 when there is none.
	 */
	public static int getMaxMediaIndex() {
		int index = 0;
		Enumeration<String> enuEntry = reader.mCache.mZipFile.entries();
		while (enuEntry.hasMoreElements()) {
			String entryName = enuEntry.nextElement();
			if (entryName.startsWith("ppt/media/image")) {
				try {
					int dot = entryName.lastIndexOf('.');
					int num = Integer.parseInt(entryName.substring("ppt/media/image".length(), dot));
					index = Math.max(index, num);
				} catch (Exception e) {
					;
				}
			}
		}
		return index;
	}

}
