/*
 * Saves documents through a product-specific delegator that is loaded by reflection, and swaps the
 * new file in place of the old one. Except for HTML-like and auto-recover targets, the new content
 * is first written to a "~name" temporary file. The existing file is then renamed to a backup name
 * and the temporary file renamed to the real name; if that rename fails, the backup is renamed
 * back. saveAsDocument handles a chosen or requested destination, then updates the document
 * context and moves file locks, while saveDocument rewrites the current or auto-recover file and
 * re-locks it. Both write through processSaveDocument, which calls showSplash and, outside
 * auto-recovery, hideSplash. Subclasses supply the UI, locking and path prompt through the
 * abstract hooks.
 */
package com.tf.common.framework.commonaction;

import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.api.IDocumentBaseApplication;
import com.tf.common.drm.DRMException;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.TFOContext;
import com.tf.common.util.TFFileUtilities;
import com.tf.common.util.TFResourceManager;
import com.tf.io.HttpUtils;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.io.custom.CustomIOException;
import com.seltatec.document.DocumentExportResult;
import com.seltatec.io.IoUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SaveActionHelper {
    /**
     * Prefix put in front of every backup name, e.g. "report" plus the product's backup extension
     * becomes "Backup of " followed by that name.
     */
    private static final String backupFilePreFix = "Backup of ";

    /**
     * Created lazily by getActionDelegator; once set, later calls return it whatever productId
     * they pass.
     */
    private SaveActionDelegator delegator;
    /**
     * Set by subclasses and handed to the delegator in updateContext after a successful save-as.
     */
    private int fileIndex;

    /**
     * Package-private, so only subclasses in this package can be instantiated.
     */
    SaveActionHelper() {}

    protected final void setFilterIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    protected final int getFilterIndex() {
        return fileIndex;
    }

    protected final SaveActionDelegator getActionDelegator(int productId) {
        // The delegator is created once and cached.
        if (delegator == null) {
            // The product id selects the delegator class name; the class must have a public
            // no-argument constructor for newInstance to work.
            CommonActionType commonType = CommonActionType.getCommonActionType(productId);
            String saveClassPath = commonType.getSaveAction();

            try {
                Class<?> saveActionClass = Class.forName(saveClassPath);
                Object actionDelegator = saveActionClass.newInstance();
                // An object of any other type is dropped, leaving the cache null so the next call
                // tries the lookup again.
                if (actionDelegator instanceof SaveActionDelegator) {
                    delegator = ((SaveActionDelegator) actionDelegator);
                }
            } catch (Exception e) {
                // Any failure (class not found, instantiation error) is only printed, and null is
                // returned to the caller.
                e.printStackTrace();
            }
        }

        return delegator;
    }

    /**
     * Returns the temporary file name of specified fileName.
     *
     * @param fileName original file name
     * @param created if true it is for file creation
     * @return String
     */
    private String createTempName(String fileName, boolean created) {
        String tempName;
        // Both callers pass true, so "report.txt" becomes "~report.txt" in the same folder; false
        // would give "report.txt~".
        if (created) {
            tempName = "~" + fileName;
        } else {
            tempName = fileName + "~";
        }
        return tempName;
    }

    /**
     * Returns the backup file name of specified fileName.
     *
     * @param fileName original file name
     * @return String
     */
    private String createBackupFileName(String fileName, int productId) {
        // Strips everything from the last dot, so "report.v2.txt" gives "report.v2", while a name
        // without a dot is kept whole.
        String backupName = fileName.contains(".")
                ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
        backupName = backupName + TFFileUtilities.getBackupFileExtension(productId);
        // The result is "Backup of " plus the stripped name plus the backup extension; feeding a
        // backup name back in adds another prefix, which the retry loops below rely on to get a
        // new candidate.
        return backupFilePreFix + backupName;
    }

    /**
     * Common save process
     *
     * @param app IDocumentBaseApplication
     * @param filePaths array of file path and file name
     * @param displayName asigned name
     * @return the result of save operation
     */

    public DocumentExportResult saveAsDocument(IDocumentBaseApplication app, String[] filePaths,
            String displayName, int filterType, boolean isBoardFile) {
        // The context holds the document's current path and flags, which are read here and
        // rewritten by updateContext on success.
        DocumentContext context = DocumentContext.getContext(app.getDocument());

        SaveActionDelegator actionDelegator = getActionDelegator(app.getType());

        // If file path is null, user will choose the path and name from file chooser.
        if (filePaths == null) {
            // The subclass prompt returns {folder, name}, or null when the user cancels.
            filePaths = requestFilePath(app, context, displayName);
        }

        // If user doesn't select or cancel the file to save, return a failure result
        if (filePaths == null) {
            // A cancelled prompt yields failure code 1007 with no paths and a NullPointerException
            // as cause.
            return new DocumentExportResult(false, app.getDocument(), 0, 1007, null, null, false, new NullPointerException("filepath is null."));
        }

        /* Check pre saving process.
         * if failed, operation will be canclled.
         */
        int resultOfPreSavingProcess = checkPreSaveProcess(app, filePaths, true);
        // A pre-save result of 6 aborts with code 1006 before any file is touched.
        if (resultOfPreSavingProcess == 6) {
            return new DocumentExportResult(false, app.getDocument(), 0, 1006, filePaths[0], filePaths[1], false, new Throwable("invalid pre contidion"));
        }

        //////////////////////////// main operation////////////////////////
        String filepath = filePaths[0];
        // Index 0 is the folder and index 1 the file name; they are later joined by plain
        // concatenation (filepath + filename), so the folder string must end with a separator for
        // that path to match destFile.
        String filename = filePaths[1];

        XFile destFolder = new XFile(filepath);
        XFile destFile = new XFile(destFolder, filename);
        // Recorded before saving because the rename steps make the destination exist afterwards;
        // it later decides whether the result of the new lock is kept.
        boolean sameDest = destFile.exists();

        // decide filter type to save the file
        int nowFilterType = -1;
        // A filterType of -1 makes the delegator derive the type from the folder and the display
        // name (or file name if there is none); any other value is used as given.
        if (filterType == -1) { // normal save
            if (displayName != null) {
                nowFilterType = actionDelegator.getFilterType(filepath, displayName);
            } else {
                nowFilterType = actionDelegator.getFilterType(filepath, filename);
            }
        } else { // Save As.
            nowFilterType = filterType;
        }

        boolean isHTMLFile = false;
        // A URL target, filter type 52, or a name containing "htm" anywhere (for example
        // "htmnotes.txt") counts as HTML-like; such targets are written straight to the final name
        // with no temporary or backup file.
        if (HttpUtils.isURL(filepath+filename) || nowFilterType == 52) {
            isHTMLFile = true;
        } else {
            if (filename.lastIndexOf("htm") != -1) {
                isHTMLFile = true;
            }
            if (!isHTMLFile && filename.lastIndexOf("html") != -1) {
                isHTMLFile = true;
            }
        }

        // Captured before updateContext replaces it, so the old file's lock can be released or
        // taken back afterwards.
        String oldFileName = context.getFilePath();

        // When this module setting is off, the backup is deleted once the swap succeeds.
        boolean isCreateBackup = TFOContext.getContext().getModuleContext(app.getType())
                .isCreateBackupOnSaveEnabled();

        String backupFile = null;
        if (!isHTMLFile) {
            backupFile = createBackupFileName(filename, app.getType());
            XFile fBackupFile = new XFile(destFolder, backupFile);
            // A backup name that exists but is read-only cannot receive the original file, so
            // another name must be found.
            if (fBackupFile.exists() && !fBackupFile.canWrite()) {
                // For product type 2 with backups enabled, no other name is tried; the save fails
                // with code 1008 and a localized message.
                if (isCreateBackup && app.getType() == 2) {
                    String message = TFResourceManager
                            .getCommonResource("com.tf.common.resources.CommonUIResource")
                            .getString("SAVE_ERROR_BACKUP_FILE");
                    return new DocumentExportResult(false, app.getDocument(), 0, 1008, filepath, filename, false, new Throwable("message"), message);
                }

                // Starting from the first prefixed variant, at most seven names are checked in
                // all. The loop fails with 1006 when the seventh is still read-only, since count
                // reaches 5 after the sixth.
                backupFile = createBackupFileName(backupFile, app.getType());
                fBackupFile = new XFile(destFolder, backupFile);
                int count = 0;
                while (fBackupFile.exists() && !fBackupFile.canWrite()) {
                    if (count == 5) {
                        // error message : false
                        return new DocumentExportResult(false, app.getDocument(), 0, 1006, filepath, filename, false, new Throwable("cann't create backup file"));
                    }
                    count++;
                    backupFile = createBackupFileName(backupFile, app.getType());
                    fBackupFile = new XFile(destFolder, backupFile);
                }
            }
        }

        String outputFileName;

        if (isHTMLFile) {
            // HTML-like output goes directly to the final name; everything else goes to the
            // "~name" temporary file.
            outputFileName = filename;
        } else {
            outputFileName = createTempName(filename, true);
        }
        //////////////////////////// main operation////////////////////////

        // Save the file in temporary file.
        DocumentExportResult documentResultInfo = processSaveDocument(app, filepath, outputFileName, nowFilterType, true, false);
        boolean success = documentResultInfo.successed;
        boolean renamed = false;
        // The steps below use the filter type reported by the result, not nowFilterType.
        int savedFilterType = documentResultInfo.filterType;
        // Only importable filter types update the context and locks below.
        boolean isImportable = actionDelegator.isImportableFilter(savedFilterType);
        boolean needHashUnlock = false;
        if (success && !isHTMLFile) {
            /* Once the file is completely saved, the original file is moved to the backup name
             * and the temporary file is renamed to the original name.
             * If the destination is the currently opened file, its lock is released first.
             */
            XFile evictFile = new XFile(destFolder, filename);
            // backupFile is non-null here because it is always computed for non-HTML targets.
            XFile oldFile = new XFile(destFolder, backupFile);
            XFile temporaryFile = new XFile(destFolder, outputFileName);
            File evict = new File(evictFile.getAbsolutePath());
            File ebak = new File(oldFile.getAbsolutePath());
            File etemp = new File(temporaryFile.getAbsolutePath());

            // If the destination is the file currently open, its lock is released before the
            // rename. needHashUnlock then stops the old-file releaseLock below, because that lock
            // is already gone.
            if (context.getFilePath() != null) {
                String[] oldPathNames = XFUtil.splitPath(oldFileName);
                XFile oldFileObj = new XFile(new XFile(oldPathNames[0]), oldPathNames[1]);
                String oldPath = XFUtil.getPathForLock(oldFileObj.getAbsolutePath());

                String newPath = XFUtil.getPathForLock(evict.getAbsolutePath());

                if (oldPath.equals(newPath)) {
                    try {
                        XFUtil.release(null, evict.getAbsolutePath());
                        needHashUnlock = true;
                    } catch (IOException e) {
                        TFLog.debug(TFLog.Category.COMMON, "exception on saveAsDocument", e);
                    }
                }
            }

            // The result is ignored: for a new destination there is no original, so no backup
            // appears.
            XFUtil.smartRenameTo(evict, ebak);

            // If the temporary file cannot take the real name, the backup is renamed back and the
            // temporary file removed, now or at JVM exit. The result then becomes failure 1006
            // while keeping the saved filter type.
            if (!XFUtil.smartRenameTo(etemp, evict)) {
                // Restore original file with backup file
                // before: original, backup
                // after : backup, original
                XFUtil.smartRenameTo(ebak, evict);

                // remove temporary file
                if (!etemp.delete()) etemp.deleteOnExit();
                documentResultInfo = new DocumentExportResult(false, app.getDocument(), savedFilterType, 1006, filepath, filename, false, new Throwable("can't rename temporary file"));
            } else {
                renamed = true;
                // remove backup file
                if (!isCreateBackup) {
                    // Without the backup setting, the original's copy under the backup name is
                    // removed now, or at exit if deletion fails.
                    if (!ebak.delete()) ebak.deleteOnExit();
                }
            }

            // Once a recovered document is saved to a real file, its recovery file is no longer
            // needed.
            if (context.isRecovery()) {
                TFFileUtilities.removeOpenedRecoverFile(context);
            }
        }

        XFile fdest = new XFile(filepath + filename);
        if (isImportable) {
            // The context moves to the new path only when the final file is in place: renamed for
            // normal saves, or written directly for HTML-like ones.
            if (success && (renamed || isHTMLFile)) {
                updateContext(app, context, filepath, filename, displayName, savedFilterType, isBoardFile);
            }

            boolean isLocked = true;
            if (success && (renamed || isHTMLFile)) {
                // When the file existed before, the lock result is ignored and isLocked stays
                // true.
                if (sameDest) {
                    lock(app, fdest);
                } else {
                    isLocked = lock(app, new XFile(filepath + filename));
                }

                // The old file is released only if the new lock was taken and it was not already
                // released above.
                if (isLocked && oldFileName != null && !needHashUnlock) {
                    releaseLock(app, new XFile(oldFileName));
                }
            } else {
                // On failure the old file is locked again, since the document stays bound to it.
                if (oldFileName != null) {
                    isLocked = lock(app, new XFile(oldFileName));
                }
            }

            if (!isLocked) {
                // A failed lock attempt leaves the document read-only.
                context.setReadOnly(true);
            }
        }

        return documentResultInfo;
    }

    /**
     * Binds the context to the new path and name, and clears the new, read-only, recovery,
     * template and modified flags. It also pushes the filter index to the delegator, records the
     * path in recent files, persists the module context and retitles the window with the stored
     * document name.
     */
    private void updateContext(IDocumentBaseApplication app, DocumentContext context, String filepath, String filename,
            String displayName, int nowFilterType, boolean isBoardFile) {
        context.setFilePath(filepath + filename);
        if (displayName == null) {
            context.setDocumentName(filename);
        } else {
            context.setDocumentName(displayName);
        }
        context.setNewFile(false);
        context.setReadOnly(false);
        context.setRecovery(false);
        context.setTemplateFile(false);
        context.setBoardFile(isBoardFile);
        context.setFilterType(nowFilterType);
        // The online flag is cleared only when the new path is local, so saving an online document
        // to another online location keeps it.
        if (context.isOnlineFile() && TFFileUtilities.isLocalFile(filepath + filename)) {
            context.setOnlineFile(false);
        }

        context.setModified(false);

        SaveActionDelegator actionDelegator = getActionDelegator(app.getType());
        actionDelegator.setFilterIndex(this.fileIndex);

        TFOContext.getContext().getModuleContext(app.getType()).updateRecentFiles(filepath + filename);

        // Runs after updateRecentFiles so the persisted module context includes the new entry.
        TFOContext.getContext().saveModuleContext(app.getType());

        updateWindowTitle(app, context.getDocumentName());
    }

    /**
     * Rewrites the document at its current location, or at the auto-recover location when
     * isAutoRecover is true. It releases the file's lock while writing and takes it again at the
     * end.
     */
    public DocumentExportResult saveDocument(IDocumentBaseApplication app, DocumentContext context, boolean isAutoRecover) {

        SaveActionDelegator actionDelegator = getActionDelegator(app.getType());

        int nowFilterType = -1;
        String orgFilePath = null;
        String orgFileName = null;
        if (isAutoRecover) {
            orgFilePath = context.getAutoRecoverFilePath();
            orgFileName = context.getAutoRecoverFileName();
        } else {
            orgFilePath = context.getFilePath();
            orgFileName = context.getDocumentName();
        }

        // The name is located inside the path to split off the folder, e.g. "/docs/report.txt"
        // with "report.txt" gives index 6 and folder "/docs/".
        int startIndex = orgFilePath.lastIndexOf(orgFileName);

        boolean needId = false;
        // When the document name is not in the path (e.g. "Untitled" vs "/docs/a.txt"), the last
        // path segment "a.txt" is used instead. needId then takes the filter type from the
        // document name.
        if (startIndex == -1) {
            // The name isn't part of the path; take the real file name from the file path.
            orgFileName = context.getFilePath();
            if (orgFileName.contains("/")) {
                orgFileName = orgFileName.substring(orgFileName.lastIndexOf('/') + 1, orgFileName.length());
                startIndex = orgFilePath.lastIndexOf(orgFileName);
            }
            needId = true;
        }

        String orgFolder = orgFilePath.substring(0, startIndex);

        // Check pre saving process.
        // if failed, operation will be cancelled.
        int resultOfPreSavingProcess = checkPreSaveProcess(app, new String[] { orgFolder, orgFileName }, false);
        // Result 6 aborts with 1006; result 4 switches to a full save-as with the path prompt and
        // a derived filter type.
        if (resultOfPreSavingProcess == 6) {
            return new DocumentExportResult(false, app.getDocument(), 0, 1006, orgFolder, orgFileName,
                    isAutoRecover, new Throwable("CONDITION_DISSATISFACTION"));
        } else if (resultOfPreSavingProcess == 4) {
            return saveAsDocument(app, null, null, -1, false);
        }

        XFile orgFileObj = new XFile(orgFolder + orgFileName);

        // Released before writing; the read-only-backup return re-locks first, and the normal end
        // of the method locks again.
        releaseLock(app, orgFileObj);

        boolean isHTMLFile = false;
        if (HttpUtils.isURL(orgFileObj.getAbsolutePath())) {
            isHTMLFile = true;
        } else {
            if (isAutoRecover) {
                // Auto-recover saves are handled like HTML-like ones: written straight to the
                // target with no temporary or backup file.
                isHTMLFile = true;
            } else {
                if (orgFileName.lastIndexOf("htm") != -1) {
                    isHTMLFile = true;
                }
                if (!isHTMLFile && orgFileName.lastIndexOf("html") != -1) {
                    isHTMLFile = true;
                }
            }
        }
        //////////////// preparing save ///////////////
        String targetName = null;
        targetName = needId ? context.getDocumentName() : orgFileName;

        // The filter type is derived from the folder and the chosen name, so an untitled-style
        // document uses its document name.
        nowFilterType = actionDelegator.getFilterType(orgFolder, targetName);

        String backupFileName = null;

        boolean isCreateBackup = TFOContext.getContext().getModuleContext(app.getType())
                .isCreateBackupOnSaveEnabled();

        // Decide the file name for saving.
        if (!isHTMLFile) {
            // Create backup file name
            backupFileName = null;
            // No backup name is computed in auto-recover mode; backupFileName stays null.
            if (!isAutoRecover) {
                backupFileName = createBackupFileName(orgFileName, app.getType());
                XFile fBackupFile = new XFile(orgFolder + backupFileName);
                if (fBackupFile.exists() && !fBackupFile.canWrite()) {
                    // Same rule as save-as: for product type 2 with backups enabled, a read-only
                    // backup fails with 1008 instead of trying other names.
                    if (isCreateBackup && app.getType() == 2) {
                        lock(app, orgFileObj);

                        String message = TFResourceManager
                                .getCommonResource("com.tf.common.resources.CommonUIResource")
                                .getString("SAVE_ERROR_BACKUP_FILE");
                        return new DocumentExportResult(false, app.getDocument(), 0, 1008, orgFolder, orgFileName,
                                isAutoRecover, new Throwable("message"), message);
                    }

                    backupFileName = createBackupFileName(backupFileName, app.getType());
                    fBackupFile = new XFile(orgFolder + backupFileName);
                    int count = 0;
                    // Tries the same sequence of prefixed names as saveAsDocument, failing with
                    // 1006 when the seventh is still read-only.
                    while (fBackupFile.exists() && !fBackupFile.canWrite()) {
                        if (count == 5) {
                            // error message : false
                            return new DocumentExportResult(false, app.getDocument(), 0, 1006, orgFolder, orgFileName,
                                    isAutoRecover, new Throwable("cann't create backup file"));
                        }
                        count++;
                        backupFileName = createBackupFileName(backupFileName, app.getType());
                        fBackupFile = new XFile(orgFolder + backupFileName);
                    }
                }
            }

        }

        // Computed unconditionally but written to only for non-HTML targets.
        String tempFileName = createTempName(orgFileName, true);

        //////////////// saving ////////////////
        DocumentExportResult exportResult = null;
        if (isHTMLFile) {
            exportResult = processSaveDocument(app, orgFolder, orgFileName, nowFilterType, false, isAutoRecover);
        } else {
            exportResult = processSaveDocument(app, orgFolder, tempFileName, nowFilterType, false, isAutoRecover);
        }

        //////////////// post process ////////////////
        if (!isAutoRecover && exportResult.successed && isHTMLFile) {
            // HTML-like saves wrote the final file directly, so the flags are cleared now; other
            // saves clear them only after the swap succeeds.
            checkPostSaveProcess(context);
        }

        if (exportResult.successed) {
            if (!isHTMLFile) {
                // Once the file is completely saved, the original file is moved to the backup name
                // and the temporary file is renamed to the original name.
                XFile folderObj = new XFile(orgFolder);
                XFile evictFile = new XFile(folderObj, orgFileName);
                XFile oldFile = new XFile(folderObj, backupFileName);
                XFile temporaryFile = new XFile(folderObj, tempFileName);

                // The DRM hook may return a different file to swap in. On failure, the result
                // becomes 1006 carrying the DRMException, and the swap below then undoes itself.
                if (context.isDRMFile()) {
                    try {
                        // apply DRM to the target file.
                        temporaryFile = applyDrmFile(app, context, temporaryFile);
                    } catch (DRMException e) {
                        TFLog.error(TFLog.Category.COMMON, "apply drm failed.", e);
                        exportResult = new DocumentExportResult(false, app.getDocument(), exportResult.filterType, 1006, orgFolder, orgFileName, isAutoRecover, e);
                    }
                }

                File evict = new File(evictFile.getAbsolutePath());
                File ebak = new File(oldFile.getAbsolutePath());
                File etemp = new File(temporaryFile.getAbsolutePath());

                // before: original, backup
                XFUtil.smartRenameTo(evict, ebak);

                // A failed export (for example after DRM) or a failed rename both restore the
                // original from the backup and drop the temporary file.
                if (!exportResult.successed || !XFUtil.smartRenameTo(etemp, evict)) {
                    // Restore original file with backup file
                    // before: original, backup
                    // after : backup, original
                    XFUtil.smartRenameTo(ebak, evict);

                    // remove temporary file
                    if (!etemp.delete()) etemp.deleteOnExit();
                    // The result is replaced only if it still reports success, so an earlier DRM
                    // exception is kept as the cause.
                    if (exportResult.successed) {
                        exportResult = new DocumentExportResult(false, app.getDocument(), exportResult.filterType, 1006, orgFolder, orgFileName, isAutoRecover, new Throwable("can't rename temporary file"));
                    }
                } else {
                    checkPostSaveProcess(context);
                    // remove backup file
                    if (!isCreateBackup) {
                        if (!ebak.delete()) ebak.deleteOnExit();
                    }
                }
            }
        }

        // Re-locks the original file whether or not the save succeeded, then hands the result to
        // the subclass.
        lock(app, orgFileObj);
        notifyToApplet(app, exportResult);

        return exportResult;
    }

    /**
     * Apply DRM to the exporting file.
     */
    protected XFile applyDrmFile(IDocumentBaseApplication application, DocumentContext context, XFile exportingFile) throws DRMException {
        return exportingFile;

    }

    /**
     * Marks the document as saved: no longer new, modified or a template.
     */
    private void checkPostSaveProcess(DocumentContext context) {
        context.setNewFile(false);
        context.setModified(false);
        context.setTemplateFile(false);
    }

    /**
     * Writes one file and wraps every outcome in a DocumentExportResult. It either copies the
     * existing source file when nothing has changed or asks the delegator to export. Exceptions
     * become 1006 failures and are logged only outside auto-recovery.
     */
    private DocumentExportResult processSaveDocument(IDocumentBaseApplication app, String orgFilePath, String orgFileName,
            int filterType, boolean userRequest, boolean isAutoRecover) {
        int productId = app.getType();
        IDocument document = app.getDocument();
        DocumentContext context = DocumentContext.getContext(document);
        SaveActionDelegator actionDelegator = getActionDelegator(productId);
        showSplash(app, orgFilePath, orgFileName, filterType, userRequest, isAutoRecover);
        DocumentExportResult result = null;

        try {
            boolean withCopy = false;
            // Nothing is written and the delegator is not called for filter types 51 and 52.
            switch (filterType) {
                // No save is performed for these types.
                case 51:
                case 52:
                    // do nothing
                    break;
                default:
                    // The copy shortcut needs all of these: a document saved before, unmodified,
                    // not online, not a template, and unchanged filter type. The save must also be
                    // a user request, which only saveAsDocument makes.
                    withCopy = !context.isNewFile();
                    withCopy = withCopy && !context.isModified();
                    withCopy = withCopy && !context.isOnlineFile();
                    withCopy = withCopy && !context.isTemplateFile();
                    withCopy = withCopy && context.getFilterType() == filterType;
                    withCopy = withCopy && userRequest;

                    String oldFilepath = context.getFilePath();

                    XFile destFolder = null;

                    if (withCopy) {
                        destFolder = new XFile(orgFilePath);
                        XFile destFile = new XFile(destFolder, orgFileName);
                        XFile srcFile = null;
                        // If the recorded path is gone, the binary file path is tried. If neither
                        // exists, the result is a "file not found" failure and break skips the
                        // delegator.
                        if (oldFilepath != null) {
                            srcFile = new XFile(oldFilepath);
                            if (!srcFile.exists()) {
                                String filepath = context.getBinaryFilePath();
                                if (filepath != null) {
                                    srcFile = new XFile(filepath);
                                }
                                if (filepath == null || !srcFile.exists()) {
                                    result = new DocumentExportResult(false, null, filterType, 1006, orgFilePath,
                                            orgFileName, isAutoRecover, new Throwable("file not found"), null);
                                    break;
                                }
                            }
                        }

                        // Copying to another file releases any lock on the source first and
                        // restores it in finally, even if the copy throws.
                        if (!srcFile.equals(destFile)) {
                            InputStream is = null;
                            OutputStream os = null;

                            boolean hasLock = XFUtil.hasLock(srcFile.getAbsolutePath());
                            if (hasLock) {
                                XFUtil.release(app, srcFile.getAbsolutePath());
                            }

                            try {
                                is = XFUtil.getInputStream(srcFile);
                                os = XFUtil.getOutputStream(destFile);
                                IoUtil.copy(is, os);
                            } catch (IOException e) {
                                TFLog.debug(TFLog.Category.COMMON, e.getMessage(), e);
                                // Rethrown so the outer catch turns it into a 1006 failure.
                                throw e;
                            } finally {
                                IoUtil.close(is);
                                IoUtil.close(os);

                                if (hasLock) {
                                    XFUtil.lock(app, srcFile);
                                }
                            }
                        } else {
                            // Saving onto the same file only updates its modification time, and
                            // only for local paths.
                            String destPath = destFile.getAbsolutePath();
                            long nowTime = System.currentTimeMillis();
                            if (TFFileUtilities.isLocalFile(destPath)) {
                                File fileObj = new File(destPath);
                                boolean res = fileObj.setLastModified(nowTime);
                                TFLog.debug(TFLog.Category.COMMON, "save as to same file when no modified. res=" + res + " time = " + nowTime);
                            }
                        }
                        result = new DocumentExportResult(true, document, filterType, 0, orgFilePath, orgFileName, false, null);
                    }

                    if (result == null) {
                        // Reached when the copy shortcut does not apply; the delegator performs
                        // the actual export.
                        result = actionDelegator.saveDocument(app, filterType, orgFilePath, orgFileName);
                    }
            }

            if (result.successed) {
                TFLog.info(TFLog.Category.COMMON, "Finished save a file. (" + orgFilePath + orgFileName + ")");
            }
        } catch (final CustomIOException e) {
            String message = e.getMessage();
            if (!isAutoRecover) {
                TFLog.error(TFLog.Category.COMMON, message, e);
            }
            result = new DocumentExportResult(false, null, filterType, 1006, orgFilePath, orgFileName,
                    isAutoRecover, e, message);
        } catch (Exception e) {
            if (!isAutoRecover) {
                TFLog.error(TFLog.Category.COMMON, e.getMessage(), e);
            }
            result = new DocumentExportResult(false, null, filterType, 1006, orgFilePath, orgFileName,
                    isAutoRecover, e);
        }

        // hideSplash is skipped in auto-recover mode, although showSplash is called for every
        // save.
        if (!isAutoRecover) hideSplash(app, orgFilePath, orgFileName, filterType, userRequest, isAutoRecover);
        return result;
    }

    /**
     * Makes sure the delegator is loaded and returns 1; the callers treat 6 as abort and 4 as
     * switch to save-as.
     */
    private int checkPreSaveProcess(IDocumentBaseApplication app, String[] filePaths, boolean isSaveAs) {
        getActionDelegator(app.getType());
        return 1;
    }

    protected abstract void hideSplash(IDocumentBaseApplication app, String orgFilePath, String orgFileName, int filterType, boolean userRequest,
            boolean isAutoRecover);
    /**
     * A false return makes saveAsDocument mark the document read-only.
     */
    protected abstract boolean lock(IDocumentBaseApplication app, XFile orgFileObj);
    protected abstract void notifyToApplet(IDocumentBaseApplication app, DocumentExportResult exportResult);
    protected abstract void releaseLock(IDocumentBaseApplication app, XFile orgFileObj);
    /**
     * Must return {folder, name}, with the folder usable by plain concatenation with the name, or
     * null on cancel.
     */
    protected abstract String[] requestFilePath(IDocumentBaseApplication app, DocumentContext context, String displayName);
    protected abstract void showSplash(IDocumentBaseApplication app, String orgFilePath, String orgFileName, int filterType, boolean userRequest,
            boolean isAutoRecover);

    protected abstract void updateWindowTitle(IDocumentBaseApplication app, String displayName);

}
