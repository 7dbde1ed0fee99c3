/*
 * Undoes the last document edit in the Write editor and enables its action bar button only when
 * the document can undo.
 */
package com.tf.thinkdroid.write.editor.action;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.Document;

/**
 * Undo action.
 */
public final class Undo extends WriteEditorAction {
    
    
    public Undo(WriteEditorActivity editorApp, int actionId) {
        super(editorApp, R.id.write_action_undo);
    }

    
    @Override
    protected void doIt(TFAction.Extras extras) {
        WriteEditorActivity editorApp = getActivity();
        Document document = editorApp.getDocument();
        AndroidEditorRootView view = editorApp.getRootView();
        
        // for input method synchronous
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Input is restarted on the root view before the undo runs, so the input method does not
        // keep text state from before the change.
        imm.restartInput(view);
                
        document.undo();
        // The tracker's target shape is cleared after each undo, so no shape stays targeted.
        view.getTrackerView().setTargetShape(null);
        

        // Only on small screens does this refresh the action bar and, while popup content is
        // showing, every popup item state.
        if (AndroidUtils.isSmallScreen(editorApp)) {
            final ISPopupManager popupMgr = editorApp.getSPopupManager();
            view.updateActionbar();
            if(popupMgr.isShowSPopupContent()) {
                popupMgr.updateAllItemState();
            }
        }
    }

    
    @Override
    public boolean isEnabled() {
        Document writeDc = getActivity().getDocument();
        
        // Both the superclass check and the document's canUndo must hold.
        return super.isEnabled() && writeDc.canUndo();
    }

    
    @Override
    public void onPrepareActionState() {
        // The same isEnabled result drives the button's enabled state in the action bar.
        setEnabledInActionbar(isEnabled());
    }
}
