package com.tf.show.filter.xml.ex;

import com.tf.common.openxml.OoxmlConstant;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.ShowDocumentProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * This class handles all the operation to write the document property parts.
 */
public final class DocPropsPartWriter {

    /** The package writer. */
    private ShowPackageWriter packageWriter;

    /** The show document. */
    private ShowDoc showDoc;

    /**
     * The constructor.
     * 
     * @param packageWriter
     * @param showDoc
     * 			You can get many property informations from Showdoc.
     */
    public DocPropsPartWriter(ShowPackageWriter packageWriter, ShowDoc showDoc) {
        this.packageWriter = packageWriter;
        this.showDoc = showDoc;
    }

    /**
     * Writes core file.
     * This operation collects the documents' properties from ShowDoc and serialize them.
     * 
     * @throws IOException 
     * @throws DuplicatedPartException
     *             is thrown when the core part is already added to the package.
     * @see ShowDocumentProperties
     */
    public final void writeCorePart() throws IOException, DuplicatedPartException {
        // Properties are read once. When they are null, an empty cp:coreProperties root is still
        // written, so the core part is always produced.
        ShowDocumentProperties docprop = showDoc.getDocumentProperties();
        // The part is built in memory and handed to the package writer only after
        // writeEndDocument, so an exception while serializing adds no partial part.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        SimpleXmlSerializer sxs = XMLStreamWriterFactory.createXMLStreamWriter(bout);
        sxs.writeStartDocument();
        // These bindings are registered before the root, whose name carries a literal cp: prefix.
        // The children below name the same namespace URIs for dc, cp and dcterms.
        sxs.writeNamespace("cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        sxs.writeNamespace("dc", "http://purl.org/dc/elements/1.1/");
        sxs.writeNamespace("dcterms", "http://purl.org/dc/terms/");
        sxs.writeNamespace("dcmitype", "http://purl.org/dc/dcmitype/");
        sxs.writeNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");

        // Start cp:coreProperties
        sxs.writeStartElement("cp:coreProperties");
        if (docprop != null) {
            // Title
            if (docprop.getTitle() != null) {
                // Start dc:title
                sxs.writeStartElement("http://purl.org/dc/elements/1.1/", "title");
                // Free-text values pass through checkChars so that format and control characters
                // become spaces before they reach the XML.
                sxs.writeCharacters(checkChars(docprop.getTitle()));
                sxs.writeEndElement();
                // End dc:title
            }
            // Subject
            if (docprop.getSubject() != null) {
                // Start dc:subject
                sxs.writeStartElement("http://purl.org/dc/elements/1.1/", "subject");
                sxs.writeCharacters(checkChars(docprop.getSubject()));
                sxs.writeEndElement();
                // End dc:subject
            }
            // Creator
            if (docprop.getCreator() != null) {
                // Start dc:creator
                sxs.writeStartElement("http://purl.org/dc/elements/1.1/", "creator");
                sxs.writeCharacters(checkChars(docprop.getCreator()));
                sxs.writeEndElement();
                // End dc:creator
            }
            // Keywords
            if (docprop.getKeywords() != null) {
                // Start cp:keywords
                sxs.writeStartElement("http://schemas.openxmlformats.org/package/2006/metadata/core-properties",
                        "keywords");
                sxs.writeCharacters(checkChars(docprop.getKeywords()));
                sxs.writeEndElement();
                // End cp:keywords
            }
            // Description
            if (docprop.getDescription() != null) {
                // Start dc:description
                sxs.writeStartElement("http://purl.org/dc/elements/1.1/", "description");
                sxs.writeCharacters(checkChars(docprop.getDescription()));
                sxs.writeEndElement();
                // End dc:description
            }
            // lastModifiedBy
            if (docprop.getLastModifiedBy() != null) {
                // Start cp:lastModifiedBy
                sxs.writeStartElement("http://schemas.openxmlformats.org/package/2006/metadata/core-properties",
                        "lastModifiedBy");
                sxs.writeCharacters(checkChars(docprop.getLastModifiedBy()));
                sxs.writeEndElement();
                // End cp:lastModifiedBy
            }
            // Revision
            if (docprop.getRevision() != null) {
                // Start cp:revision
                sxs.writeStartElement("http://schemas.openxmlformats.org/package/2006/metadata/core-properties",
                        "revision");
                // Revision is written through String.valueOf without checkChars, unlike the text
                // fields.
                sxs.writeCharacters(String.valueOf(docprop.getRevision()));
                sxs.writeEndElement();
                // End cp:revision
            }
            // lastPrinted
            if (docprop.getLastPrinted() != null) {
                // Start cp:lastPrinted
                sxs.writeStartElement("http://schemas.openxmlformats.org/package/2006/metadata/core-properties",
                        "lastPrinted");
                // lastPrinted carries no xsi:type attribute, unlike created and modified below.
                sxs.writeCharacters(convertDateFormat(docprop.getLastPrinted()));
                sxs.writeEndElement();
                // End cp:lastPrinted
            }
            // Created
            if (docprop.getCreated() != null) {
                // Start dcterms:created
                sxs.writeStartElement("http://purl.org/dc/terms/", "created");
                // The attribute must be written while the start tag is still open, that is after
                // writeStartElement and before writeCharacters.
                sxs.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "dcterms:W3CDTF");
                sxs.writeCharacters(convertDateFormat(docprop.getCreated()));
                sxs.writeEndElement();
                // End dcterms:created
            }
            // Modified
            if (docprop.getModified() != null) {
                // Start dcterms:modified
                sxs.writeStartElement("http://purl.org/dc/terms/", "modified");
                sxs.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "dcterms:W3CDTF");
                sxs.writeCharacters(convertDateFormat(docprop.getModified()));
                sxs.writeEndElement();
                // End dcterms:modified
            }
            // Category
            if (docprop.getCategory() != null) {
                // Start cp:category
                sxs.writeStartElement("http://schemas.openxmlformats.org/package/2006/metadata/core-properties",
                        "category");
                sxs.writeCharacters(checkChars(docprop.getCategory()));
                sxs.writeEndElement();
                // End cp:category
            }
            // ContentStatus
            if (docprop.getContentStatus() != null) {
                // Start cp:contentStatus
                sxs.writeStartElement("http://schemas.openxmlformats.org/package/2006/metadata/core-properties",
                        "contentStatus");
                sxs.writeCharacters(checkChars(docprop.getContentStatus()));
                sxs.writeEndElement();
                // End cp:contentStatus
            }
        }
        // End cp:coreProperties
        sxs.writeEndElement();
        sxs.writeEndDocument();

        packageWriter.writeCoreProperties(bout.toByteArray());
    }

    /**
     * Writes App file.
     * This operation collects the documents' properties like total time for editing, word count
     * from ShowDoc and serialize them.
     * 
     * @throws IOException 
     * @throws DuplicatedPartException
     *             is thrown when the app part is already added to the package.
     * @see ShowDocumentProperties
     */
    public final void writeAppPart() throws IOException, DuplicatedPartException {
        ShowDocumentProperties docprop = showDoc.getDocumentProperties();
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        SimpleXmlSerializer sxs = XMLStreamWriterFactory.createXMLStreamWriter(bout);
        sxs.writeStartDocument();
        sxs.writeNamespace("vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
        // Start Properties
        sxs.writeStartElement("Properties");
        // The default namespace is written as a plain xmlns attribute, so unprefixed children such
        // as TotalTime fall into the extended-properties namespace.
        sxs.writeAttribute("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
        // Everything in this block, including Application, is skipped when there are no document
        // properties. HeadingPairs and TitlesOfParts below are written in either case.
        if (docprop != null) {
            // Total time
            if (docprop.getTotalTime() != null) {
                // Start TotalTime
                sxs.writeStartElement("TotalTime");
                sxs.writeCharacters(docprop.getTotalTime().toString());
                sxs.writeEndElement();
                // End TotalTime
            }
            // Words
            if (docprop.getWords() != null) {
                // Start Words
                sxs.writeStartElement("Words");
                sxs.writeCharacters(String.valueOf(docprop.getWords()));
                sxs.writeEndElement();
                // End Words
            }
            // Application
            // Start Application
            sxs.writeStartElement("Application");
            // Application is written whenever properties exist, always with the fixed constant and
            // never with a stored value.
            sxs.writeCharacters(OoxmlConstant.APP_SHOW_NAME);
            sxs.writeEndElement();
            // End Application
            // PresentationFormat
            if (docprop.getPresentationFormat() != null) {
                // Start PresentationFormat
                sxs.writeStartElement("PresentationFormat");
                sxs.writeCharacters(checkChars(docprop.getPresentationFormat()));
                sxs.writeEndElement();
                // End PresentationFormat
            }
            // Paragraphs
            if (docprop.getParagraphs() != null) {
                // Start Paragraphs
                sxs.writeStartElement("Paragraphs");
                sxs.writeCharacters(String.valueOf(docprop.getParagraphs()));
                sxs.writeEndElement();
                // End Paragraphs
            }
            // Slides
            if (docprop.getSlides() != null) {
                // Start Slides
                sxs.writeStartElement("Slides");
                sxs.writeCharacters(String.valueOf(docprop.getSlides()));
                sxs.writeEndElement();
                // End Slides
            }
            // Notes
            if (docprop.getNotes() != null) {
                // Start Notes
                sxs.writeStartElement("Notes");
                sxs.writeCharacters(String.valueOf(docprop.getNotes()));
                sxs.writeEndElement();
                // End Notes
            }
            // Hidden slides
            if (docprop.getHiddenSlides() != null) {
                // Start HiddenSlides
                sxs.writeStartElement("HiddenSlides");
                sxs.writeCharacters(String.valueOf(docprop.getHiddenSlides()));
                sxs.writeEndElement();
                // End HiddenSlides
            }
            // MMClips
            if (docprop.getMMClips() != null) {
                // Start MMClips
                sxs.writeStartElement("MMClips");
                sxs.writeCharacters(String.valueOf(docprop.getMMClips()));
                sxs.writeEndElement();
                // End MMClips
            }
            // ScaleCrop
            if (docprop.getScaleCrop() != null) {
                // Start ScaleCrop
                sxs.writeStartElement("ScaleCrop");
                sxs.writeCharacters(String.valueOf(docprop.getScaleCrop()));
                sxs.writeEndElement();
                // End ScaleCrop
            }
        }
        // Start HeadingPairs
        sxs.writeStartElement("HeadingPairs");
        // Start vt:vector
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "vector");
        // size counts variants, not pairs. The three label/count pairs below give 3 × 2 = 6, so
        // adding or removing a pair must change this value.
        sxs.writeAttribute("size", "6");
        sxs.writeAttribute("baseType", "variant");
        // Start vt:variant
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "variant");
        // Start vt:lpstr
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "lpstr");
        // Each pair is a label variant followed by its i4 count variant. This label is paired with
        // the font count written next.
        sxs.writeCharacters("사용한\u0020글꼴");
        sxs.writeEndElement();
        // End vt:lpstr
        sxs.writeEndElement();
        // End vt:variant
        // Start vt:variant
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "variant");
        // Start vt:i4
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "i4");
        // The count is the number of entries in the font list, so 4 fonts give "4".
        sxs.writeCharacters(String.valueOf(showDoc.getFontList().getChildren().length));
        sxs.writeEndElement();
        // End vt:i4
        sxs.writeEndElement();
        // End vt:variant
        // Start vt:variant
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "variant");
        // Start vt:lpstr
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "lpstr");
        sxs.writeCharacters("테마");
        sxs.writeEndElement();
        // End vt:lpstr
        sxs.writeEndElement();
        // End vt:variant
        // Start vt:variant
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "variant");
        // Start vt:i4
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "i4");
        // The count for this pair is always written as 0.
        sxs.writeCharacters("0");
        sxs.writeEndElement();
        // End vt:i4
        sxs.writeEndElement();
        // End vt:variant
        // Start vt:variant
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "variant");
        // Start vt:lpstr
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "lpstr");
        sxs.writeCharacters("슬라이드\u0020제목");
        sxs.writeEndElement();
        // End vt:lpstr
        sxs.writeEndElement();
        // End vt:variant
        // Start vt:variant
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "variant");
        // Start vt:i4
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "i4");
        // This count comes from getSlideCount(), while the TitlesOfParts vector below is sized
        // from getSlideList().
        sxs.writeCharacters(String.valueOf(showDoc.getSlideCount()));
        sxs.writeEndElement();
        // End vt:i4
        sxs.writeEndElement();
        // End vt:variant
        sxs.writeEndElement();
        // End vt:vector
        sxs.writeEndElement();
        // End HeadingPairs
        // Start TitlesOfParts
        sxs.writeStartElement("TitlesOfParts");
        // Slide list from TF presentation
        ArrayList slideList = showDoc.getSlideList();
        // Start vt:vector
        sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "vector");
        // size must equal the number of lpstr entries. Both come from slideList.size(), so they
        // always agree.
        sxs.writeAttribute("size", String.valueOf(slideList.size()));
        sxs.writeAttribute("baseType", "lpstr");
        for (int i = 0; i < slideList.size(); i++) {
            // Start vt:lpstr
            sxs.writeStartElement("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", "lpstr");
            // Titles are generic and zero-based, and slide content is not read: three slides give
            // "Slide 0", "Slide 1", "Slide 2".
            sxs.writeCharacters("Slide " + i);
            sxs.writeEndElement();
            // End vt:lpstr
        }
        sxs.writeEndElement();
        // End vt:vector
        sxs.writeEndElement();
        // End TitlesOfParts
        if (docprop != null) {
            // Manager
            if (docprop.getManager() != null) {
                // Start Manager
                sxs.writeStartElement("Manager");
                sxs.writeCharacters(checkChars(docprop.getManager()));
                sxs.writeEndElement();
                // End Manager
            }
            // Company
            if (docprop.getCompany() != null) {
                // Start Company
                sxs.writeStartElement("Company");
                sxs.writeCharacters(checkChars(docprop.getCompany()));
                sxs.writeEndElement();
                // End Company
            }
            // LinksUpToDate
            if (docprop.getLinksUpToDate() != null) {
                // Start LinksUpToDate
                sxs.writeStartElement("LinksUpToDate");
                sxs.writeCharacters(String.valueOf(docprop.getLinksUpToDate()));
                sxs.writeEndElement();
                // End LinksUpToDate
            }
            // SharedDoc
            if (docprop.getSharedDoc() != null) {
                // Start SharedDoc
                sxs.writeStartElement("SharedDoc");
                sxs.writeCharacters(String.valueOf(docprop.getSharedDoc()));
                sxs.writeEndElement();
                // End SharedDoc
            } else {
                // SharedDoc는 null값이 올 수 없으나 반드시 있어야 하기 때문에 강제 생성
                // Start SharedDoc
                sxs.writeStartElement("SharedDoc");
                sxs.writeCharacters("false");
                sxs.writeEndElement();
                // End SharedDoc
            }
            // HyperlinksChanged
            if (docprop.getHyperlinksChanged() != null) {
                // Start HyperlinksChanged
                sxs.writeStartElement("HyperlinksChanged");
                sxs.writeCharacters(String.valueOf(docprop.getHyperlinksChanged()));
                sxs.writeEndElement();
                // End HyperlinksChanged
            }
            // Start AppVersion
            sxs.writeStartElement("AppVersion");
            // AppVersion comes from a fixed constant like Application, and it is written only when
            // properties exist.
            sxs.writeCharacters(OoxmlConstant.APP_VERSION);
            sxs.writeEndElement();
            // End AppVersion
        }
        // End Properties
        sxs.writeEndElement();
        sxs.writeEndDocument();

        packageWriter.writeAppProperties(bout.toByteArray());
    }

    /**
     * Convert from java.util.Date to XSD type date time like '2010-04-27T16:25:17Z'. 
     * 
     * @param date
     * @return A String of date
     */
    private static String convertDateFormat(Date date) {
        // The quoted 'T', ':' and 'Z' are literal text, and HH is the 24-hour clock. No
        // milliseconds are written, e.g. "2010-04-27T16:25:17Z". A new formatter is made on each
        // call because SimpleDateFormat keeps mutable state and is not thread-safe. A null date is
        // not handled, and every caller checks for null first.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH':'mm':'ss'Z'");
        // The GMT calendar puts the fields in UTC, which matches the literal Z. A Date that reads
        // 01:25:17 at UTC+9 is written as 16:25:17Z of the previous day.
        formatter.setCalendar(Calendar.getInstance(new SimpleTimeZone(0, "GMT")));
        return formatter.format(date);
    }

    /**
     * Checks characters like Soft Hyphenation.
     * 
     * @param title
     *        Chars from accessing the properties.
     * @return New String with ignorable chars replaced by spaces.
     */
    private static String checkChars(String title) {
        // Null input is not handled, and every caller checks for null first. Each character is
        // replaced one for one, so the length is preserved.
        char[] chars = title.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (Character.isIdentifierIgnorable(chars[i])) {
                chars[i] = 0x0020;
            }
        }
        return String.valueOf(chars);
    }
}
