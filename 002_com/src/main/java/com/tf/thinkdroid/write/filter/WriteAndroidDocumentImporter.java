/*
 * Imports word-processor files into an AndroidDocument and connects the loaded model to the Write
 * activity's views. getImportHint runs first: it detects the format, flags unsupported types, may
 * block while the user picks a text encoding, and adds the password dialog to the hint.
 * documentImportImpl then reads those hint properties, gets an importer, and fills the document in
 * one of three ways: by direct conversion, through a W_wordDocument converter, or through an XML
 * reader. The fast-loading paths attach the root view before reading and set isFastLoading, so the
 * loadEnd listener does not build a second view. UI work is posted to the activity's handler, and
 * the import thread waits on latches or on a polled flag until that work is done.
 */
package com.tf.thinkdroid.write.filter;

import android.content.ContentResolver;
import android.content.Intent;

import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.api.IDocumentBaseApplication;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.common.framework.documentloader.DocumentImportListener;
import com.tf.common.framework.documentloader.DocumentImportResult;
import com.tf.common.framework.documentloader.ImportHint;
import com.tf.common.util.ContentFormatDetector;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.TextEncodingDialog;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.Caret;
import com.tf.thinkdroid.write.viewer.action.Zoom;
import com.tf.thinkdroid.write.viewer.formatting.FastPageLoadAndroidHelper;
import com.tf.thinkdroid.write.viewer.ui.PasswordDialog;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.FileLoader;
import com.tf.write.filter.IDocPassword;
import com.tf.write.filter.IFastLoadingImporter;
import com.tf.write.filter.IW_wordDocumentContainer;
import com.tf.write.filter.IWriteImporter;
import com.tf.write.filter.IWriteTextImporter;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.UCS;
import com.tf.write.filter.WriteDocumentImporter;
import com.tf.write.filter.im.async.AsyncImportJobWorker;
import com.tf.write.filter.xmlmodel.W_wordDocument2WriteModelConverter;
import com.tf.write.filter.xmlmodel.util.XMLFilterUtil;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.DocumentReader;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.struct.Cols;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.style.WriteDefaultLists;
import com.tf.write.model.style.WriteDefaultStylesFactory;
import com.tf.write.model.util.ModelUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class WriteAndroidDocumentImporter extends WriteDocumentImporter {
    
    /**
     * Set to true by documentImportImpl when an IFastLoadingImporter or the W_wordDocument
     * converter attaches the view itself. loadEnd reads this flag and then skips creating the root
     * view.
     */
    boolean isFastLoading = false;
    /**
     * Assigned on the handler thread by the task the constructor posts. getImportHint reads it
     * only after dlgCreated has opened, and it is null until then.
     */
    PasswordDialog dlg = null;
    /** Opened once the password dialog posted by the constructor exists. */
    private final CountDownLatch dlgCreated = new CountDownLatch(1);
    
    /**
     * docBaseApp must be a WriteActivity, or this cast throws ClassCastException. The dialog is
     * built in a posted task, so the constructor returns without waiting for it.
     */
    public WriteAndroidDocumentImporter(IDocumentBaseApplication docBaseApp) {
        super(docBaseApp);
        final WriteActivity activity = (WriteActivity) docBaseApp;
        activity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // 비밀번호 다이얼로그를 생성
                dlg = new PasswordDialog(activity, activity.getHandler());
                // Counting down only after the assignment makes dlg visible to the import thread
                // that waits in getImportHint.
                dlgCreated.countDown();
            }
        });
    }

    /**
     * Builds the root view on the UI handler and registers the view's fast-load listener with the
     * importer. The calling import thread is blocked until all of this is done, so the importer
     * only starts reporting once a listener is in place. If the wait is interrupted, the stack
     * trace is printed and the method returns without waiting any longer.
     */
    private void attachViewForFastMode(final IFastLoadingImporter importer, final IDocument document) {
        final WriteActivity activity = (WriteActivity) docBaseApp;
        final CountDownLatch latch = new CountDownLatch(1);
        activity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AndroidRootView rootView = (AndroidRootView) activity.createNewRootView((AndroidDocument) document);

                activity.onPreferencesChanged();

                IActionbarManager actionbarManager = activity.getActionbarManager();
                if (actionbarManager != null) {
                    actionbarManager.showActionbarItems();
                }

                // isEditable is the inverse of the current edit mode, so this flips the mode. For
                // example, if isEditMode() is false, a Caret built with 500 is started and
                // setEditMode(true) is called.
                boolean isEditable = activity.isEditMode() ? false : true;

                if (isEditable) {
                    Caret caret = new Caret(500, rootView);
                    rootView.setCaret(caret);
                    caret.start();
                } else {
                    // The caret is stopped and removed only if one exists, and the view is
                    // repainted afterward.
                    if (rootView.getCaret() != null) {
                        rootView.getCaret().stop();
                        rootView.setCaret(null);
                        rootView.repaint();
                    }
                }

                activity.setEditMode(isEditable);
                activity.setLoadCompleted(true);

                // The cast assumes that the new root view's fast-load listener is a
                // FastPageLoadAndroidHelper.
                FastPageLoadAndroidHelper loadListener = (FastPageLoadAndroidHelper) activity.getRootView()
                    .getIFastDocumentLoadListener();
                importer.addIFastLoadingListener(loadListener);

                // Counted down last, so attachViewForFastMode returns only after the listener has
                // been registered.
                latch.countDown();
            }
        });

        // 뷰가 붙을 때까지 대기
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final List<DocumentImportListener> createDocumentImportListeners() {
        // The base list may be null. In that case a new list is created below, so the returned
        // list always contains this listener.
        List<DocumentImportListener> listeners = super.createDocumentImportListeners();
        DocumentImportListener listener = new DocumentImportListener() {
            // This field hides the outer docBaseApp and copies its value when the listener is
            // created.
            IDocumentBaseApplication docBaseApp = WriteAndroidDocumentImporter.this.docBaseApp;
            final WriteActivity activity = (WriteActivity) docBaseApp;

            @Override
            public void binaryInitEnd(IDocument document) {
            }

            // The progress indicator and action bar changes are posted to the UI thread and
            // skipped if the activity is finishing. setDocument runs at once on the calling
            // thread, usually before the posted task runs.
            @Override
            public void loadStart(final IDocument document) {
                activity.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        
                        activity.setActionBarProgressIndicator(true);
                        
                        activity.getActionbarManager().hideActionbarItems();
                    }});

                activity.setDocument((AndroidDocument) document);
            }

            @Override
            public void loadEnd(final IDocument document, DocumentImportResult result) {
                // Both callbacks run on the import thread, and they run even when the import
                // failed.
                activity.getImportExportListener().onBeforeImport(document);

                activity.getImportExportListener().onModelLoadCompleted(document);

                // The view is built here only for a non-fast import that succeeded. Fast paths
                // already attached their view, and failed imports get no view from this listener.
                if (result.throwable == null && !isFastLoading) {
                    // The "newfile" extra is read on the import thread before the UI task is
                    // posted.
                    final boolean isNewFile = activity.getIntent().getBooleanExtra(
                        "newfile", false);

                    activity.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AndroidRootView rootView = (AndroidRootView) activity.createNewRootView((AndroidDocument) document);

                            activity.onPreferencesChanged();
                            
                            boolean isEditable = false;
                            
                            // New-file branch: creates the default items, refreshes the font list,
                            // flips the edit mode, and ends the fast-load listener. It does not
                            // show action bar items or call documentLoaded.
                            if (isNewFile) {
                                rootView.getIFastDocumentLoadListener().createDefaultItems();

                                activity.updateAvaliableFontNameList((AndroidDocument) document);
    
                                isEditable = activity.isEditMode() ? false : true;
                                
                                if (isEditable) {
                                    Caret caret = new Caret(500, rootView);
                                    rootView.setCaret(caret);
                                    caret.start();
                                } else {
                                    if (rootView.getCaret() != null) {
                                        rootView.getCaret().stop();
                                        rootView.setCaret(null);
                                        rootView.repaint();
                                    }
                                }
                                
                                activity.setEditMode(isEditable);
                                activity.setLoadCompleted(true);
                                
                                rootView.getIFastDocumentLoadListener().end();
                                
                            } else {
                                activity.getActionbarManager().showActionbarItems();
                                
                                isEditable = activity.isEditMode() ? false : true;
                                
                                if (isEditable) {
                                    Caret caret = new Caret(500, rootView);
                                    rootView.setCaret(caret);
                                    caret.start();
                                } else {
                                    if (rootView.getCaret() != null) {
                                        rootView.getCaret().stop();
                                        rootView.setCaret(null);
                                        rootView.repaint();
                                    }
                                }
                                
                                activity.setEditMode(isEditable);
                                activity.setLoadCompleted(true);

                                activity.getRootView().loadChildren();

                                // The root view's current zoom factor is passed as both zoom
                                // arguments, with fit-to-width turned off.
                                float zoomFactor = activity.getRootView().getZoomFactor();
                                Zoom zoom = (Zoom) activity.getAction((R.id.write_action_zoom));
                                boolean isFitToWidth = false;
                                zoom.updateUI(zoomFactor, zoomFactor, isFitToWidth);
                                
                                activity.updateFloatingControls();
                                
                                activity.getRootView().onPostLoad();
                                
                                activity.documentLoaded();
                            }
                            
                        }});

                }
            }
        };
        
        if (listeners != null) {
            listeners.add(listener);
        } else {
            listeners = new ArrayList<DocumentImportListener>();
            listeners.add(listener);
        }
        
        return listeners;
    }


    /**
     * Applies the default styles first, then the default lists with argument 1, both before any
     * content is read.
     */
    @Override
    protected final void applyDefaultStyles(Document document) {
        // default 스타일 적용
        WriteDefaultStylesFactory.create().applyStyles((document));

        WriteDefaultLists.applyDefaultLists(1, document);
    }
    
    /**
     * An empty override, so importing through this class applies no customer default fonts.
     */
    @Override
    protected final void setCustomerDefaultFonts(Document document) {
    }
    
    /**
     * The listeners and documentImportImpl cast documents to AndroidDocument, so documents must
     * come from this factory.
     */
    @Override
    public final IDocument createEmptyDocument() {
        return new AndroidDocument();
    }

    /**
     * Fills the given document from the binary and returns a result. errorType is 0 and the
     * exception is null on success. On failure each caught exception type maps to an error code.
     * On success init() runs before the result is built.
     */
    @Override
    public final DocumentImportResult documentImportImpl(IDocument document, String fileName,
            RoBinary binary, DocumentSession ds, int documentKeyOfNewFile) {

        // 변수 정의

        boolean success = false;
        // Stays 0 unless a catch block below sets it to one of the codes passed in the failure
        // result.
        int errorType = 0;
        Exception exception = null;

        IWriteImporter importer = null;
        
        boolean isUnsupport = false;
        InputStream in = null;

        // Initialize

        DocumentContext docContext = DocumentContext.getContext(document);
        
        // May be null. Then there is no password, the encoding is null, and the format is treated
        // as supported.
        ImportHint importHint = docContext.getImportHint();
        
        WriteActivity activity = (WriteActivity) docBaseApp;

        try {
            
            IDocPassword docKey = null;
            String encoding = null;
            
            if (importHint != null) {
                // These keys match getImportHint: 1 holds the password dialog, 2 the chosen
                // encoding, and 3 the unsupported flag. If a hint has no key 3, unboxing null
                // throws NullPointerException, which the generic catch maps to 1006.
                docKey = (IDocPassword) importHint.getProperty(1);
                encoding = (String) importHint.getProperty(2);
                isUnsupport = (Boolean) importHint.getProperty(3);
            }
            
            if (isUnsupport == true){
            	// Caught below by the InvalidFormatException handler, which gives errorType 1002.
            	throw new InvalidFormatException("UnSupport Type");
            }

            // Load

            importer = FileLoader.getImporter(documentKeyOfNewFile, ds);
            // If no importer is found, nothing is read into the document and the method still
            // reports success.
            if (importer != null) {
                // Runs detection on the binary before the detector is handed to readContent; the
                // detected type is not used here.
                ContentFormatDetector ff2 = new ContentFormatDetector(binary);
                ff2.detect(ds);
                if (importer instanceof IWriteTextImporter) {
                    IWriteTextImporter twi = (IWriteTextImporter) importer;
                    // The encoding is null unless the text-encoding dialog supplied one through
                    // hint key 2.
                    twi.setTextEncoding(encoding);
                }

                applyDefaultStyles((Document) document);

                boolean isDirect = importer.isDirectConversion();
                if (isDirect) {
                    if (importer instanceof IFastLoadingImporter) {
                        // Set before the view is attached, so the loadEnd listener later skips its
                        // own view creation.
                        isFastLoading = true;

                        attachViewForFastMode((IFastLoadingImporter) importer, document);
                        
                        // Sets a static delegator, which affects every AsyncImportJobWorker in the
                        // process, not just this import.
                        AsyncImportJobWorker.sDelegator = new AndroidAsyncImportJobHelper(activity);
                    }

                    // 111 is the same value that getImportHint substitutes for detection result -5
                    // and that createDocument uses as its filter type.
                    if(documentKeyOfNewFile == 111) {
                        XMLFilterUtil.setMode(2);
                    }
                    
                    importer.readContent(ff2, (Document) document, docKey);

                    // Passes the importer's zip file to the activity once direct reading has
                    // finished.
                    activity.setZipFile(importer.getZipFile());
                } else {
                    try {
                        // Chooses the XMLFilterUtil mode from the file key: 104 gives 1 and any
                        // other key gives 0. The finally block resets it to 0.
                        if (documentKeyOfNewFile == 104) {
                            XMLFilterUtil.setMode(1);
                        } else {
                            XMLFilterUtil.setMode(0);
                        }

                        // 데이터 읽기 수행
                        importer.readContent(ff2, (Document) document, docKey);

                        // drawing group container set into the model() before creating XML
                        IDrawingGroupContainer dgc = importer.getDrawingGroupContainer();
                        // The container is set on the model first, and the reader below is told
                        // through dgc != null whether one exists.
                        if (dgc != null) {
                            ((Document) document).setDrawingGroupContainer(importer.getDrawingGroupContainer());
                        }

                        // W_wordDocument객체로 바로 컨버팅 한다.
                        if (importer instanceof IW_wordDocumentContainer) {
                            // This path attaches the view itself, so the flag tells loadEnd not to
                            // build a second one.
                            isFastLoading = true;
                            // 디코딩된 객체 얻어옴
                            W_wordDocument w_word = ((IW_wordDocumentContainer) importer).getW_wordDocument();

                            W_wordDocument2WriteModelConverter converter = new W_wordDocument2WriteModelConverter();
                            converter.setFilterType(documentKeyOfNewFile);
                            // The converter acts as the fast-loading importer here, so the view
                            // listens to the conversion rather than to the file importer.
                            attachViewForFastMode(converter, document);
                            converter.converter(w_word, (Document) document, false);
                        } else {
                            in = importer.getXmlSource();
                            // Used when the importer offers neither direct conversion nor a
                            // W_wordDocument. The model is built by reading the importer's XML
                            // source.
                            DocumentReader reader = DocumentReader.newReader((Document) document, ds, in,
                                    dgc != null, true);
                            reader.read();
                        }
                    } finally {
                        // set flag as normal mode
                        XMLFilterUtil.setMode(0);

                        // The stream is closed here whether reading succeeded or not. A failure to
                        // close is printed and does not change the result.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (Exception e) {
                            	e.printStackTrace();
                            }
                        }
                    }
                }

                // Copies every unsupported item the importer reported into the document context's
                // set, which must be non-null whenever ucs is present.
                UCS ucs = importer.getUCS();
                UnSupportedDataSet uset = docContext.getUnSupportedDataSet();

                if (ucs != null) {
                    Iterator<UnSupportedData> it = ucs.getIterator();
                    while (it.hasNext()) {
                        UnSupportedData item = it.next();
                        uset.addUnsupportedData(item);
                    }
                }
            }

            // Setting

            success = true;

        } catch (IOException ex) {
            // IOException and any exception not caught by an earlier handler both map to 1006.
            TFLog.debug(TFLog.Category.WRITE, ex.getMessage(), ex);
            errorType = 1006;
            success = false;
            exception = ex;
        } catch (ImportException ex) {
            // it means error occured in filter
            TFLog.debug(TFLog.Category.WRITE, ex.getMessage(), ex);
            // Maps ImportException types to error codes: 3 to 1008, 4 to 1012, 5 to 1004, 6 to
            // 1003, and any other type to 1001.
            switch (ex.getType()) {
            case 3:
                errorType = 1008;
                exception = ex;
                break;
            case 4:
                errorType = 1012;
                exception = ex;
                break;
            case 5:
                errorType = 1004;
                exception = ex;
                break;
            case 6:
                errorType = 1003;
                exception = ex;
                break;
            default:
                errorType = 1001;
                exception = ex;
            }
            success = false;
        } catch (InvalidFormatException ex) {
            TFLog.debug(TFLog.Category.WRITE, ex.getMessage(), ex);
            // This includes the "UnSupport Type" exception thrown for hint key 3. ParseException
            // below also maps to 1002.
            errorType = 1002;
            success = false;
            exception = ex;
        } catch (ParseException ex) {
            TFLog.debug(TFLog.Category.WRITE, ex.getMessage(), ex);
            errorType = 1002;
            success = false;
            exception = ex;
        } catch (Exception ex) {
            TFLog.debug(TFLog.Category.WRITE, ex.getMessage(), ex);
            errorType = 1006;
            success = false;
            exception = ex;
        }

        // End

        DocumentImportResult result = null;
        if (success) {
            // success
            init();
            result = new DocumentImportResult(success, document, documentKeyOfNewFile, 0, null);
        } else {
            // fail
            result = new DocumentImportResult(success, document, documentKeyOfNewFile, errorType, exception);
        }

        return result;
    }

    /**
     * Builds the hint that documentImportImpl consumes: key 3 holds the unsupported flag, key 2
     * the encoding for plain text, and key 1 the password dialog. For plain text it can block the
     * calling thread twice, first for the encoding dialog and then for the password dialog's
     * creation.
     */
    @Override
    public final ImportHint getImportHint(final RoBinary binary, DocumentSession ds, int formatType) {
        final ImportHint importHint = new ImportHint();
        
        final WriteActivity activity = (WriteActivity) docBaseApp;

        ContentFormatDetector ff2 = new ContentFormatDetector(binary);
        // The detected type decides the unsupported flag and whether the encoding dialog is shown.
        int fileType = ff2.detect(ds);
        
        // Detection result -5 is replaced by 111 before the unsupported check, so it is never
        // flagged unsupported.
        if (fileType == -5) {
        	fileType = 111;
        }
        
        // Detection results -2, 304 and 202 are flagged unsupported. documentImportImpl then
        // throws InvalidFormatException, which gives errorType 1002.
        boolean isUnSupporedFormat = (fileType == -2
                                      || fileType == 304
                                      || fileType == 202); 
            
        importHint.putProperty(3, isUnSupporedFormat);

        // plain text fileforamt일 경우 인코딩 팝업 설정로드
        if (fileType == -1) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextEncodingDialog.Callback callback = new TextEncodingDialog.Callback() {
                        @Override
                        public void cancel() {
                            // Cancelling closes the activity and also wakes the waiting import
                            // thread.
                            activity.finish();
                            OpenThread.awakeThread();
                        }

                        @Override
                        public void open(String selectedEncoding) {
                            // The encoding is stored before the wake-up, so it is already in hint
                            // key 2 when the import thread resumes.
                            importHint.putProperty(2, selectedEncoding);
                            OpenThread.awakeThread();
                        }
                    };
                    TextEncodingDialog.show(activity, binary, callback);
                }
            });
            // Blocks the calling import thread until the encoding dialog's open or cancel callback
            // sets the shared flag; on cancel the activity finishes and no encoding is chosen.
            OpenThread.waitThread(Thread.currentThread());
        }
        
        // The dialog is created on the handler in the constructor; the import thread waits for it
        // here, so an encrypted document always gets a password dialog to ask with.
        try {
            dlgCreated.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // dlg can only still be null if the wait above was interrupted. Then key 1 is left unset
        // and documentImportImpl gets a null password.
        if (dlg != null) {
            importHint.putProperty(1, dlg);
        }
        
        return importHint;
    }
    
    /**
     * Used only through its static methods: one static flag is shared by every caller, whatever
     * Thread is passed in.
     */
    private static final class OpenThread extends Thread {
        private static boolean isDone;

        public static void awakeThread() {
            isDone = true;
        }

        /**
         * Polls the flag every 100 ms until awakeThread sets it. Interruptions are logged, and
         * polling continues.
         */
        public static void waitThread(Thread thread) {
            synchronized (thread) {
                while (isDone == false) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);
                    }
                }
                // Resetting the flag makes the next waitThread call block until a new awakeThread.
                isDone = false;
            }
        }
    }

    /**
     * Builds the default new-file model only when the activity has not finished loading and was
     * started with the "newfile" extra.
     */
    @Override
    protected final void init() {
        WriteActivity activity = (WriteActivity) docBaseApp;

        if (!activity.isLoadCompleted()) {
            boolean isNewFile = activity.getIntent().getBooleanExtra("newfile", false);

            if (isNewFile) {
                createDocument(isNewFile, activity);
            }
        }
    }

    /**
     * Builds a minimal model in the activity's document: one body story holding one paragraph with
     * one run over a newline. It also sets default run and paragraph properties, a section, and
     * default headers and footers. isNewFile is passed to the context as given.
     */
    private void createDocument(boolean isNewFile, WriteActivity app) {
    	// 새로만드는 부분.(Editor)

        AndroidDocument document = app.getDocument();

        // Cleared here. The new-file branch of loadEnd sets it back to true after the view is
        // built.
        app.setLoadCompleted(false);
        Intent intent = app.getIntent();
        ContentResolver cr = app.getContentResolver();
        String fileName = IntentUtils.getFileName(cr, intent);
        String filePath = IntentUtils.getFilePath(cr, intent);
        boolean isTemplateFile = intent.getBooleanExtra("templatefile", false);

        app.setDocument(document);
        {
            DocumentContext docContext = DocumentContext.getContext(document);
            docContext.setNewFile(isNewFile);
            docContext.setTemplateFile(isTemplateFile);
            docContext.setFilterType(111);

            app.setFileName(fileName);
            app.setFilePath(filePath);

            // Called before the model is built. loadEnd calls onBeforeImport again for the same
            // document.
            app.getImportExportListener().onBeforeImport(document);

            RunProperties rp = null;
            
            try {
                // newStory = 모델이 생성됨 
                document.newStory(XML.Tag.w_body);
                Story story = document.getStory(document.getMainStory());
                story.prepareContentRootElement();

                rp = new RunProperties();
                RFonts fonts = new RFonts();

                String defaultFont = "Calibri";
                fonts.ascii = defaultFont;
                fonts.cs = defaultFont;
                fonts.hansi = defaultFont;
                fonts.fareast = defaultFont;

                // Keys 1, 10 and 11 of the default run properties get the pooled font index, 22
                // and 22.
                rp.put(1, document.getPropertiesPool().addRunFonts(fonts));
                rp.put(10, 22);
                rp.put(11, 22);

                // The pool returns an index, and the document default stores that index rather
                // than the properties object.
                int rpIdx = document.getPropertiesPool().addRunProperties(rp);
                document.getPropertiesPool().docDefaultRPr = rpIdx;

                // default properties for document
                ParagraphProperties docDefaultPPr = new ParagraphProperties();
                docDefaultPPr.put(5, 0);
                docDefaultPPr.put(15, 200);
                docDefaultPPr.put(4, 276);

                // The paragraph defaults are likewise pooled, and their index is stored as
                // docDefaultPPr.
                int pIdx = document.getPropertiesPool().addParagraphProperties(docDefaultPPr);
                document.getPropertiesPool().docDefaultPPr = pIdx;

                // -----------------------------------------------------------
                // Create section properties
                // -----------------------------------------------------------
                SectionProperties sectionProperties = new SectionProperties();
                // columns
                Cols cols = new Cols();
                cols.setSpace(720);
                // The columns object and the numeric page values go into the section properties as
                // given, and the finished set is attached to the root element below.
                sectionProperties.put(SectionProperties.COLS, cols);

                sectionProperties.put(SectionProperties.DOCGRIDLINE, 360);

                sectionProperties.put(SectionProperties.WIDTH, 12240);
                sectionProperties.put(SectionProperties.HEIGHT, 15840);
                sectionProperties.put(SectionProperties.GUTTER, 0);
                sectionProperties.put(SectionProperties.MT, 1440);
                sectionProperties.put(SectionProperties.ML, 1440);
                sectionProperties.put(SectionProperties.MB, 1440);
                sectionProperties.put(SectionProperties.MR, 1440);

                sectionProperties.put(SectionProperties.HEADER, 720);
                sectionProperties.put(SectionProperties.FOOTER, 720);

                RunProperties rpr = new RunProperties();
                // This run gets run type 5 and the same fonts, which are added to the pool again.
                rpr.setRunType(5);
                rpr.put(1, document.getPropertiesPool().addRunFonts(fonts));

                // getStyle("Normal", 0) must return a style, or this line throws
                // NullPointerException.
                document.getPropertiesPool().getStyle("Normal", 0)
                    .remove(ParagraphStyle.RUN_PROPERTIES);

                Story.Element rootElem = story.getContentRootElement();

                Story.Element pElem = story.createBranchElement(XML.Tag.w_p, rootElem);
                Story.LeafElement newLeaf = story.createLeafElement(XML.Tag.w_r, pElem);

                // The run's attributes are set from a pool index, which comes from the paragraph
                // element's pool.
                newLeaf.setAttributes(pElem.getPropertiesPool().addRunProperties(rpr));
                String content = IDelimiterSymbols.NEW_LINE_STRING;
                story.addString(content);
                // The leaf spans offsets 0 to 1, covering the delimiter string just appended to
                // the story text. updatePosition follows once both offsets are set.
                newLeaf.setStartOffset(0);
                newLeaf.setEndOffset(1);
                newLeaf.updatePosition();

                pElem.add(newLeaf);

                ParagraphProperties pr = new ParagraphProperties();
                pElem.setAttributes(pElem.getPropertiesPool().addParagraphProperties(pr));
                // The paragraph is added to the root only after its leaf and attributes are in
                // place.
                rootElem.add(pElem);

                // The section properties are attached to the root before the content root is
                // closed, and header and footer creation below runs on the closed story's section
                // 0.
                rootElem.setAttributes(rootElem.getPropertiesPool().addSectionProperties(sectionProperties));
                story.closeContentRootElement();

                // Create default headers, footers
                ModelUtils.createDefaultHeaderFooter(document.getStory(document.getMainStory())
                    .getSectionElement(0));

            } catch (BadLocationException ex) {
                // Only BadLocationException is caught. It is logged, the model may be left partly
                // built, and the method returns normally.
                TFLog.debug(TFLog.Category.WRITE, ex.getMessage(), ex);
            }

        }

    }    
}
