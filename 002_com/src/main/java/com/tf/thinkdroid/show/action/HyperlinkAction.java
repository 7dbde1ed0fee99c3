/*
 * Lets the user attach a hyperlink, through a HyperlinkDialog, either to a selected run of text or
 * to the first active shape. Running the action calls showDialog, which captures the target, any
 * existing link address and the text, then shows the dialog. Its dismiss listener does the editing
 * only when the dialog closes with an address and is not canceled. applyHyperlink registers each
 * link as an external object of the document and writes the returned id either as a character
 * attribute or into the shape's client data. The fields start and end carry the text selection
 * from opening to dismissal, and each change is wrapped in an undo update.
 */
package com.tf.thinkdroid.show.action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tf.base.TFLog;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.show.doc.anim.CTHyperlink;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.dialog.HyperlinkDialog;
import com.tf.thinkdroid.common.text.TFSpannableStringBuilder;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.flow.FlowSlideView;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.text.action.ShowEditTextAction;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.HyperlinkUndoableEdit;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public final class HyperlinkAction extends ShowEditTextAction {
    
    /**
     * Selection offsets recorded when the dialog opens, or -1 when it opened without a text
     * selection; the dismiss listener uses them to restore the selection before linking.
     */
    private int start = -1;
    private int end = -1;
    
    public HyperlinkAction(ShowEditorActivity actvity, int actionId) {
        super(actvity, R.id.show_action_edit_text_hyperlink);
    }
    
    /**
     * Stores the link and writes its id: type 1 targets the first active shape, while any other
     * type sets the link attribute on oldDoc over text.length() characters starting at oldRange.
     */
    private void applyHyperlink(final String url, String text, 
            int oldRange, int type, DefaultStyledDocument oldDoc) {

        // A null or unparsable url leaves uri null; the link object is still created and
        // registered, only without a target.
        URI uri = null;
        if (url != null) {
            try {
                uri = new URI(url);
            } catch (URISyntaxException e) {
                TFLog.warn(TFLog.Category.SHOW, "Hypelink" + e.getMessage());
            }
        }
        final CTHyperlink ctLink = new CTHyperlink("hlinkClick");
        ctLink.setAction("ppaction://hlinkfile");
        ctLink.setCustomObject(uri);
        ctLink.setTooltip("Hypelink");
        // The id returned here is what both branches below store as the link reference.
        Integer id = getActivity()
                .getCore()
                .getDocumentController()
                .getAsyncShowDoc().doc.addExternalObject(
                        new ExternalHyperlinkObject(ctLink));
        if (type == 1) {
            ShowEditorActivity context = getActivity();
            IShapeList activeShapes = context.getActiveShapes();
            IShape shape = null;
            if (activeShapes != null && activeShapes.size() > 0) {
                shape = activeShapes.get(0);
            }
            // Client data is created on demand so that a link can be stored on a shape that had
            // none.
            ShowClientData clientData = (ShowClientData) shape.getClientData();
            if (clientData == null) {
                clientData = new ShowClientData();
                shape.setClientData(clientData);
            }

            if (clientData != null) {
                // Placeholder shapes with a ShowClientTextbox carry the link as a character
                // attribute over their whole text, from 0 to the document length; other shapes
                // keep it as the click id in client data.
                if (clientData.getPlaceholderProperty() != null && shape.getClientTextbox() instanceof ShowClientTextbox) {
                    DefaultStyledDocument doc = ((ShowClientTextbox)shape.getClientTextbox()).getDoc();
                    SimpleAttributeSet attributeSet = new SimpleAttributeSet();
                    ShowStyleConstants.setHyperlinkIndex(attributeSet, id);
                    doc.setCharacterAttributes(0, doc.getLength(), attributeSet, false);
                    doc.updateView();
                } else {
                    clientData.setHyperlinkClickID(id);
                }
            }
        } else {
            // Text case: for example, start 5 and new text "site" give the link attribute to
            // offsets 5 to 9 of oldDoc.
            SimpleAttributeSet attributeSet = new SimpleAttributeSet();
            ShowStyleConstants.setHyperlinkIndex(attributeSet, id);
            oldDoc.setCharacterAttributes(oldRange, text.length(), attributeSet, false);
            oldDoc.updateView();
        }
        // In flow mode the slide is drawn by FlowSlideView, so its child for the active slide is
        // invalidated to show the new link.
        if (getActivity().getFlowModeManager().mIsFlowMode) {
            FlowSlideView slideView = (FlowSlideView) getActivity().findViewById(R.id.show_ui_flow);
            if (slideView != null) {
              slideView.invalidateChildView(getActivity().getCore().activeSlideIndex);
            }
        }
    }
    
    /**
     * Gathers the target and its current link, configures the dialog and shows it, returning the
     * shown dialog; no document change happens until it is dismissed.
     */
    private Dialog showDialog() {
        // Reset so that a previous run's selection cannot reach this run's dismiss handling.
        start = -1;
        end = -1;
        String text = null;
        Integer oldHyperlinkID = -1;
        
        ShowEditorActivity context = getActivity();
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager im = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        
        String oldAddr = null;
        boolean linkExist = false;
        int type = 0;
        EditorRootView rootView = getRootView();
        DefaultStyledDocument oldDoc = null;
        
        // With a text selection the target is the selected characters (type 0); otherwise it is
        // the first active shape (type 1).
        if (rootView != null && rootView.getSelection().hasSelection()) {
            Range range = rootView.getSelection().current(); 
            start = range.getStartOffset();
            end = range.getEndOffset();
            text = rootView.getText().toString().substring(start, end); 

            // Only the attributes at the selection start are read, so the existing link reported
            // is the one on the first selected character.
            AttributeSet attributes = getRootView().getDocument().getCharacterElement(start).getAttributes();
            // 25 is the hyperlink index attribute key
            if (attributes.isDefined(25)) {
                oldHyperlinkID = ShowStyleConstants.getHyperlinkIndex(attributes);
            }
            type = 0;
        } else {
            IShapeList activeShapes = context.getActiveShapes();
            IShape activeShape = null;
            if (activeShapes.size() > 0) {
                activeShape = activeShapes.get(0);
                ShowClientData clientData = (ShowClientData) activeShape.getClientData();
                if (clientData != null) {
                    // Placeholder shapes read their id through ShowTextViewerUtils; other shapes
                    // read the click id from client data.
                    if(!PlaceholderUtil.isPlaceholder(activeShape)) {
                        oldHyperlinkID = clientData.getHyperlinkClickID();
                    } else {
                        oldHyperlinkID = ShowTextViewerUtils.getHyperLinkId(activeShape); 
                    }
                    oldDoc = TextDocumentUtilities.getTextDoc(activeShape);
                    // The shape's whole text becomes the dialog text; a BadLocationException gives
                    // an empty string instead.
                    if (oldDoc != null) {
                        int length = oldDoc.getLength();
                        try {
                            text = oldDoc.getText(0, length);
                        } catch (BadLocationException e) {
                            text = "";
                            e.printStackTrace();
                        }
                    }
                }
            }
            type = 1;
        }
        // A missing id becomes -1, which below means that there is no existing link.
        if (oldHyperlinkID == null) {
            oldHyperlinkID = -1;
        }
        // The dialog is told a link exists only if the id still resolves to an external object;
        // that object's target URI, when set, pre-fills the address.
        if (oldHyperlinkID != -1) {
            ShowEditorActivity activity = getActivity();
            ExternalHyperlinkObject hyperlinkObject = (ExternalHyperlinkObject) activity.getCore()
                    .getDocumentController().getAsyncShowDoc().doc.getExternalObject(oldHyperlinkID);
            if (hyperlinkObject != null) {
                linkExist = true;
                URI uri = hyperlinkObject.getTargetURI();
                if (uri != null) {
                    oldAddr = uri.toString();
                }
            }
        }
        
        // A text selection has no shape document here, so the editor's current document becomes
        // the one the listener later passes to applyHyperlink.
        if (oldDoc == null && rootView != null) {
            oldDoc = rootView.getDocument();
        }
        HyperlinkDialog dialog = new HyperlinkDialog(getActivity());
        dialog.setObj_type(type);
        dialog.setLink_text(text);
        dialog.setLink_exist(linkExist);
        dialog.setLink_addr(oldAddr);
        // Selections longer than 60 characters cannot be retyped in the dialog; the listener
        // applies the same limit, so an 80-character selection keeps its text and only gains the
        // link.
        if (text != null && text.length() > 60) {
            dialog.setEnableTextField(false);
        }
        
        // Shape links start at offset 0; the text path passes the live selection start instead.
        final int oldRange = 0;
        // Final copies let the anonymous listener read the values captured when the dialog opened.
        final Integer previousHyperlinkID = oldHyperlinkID;
        final DefaultStyledDocument oldDocument = oldDoc;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInf) {
                HyperlinkDialog dialog = (HyperlinkDialog) dialogInf;
                // Only a confirmed dialog with a non-null address changes anything; cancelling or
                // a null address ends here.
                if (dialog.getLink_addr() != null && !dialog.isCanceled()) {
                        String link = dialog.getLink_addr();
                        String text = dialog.getLink_text();
                    
                    EditorRootView rootView = getRootView();
                    boolean reset = false;
                    // If text edit mode was left while the dialog was open, it is entered again
                    // and the recorded range reselected; reset marks that the mode must be left
                    // again afterwards.
                    if (rootView == null && start != -1 && end != -1) {
                        reset = true;
                        getActivity().getModeHandler().setTextEditMode(true, null, null, null);
                        rootView = getRootView();
                        Range r = new Range(start, Position.Bias.Forward, end, Position.Bias.Forward);
                        rootView.getSelection().addRange(r, true);
                    }
                    
                    // The recorded range is also restored when the editor still exists but has
                    // lost its selection.
                    if (rootView != null && !rootView.getSelection().hasSelection() &&
                            start != -1 && end != -1) {
                        Range r = new Range(start, Position.Bias.Forward, end, Position.Bias.Forward);
                        rootView.getSelection().addRange(r, true);
                    }
                    
                    if (rootView != null && rootView.getSelection().hasSelection()) {
                        Range range = rootView.getSelection().current(); 
                        int start = range.getStartOffset();
                        int end = range.getEndOffset();
                        String text1 = rootView.getText().toString().substring(start, end);
                        String newText = text1;
                        // Only selections of at most 60 characters take the dialog's text,
                        // matching the disabled field; e.g. "example" at 5..12 with new text
                        // "site" has those seven characters replaced by four.
                        if (text1.length() <= 60) {
                            newText = text;
                        }
                        
                        if (!text1.equals(newText)) {
                            TFSpannableStringBuilder editableText = (TFSpannableStringBuilder) getRootView().getEditableText();
                            editableText.replace(true, start, text1.length() + start, newText, 0, newText.length());
                        }
                        // After a re-entered edit mode the mode is left again; otherwise the new
                        // text, e.g. 5..9, is selected.
                        if (reset) {
                            getActivity().getModeHandler().resetEditMode();
                        } else {
                            Range r = new Range(start, Position.Bias.Forward, start + newText.length(), Position.Bias.Forward);
                            getRootView().getSelection().addRange(r, true);
                        }
                        
                        // The compound edit for the text's shape and the link change are posted
                        // within one beginUpdate/endUpdate group.
                        ShowUndoSupport undoSupport = getActivity().getUndoSupport();
                        undoSupport.beginUpdate();
                        ArrayList<IShape> shapes = new ArrayList<IShape>();
                        DefaultStyledDocument doc = rootView.getDocument();
                        IShape shape = doc.getShapeObject();
                        shapes.add(shape);
                        ShowTextCompoundEdit edit = 
                                new ShowTextCompoundEdit(getActivity().getCore(), shapes);
                        edit.end();
                        undoSupport.postEdit(edit);
                        // The link covers the new text's length from the selection start in
                        // oldDocument, the document captured when the dialog opened.
                        applyHyperlink(link, newText, start, 0, oldDocument);
                        undoSupport.endUpdate();
                        
                    } else {
                        
                        // No text selection could be restored, so the link goes to the first
                        // active shape.
                        ShowUndoSupport undoSupport = getActivity().getUndoSupport();
                        undoSupport.beginUpdate();
                        
                        ShowEditorActivity context = getActivity();
                        IShapeList activeShapes;
                        activeShapes = context.getActiveShapes();
                        IShape activeShape = null;
                        if (activeShapes.size() > 0) {
                            activeShape = activeShapes.get(0);
                        }
                        DefaultStyledDocument document2 = null;
                        ShowClientData oldClientData = (ShowClientData) activeShape.getClientData();
                        // For a placeholder shape with a ShowClientTextbox, its text document is
                        // cloned before linking so the undo edit holds the state before the link.
                        if (oldClientData != null && oldClientData.getPlaceholderProperty() != null
                                && activeShape.getClientTextbox() instanceof ShowClientTextbox) {
                            document2 = ((ShowClientTextbox)activeShape.getClientTextbox()).getDoc().cloneDocument();
                        }
                        applyHyperlink(link, text, oldRange, 1, oldDocument);
                        
                        // Client data exists here; applyHyperlink creates client data if absent.
                        ShowClientData clientData = (ShowClientData) activeShape.getClientData();
                        HyperlinkUndoableEdit edit = null;
                        if (clientData.getPlaceholderProperty() != null && activeShape.getClientTextbox() instanceof ShowClientTextbox) {
                            DefaultStyledDocument adoc = ((ShowClientTextbox)activeShape.getClientTextbox()).getDoc();
                            // The placeholder case records a document clone taken before the link
                            // is applied, together with the live document; other shapes record old
                            // and new hyperlink ids.
                            edit = new HyperlinkUndoableEdit(getActivity(), activeShape, document2, adoc);
                        } else {                    
                            // Other shapes record the id read when the dialog opened and the click
                            // id stored by applyHyperlink.
                            edit = new HyperlinkUndoableEdit(getActivity(), activeShape, previousHyperlinkID, clientData.getHyperlinkClickID());
                        }
                        undoSupport.postEdit(edit);
                        undoSupport.endUpdate();
                        markModified();
                    }
                }
              } 
        });
        dialog.show();
        return dialog;
    }
    
    @Override
    protected final void doIt(TFAction.Extras extras) {
        // The superclass step runs first; the link itself is applied later, when the dialog is
        // dismissed.
        super.doIt(extras);
        showDialog();
    }
}
