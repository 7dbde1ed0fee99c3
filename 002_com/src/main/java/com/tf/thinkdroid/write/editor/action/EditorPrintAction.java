/*
 * Prints the editor's document. doIt checks printability and opens the purchase dialog. startPrint
 * picks the file to print and decides whether to send it to the print activity directly or render
 * pages as images. If the document is modified, new, a template, or of filter type 103, it is
 * first exported as OpenXML to a temporary docx file on a background thread.
 */
package com.tf.thinkdroid.write.editor.action;

import android.content.Intent;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.MarketUtils;
import com.tf.thinkdroid.common.util.PrintUtils;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.action.ShowPrintDialog;
import com.tf.write.export.WriteExporterCreator;
import com.tf.write.filter.xmlmodel.util.XMLFilterUtil;
import com.seltatec.io.IoUtil;

import java.io.FileOutputStream;

/**
 * EditorPrintAction is a action class for printing
 */
public final class EditorPrintAction extends ShowPrintDialog {

    private Extras mExtras = null;
    
    /**
     * the constructor
     */
    public EditorPrintAction(WriteActivity activity, int id) {
        super(activity, R.id.write_action_show_print_dialog);
    }

    @Override
    protected void doIt(Extras extras) {
        WriteEditorActivity activity  = (WriteEditorActivity)getActivity();
        
        // The return value of the printability check is not used here.
        PrintUtils.isPrintable(activity);
        MarketUtils.showPurchaseDialog(activity, 2);
    }
    
    @Override
    public void startPrint(final Intent intent) {
        final WriteEditorActivity activity = (WriteEditorActivity) getActivity();
        final DocumentContext docContext = DocumentContext.getContext(activity.getDocument());
        final int type = docContext.getFilterType();
        String fileName = activity.getFileName();
        // A temporary export is needed whenever the saved file would not match the document being
        // printed, and also for filter type 103.
        boolean needTmpFile = docContext.isModified() || docContext.isNewFile() || docContext.isTemplateFile()
                || type == 103;

        String filePath;
        
        if (needTmpFile) {
            // For example, "a.doc" becomes "a.docx" under the external directory's ".seltatec/"
            // folder.
            filePath = FileUtils.getExtDir() + ".seltatec/" + FileUtils
                    .replaceExtension(fileName, "docx");
        } else {
            filePath = docContext.getFilePath();
        }

        // The extension comes from the path actually printed, so a temporary copy always yields
        // docx.
        String extension = filePath.substring(filePath.lastIndexOf('.') + 1);
        // && binds tighter than ||, so for example type 111 with docx is true, type 111 with dotx
        // is false, and any txt path, type 101 or type 103 is true.
        boolean needToRenderPicture = !extension.equals("dotx") && type == 111
                || type == 101 || type == 103
                || extension.equals("txt");

        // A modified txt document goes to image printing rather than the file route.
        boolean txtEdited = docContext.isModified() && extension.equals("txt") ? true : false;

        if (needToRenderPicture && !(txtEdited)) {
            if (needTmpFile) {
                final String tempPath = filePath;
                // The export runs on a new thread, and the print activity starts only after
                // writing succeeds; if writing throws, the trace is printed and nothing starts.
                new Thread(new Runnable() {
                    public void run() {
                        FileOutputStream fos = null;
                        // The filter mode is set to 2 for the export and reset to 0 in finally, so
                        // it returns to 0 even if writing fails.
                        XMLFilterUtil.setMode(2);
                        try {
                            fos = new FileOutputStream(tempPath);
                            WriteExporterCreator.getOpenXMLWriter(fos,
                                    activity.getDocument()).write();
                            activity.startActivityForResult(intent, 7369332);
                            
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            IoUtil.close(fos);
                            XMLFilterUtil.setMode(0);
                        }
                    }
                }).start();
            } else {
                activity.startActivityForResult(intent, 7369332);
            }
        } else {
            // The image route gets the document view's child view count together with the print
            // intent.
            startImageWritingPrint(activity.getRootView().getDocumentView().getViewCount(), intent);
        }
    }

}
