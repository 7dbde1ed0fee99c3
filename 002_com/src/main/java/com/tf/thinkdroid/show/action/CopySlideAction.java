/*
 * Copies the active slide by passing it to the inherited copyData, which tags the provider row as
 * a slide and puts a clip with the clipboard's current text and the provider URI on the clipboard.
 */
package com.tf.thinkdroid.show.action;

import android.content.ClipboardManager;
import android.content.Context;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;

public final class CopySlideAction extends CopyAction {
    public CopySlideAction(ShowEditorActivity act, int actid) {
        super(act, R.id.show_action_copy);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
        ClipboardManager clipMngr = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        Slide slide = getActivity().getActiveSlide();
        
        copyData(clipMngr, slide);
    }
}
