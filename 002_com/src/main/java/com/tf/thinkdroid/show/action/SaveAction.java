/*
 * Saves the document to its current path when it can, and otherwise falls back to the Save As
 * picker. getInvokingIntent returns null for an existing, writable file that is not new, not a
 * template, has no password, and uses filter type 301 or 304, the two target types SaveAsAction
 * offers. A null intent makes invokeIntentAction call perform, which passes the working path to
 * performOnOK as the destination.
 */
package com.tf.thinkdroid.show.action;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;

import java.io.File;

/**
 *  "Save" Action
 */
public final class SaveAction extends SaveAsAction {
	
	/**
	 *  Constructor
	 */
	public SaveAction(ShowEditorActivity activity, int flags) {
		super(activity, R.id.show_action_save);
	}

    /**
     * Gets an Intent for invoking a shared component.
     */
    @Override
    protected final Intent getInvokingIntent() {
        DocumentContext context = getActivity().getDocumentContext();
    	if (!context.isNewFile()) {
            final String absPath = getWorkingFilePath();
            final File file = new File(absPath);
            if (file.exists() && file.canWrite()) {
            	// Template files and password-protected documents go through the Save As intent
            	// even when the file could be overwritten.
            	if (!getActivity().getIntent().getBooleanExtra("templatefile", false) 
            			&& getActivity().getDocumentContext().getPassword() == null) { // template or password support
            		int filterType = getActivity().getDocumentContext().getFilterType();
            		if (filterType == 301 || filterType == 304) {
            			return null;
            		}
            	}
            }
        }
        return super.getInvokingIntent();
	}
    
    @Override
    protected final String getWorkingFilePath() {
        final String m_filePath = getActivity().getCore().getFilePath();
        if (!getActivity().getDocumentContext().isOnlineFile()
                && m_filePath != null && m_filePath.startsWith(FileUtils.getCacheRootDir())) {
            // A file under the cache root maps to the same name in the home directory; online
            // files keep their own path.
            return FileUtils.getExtDir() + FileUtils.getHomeDir() + "/" + new File(m_filePath).getName();

        } else

        return m_filePath;
    }
    
    @Override
    protected final void invokeIntentAction(final TFAction.Extras extras) {
        final Intent i = getInvokingIntent();
        setExtraActionType(extras, ShowAction.ShowActionType.NOTHING.toString());
        if (i != null) {
            try {
                // The action is disabled and the action bar redrawn before the Save As activity
                // starts.
                mActivity.getActionbarManager().setEnabled(mActionID, false);
                mActivity.getActionbarManager().invalidate();
                startActivity(getActivity(), i, mActionID);
                // The save finishes later through the activity result, so nothing is marked
                // modified here.
                modified = false;
            } catch (final ActivityNotFoundException e) {
                modified = performOnActivityNotFound(e);
            }
        } else {
            // With no intent, the save runs at once on the working path.
            modified = perform(extras);
        }
    }

    @Override
    protected final boolean perform(TFAction.Extras extras) {
        // An Extras of size 1 is allocated when none is given, since one entry is added.
        if(extras == null) extras = new TFAction.Extras(1);

        // Setting "selected_dir" makes performOnOK use this path and skip the picker intent.
        extras.put("selected_dir", getWorkingFilePath());

        return performOnOK(extras);
    }
}
