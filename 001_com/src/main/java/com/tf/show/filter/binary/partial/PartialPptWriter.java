package com.tf.show.filter.binary.partial;

import com.tf.base.Debug;
import com.tf.fastole2.TFOleFileSystem;
import com.tf.show.doc.PageSetup;
import com.tf.show.doc.ShowDocumentProperties;
import com.tf.show.filter.AbstractShowWriter;
import com.tf.thinkdroid.common.dex.ole2.PoiPropertySetWrapper;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.ClassID;
import com.seltatec.ole.IOleFileSystemFactory;
import com.seltatec.ole.IWritableOleFileSystemFactory;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.WritableOleFileSystem;
import com.seltatec.ole.WritableStorageEntry;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Date;

/**
 * partial save writer
 *
 */
public class PartialPptWriter extends AbstractShowWriter {
    
    public PartialPptWriter(DocumentSession documentSession) {
        super(documentSession);
    }
    
    public final void write(OutputStream outStream, String fileName, int shapeId) throws IOException {
        long startTime = System.currentTimeMillis();
        
        IOleFileSystemFactory factory = OleFileSystemFactory.getShared();
        if (factory instanceof IWritableOleFileSystemFactory) {
            WritableOleFileSystem fileSys = ((IWritableOleFileSystemFactory) factory).createWritableOleFileSystem();
            WritableStorageEntry root = (WritableStorageEntry) fileSys.getRoot();
            root.setCLSID(ClassID.CLSID_POWERPOINT);
            
            // change the position of source binary.
            tryUse: {
                TFOleFileSystem importFileSys = (TFOleFileSystem) documentSession.get("session.importFileSystem");
                if (importFileSys != null) {
                    importFileSys.setCopyFlagOnExport(documentSession);
                    importFileSys.changeSourceBinaryOnExport(documentSession, "PowerPoint Document");
                }
                if (Debug.isDebug()) {
                    System.out.println("["+ PartialPptWriter.class.getSimpleName() +".write] " + (importFileSys != null?"change source binary(copy)":"already copy the original source"));
                }
                
                // write power point document stream
                PartialPptDocumentWriter creator = new PartialPptDocumentWriter(showDoc, this);
                creator.recordCreator = new PartialRecordCreator(creator.documentSession);
                creator.persistObjectManager = new PersistObjectManager(creator.documentSession, creator.recordCreator);
                creator.compositeMasterCollector = new CompositeMasterCollector(creator.getLastMasterId());
                if(creator.showDoc.getExternalObjectMap().size() > 0) {
                    creator.activeOleReferenceCollector = new OleReferenceCollector();
                }
                creator.documentPropertiesDataCollector = new DocumentPropertiesDataCollector();
                creator.totalShapeCount = 0;
                RoBinary pptStream = creator.writePowerPointDocumentStream();
                if (pptStream != null && pptStream.getSize() > 0) {
                    root.addStreamEntry("PowerPoint Document", pptStream);
                }
                
                // write current user stream
                File tmpFile = creator.persistObjectManager.buildCurrentUserAtom();
                RoBinary currentUserStream = null;
                if (tmpFile != null) {
                    currentUserStream = RoBinary.createFileRoBinary(tmpFile);
                }
                if (currentUserStream != null && currentUserStream.getSize() > 0) {
                    root.addStreamEntry("Current User", currentUserStream);
                }
                
                // write pictures stream
                RoBinary picStream = creator.recordCreator.getPictureStream();
                if (picStream != null && picStream.getSize() > 0) {
                    root.addStreamEntry("Pictures", picStream);
                }
                
                onWriteProperties:{
                    ShowDocumentProperties showDocProperties = creator.showDoc.getDocumentProperties();
                    int slideSizeType = creator.showDoc.getPageSet().getPaperType();
                    String presentationFormat;
                    if (slideSizeType >= 0 && slideSizeType < PageSetup.getTargetPresentationCount()) {
                        presentationFormat = PageSetup.getTargetPresentation(slideSizeType);
                    } else {
                        presentationFormat = "";
                    }
                    showDocProperties.setSlides(creator.showDoc.getSlideCount());
                    showDocProperties.setPresentationFormat(presentationFormat);
                    
                    showDocProperties.setWords(creator.documentPropertiesDataCollector.wordCount);
                    showDocProperties.setParagraphs(creator.documentPropertiesDataCollector.paraCount);
                    showDocProperties.setNotes(creator.documentPropertiesDataCollector.noteCount);
                    showDocProperties.setHiddenSlides(creator.documentPropertiesDataCollector.hiddenSlideCount);
                    showDocProperties.setMMClips(creator.documentPropertiesDataCollector.clipCount);
                }
                
                // write summary information stream
                PropertySet summaryInfoProperties = PoiPropertySetWrapper.createSummaryInformation();
                do {
                    ShowDocumentProperties properties = showDoc.getDocumentProperties();
                    if (properties == null) {
                        break;
                    }
                    
                    String title = properties.getTitle();
                    if (title != null) {
                        summaryInfoProperties.setProperty(2, title);
                    }
                    String subject = properties.getSubject();
                    if (subject != null) {
                        summaryInfoProperties.setProperty(3, subject);
                    }
                    String author = properties.getCreator();
                    if (author != null) {
                        summaryInfoProperties.setProperty(4, author);
                    }
                    String keywords = properties.getKeywords();
                    if (keywords != null) {
                        summaryInfoProperties.setProperty(5, keywords);
                    }
                    String comment = properties.getDescription();
                    if (comment != null) {
                        summaryInfoProperties.setProperty(6, comment);
                    }

                    String template = properties.getTemplate();
                    if (template != null) {
                        summaryInfoProperties.setProperty(7, template);
                    }
                    String lastModifiedBy = properties.getLastModifiedBy();
                    if (lastModifiedBy != null) {
                        summaryInfoProperties.setProperty(8, lastModifiedBy);
                    }
                    Integer revision = properties.getRevision();
                    if (revision != null) {
                        summaryInfoProperties.setProperty(9, revision);
                    }

                    BigInteger totalTime = properties.getTotalTime();
                    if (totalTime != null) {
                        // minutes -> 100-nanosecond units
                        long totalSecond=totalTime.longValue() * 600000000l;
                        // 100-nanosecond units -> milliseconds
                        totalSecond = totalSecond/10000l;
                        // shift by the offset between the 1601 and 1970 epochs
                        totalSecond=totalSecond-11644473600000l;
                        summaryInfoProperties.setProperty(10, new Date(totalSecond));
                    }
                    Date lastPrinted = properties.getLastPrinted();
                    if (lastPrinted != null) {
                        summaryInfoProperties.setProperty(11, lastPrinted);
                    }
                    Date created = properties.getCreated();
                    if (created != null) {
                        summaryInfoProperties.setProperty(12, created);
                    }
                    Date modified = properties.getModified();
                    if (modified != null) {
                        summaryInfoProperties.setProperty(13, modified);
                    }

                    Integer pages = properties.getPages();
                    if (pages != null) {
                        summaryInfoProperties.setProperty(14, pages);
                    }
                    Integer words = properties.getWords();
                    if (words != null) {
                        summaryInfoProperties.setProperty(15, words);
                    }
                    Integer characters = properties.getCharacters();
                    if (characters != null) {
                        summaryInfoProperties.setProperty(16, characters);
                    }

                    String application = properties.getApplication();
                    if (application != null) {
                        summaryInfoProperties.setProperty(18, application);
                    }
                    Integer docSecurity = properties.getDocSecurity();
                    if (docSecurity != null) {
                        summaryInfoProperties.setProperty(19, docSecurity);
                    }
                } while (false);
                fileSys.addPropertySet("\u0005SummaryInformation", summaryInfoProperties);
                
                // write document summary information stream
                PropertySet docProps = PoiPropertySetWrapper.createDocumentSummaryInformation();
                do {
                    ShowDocumentProperties properties = showDoc.getDocumentProperties();
                    if (properties == null) {
                        break;
                    }
                    String category = properties.getCategory();
                    if (category != null) {
                        docProps.setProperty(2, category);
                    }
                    String presentationFormat = properties.getPresentationFormat();
                    if (presentationFormat != null) {
                        docProps.setProperty(3, presentationFormat);
                    }
                    Integer lines = properties.getLines();
                    if (lines != null) {
                        docProps.setProperty(5, lines);
                    }
                    Integer paragraphs = properties.getParagraphs();
                    if (paragraphs != null) {
                        docProps.setProperty(6, paragraphs);
                    }
                    Integer slides = properties.getSlides();
                    if (slides != null) {
                        docProps.setProperty(7, slides);
                    }
                    Integer notes = properties.getNotes();
                    if (notes != null) {
                        docProps.setProperty(8, notes);
                    }
                    Integer hiddenSlides = properties.getHiddenSlides();
                    if (hiddenSlides != null) {
                        docProps.setProperty(9, hiddenSlides);
                    }
                    Integer mmClips = properties.getMMClips();
                    if (mmClips != null) {
                        docProps.setProperty(10, mmClips);
                    }
                    Boolean scaleCrop = properties.getScaleCrop();
                    if (scaleCrop != null) {
                        docProps.setProperty(11, scaleCrop);
                    }
                    String manager = properties.getManager();
                    if (manager != null) {
                        docProps.setProperty(14, manager);
                    }
                    String company = properties.getCompany();
                    if (company != null) {
                        docProps.setProperty(15, company);
                    }
                    Boolean linksUpToDate = properties.getLinksUpToDate();
                    if (linksUpToDate != null) {
                        docProps.setProperty(16, linksUpToDate);
                    }
                } while (false);
                fileSys.addPropertySet("\u0005DocumentSummaryInformation", docProps);
                
                // write the binary file
                fileSys.writeTo(outStream);
                
                // release
                fileSys.dispose();
                
                // destroy partial save resources
                if (importFileSys != null) {
                    importFileSys.dispose();
                    documentSession.put("session.importFileSystem", null);
                    RoBinary oldBinary = (RoBinary) documentSession.get("session.binary");
                    if (oldBinary != null) {
                        oldBinary.close();
                    }
                    documentSession.setBinary(null);
                }
                if (Debug.isDebug()) {
                    System.out.println("["+ PartialPptWriter.class.getSimpleName() +".write] " + (importFileSys != null?"release the original source":"do nothing"));
                }
            }
        }
        
        if (Debug.isDebug()) {
            System.out.println("save time: "+ (System.currentTimeMillis() - startTime) +"ms");
        }
    }
}
