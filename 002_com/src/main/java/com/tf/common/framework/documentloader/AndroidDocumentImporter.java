/*
 * Adapts the generic import flow to Android. For a remote path it builds an AndroidDocumentSession
 * and reads the bytes from the activity's originalUri through a ContentResolver into a transient
 * file. When a DRM agent is present it decrypts DRM files, and it takes names and board/online
 * flags from the activity and its intent. The base importDocument calls these hooks in a fixed
 * order: createDocumentSession, then setDocumentContext (which may call getDocumentName), then
 * createLocalRoBinaryForNonLocalFile for non-local paths, and finally decryptDRMFile. The context
 * must be a TFActivity, because the constructor reads originalUri from it and later methods cast
 * back to it.
 */
package com.tf.common.framework.documentloader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.util.Log;

import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.drm.DRMException;
import com.tf.common.drm.DRMFile;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.util.TFFileUtilities;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.app.AndroidDocumentSession;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.IoUtil;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

public class AndroidDocumentImporter extends DocumentImporter {

    private Context context;
    /**
     * Captured once in the constructor; content reads and file-name lookups use this URI, not the
     * filePath argument the hooks receive.
     */
    private Uri originalUri;

    /**
     * context 는 TFActivity 여야 한다.
     * 
     * @param context Android 플랫폼에서 호출하기 위한 변수
     */
    public AndroidDocumentImporter(Object context) {
        this.context = (Context)context;
        // A context that is not a TFActivity fails here with ClassCastException; when the factory
        // built this object, that arrives wrapped in InvocationTargetException.
        this.originalUri = ((TFActivity) this.context).originalUri;
    }

    /* (non-Javadoc)
     * @see com.tf.common.framework.documentloader.DocumentImporter#createDocumentSession(java.lang.String)
     */
    @Override
    protected DocumentSession createDocumentSession(String filePath) {
        DocumentSession session;
        // A null path means a new document: the URI is generated from startTime and the same value
        // becomes the session start time, so the two agree.
        if (filePath != null) {
            String fileURI = null;
            try {
                if (TFFileUtilities.isLocalFile(filePath)) {
                    URI uri = new XFile(filePath).toURL().toURI();
                    fileURI = uri.toString();
                } else {
                    fileURI = filePath.replaceAll(" ", "%20");
                }
            } catch (MalformedURLException e) {
                // On either exception fileURI stays null and the session is still constructed with
                // it.
                TFLog.debug(TFLog.Category.COMMON, "cound not create a fileURI.", e);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            session = new AndroidDocumentSession(context, fileURI);
            ((AndroidDocumentSession)session).setStartTime(System.currentTimeMillis());
        } else {
            long startTime = System.currentTimeMillis();
            String fileURI = DocumentSession.createNewDocumentUriFrom(startTime);
            session = new AndroidDocumentSession(context, fileURI);
            ((AndroidDocumentSession)session).setStartTime(startTime);
        }

        return session;
    }
    
    /* (non-Javadoc)
     * @see com.tf.common.framework.documentloader.DocumentImporter#createLocalRoBinaryForNonLocalFile(java.lang.String, com.seltatec.io.DocumentSession)
     */
    @Override
    protected RoBinary createLocalRoBinaryForNonLocalFile(String filePath, DocumentSession session) {
        ContentResolver resolver = context.getContentResolver();

        InputStream is = null;
        try {
            // Tries an asset file descriptor first and, if the provider reports
            // FileNotFoundException, falls back to openInputStream on the same URI; if both fail,
            // is stays null and is still passed to copyFrom.
            AssetFileDescriptor afd = resolver.openAssetFileDescriptor(originalUri, "r");

            is = afd.createInputStream();
        } catch (FileNotFoundException e) {
            Log.d("IntentUtils", "could not create a asset file descriptor from " + resolver.toString() + " at " + originalUri);
            Log.d("IntentUtils", "try to ContentResolver.openInputStream.");

            try {
                is = resolver.openInputStream(originalUri);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            // An IOException from createInputStream does not trigger the fallback; it is only
            // printed.
            e.printStackTrace();
        }

        String tempDir = session.getTransientDir();

        String n = IntentUtils.getFileName(resolver, originalUri);

        // The copy is placed in the session's transient directory under the URI's display name,
        // reduced to a single path component by toLocalFileName.
        File file = new File(tempDir, toLocalFileName(n));

        RoBinary roBinary = RoBinary.copyFrom(is, file, -1);

        // The stream is closed here, after copyFrom has returned.
        IoUtil.close(is);

        return roBinary;
    }
    
    /**
     * Keeps only the last component, so "../x/report.doc" becomes "report.doc" and the copy is
     * written directly into the transient directory; an empty result, "." or ".." throws
     * IllegalArgumentException, and a null name throws NullPointerException from the File
     * constructor.
     */
    private static String toLocalFileName(String name) {
        String fileName = new File(name).getName();
        if (fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
            throw new IllegalArgumentException("invalid file name: " + name);
        }
        return fileName;
    }

    /**
     * DRM 파일이 아니거나 DRM Agent 가 없으면 null 을 리턴한다.
     */
    @Override
    protected RoBinary decryptDRMFile(IDocument document, DocumentSession session, RoBinary roBinary) {
        // Only file-backed binaries are accepted because the DRM handler works on a file path.
        if (!(roBinary instanceof FileRoBinary)) {
            throw new IllegalArgumentException("binary must be FileRoBinary instance.");
        }

        String binaryFilePath = ((FileRoBinary)roBinary).getFilePath();
        ThinkdroidDRMHandler drmHandler = ThinkdroidDRMHandler.getInstance();
        // A null result tells the base importDocument to keep the original binary; this is also
        // what a non-DRM file yields, since decryptedBinary stays null.
        if (drmHandler == null) {
            return null;
        }

        if (!drmHandler.isAgentInstalled(context)) {
            return null;
        }

        FileRoBinary decryptedBinary = null;
        if (drmHandler.isDRMFile(binaryFilePath)) {
        	try {
            	DRMFile drmFile = drmHandler.createDRMFile(binaryFilePath);
                DocumentContext docContext = DocumentContext.getContext(document);

                // The decrypted copy replaces the session's binary and "session.filepath", so
                // later filter detection and import read the plain content, and the DRM
                // permissions are recorded on the document context.
                decryptedBinary = drmFile.createRoBinary(session);

                docContext.setDRMFile(true);
                docContext.setDRMEditPermission(drmFile.drmFileSpi.isEditable());
                docContext.setDRMWritePermission(drmFile.drmFileSpi.isWritable());
                docContext.setDRMSendPermission(drmFile.drmFileSpi.isSendable());
                docContext.setClipboardEnabled(drmFile.drmFileSpi.isClipboardEnabled());

                session.put("session.filepath", decryptedBinary.getFilePath());
                session.setBinary(decryptedBinary);
            } catch (DRMException drmE) {
                System.out.println("BookReader.handleDRMFile() throw DRMException");
                // The exception is rethrown; importDocument's inner catch turns it into a failed
                // result with event 10000.
                throw drmE;
            }
        }

        return decryptedBinary;
    }

    /* (non-Javadoc)
     * @see com.tf.common.framework.documentloader.DocumentImporter#getDocumentName(com.tf.common.api.IDocument, java.lang.String, boolean, java.lang.String)
     */
    @Override
    protected String getDocumentName(IDocument document, String filePath,
            boolean isTemplateFile, String templateFile) {
        String documentName = null;
        
        // New or template documents are named after the activity type: 1 gives "Book", 2
        // "Document", 3 "Presentation", and any other type leaves the name null. Opened files take
        // the display name of originalUri.
        if (filePath == null || isTemplateFile) {
            switch (((TFActivity)context).getType()) {
                case 1:
                    documentName = "Book";
                    break;
                case 2:
                    documentName = "Document";
                    break;
                case 3:
                    documentName = "Presentation";
                    break;
            }
            
        } else {
            ContentResolver resolver = context.getContentResolver();
            documentName = IntentUtils.getFileName(resolver, originalUri);
        }
        return documentName;
    }

    /* (non-Javadoc)
     * @see com.tf.common.framework.documentloader.DocumentImporter#setDocumentContext(com.tf.common.api.IDocument, com.seltatec.io.DocumentSession, java.lang.String, java.lang.String, boolean, java.lang.String)
     */
    @Override
    protected void setDocumentContext(IDocument document,
            DocumentSession session, String filePath, String documentName,
            boolean isTemplateFile, String templateFile) {
        // super must run first because it creates the DocumentContext that getContext reads below.
        super.setDocumentContext(document, session, filePath, documentName, isTemplateFile, templateFile);
        
        Intent intent = ((TFActivity)this.context).getIntent();
        if (intent != null) {
            DocumentContext docContext = DocumentContext.getContext(document);
            // Missing extras default to false.
            docContext.setBoardFile(intent.getBooleanExtra("isBoardFile", false));
            docContext.setOnlineFile(intent.getBooleanExtra("isOnlineFile", false));
        }
    }
}
