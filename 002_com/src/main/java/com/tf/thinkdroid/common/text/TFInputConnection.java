/*
 * Connects an input method to a TFTextView by extending BaseInputConnection in full-editor mode.
 * Edits, completions, editor and context-menu actions, private commands and text extraction are
 * passed on to the view. Commands that change text through the view are wrapped in its
 * beginBatchEdit/endBatchEdit pair, and commitText raises the view's commit-composing flag only
 * while the base class commits.
 */
package com.tf.thinkdroid.common.text;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

/**
 * Input connection bound to a TFTextView.
 */
public final class TFInputConnection extends BaseInputConnection {
    
    /**
     * a text view.
     */
    private final TFTextView mTextView;
    
    /**
     * constructor.
     * @param textview
     */
    public TFInputConnection(TFTextView textview) {
        // Passing true selects full-editor mode, so the base class edits the Editable returned by
        // getEditable.
        super(textview, true);
        this.mTextView = textview;
    }
    
    @Override
    public final Editable getEditable() {
        TFTextView tv = mTextView;
        if (tv != null) {
            // The base class's editing methods work on this Editable; returning null leaves them
            // with no text to change.
            return tv.getEditableText();
        }
        return null;
    }
    
    @Override
    public final boolean beginBatchEdit() {
        mTextView.beginBatchEdit();
        return true;
    }
    
    @Override
    public final boolean endBatchEdit() {
        mTextView.endBatchEdit();
        return true;
    }
    
    @Override
    public final boolean clearMetaKeyStates(int states) {
        Editable content = getEditable();
        if (content == null) {
            // Without an Editable there is no meta state to clear, so the call reports failure.
            return false;
        }
        KeyListener kl = mTextView.getKeyListener();
        if (kl != null) {
            try {
                kl.clearMetaKeyState(mTextView, content, states);
            } catch (AbstractMethodError e) {
                // This is an old listener that doesn't implement the
                // new method.
            }
        }
        return true;
    }
    
    @Override
    public final boolean commitCompletion(CompletionInfo text) {
        // The completion is applied inside a batch so the view handles all resulting changes as
        // one edit.
        mTextView.beginBatchEdit();
        mTextView.onCommitCompletion(text);
        mTextView.endBatchEdit();
        return true;
    }
    
    @Override
    public final boolean performEditorAction(int actionCode) {
        mTextView.onEditorAction(actionCode);
        return true;
    }
    
    @Override
    public final boolean performContextMenuAction(int id) {
        mTextView.beginBatchEdit();
        mTextView.onTextContextMenuItem(id);
        mTextView.endBatchEdit();
        return true;
    }
    
    @Override
    public final ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        TFTextView tv = mTextView;
        if (tv != null) {
            ExtractedText et = new ExtractedText();
            if (tv.extractText(request, et)) {
                // Only when the monitor flag is set is the request passed to setExtracting; the
                // extracted text is returned in either case.
                if ((flags & GET_EXTRACTED_TEXT_MONITOR) != 0) {
                    tv.setExtracting(request);
                }
                return et;
            }
        }
        return null;
    }
    
    @Override
    public final boolean performPrivateCommand(String action, Bundle data) {
        TFTextView tv = mTextView;
        if (tv != null) {
            tv.onPrivateIMECommand(action, data);
        }
        return true;
    }
    
    @Override
    public final boolean commitText(CharSequence text, int newCursorPosition) {
        boolean result = false;
        TFTextView tv = mTextView;
        if (tv != null) {
            // The flag is true only while the base class commits the text, and is reset right
            // after.
            tv.setCommitComposing(true);
            result = super.commitText(text, newCursorPosition);
            tv.setCommitComposing(false);
        }
        return result;
    }
    
    @Override
    public final boolean setSelection(int start, int end) {
        TFTextView tv = mTextView;
        if (tv != null) {
            // Both offsets are shifted by the view's extracted start offset. Example: with an
            // offset of 100, setSelection(3, 5) selects 103 to 105.
            super.setSelection(tv.getExtractedStartOffset() + start, tv.getExtractedStartOffset() + end);
        }
        return true;
    }
    
    @Override
    public final boolean finishComposingText() {
        // The view ends its own composition first; the base class then finishes the composing text
        // in the Editable.
        mTextView.finishComposingText();
        return super.finishComposingText();
    }
}
