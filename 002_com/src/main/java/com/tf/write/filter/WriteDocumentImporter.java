/*
 * Builds Write documents, either by importing file content or by preparing a new blank document,
 * and reports each outcome as a DocumentImportResult carrying a fault code and cause.
 * documentImportImpl gets a filter-specific importer from FileLoader, runs format detection, and
 * applies the default styles. The importer then either fills the document itself or yields an
 * intermediate form, which is converted by W_wordDocument2WriteModelConverter or parsed by
 * DocumentReader. Caught exceptions are turned into numeric fault codes, and the init hook runs
 * only on success. newDocumentImportImpl applies the default styles, runs init, and then overrides
 * the default fonts from system properties.
 */
package com.tf.write.filter;

import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.api.IDocumentBaseApplication;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.common.framework.documentloader.DocumentImportListener;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.framework.documentloader.DocumentImportUpdateListener;
import com.tf.common.framework.documentloader.IDocumentImporter;
import com.tf.common.framework.documentloader.ImportHint;
import com.tf.common.util.ContentFormatDetector;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.write.Config;
import com.tf.write.filter.xmlmodel.W_wordDocument2WriteModelConverter;
import com.tf.write.filter.xmlmodel.util.XMLFilterUtil;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.Document;
import com.tf.write.model.DocumentReader;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.style.WriteDefaultLists;
import com.tf.write.model.style.WriteDefaultStylesFactory;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

public class WriteDocumentImporter implements IDocumentImporter {
    
    public IDocumentBaseApplication docBaseApp;
    
    public WriteDocumentImporter(IDocumentBaseApplication docBaseApp) {
        this.docBaseApp = docBaseApp;
    }

    /**
     * No import listeners are supplied: the method returns null, not an empty list.
     */
    @Override
    public List<DocumentImportListener> createDocumentImportListeners() {
        return null;
    }
    
    @Override
    public final List<DocumentImportUpdateListener> createDocumentImportUpdateListeners() {
        return null;
    }
    
    /**
     * Hook for sub-classes. Called after a document has been imported or created successfully.
     */
    protected void init() {
    }
    
    @Override
    public IDocument createEmptyDocument() {
        // The anonymous subclass fixes the document type at 2 and gives dispose an empty body.
        return new Document() {

            @Override
            public final int getType() {
                return 2;
            }

            @Override
            public final void dispose() {
            }
        };
    }
    
    @Override
    public ImportHint getImportHint(RoBinary robinary, DocumentSession documentSession, int filterType) {
            // No hint is produced here; documentImportImpl instead reads the hint stored in the
            // DocumentContext.
            return null;
    }
    
    @Override
    public DocumentImportResult documentImportImpl(IDocument document, String fileName, RoBinary robinary,
            DocumentSession documentSession, int filterType) {
        int faultCode = 0;
        Exception faultCause = null;
        boolean isSuccess = true;
        DocumentContext docContext = DocumentContext.getContext(document);
        ImportHint importHint = docContext.getImportHint();
        // Both values stay null when the context has no hint, so the importer then gets a null
        // password and a null text encoding.
        IDocPassword passwd = null;
        String encoding = null;
        if (importHint != null) {
            passwd = (IDocPassword) importHint.getProperty(1);
            encoding = (String) importHint.getProperty(2);
        }
        try {
            // When no importer matches the filter type, the whole block is skipped and isSuccess
            // stays true, so the caller gets a successful result for an unchanged document.
            IWriteImporter importer = FileLoader.getImporter(filterType, documentSession);
            if (importer != null) {
                // 0. format 검출.
                ContentFormatDetector detector = new ContentFormatDetector(robinary);
                detector.detect(documentSession);
                // set text encoding.
                if (importer instanceof IWriteTextImporter) {
                    ((IWriteTextImporter) importer).setTextEncoding(encoding);
                }
                // Default styles are applied to every imported document before its content is
                // read, whichever path is taken below.
                applyDefaultStyles((Document) document);
                // 1. 파일에서 내용을 읽어들인다.
                // - w:wordDocument 변환하는 경우는 다른 컨버트 로직을 쓰므로 이곳을 타지 않는다.
                if (importer.isDirectConversion()) {
                    // On the direct path, only filter type 111 changes the XMLFilterUtil mode (to
                    // 2) before reading.
                    if (filterType == 111) {
                        XMLFilterUtil.setMode(2);
                    }
                    importer.readContent(detector, (Document) document, passwd);
                } else {
                    InputStream is = null;
                    try {
                        // Filter type 104 uses mode 1 and all others use mode 0; the finally block
                        // below puts the mode back to 0 even when reading throws.
                        if (filterType == 104)
                            XMLFilterUtil.setMode(1);
                        else
                            XMLFilterUtil.setMode(0);

                        importer.readContent(detector, (Document) document, passwd);

                        // A non-null container is attached to the document, and its presence is
                        // also passed to DocumentReader as a boolean flag.
                        IDrawingGroupContainer dgContainer = importer.getDrawingGroupContainer();
                        if (dgContainer != null) {
                            ((Document)document).setDrawingGroupContainer(importer.getDrawingGroupContainer());
                        }
                        
                        // Importers that expose a W_wordDocument are converted straight into the
                        // model (third argument false); all others supply an XML stream for
                        // DocumentReader.
                        if (importer instanceof IW_wordDocumentContainer) {
                            IW_wordDocumentContainer container = (IW_wordDocumentContainer) importer;
                            W_wordDocument w_wordDocument = container.getW_wordDocument();
                            W_wordDocument2WriteModelConverter conv = new W_wordDocument2WriteModelConverter();
                            conv.setFilterType(filterType);
                            conv.converter(w_wordDocument, (Document) document, false);
                            
                        } else {
                            is = importer.getXmlSource();
                            DocumentReader.newReader((Document) document, documentSession, is, dgContainer != null, true)
                            .read();
                        }
                    } finally {
                        // reset the filter mode.
                        XMLFilterUtil.setMode(0);

                        // A failure while closing the stream is only printed, so it cannot replace
                        // the import outcome or the exception already in flight.
                        if (is != null) {
                            try {
                                is.close();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                
                // This runs after either path: every unsupported item the importer recorded is
                // copied into the document context's set.
                UCS ucs = importer.getUCS();
                UnSupportedDataSet uds = docContext.getUnSupportedDataSet();
                if(ucs!=null){
                    Iterator<UnSupportedData> it = ucs.getIterator();
                    while(it.hasNext()){
                        UnSupportedData hashedData = it.next();
                        uds.addUnsupportedData(hashedData);
                    }   
                 }   
            }
        } catch (IOException e) {
            TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);
            faultCause = e;
            // I/O failures map to fault code 1006 and keep the exception as the cause.
            faultCode = 1006;
            isSuccess = false;
        } catch (ImportException e) {
            TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);

            // map the import failure type to a fault code
            switch(e.getType()) {
                // For example, an ImportException of type 5 yields 1004, while a type not listed
                // here, such as 1 or 7, falls to the default 1001.
                case 3:
                    faultCode = 1008;
                    break;

                case 4:
                    faultCode = 1012;
                    break;

                case 5:
                    faultCode = 1004;
                    break;

                case 6:
                    faultCode = 1003;
                    break;

                default:
                    faultCode = 1001;
            }
            faultCause = e;
            isSuccess = false;
        } catch (InvalidFormatException e) {
            TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);
            faultCause = e;
            // Invalid-format and parse failures share fault code 1002.
            faultCode = 1002;
            isSuccess = false;
        } catch (ParseException e) {
            TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);
            faultCause = e;
            faultCode = 1002;
            isSuccess = false;
        } catch (Exception e) {
            TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);
            // The catch-all reuses 1006, like I/O errors, but records no cause.
            faultCause = null;
            faultCode = 1006;
            isSuccess = false;
        }
        DocumentImportResult dir = null;
        // init runs only on success and before the result is built; a successful result always
        // carries fault code 0.
        if (isSuccess) {
            init();
            dir = new DocumentImportResult(isSuccess, document, filterType, 0, faultCause);
        } else {
            dir = new DocumentImportResult(isSuccess, document, filterType, faultCode, faultCause);
        }
        return dir;
    }

    @Override
    public final int getDefaultFilterType() {
        return 101;
    }

    @Override
    public final int getFilterTypeByRoBinary(String path, RoBinary robinary, DocumentSession documentSession) {
        // An unrecognised type (-1) becomes 132, and any other value is returned unchanged.
        int type = CheckFileType.getType(robinary, documentSession);
        type = type == -1 ? 132 : type;
        return type;
    }

    @Override
    public final DocumentImportResult newDocumentImportImpl(IDocument document, int filterType) {
        int faultCode = 0;
        Exception faultCause = null;
        boolean isSuccess = true;

        try {
            // The order is default styles, then the init hook, then the font overrides; an
            // exception in any step yields a failed result with code 1006 and that cause.
            applyDefaultStyles((Document) document);
            init();
            setCustomerDefaultFonts((Document) document);
        } 
        catch (Exception e) {
        	isSuccess = false;
        	faultCause = e;
        	faultCode = 1006;
        }
        return isSuccess ?
        		new DocumentImportResult(isSuccess, document, filterType, 0, faultCause)
        		: new DocumentImportResult(isSuccess, document, filterType, faultCode, faultCause); 
    }

    protected void applyDefaultStyles(Document document) {
        // Styles are applied before the default lists, which are applied with argument 0.
        WriteDefaultStylesFactory.create().applyStyles(document);
        WriteDefaultLists.applyDefaultLists(0, document);
    }

    @Override
    public final String checkValidateFilePathForCreateDocumentSession(String filePath) {
        // The path is returned unchanged, with no validation.
        return filePath;
    }
    
    /**
     * set customer default fonts
     * @param document
     */
    protected void setCustomerDefaultFonts(Document document) {
        // Each font slot in the document-wide defaults takes the matching system property if it is
        // set, and otherwise keeps its current value.
        RFonts defaultfont = document.getPropertiesPool().fonts.getDefaultFonts();
        defaultfont.ascii = System.getProperty(Config.KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_ASCII, defaultfont.ascii);
        defaultfont.hansi = System.getProperty(Config.KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_HANSI, defaultfont.hansi);
        defaultfont.cs = System.getProperty(Config.KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_CS, defaultfont.cs);
        defaultfont.fareast = System.getProperty(Config.KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_FAREAST, defaultfont.fareast);
        
        // The same override is then applied to the fonts of the Normal style.
        ParagraphStyle style = (ParagraphStyle) document.getPropertiesPool().getStyle("Normal", 0);
        int rprs = style.getRunProperties();
        if(rprs == -1) return;
        int fontrsid = document.getPropertiesPool().getRunProperties(rprs).getFonts();
        if(fontrsid == -1) return;
        RFonts fonts = document.getPropertiesPool().getRunFonts(fontrsid);
        fonts.ascii = System.getProperty(Config.KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_ASCII, fonts.ascii);
        fonts.hansi = System.getProperty(Config.KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_HANSI, fonts.hansi);
        fonts.cs = System.getProperty(Config.KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_CS, fonts.cs);
        fonts.fareast = System.getProperty(Config.KEY_SYS_PROP_CUSTOMER_DEFAULT_FONT_FAREAST, fonts.fareast);

    }


}
