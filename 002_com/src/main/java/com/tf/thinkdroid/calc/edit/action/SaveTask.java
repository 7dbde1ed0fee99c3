/*
 * Saves the open book in two phases that run on the same Runnable instance. start() resets state,
 * sets atFirst and posts the task to the activity's background worker. The first run writes the
 * book to a hidden temp file beside the target, may rename an existing target to a backup, and
 * then either applies DRM or moves the temp file into place. It then updates the document context
 * and posts itself to the UI thread. The second run, with atFirst now false, reports succeeded to
 * AbstractSave and fires a "saved" event. The fields written in the background phase are read in
 * the UI phase.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.content.Intent;
import android.util.Log;

import com.tf.base.Debug;
import com.tf.common.drm.DRMException;
import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.Uploader;

import java.io.File;
import java.io.IOException;

final class SaveTask implements Runnable {
    /**
     * Selects the phase: true for the background write, false for the UI-thread report. start sets
     * it, and the first run clears it.
     */
    private boolean atFirst;
    private final AbstractSave abstractSave;
    private int filterId;
    private String destPath;
    private boolean succeeded;
    private boolean isToBeUploadedOnline;
    private Runnable callback;
    /**
     * start does not reset this flag, so a value set through setPrintable stays for later saves on
     * the same task.
     */
    private boolean isPrintable = false;

    SaveTask(AbstractSave abstractSave) {
        this.abstractSave = abstractSave;
    }

    /**
     * Applies DRM from f3 onto f1, moves f1 to f2, stamps the current time and records f2's
     * canonical path under "session.filepath" in the session. It returns true only when a DRM
     * handler exists and setLastModified succeeds. With no handler it returns false so the caller
     * moves the file itself. A failed move becomes a DRMException.
     */
    private boolean forceRenameDRMFile(File f1, File f2, File f3) {
        boolean done = false;
        ThinkdroidDRMHandler DRMHandler = ThinkdroidDRMHandler.getInstance();
        if (DRMHandler != null) {
            try {
                DRMHandler.applyDRMFile(f1, f3);

                try {
                    FileUtils.move(f1, f2);
                    if (f2.setLastModified(System.currentTimeMillis())) {
                        DocumentContext.getContext(abstractSave.getActivity().getBook()).
                            getDocumentSession().put("session.filepath",f2.getCanonicalPath());
                        done = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new DRMException("Fail to save !");
                }
            } catch (DRMException e) {
                // On any DRM failure the temp file is deleted before rethrowing, so no partial
                // file is left behind.
                f1.delete();
                throw e;
            }
        }
        return done;
    }

    public final void run() {
        if (atFirst) {
            atFirst = false;

            final CalcEditorActivity act = abstractSave.getActivity();
            File realFile = new File(destPath);
            // For destPath "/sdcard/a.xls" the temp file is "/sdcard/.~a.xls.tmp". Writing there
            // leaves any existing target untouched until the write has finished.
            File tempFile = new File(realFile.getParent(), ".~" + realFile.getName() + ".tmp");
            try {
                if (Debug.isDebug()) {
                    Log.d("Calcdroid", "save starting...");
                }

                DocumentContext documentContext = DocumentContext.getContext(act.getBook());
                abstractSave.saveBook(act.getBook(), filterId, tempFile, documentContext.getDocumentSession());

                if (Debug.isDebug()) {
                    Log.d("Calcdroid", "save finished");
                }
            } catch (Exception e) {

                // Write failed: succeeded is false, the temp file is deleted or scheduled for
                // deletion at exit, and the UI phase still runs so onSaveFinished(false) is
                // reported.
                CdLog.e("failed to save", e);
                act.showToastMessage(act.getString(R.string.msg_failed));
                succeeded = false;

                if (!tempFile.delete()) {
                    tempFile.deleteOnExit();
                }

                act.runOnUiThread(this);
                return;
            }

            DocumentContext documentContext = DocumentContext.getContext(act.getBook());
            String srcFilePath = documentContext.getFilePath();
            boolean isDRMFile = documentContext.getBooleanProperty("drm_file", false);

            // srcFileObj is the file DRM is copied from. It is the target itself when there is no
            // source path or when saving over the same path.
            File srcFileObj = srcFilePath == null || destPath.equals(srcFilePath) ?
                                    realFile : new File(srcFilePath);
            if (realFile.exists()) {
                // No backup is made for targets under the cache root.
                if (!destPath.startsWith(FileUtils.getCacheRootDir())) {
                    // 백업 처리
                    if (CalcPreferences.makesBackup(act)) {
                        // For "a.xls" the new extension becomes "bak.xls"; a file without an
                        // extension gets "bak".
                        String extension = FileUtils.getExtension(realFile);
                        if (extension == null || extension.equals("")) {
                            extension = "bak";
                        } else {
                            extension = "bak"+"."+extension;
                        }
                        File backupFile = FileUtils.replaceExtension(realFile, extension);

                        // 백업 파일로의 이름 변경에 실패한 경우는 백업 안하기로 한다.
                        if (AbstractSave.forceRename(realFile, backupFile) == false) {
                            act.log(Log.WARN, "failed to make a backup: " + backupFile);
                        }

                        // When overwriting the open document, its original content now sits in the
                        // backup, so DRM must read it from there.
                        if (destPath.equals(srcFilePath)) {
                            srcFileObj = backupFile;
                        }
                    }
                }
            }
            // A path recorded by an earlier DRM save overrides every choice above.
            Object objectPath = documentContext.getDocumentSession().get("session.filepath");
            if(objectPath != null){
                srcFileObj = new File((String)objectPath);
                System.out.println(">> get DRM source path :"+objectPath);
            }
            //DRM 파일 처리 로직 시작

            boolean DRMDone = false;
            if(isDRMFile){
                try {
                    DRMDone = forceRenameDRMFile(tempFile ,realFile, srcFileObj);
                } catch (DRMException e) {
                    CdLog.e("failed to save", e);
                    act.showToastMessage(act.getString(R.string.msg_failed));
                    succeeded = false;
                    act.runOnUiThread(this);
                    return;
                }
            }
            // The plain move runs when the file is not DRM or no DRM handler was present. An
            // IOException from it is only logged.
            if(!DRMDone ){
                Log.d("Thinkdroid","AbstractSave.SaveTask.save() : " + tempFile + " , \n" +realFile);
                try {
                    FileUtils.move(tempFile, realFile);
                }
                catch (IOException e) {
                    Log.d("Thinkdroid", "AbstractSave.SaveTask.save()",e);
                }
            }

            // For a printable save, the document keeps its current path and filter, and no "saved"
            // event is fired later.
            if (isPrintable) {
                // 문서 경로를 갱신하지 않음
            } else if (isToBeUploadedOnline) {
                final Intent intent = act.getIntent();
                intent.putExtra("savedFilePath", destPath);
                succeeded = true;
                act.runOnUiThread(this);

                if (callback != null) {
                    act.runOnUiThread(callback);
                }

                Uploader.start(act, intent);
                return;
            } else {
                // 저장이 파일 경로 변경은 마지막에 변경되도록한다.
                documentContext.setFilePath(destPath);
                documentContext.setFilterType(filterId);
            }

            // Posting this task before the callback makes the UI thread report the result first
            // and then run the follow-up.
            succeeded = true;
            act.runOnUiThread(this);

            if (callback != null) {
                act.runOnUiThread(callback);
            }
        } else {
            // UI phase: reached from any of the posts of this task.
            final CalcEditorActivity actx = abstractSave.getActivity();
            abstractSave.onSaveFinished(succeeded);
            if (succeeded == true && isPrintable == false) {
                abstractSave.fireEvent(actx, "saved", null, destPath);
            }
            DocumentContext.getContext(actx.getDocument());
        }
    }

    public final void setPrintable(boolean printable) {
        isPrintable = printable;
    }

    /**
     * Must be called for every save; it resets succeeded and atFirst so a reused task writes again
     * instead of only reporting.
     */
    final void start(int filterId, String destPath, Runnable nextTaskOnUIThread, boolean toBeUploadedOnline) {
        atFirst = true;
        succeeded = false;
        this.filterId = filterId;
        this.destPath = destPath;
        this.callback = nextTaskOnUIThread;
        isToBeUploadedOnline = toBeUploadedOnline;

        abstractSave.getActivity().getBgWorker().post(this);
    }
}
