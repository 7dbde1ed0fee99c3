/*
 * Saves the open document either in place or through a save-as screen, then runs the write on a
 * background thread. doIt is called twice in the save-as flow: once to start the save-as activity
 * with request code mActionID, and again with that activity's result intent and code, which then
 * starts the save. SaveWorkerRunnable either copies or touches the file when nothing needs
 * re-encoding, or exports to a temporary file and renames it over the target. It then updates the
 * activity's intent, path, session and action bar on the UI thread. The temp flag is shared by
 * doIt and isEnabled and keeps the save action disabled while a save-as flow is pending.
 */
package com.tf.thinkdroid.write.editor.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.manager.UserInformationProfileManager;
import com.tf.common.util.TFFileUtilities;
import com.tf.io.XFUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.AndroidDocumentSession;
import com.tf.thinkdroid.common.app.IImportExportListener;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.ThumbnailUtils;
import com.tf.thinkdroid.common.util.Uploader;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.export.WriteExportHint;
import com.tf.write.export.WriteExporter;
import com.tf.write.export.WriteExporterCreator;
import com.tf.write.filter.xmlmodel.util.XMLFilterUtil;
import com.tf.write.model.properties.DocumentProperties;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * writeroid 응용 Action 클래스. 현재 열려있는 편집대상 문서에 변경된 내역을 .doc 또는 .docx 형식으로 저장한다.<br>
 * 다른 이름으로 저장 요청이거나, 로컬 파일이 아니거나, 새 문서, 템플릿, 암호가 걸린 문서, .doc/.docx 가 아닌 문서,
 * 또는 파일이 존재하지 않는 경우에는 사용자에게 저장경로 및 저장타입을 선택하도록 하는 화면을 띄운다.
 */
public final class Save extends WriteEditorAction {
    
    /**
     * Key marking a save-as request, read both from Extras and from the intent returned by the
     * save-as screen.
     */
    private static String EXTRA_SAVEAS = "write.action.save.saveas";
    /**
     * Key asking the activity to finish after saving; it is copied into the save-as intent so the
     * returned intent still carries it.
     */
    private static String EXTRA_EXIT = "action.save.exit";
    
    /**
     * Shown through the activity handler only in print mode, and dismissed at the end of every
     * worker run, success or not.
     */
    private ProgressDialog mProgressDialog;
    
    /**
     * True while a save-as flow is pending; while it is set, isEnabled returns false whatever the
     * document state.
     */
    private boolean temp = false;
    /**
     * Replaced only when extras contain the callback key, so a callback from an earlier call is
     * kept otherwise; the worker posts it to the UI thread after a successful save.
     */
    private Runnable callBack;
    
    /**
     * 생성자
     */
    public Save(WriteEditorActivity writeActivity, int actionID) {
        super(writeActivity, actionID);
        
        // Back press does not dismiss this dialog: it shows a "cannot cancel" toast and shows the
        // dialog again, so a save in progress cannot be abandoned from the keyboard.
        mProgressDialog = new ProgressDialog(writeActivity) {
            public final void onBackPressed() {
                final WriteEditorActivity editorActivity = getActivity();
                editorActivity.runOnUiThread(new Runnable() {
                    public final void run() {
                        editorActivity.showToastMessage(editorActivity.getResources().getString(R.string.msg_cannot_cancel_save));
                        mProgressDialog.show();
                    }
                });
            }
        };
        // Touching outside the dialog does not dismiss it either.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle(R.string.tfwrite);
    }
    
    /**
     * 저장 후 종료하는지 체크
     */
    private static boolean getExtraExit(Extras extras) {
        // Returns false for null extras or a missing key; a value stored under the key must be a
        // Boolean for the cast to succeed.
        if (extras != null && extras.containsKey(EXTRA_EXIT)) {
            return (Boolean)extras.get(EXTRA_EXIT);
        }
        return false;
    }
    
    /**
     * 저장 후 종료하는 것을 명시함
     */
    public static void setExtraExit(Extras extras, boolean exit) {
        extras.put(EXTRA_EXIT, true);
    }
    
    /**
     * 다른 이름 저장 하는 것을 명시함
     */
    public static void setExtraSaveAs(Extras extras, boolean saveAs) {
        extras.put(EXTRA_SAVEAS, true);
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#doIt(com.tf.thinkdroid.common.app.TFAction.Extras)
     */
    @Override
    protected final void doIt(final Extras extras) {
        // Reads the optional post-save callback first, so both the in-place and save-as paths hand
        // the same runnable to the worker.
        final WriteEditorActivity activity = getActivity();
        
        if (extras != null) {
            if (extras.containsKey("thinkdroid.action.savecallback")) {
                Object tmp = extras.get("thinkdroid.action.savecallback");
                if (tmp != null && tmp instanceof Runnable) {
                    this.callBack = (Runnable)tmp;
                } else {
                    this.callBack = null;
                }
            }
        }
        
        // An intent and result code are present only when doIt is re-entered with the result of
        // the save-as screen.
        final Intent intent = getExtraIntent(extras); // 사용자가 다른이름 파일명 저장을 했을 경우만 수행할 로직 판단
        final Integer resultCode = getExtraResultCode(extras);
        
        if (resultCode != null) {
            // Cancel on the save-as screen clears temp, recomputes the enabled state and refreshes
            // the action bar, then stops without saving.
            if (resultCode == Activity.RESULT_CANCELED) {
                // 저장창에서 취소를 누른 경우
                temp = false;
                setEnabled(isEnabled());
                activity.getActionbarManager().invalidate();
                return;
            }
        }
        
        // These flags, the file extension and the file's existence decide whether an in-place save
        // is possible.
        final DocumentContext documentContext = DocumentContext.getContext(activity.getDocument());
        final boolean encrypted = documentContext.getPassword() != null;
        final boolean documentContextNew = documentContext.isNewFile();
        final boolean templateFile = documentContext.isTemplateFile();
        final boolean isOnlineFile = activity.isOnlineFile;
        
        // The check ignores case; for example "Report.DOCX" gives isDoc false and isDocFormat
        // true.
        boolean isDoc = activity.getFileName().toLowerCase().endsWith(".doc");
        boolean isDocFormat = isDoc || activity.getFileName().toLowerCase().endsWith(".docx");
        // A null path counts as a missing file, which forces the save-as branch.
        boolean isExist = (activity.getFilePath() != null) ? new File(activity.getFilePath()).exists() : false;
            
        // Any single condition sends the save to the save-as branch. Because && binds tighter than
        // ||, the first clause is "intent present and its save-as flag set". For example, an
        // encrypted local .docx goes here even when it exists and is unmodified.
        if (intent != null && intent.getBooleanExtra(EXTRA_SAVEAS, false)
                || (extras != null && extras.containsKey(EXTRA_SAVEAS) ? (Boolean)extras.get(EXTRA_SAVEAS) : false)
                || !IntentUtils.isLocalFileUri(activity.getIntent().getData())
                || documentContextNew 
                || templateFile
                || encrypted 
                || !isDocFormat
                || !isExist) {
            // 다른 이름으로 저장을 선택하면 또는 encrypted이면 저장버튼이 비활성됨
            temp = true;
            // temp is set before recomputing, so isEnabled reports false and the save button stays
            // disabled while the save-as screen is open.
            setEnabled(isEnabled());
            
            activity.getActionbarManager().invalidate();
                    
            if (intent != null || resultCode != null) {
                // Only an OK result with an intent starts a save: it targets the returned
                // "selected_dir", takes the exit flag from the returned intent, and marks the save
                // as save-as.
                if (intent != null && resultCode != null && resultCode == Activity.RESULT_OK) {
                    // 인터넷 문서여도 사용자가 다른 이름으로 저장 요청이면 
                    save(intent.getStringExtra("selected_dir"), intent.getBooleanExtra(EXTRA_EXIT,  false), true, callBack, isDocFormat, extras);
                    
                    // temp is cleared as soon as the worker thread has started, so the save may
                    // still be running when the button state is recomputed.
                    temp = false;
                    
                    setEnabled(isEnabled());
                } else {
                    // Any other returned combination, such as an intent without a result code,
                    // only clears temp and refreshes the action bar.
                    temp = false;
                    setEnabled(isEnabled());
                    
                    activity.getActionbarManager().invalidate();
                }
            } else {
                // Picks the path the save-as screen suggests. A local file outside the cache keeps
                // its own path.
                String filePath = activity.getFilePath();
                
                if (!documentContextNew // 새 문서가 아니고  
                        && !isOnlineFile // 온라인 문서도 아니고
                        && !templateFile) { // 템플릿도 아닌 경우
                    // 캐시 디렉토리에 있는 파일이면 홈 디렉토리로 경로를 바꾼다
                    if (filePath.startsWith(FileUtils.getCacheRootDir())
                            || filePath.startsWith(activity.getCacheDir().getAbsolutePath())) {
                        // For example, a cached file named "a.docx" is suggested as the external
                        // dir plus the home dir plus "/a.docx".
                        filePath = FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + activity.getFileName();
                    }
                } else {
                    // 새 문서거나 온라인 문서거나 템플릿인 경우
                    filePath = FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + activity.getFileName();
                }

                // 다른 이름으로 저장 화면을 띄우기 위한 Intent를 만든다.
                Intent sivaIntent = IntentUtils.createForSaveAs(
                        activity,
                        filePath,
                        (isDoc ? 153 : 161),
                        new SaveAsRadioItem[]{
                            new SaveAsRadioItem(
                                153, 
                                activity.getResources().getString(R.string.write_filter_type_doc), 
                                ".doc"),
                            new SaveAsRadioItem(
                                161, 
                                activity.getResources().getString(R.string.write_filter_type_docx), 
                                ".docx")
                        },
                        2,
                        null);
                
                // The save-as screen is expected to return these extras in its result intent; doIt
                // reads the save-as flag in the branch test and the exit flag when it starts the
                // save.
                sivaIntent.putExtra(EXTRA_SAVEAS, true);  
                sivaIntent.putExtra(EXTRA_EXIT, getExtraExit(extras));
                                
                // For encrypted documents, a lost-password message is shown first. OK launches the
                // save-as screen and Cancel does nothing further.
                if (encrypted) {
                    String messageText = activity.getString(R.string.msg_lost_password);
                    final WriteEditorActivity dialogActivity = getActivity();
                    AlertDialog alertDialog = new AlertDialog.Builder(dialogActivity).create();
                    alertDialog.setMessage(messageText);
                    DialogInterface.OnClickListener listener = null;
                    if (sivaIntent != null) {
                        final Intent finalIntent = sivaIntent;
                        listener = new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses mActionID as the request code so the result is routed back
                                // to this action's doIt.
                                dialogActivity.startActivityForResult(finalIntent, mActionID);
                            }

                        };
                    }
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,  dialogActivity.getString(R.string.ok), listener);
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,  dialogActivity.getString(R.string.cancel), (DialogInterface.OnClickListener)null);
                    alertDialog.show();
                } else {
                    // 저장창을 띄운다.
                    activity.startActivityForResult(sivaIntent, mActionID);
                }
            }            
        } else {
            // 현재 경로에 그대로 저장한다.
            activity.handleSoftKeyboard(false);
            
            // The in-place save keeps the current path, takes the exit flag from extras and passes
            // saveAs false; the soft keyboard is hidden beforehand.
            save(activity.getFilePath(), getExtraExit(extras),  false, callBack, isDocFormat, extras);
        }
    }
    
    /**
     * 저장을 직접 수행하는 작업을 별도 스레드에서 시작한다.
     */
    private void save(String newPath, final boolean isExit, final boolean saveAs, Runnable callBack, boolean supportedType, Extras extras)
    {
        // Runs on a plain thread, not the UI thread; every UI change in the worker is posted back
        // through the handler or runOnUiThread.
        new Thread(new SaveWorkerRunnable(newPath, isExit, saveAs, callBack, supportedType, extras)).start();
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#isEnabled()
     */
    @Override
    public final boolean isEnabled() {
        // While temp is false and a document is loaded, the result is true only if the base action
        // is enabled and the document is modified, new or a template. The same value is mirrored
        // onto the options-menu save item. With no document, the base result is returned; with
        // temp set, the result is false.
        boolean result = super.isEnabled();
        
        WriteEditorActivity activity = getActivity();
        
        if (!temp) {
            boolean modified = false;
            boolean fileNameChanged = false;
            boolean templateFile = false;
            if (activity.getDocument() != null) {
                DocumentContext docContext = DocumentContext.getContext(activity.getDocument());
                // A missing context leaves all three flags false, so the action and menu item are
                // disabled.
                if (docContext != null) { // DocumentContext가 없는 경우를 막아 놓습니다.
                    modified = docContext.isModified();
                    fileNameChanged = docContext.isNewFile();
                    templateFile = docContext.isTemplateFile();
                }
                
                // 수정되었거나 처음 만들어졌거나 템플릿일때 enable
                
                IActionbarManager manager = activity.getActionbarManager();
                if (result && (modified || fileNameChanged || templateFile)) {
                    if (manager != null)
                        manager.setEnabled(R.id.write_action_save_in_options_menu, true);
                    
                    return true;
                } else {
                    if (manager != null)
                        manager.setEnabled(R.id.write_action_save_in_options_menu, false);
                    
                    return false;
                }
            }
            
            return result;
        }
        
        return false;
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#onPrepareActionState()
     */
    @Override
    public final void onPrepareActionState() {
        // Recomputes enablement whenever the framework prepares action states.
        setEnabled(isEnabled());
    }
    
    /**
     * Performs one save: it chooses between copying and exporting, updates the activity state, and
     * reports the outcome through the import/export listener and the UI.
     */
    private final class SaveWorkerRunnable implements Runnable {
        /**
         * The destination path, whose extension selects the writer and, for save-as, becomes the
         * activity's new file path.
         */
        private String mPath;
        /**
         * Set true only as the last step of the try block; the finally block uses it to decide
         * between cleanup and the success updates.
         */
        boolean mSuccess = false;
        boolean mExit = false;
        private boolean mSaveAs = false;
        Runnable mCallback = null;
        private boolean mSupportedType = false;
        /**
         * When true, a progress dialog is shown, the document's modified flag is kept, and a
         * save-as does not change the activity's file path.
         */
        boolean mIsPrintMode = false;
        private Extras mExtras = null;
        
        SaveWorkerRunnable(String newPath, boolean exit, boolean saveAs, Runnable callback, boolean supportedType, Extras extras) {
            mPath = newPath;
            mExit = exit;
            mSaveAs = saveAs;
            mCallback = callback;
            mSupportedType = supportedType;
            mExtras = extras;
        }
        
        /**
         * Forwards only the fact of the failure to the listener; the throwable itself is not
         * passed on.
         */
        private void processExportError(Throwable e) {
            WriteEditorActivity activity = getActivity();
            IImportExportListener listener = activity.getImportExportListener();
            String path = mPath;
            listener.onExportError();
        }
        
        @Override
        public final void run() {
            final WriteEditorActivity activity = getActivity();
            
            File dstFile = new File(mPath);

            // The source is the context's file path, or the session binary's path when that is
            // null or missing on disk; the binary is cast to FileRoBinary.
            DocumentContext documentContext = DocumentContext.getContext(getActivity().getDocument());
            String sourcePath = documentContext.getFilePath();
            if (sourcePath == null || !TFFileUtilities.isFileExists(sourcePath)) {
                sourcePath = ((FileRoBinary)documentContext.getDocumentSession().getBinary()).getFilePath();
            }
            File srcFile = new File(sourcePath);
            
            // Text after the last dot, lowercased for the source only; for example "a.DOC" gives
            // "doc", while a target "b.DOC" gives "DOC", and the two differ in the modified test.
            String beforeExt = sourcePath.substring(sourcePath.lastIndexOf(".") + 1, sourcePath.length()).toLowerCase();
            final String afterExt = mPath.substring(mPath.lastIndexOf(".") + 1, mPath.length());
            
            // The dialog must be shown on the UI thread, so this is posted rather than run on the
            // worker.
            activity.getHandler().post(new Runnable() {
                
                @Override
                public void run() {
                    if (mIsPrintMode) {
                        String title = activity.getString(R.string.msg_printing, dstFile.getName());
                        mProgressDialog.setMessage(title);
                        mProgressDialog.show();
                    }
                }
            });
            
            // Author, last author and revision are recorded so that a failed export can restore
            // them in the Exception handler.
            DocumentProperties props = activity.getDocument().getPropertiesPool().documentProperties;
            
            String author = props.getAuthor();
            String lastAuthor = props.getLastAuthor();
            int revision = props.getRevision();
            
            // Because && binds tighter than ||, a supported type whose extension changes counts as
            // modified; for example "a.doc" saved as "a.docx" is re-exported rather than copied.
            final boolean modified =  documentContext.isModified() || mSupportedType && !afterExt.equals(beforeExt);
            final boolean newDocument = documentContext.isNewFile();
            final boolean templateDocument = documentContext.isTemplateFile();
            final boolean isOnlineFile = activity.isOnlineFile;
            
            OutputStream os = null;
            File savingFile = null;
            
            try {
                // Backups are off unless the preference is set; they are made only for local
                // in-place saves, and are read from the activity's intent data.
                boolean backupOriginFile = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("write_pref_key_create_backup", false);

                if (!isOnlineFile && !mSaveAs && backupOriginFile) {
                    FileRoBinary srcFileRoBinary = IntentUtils.getFileRoBinary(activity.getContentResolver(), activity.getIntent().getData(), documentContext.getDocumentSession());
                    FileUtils.createBackup(srcFileRoBinary, mPath);
                    activity.requestFileListRefresh();
                }

                IImportExportListener listener = activity.getImportExportListener();
                String path = mPath;
                // The listener is told before any file is written, with the destination path.
                listener.onBeforeExport(path, null, false);
                
                // An unmodified supported file needs no export: a different path gets a byte copy,
                // and the same path only gets a fresh timestamp.
                if (!modified && mSupportedType) {
                    if (!sourcePath.equals(mPath)) {
                        // just copy file
                        if (srcFile.compareTo(dstFile) != 0) {
                            FileUtils.copyFile(srcFile, dstFile);
                        }
                    } else if (sourcePath.equals(mPath)) {
                        // sourcePath와 destPath가 같으면 timestamp만 변경한다.
                        new File(mPath).setLastModified(System.currentTimeMillis());
                    }
                } else {
                    // 임시 파일에 저장한 후 대상 경로로 옮긴다.
                    DocumentSession documentSession = documentContext.getDocumentSession();
                    // Writes go to a temporary file so the target is replaced only after a full
                    // export. The session's temp path is preferred, with a fixed file on external
                    // storage otherwise.
                    if (documentSession != null) {
                        savingFile = new File(documentSession.createTempFilePath("saving"));
                    } else {
                        savingFile = new File(Environment.getExternalStorageDirectory().getPath() + "/writeroid.tmp.$$$");
                    }
                    os = new FileOutputStream(savingFile.getAbsolutePath());
            
                    WriteExporter writer = null;
                    
                    // 저장 중임을 표시한다.
                    WriteExportHint.setOnSave(true);
                                        
                    // author and revision
                    String userName = UserInformationProfileManager.getManager().getUsername();
                    
                    // Author is set only for new or template documents, while last author and
                    // revision increase on every export; for example, revision 4 becomes 5.
                    if (newDocument || templateDocument) {
                        props.setAuthor(userName);
                    }
                    
                    props.setLastAuthor(userName);
                    props.setRevision(revision+1);
                    
                    // A lowercase ".doc" ending selects the RTF writer; any other path selects the
                    // OpenXML writer after the XML filter mode is set.
                    if(mPath.toLowerCase().endsWith(".doc")){
                        writer = WriteExporterCreator.getRtfWriter(os, activity.getDocument());
                    } else{
                        
                        XMLFilterUtil.setMode(2);
                        writer = WriteExporterCreator.getOpenXMLWriter(os, activity.getDocument());
                    }
                    
                    System.err.println("save start: " + savingFile + " to " + dstFile);
                    // Serialises the whole document into the temporary file's stream.
                    writer.write();
                    System.err.println("save end: " + savingFile + " to " + dstFile);
                    
                    // A failed rename is logged and reported as an export error, so the document
                    // stays modified when the target was not replaced.
                    boolean r = XFUtil.smartRenameTo(savingFile.getAbsolutePath(), dstFile.getAbsolutePath());
                    if (r == false) {
                        System.err.println("failed to rename: " + savingFile + " to " + dstFile);
                        throw new IOException("failed to rename: " + savingFile + " to " + dstFile);
                    }
                    
                    System.err.println("pass move");
                    // An online file saved in place is uploaded on the UI thread, with the saved
                    // path added to the activity's own intent.
                    if (isOnlineFile && !mSaveAs) {
                        final Intent intent = activity.getIntent();
                        intent.putExtra("savedFilePath", dstFile.getPath());
                        activity.runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                Uploader.start(activity, intent);
                            }
                        });
                    }
                }
                
                // A normal save clears the modified flag; print mode leaves it, so the document
                // still counts as changed.
                if (!mIsPrintMode) {
                    activity.getDocument().setModified(false);
                }
                
                Uri uri = Uri.fromFile(dstFile);
                
                // Save-as points the activity's intent data, file name and, outside print mode,
                // its file path at the new file, then refreshes the file list.
                if (mSaveAs) {
                    Intent intent = new Intent(activity.getIntent());
                    intent.setData(uri);
                    
                    activity.setIntent(intent);
                    //인쇄모드에서는 기존의 파일명을 유지하기 위함.
                    if (!mIsPrintMode) {
                        activity.setFilePath(mPath);
                    }
                    activity.setFileName(dstFile.getName());
                    activity.requestFileListRefresh();
                }
                
                // Rebinds the context to a session on the saved file's URI, so later saves read
                // from the new location.
                documentContext.setDocumentSession(new AndroidDocumentSession(activity, uri.toString()));
                // 저장한 이후에는 New file 이나 Template object를 false로 돌려놔야 한다.
                if (newDocument || templateDocument) {
                    documentContext.setNewFile(false);
                    documentContext.setTemplateFile(false);
                    
                    File previousFile = new File(sourcePath);
                    if (!previousFile.delete()) {
                        previousFile.deleteOnExit();
                    }
                }
                
                mSuccess = true;
            } catch (OutOfMemoryError oome) {
                processExportError(oome);
                activity.processOutOfMemory();
            } catch(Exception e) {
                TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
                
                processExportError(e);

                props.setAuthor(author);
                props.setLastAuthor(lastAuthor);
                props.setRevision(revision);
            } finally {
                // The export type passed to onExported is 12 for save-as and 11 for an in-place
                // save.
                int type = mSaveAs ? 12 : 11;
                Intent intent = TFAction.getExtraIntent(mExtras); // 다른이름으로 저장에서 파일이 이미 존재하는지 검사에서 저장시 Intent
                boolean isOverwrited = true;
                if (intent != null) {
                    isOverwrited = intent.getBooleanExtra("overwrited_file", false);
                    
                }
                // Overwrite status is true without a returned intent; otherwise it is that
                // intent's "overwrited_file" extra, defaulting to false.
                isOverwrited = intent != null ? intent.getBooleanExtra("overwrited_file", false) : true;
                
                // Button state is recomputed on the UI thread after every attempt; the action bar
                // is invalidated only on small screens.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        setEnabled(isEnabled());
                        if (AndroidUtils.isSmallScreen(activity))
                            activity.getActionbarManager().invalidate();
                    }
                });
                
                // 저장 중 표시를 해제한다.
                WriteExportHint.setOnSave(false);
                
                // Close failures are only printed, so they do not change mSuccess.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
                
                // A failed export removes its temporary file, leaving the target untouched.
                if (!mSuccess && savingFile != null) {
                    savingFile.delete();
                }
                
                // On success for a non-online file, a thumbnail is saved, through ThumbnailUtils
                // when exiting and through the activity otherwise.
                if (mSuccess && !documentContext.isOnlineFile()) {
                    activity.runOnUiThread(new Runnable() {
                        public final void run() {
                            if (mExit) {
                                ThumbnailUtils.saveThumbnail(activity);
                            } else {
                                activity.saveThumbnail();
                            }
                        };
                    });
                }
                
                if (mSuccess) {
                    activity.getImportExportListener().onExported(documentContext,  mPath, documentContext.getDocumentName(), type, isOverwrited);
                }
                
                // The final UI step always dismisses the dialog. On success it updates the title,
                // runs the callback and refreshes the listed action items. The activity finishes
                // when the exit flag is set, even after a failure.
                activity.getHandler().post(new Runnable() {
                    public final void run() {
                        mProgressDialog.dismiss();
                        
                        if (mSuccess) {
                            activity.getActionbarManager().setActionbarTitle(activity.getFileName());
                            //TFAction 수행후 실행할 Runnable이 있으면 수행한다.
                            if (mCallback != null) {
                                activity.runOnUiThread(mCallback);
                            }
                            activity.getRootView().updateActionbar(new int[]{R.id.write_action_save, R.id.write_action_save_in_options_menu, R.id.write_action_send, R.id.write_action_show_properties_activity, R.id.write_action_optionmenu_go_view});                            
                            activity.onPrepareOptionsMenu(activity.getActionbarManager());
                        }

                        if (mExit)
                            activity.finish();
                    }
                });                
            }
        }
    }
    
}
