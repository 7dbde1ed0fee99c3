/*
 * Adapts the context-menu view-invoker callback to the show editor: every invokeView call opens
 * the subclass popup, whatever its view id or state.
 */
package com.tf.thinkdroid.show.spopup.view;

import com.tf.thinkdroid.common.widget.contextmenu.IViewInvoker;
import com.tf.thinkdroid.show.ShowEditorActivity;

public abstract class BasePopup implements IViewInvoker {
    protected ShowEditorActivity activity;

    public BasePopup(ShowEditorActivity _activity) {
        activity = _activity;
    }

    public final void invokeView(int viewId, int initialState) {
        showSPopup();
    }

    protected abstract void showSPopup();
}
