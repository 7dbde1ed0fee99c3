/*
 * Opens a properties viewer for the current spreadsheet file. The file name is taken from the
 * document context, with the last segment of the intent's file path as a fallback. The viewer
 * starts only when both a file URI and a name are known. isEnabled keeps the action off for
 * documents that the context marks as new.
 */
package com.tf.thinkdroid.calc.action;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.calc.CalcViewerAction;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.ctrl.CVCheckableState;
import com.tf.thinkdroid.calc.ctrl.CVUIStateManager;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.IntentUtils;

import java.io.File;

/**
 * Shows the properties view when the Properties option is chosen
 */
public final class Properties extends CalcViewerAction {

    /**
     * The action's state is tied to checkable state 6 of the UI state manager.
     */
    public Properties(TFActivity context, int workEventId, CVUIStateManager uiStateManager) {
        super(context, R.id.calc_menu_prop, new CVCheckableState[] {
                uiStateManager.getCheckable(6),
        });
    }

    /**
     * Opens the Properties view
     */
    protected final void doIt(TFAction.Extras extras) {
        CalcViewerActivity cva = getActivity();
        DocumentContext dcm = DocumentContext.getContext(cva.getBook());
        ContentResolver cr = getActivity().getContentResolver();
        
        String path = IntentUtils.getFilePath(cr, getActivity().getIntent());
        String fileName = dcm.getDocumentName();
        if (fileName == null) {
            // For example, "/docs/report.xls" yields "report.xls"; a path with no slash leaves
            // fileName null.
            if (path != null && path.lastIndexOf('/') >= 0) {
                fileName = path.substring(path.lastIndexOf('/') + 1);
            }
        }
        
        Uri fileUri = path == null ? null : Uri.fromFile(new File(path));
        // If either the URI or the name is missing, the action does nothing and shows no message.
        if (fileUri != null && fileName != null) {
            Intent intent = IntentUtils.createForPropertiesViewer(fileUri, fileName, cva);
            cva.startActivity(intent);
        }
    }
    
    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();
        DocumentContext dcm = DocumentContext.getContext(getActivity().getBook());
        
        // The action is off for a new document even when the base state allows it.
        return enabled && (!dcm.isNewFile());
    }

}
