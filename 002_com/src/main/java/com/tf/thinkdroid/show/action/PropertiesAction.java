/*
 * Opens the properties viewer for the document in the activity. The file path and document name
 * come from the document's DocumentContext. The path is turned into a file uri, and both are
 * handed to IntentUtils.createForPropertiesViewer.
 */
package com.tf.thinkdroid.show.action;

import android.content.Intent;
import android.net.Uri;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowActivity;

import java.io.File;

public final class PropertiesAction
    extends ShowAction
{
    /**
     * Constructor
     */
    public PropertiesAction(ShowActivity activity, int i)
    {
        super(activity, R.id.show_action_properties);
    }

    
    /**
     * Returns the intent that shows the properties of the current document.
     */
    @Override
    protected final Intent getInvokingIntent()
    {
    	final ShowActivity activity = this.getActivity();
    	final DocumentContext context = DocumentContext.getContext(activity.getDocument());
        final String filePath = context.getFilePath();
        // The viewer gets a file uri built from the path stored in the context.
        final File file = new File(filePath);
        final String fileName = DocumentContext.getContext(activity.getDocument()).getDocumentName();
    	return IntentUtils.createForPropertiesViewer(Uri.fromFile(file), fileName, activity);
    }
}
