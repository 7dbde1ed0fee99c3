package com.tf.thinkdroid.common.text;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

/**
 * A text view that edits a document through a {@link TFInputConnection}: it keeps the input type,
 * the extraction request of the input method, and whether a composition is being committed.
 */
public class TFTextView extends TextView {

    /** the input type last set; 0 until set */
    protected int mInputType;

    /** the extraction the input method asked to be kept informed of; null when none */
    private ExtractedTextRequest mExtracting;

    /** start offset of the text last extracted */
    private int mExtractedStartOffset;

    /** true while the input connection commits text */
    private boolean mCommitComposing;

    public TFTextView(Context context) {
        super(context);
    }

    public TFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TFTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setInputType(int type) {
        mInputType = type;
        super.setInputType(type);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Until an input type is set no connection is created, so an input method cannot edit this
        // view.
        if (mInputType == 0) {
            return null;
        }
        // The IME is given the recorded type rather than one read back from the superclass.
        outAttrs.inputType = mInputType;
        outAttrs.imeOptions = getImeOptions();
        // getSelectionStart and getSelectionEnd give -1 when there is no selection, and that is
        // passed on as is.
        outAttrs.initialSelStart = getSelectionStart();
        outAttrs.initialSelEnd = getSelectionEnd();
        return new TFInputConnection(this);
    }

    @Override
    public boolean extractText(ExtractedTextRequest request, ExtractedText outText) {
        boolean result = super.extractText(request, outText);
        if (result) {
            // Updated only on success. After a failed extraction the offset of the previous one
            // remains.
            mExtractedStartOffset = outText.startOffset;
        }
        return result;
    }

    /**
     * Keeps the request of an input method that monitors the extracted text.
     */
    public void setExtracting(ExtractedTextRequest request) {
        // Passing null stops the monitoring.
        mExtracting = request;
    }

    /** @return the monitored extraction request, or null */
    public final ExtractedTextRequest getExtracting() {
        return mExtracting;
    }

    /** @return the start offset, in the buffer, of the text last extracted */
    public int getExtractedStartOffset() {
        return mExtractedStartOffset;
    }

    public void setCommitComposing(boolean commitComposing) {
        mCommitComposing = commitComposing;
    }

    /** @return true while the input connection commits text */
    public boolean isCommitComposing() {
        return mCommitComposing;
    }

    /**
     * Ends the current composition: the composing spans are removed from the text.
     */
    public void finishComposingText() {
        // getEditableText is null when the text is not editable, and then there are no spans to
        // remove.
        Editable text = getEditableText();
        if (text != null) {
            BaseInputConnection.removeComposingSpans(text);
        }
    }
}
