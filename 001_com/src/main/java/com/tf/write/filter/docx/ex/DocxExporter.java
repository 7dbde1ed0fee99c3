/*
 * Writes a Word document model out as a DOCX package through a WritePackageWriter opened on the
 * exporter's output stream. exportFormat builds one DocxDirectExporter and hands it to every part
 * exporter, so the word document, drawing group container and writer are shared through it. The
 * parts go out in a fixed order: core, app and custom properties, settings, web settings, font
 * table, styles and numbering. The main document follows, with its footnotes, endnotes and
 * comments written while it is open, and then the writer and stream are closed. Most failures are
 * wrapped in a DocxExportException and leave the method as an IOException.
 */
package com.tf.write.filter.docx.ex;

import com.tf.base.TFLog;
import com.tf.common.openxml.OoxmlConstant;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.InvalidClassIdException;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_CoreProperties;
import com.tf.common.openxml.types.CT_CustomProperties;
import com.tf.common.openxml.types.CT_CustomProperty;
import com.tf.common.openxml.types.CT_ExtendedProperties;
import com.tf.common.openxml.types.ST_Clsid;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.write.export.xml.XmlModelExporter;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.part.AppPartExporter;
import com.tf.write.filter.docx.ex.part.CommentsExporter;
import com.tf.write.filter.docx.ex.part.CorePartExporter;
import com.tf.write.filter.docx.ex.part.CustomPartExporter;
import com.tf.write.filter.docx.ex.part.DocumentExporter;
import com.tf.write.filter.docx.ex.part.EndnotesExporter;
import com.tf.write.filter.docx.ex.part.FontTableExporter;
import com.tf.write.filter.docx.ex.part.FootnotesExporter;
import com.tf.write.filter.docx.ex.part.NumberingExporter;
import com.tf.write.filter.docx.ex.part.SettingsExporter;
import com.tf.write.filter.docx.ex.part.StylesExporter;
import com.tf.write.filter.docx.ex.part.WebSettingsExporter;
import com.tf.write.filter.xmlmodel.dt.DT_date;
import com.tf.write.filter.xmlmodel.o.CustomProperty;
import com.tf.write.filter.xmlmodel.w.W_lists;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.Document;
import com.tf.write.model.Range;
import com.tf.write.model.Story;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The constructors only pass their export scope on to XmlModelExporter: the whole document, an
 * offset span, a set of ranges or a story element. exportFormat then reads the prepared
 * wordDocument and the out stream from the superclass.
 */
public class DocxExporter extends XmlModelExporter {
    
    /**
     * CONSTRUCTOR
     * @param os The output stream representing external store
     * @param doc the document to export
     */
    public DocxExporter(OutputStream os, Document doc) {
        super(os, doc);
    }

    /**
     * @see com.tf.write.export.xml.XmlModelExporter#XmlModelExporter(java.io.OutputStream, com.tf.write.model.Document, int, int)
     */
    public DocxExporter(OutputStream os, Document doc, int startOffset, int endOffset) {
        // The superclass receives the span width, not the end offset. For example, offsets 10 and
        // 25 pass 15. The Story.Element overload below passes endOffset unchanged.
        super(os, doc, startOffset, endOffset - startOffset);
    }
    
    /**
     * @see com.tf.write.export.xml.XmlModelExporter#XmlModelExporter(java.io.OutputStream, com.tf.write.model.Document, Range[])
     */
    public DocxExporter(OutputStream os, Document doc, Range[] ranges) {
        super(os, doc, ranges);
    }
    
    /**
     * @see com.tf.write.export.xml.XmlModelExporter#XmlModelExporter(java.io.OutputStream, com.tf.write.model.Story.Element)
     */
    public DocxExporter(OutputStream os, Story.Element element) {
        super(os, element);
    }

    /**
     * @see com.tf.write.export.xml.XmlModelExporter#XmlModelExporter(java.io.OutputStream, com.tf.write.model.Story.Element, int, int)
     */
    public DocxExporter(OutputStream os, Story.Element storyElement, int startOffset, int endOffset) {
        super(os, storyElement, startOffset, endOffset);
    }

    /**
     * Exports the Document object to Docx format. 
     */
    public final void exportFormat() throws IOException {
        // This outer try exists only to turn a DocxExportException, thrown anywhere below, into
        // the IOException this method declares.
        try {
            // prepare
            W_wordDocument wordDocument = super.wordDocument;
            Document doc = getDocument();

            //  get the dgg container for writing the images.
            IDrawingGroupContainer dggContainer = doc.getDrawingGroupContainer();
            // Building this object also creates its footnotes, endnotes and comments exporters.
            // The main document step reads them back through it later.
            DocxDirectExporter docxDirectExporter = new DocxDirectExporter(wordDocument, dggContainer, doc);
            OutputStream os = super.out;
            
            try {
                // Must be assigned before any part exporter runs. makeImageRelationship writes
                // pictures through this writer, and each part reaches it through
                // docxDirectExporter.
                docxDirectExporter.writePackageWriter = new WritePackageWriter(os);

                // Export the core properties.
                CorePartExporter corePartExporter = new CorePartExporter(docxDirectExporter);
                try {
                    // Each core field is copied only when the source value is non-null, so absent
                    // properties are left unset. The three date fields go through DT_date.format,
                    // and the revision is written with toString.
                    CT_CoreProperties coreProperties = new CT_CoreProperties();
                    if (corePartExporter.documentProperties._category != null) {
                        coreProperties.category = corePartExporter.documentProperties._category;
                    }
                    if (corePartExporter.documentProperties._created != null) {
                        coreProperties.created = DT_date.format(corePartExporter.documentProperties._created);
                    }
                    if (corePartExporter.documentProperties._author != null) {
                        coreProperties.creator = corePartExporter.documentProperties._author;
                    }
                    if (corePartExporter.documentProperties._description != null) {
                        coreProperties.description = corePartExporter.documentProperties._description;
                    }
                    if (corePartExporter.documentProperties._keywords != null) {
                        coreProperties.keywords = corePartExporter.documentProperties._keywords;
                    }
                    if (corePartExporter.documentProperties._lastAuthor != null) {
                        coreProperties.lastModifiedBy = corePartExporter.documentProperties._lastAuthor;
                    }
                    if (corePartExporter.documentProperties._lastPrinted != null) {
                        coreProperties.lastPrinted = DT_date.format(corePartExporter.documentProperties._lastPrinted);
                    }
                    if (corePartExporter.documentProperties._lastSaved != null) {
                        coreProperties.modified = DT_date.format(corePartExporter.documentProperties._lastSaved);
                    }
                    if (corePartExporter.documentProperties._revision != null) {
                        coreProperties.revision = corePartExporter.documentProperties._revision.toString();
                    }
                    if (corePartExporter.documentProperties._subject != null) {
                        coreProperties.subject = corePartExporter.documentProperties._subject;
                    }
                    if (corePartExporter.documentProperties._title != null) {
                        coreProperties.title = corePartExporter.documentProperties._title;
                    }
                    if (corePartExporter.documentProperties._version != null) {
                        coreProperties.version = corePartExporter.documentProperties._version;
                    }
                    corePartExporter.docxDirectExporter.writePackageWriter.writeCoreProperties(coreProperties);
                } catch (Exception e) {
                    // Any failure here, including one from the writer, ends the whole export. It
                    // reaches the caller as an IOException.
                    throw new DocxExportException(e);
                }
                
                // Export the extended (app) properties.
                AppPartExporter appPartExporter = new AppPartExporter(docxDirectExporter);
                CT_ExtendedProperties appProperties = new CT_ExtendedProperties();
                if (appPartExporter.documentProperties._manager != null) {
                    appProperties.manager = appPartExporter.documentProperties._manager;
                }
                if (appPartExporter.documentProperties._company != null) {
                    appProperties.company = appPartExporter.documentProperties._company;
                }
                if (appPartExporter.documentProperties._pages != null) {
                    appProperties.pages = appPartExporter.documentProperties._pages;
                }
                if (appPartExporter.documentProperties._words != null) {
                    appProperties.words = appPartExporter.documentProperties._words;
                }
                if (appPartExporter.documentProperties._characters != null) {
                    appProperties.characters = appPartExporter.documentProperties._characters;
                }
                if (appPartExporter.documentProperties._presentationFormat != null) {
                    appProperties.presentationFormat = appPartExporter.documentProperties._presentationFormat;
                }
                if (appPartExporter.documentProperties._lines != null) {
                    appProperties.lines = appPartExporter.documentProperties._lines;
                }
                if (appPartExporter.documentProperties._paragraphs != null) {
                    appProperties.paragraphs = appPartExporter.documentProperties._paragraphs;
                }
                if (appPartExporter.documentProperties._totalTime != null) {
                    appProperties.totalTime = appPartExporter.documentProperties._totalTime;
                }
                if (appPartExporter.documentProperties._charactersWithSpaces != null) {
                    appProperties.charactersWithSpaces = appPartExporter.documentProperties._charactersWithSpaces;
                }
                if (appPartExporter.documentProperties._hyperlinkBase != null) {
                    appProperties.hyperlinkBase = appPartExporter.documentProperties._hyperlinkBase;
                }
                // The application name and version are set on every export, whatever the document
                // carries.
                appProperties.application = OoxmlConstant.APP_WRITE_NAME;
                appProperties.appVersion = OoxmlConstant.APP_VERSION;
                try {
                    // Only an IOException from the writer is wrapped here. Building appProperties
                    // above has no handler of its own.
                    appPartExporter.docxDirectExporter.writePackageWriter.writeAppProperties(appProperties);
                } catch (IOException e) {
                    throw new DocxExportException(e);
                }
                
                // Export the custom properties.
                CustomPartExporter customPartExporter = new CustomPartExporter(docxDirectExporter);
                CT_CustomProperties customProperties = new CT_CustomProperties();
                ArrayList<CT_CustomProperty> customPropertyList = new ArrayList<>();
                try {
                    // Each custom property becomes one CT_CustomProperty with a running pid and
                    // the default fmtid. Its type name is mapped to a DOCX type.
                    Iterator iterator = customPartExporter.customDocumentProperties.propertyIterator();
                    // property ids are numbered starting at 2
                    int pid = 2;
                    while (iterator.hasNext()) {
                        CustomProperty property = (CustomProperty) iterator.next();
                        CT_CustomProperty customProperty = new CT_CustomProperty();
                        customProperty.name = property.getName();
                        // The first property gets "2", the second "3", and so on. The counter
                        // advances only for properties that reach this line.
                        customProperty.pid = "" + pid++;
                        customProperty.fmtid = new ST_Clsid(ST_Clsid.DEFAULT_CLSID);
                        String type = property.getType();
                        if (type.equals("boolean")) {
                            customProperty.type = "boolean";
                            // Only the stored value "1" becomes "true"; every other value, such as
                            // "0" or "yes", becomes "false".
                            customProperty.value = property.getValue().equals("1") ? "true" : "false";
                        } else if (type.equals("dateTime.tz")) {
                            customProperty.type = "datetime";
                            // The value is passed through unchanged; only the type name changes.
                            customProperty.value = property.getValue();
                        } else if (type.equals("float")) {
                            customProperty.type = "number";
                            // The value is parsed as a double and truncated toward zero, so "2.9"
                            // gives "2" and "-1.7" gives "-1". A value that does not parse throws
                            // NumberFormatException, which this method does not catch.
                            customProperty.value = Integer.toString((int) Double.parseDouble(property.getValue()));
                        } else {
                            if (!type.equals("string")) {
                                // Any type other than the four handled ones stops the export with
                                // this exception.
                                throw new DocxExportException("Invalid Custom Property type!!! : " + type);
                            }
                            customProperty.type = "string";
                            customProperty.value = property.getValue();
                        }
                        customPropertyList.add(customProperty);
                    }
                } catch (InvalidClassIdException e) {
                    // An InvalidClassIdException ends the loop early. The properties already
                    // collected are still written below.
                    e.printStackTrace();
                }
                // The list is assigned even when it is empty, so the custom part is written for
                // every export that gets this far.
                customProperties.properties = customPropertyList;
                try {
                    customPartExporter.docxDirectExporter.writePackageWriter.writeCustomProperties(customProperties);
                } catch (IOException e) {
                    throw new DocxExportException(e);
                }
                
                // Export the settings.
                SettingsExporter settingsExporter = new SettingsExporter(docxDirectExporter);
                try {
                    // XMLHelper.generateXMLContent serializes the exporter into the bytes written
                    // as the part.
                    byte[] content = XMLHelper.generateXMLContent(settingsExporter);
                    settingsExporter.docxDirectExporter.writePackageWriter.writeSettings(content);
                } catch (IOException e) {
                    throw new DocxExportException(e);
                }

                // Export the web settings.
                WebSettingsExporter webSettingsExporter = new WebSettingsExporter(docxDirectExporter);
                try {
                    byte[] content = XMLHelper.generateXMLContent(webSettingsExporter);
                    webSettingsExporter.docxDirectExporter.writePackageWriter.writeWebSettings(content);
                } catch (IOException e) {
                    throw new DocxExportException(e);
                }
                
                // Export the font table.
                FontTableExporter fontTableExporter = new FontTableExporter(docxDirectExporter);
                try {
                    byte[] content = XMLHelper.generateXMLContent(fontTableExporter);
                    // The font table part is skipped when no content is produced. A duplicated
                    // part is only printed, and the export continues.
                    if (content != null) {
                        fontTableExporter.docxDirectExporter.writePackageWriter.writeFontTable(content);
                    }
                } catch (IOException e) {
                    throw new DocxExportException(e);
                } catch (DuplicatedPartException e) {
                    e.printStackTrace();
                }
                
                // Export the document styles.
                StylesExporter stylesExporter = new StylesExporter(docxDirectExporter);
                try {
                    byte[] content = XMLHelper.generateXMLContent(stylesExporter);
                    stylesExporter.docxDirectExporter.writePackageWriter.writeStyles(content);
                } catch (DuplicatedPartException e) {
                    // Only the message is passed on here, so the original exception is not
                    // attached as the cause.
                    throw new DocxExportException(e.getMessage());
                } catch (IOException e) {
                    throw new DocxExportException(e.getMessage());
                }
                
                // export the numbering part, only when there is any list data
                NumberingExporter numberingExporter = new NumberingExporter(docxDirectExporter);
                W_lists lists = numberingExporter.lists;
                // The part is written only when at least one of picture bullets, list definitions
                // or lists is non-empty.
                if (!(lists._listPicBullets.size() == 0 && lists._listDefs.size() == 0 && lists._lists.size() == 0)) {
                    try {
                        WritePackageWriter writePackageWriter = numberingExporter.docxDirectExporter.writePackageWriter;
                        // The start, write and end calls run in that order for this part. Any
                        // failure among them is logged, and the export goes on without rethrowing.
                        writePackageWriter.startNumbering();
                        writePackageWriter.writeNumbering(XMLHelper.generateXMLContent(numberingExporter));
                        writePackageWriter.endNumbering();
                    } catch (IOException e) {
                        TFLog.error(TFLog.Category.WRITE, e.getMessage());
                    } catch (DuplicatedPartException e) {
                        TFLog.error(TFLog.Category.WRITE, e.getMessage());
                    } catch (URISyntaxException e) {
                        TFLog.error(TFLog.Category.WRITE, e.getMessage());
                    } catch (InvalidContentTypeException e) {
                        TFLog.error(TFLog.Category.WRITE, e.getMessage());
                    }
                }
                
                // Export the main document, together with its footnotes, endnotes and comments.
                DocumentExporter documentExporter = new DocumentExporter(docxDirectExporter);
                try {
                    WritePackageWriter writePackageWriter = documentExporter.docxDirectExporter.writePackageWriter;
                    // The main document part is opened before its content is generated. The
                    // footnotes, endnotes and comments parts are each opened, written and closed
                    // while it stays open. Its own content is written and ended only after them.
                    writePackageWriter.startMainDocument();
                    byte[] content = XMLHelper.generateXMLContent(documentExporter);
                    DocxDirectExporter directExporter = documentExporter.docxDirectExporter;
                    FootnotesExporter footnotesExporter = directExporter.footnotesExporter;
                    // Each of the three sub-parts is written only when its collection is
                    // non-empty. The sizes are read after the main document content has been
                    // generated.
                    if (footnotesExporter.footnotes.size() != 0) {
                        WritePackageWriter notesWriter = footnotesExporter.docxDirectExporter.writePackageWriter;
                        notesWriter.startFootnotes();
                        notesWriter.writeFootnotes(XMLHelper.generateXMLContent(footnotesExporter));
                        notesWriter.endFootnotes();
                    }
                    EndnotesExporter endnotesExporter = directExporter.endnotesExporter;
                    if (endnotesExporter.endnotes.size() != 0) {
                        WritePackageWriter notesWriter = endnotesExporter.docxDirectExporter.writePackageWriter;
                        notesWriter.startEndnotes();
                        notesWriter.writeEndnotes(XMLHelper.generateXMLContent(endnotesExporter));
                        notesWriter.endEndnotes();
                    }
                    CommentsExporter commentsExporter = directExporter.commentsExporter;
                    if (commentsExporter.comments.size() != 0) {
                        WritePackageWriter commentsWriter = commentsExporter.docxDirectExporter.writePackageWriter;
                        commentsWriter.startComments();
                        commentsWriter.writeComments(XMLHelper.generateXMLContent(commentsExporter));
                        commentsWriter.endComments();
                    }
                    writePackageWriter.writeMainDocument(content);
                    writePackageWriter.endMainDocument();
                } catch (Exception e) {
                    // Any exception from the main document or its sub-parts, checked or not,
                    // becomes a DocxExportException.
                    throw new DocxExportException(e);
                }

                // make parts zip file
                docxDirectExporter.writePackageWriter.close();
                os.close();

            } catch (IOException e) {
                throw new DocxExportException(e);
            } catch (InvalidFormatException e) {
                throw new DocxExportException(e);
            }
        } catch(DocxExportException e) {
            // Callers see only a generic IOException message. The DocxExportException, with its
            // own cause, is reachable through getCause.
            IOException ioExp = new IOException("Docx export Exception");
            ioExp.initCause(e);
            
            throw ioExp;
        }
    }
    
}
