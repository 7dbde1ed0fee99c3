/*
 * Pastes clipboard content into the document. A clip from the app's copy provider is re-imported
 * as document XML, and plain text is handed to the paste-text action. doIt checks edit mode and
 * the primary clip, then reads the copy's type and flags from the provider. It runs an importer
 * over the copied stream and passes the resulting XML and drawing container to pasteXML. pasteXML
 * wraps deleting the selection and the paste itself in one group event, then puts the caret after
 * the pasted content.
 */
package com.tf.thinkdroid.write.editor.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tf.common.framework.context.DocumentContext;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.provider.CopyProvider;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.filter.FileLoader;
import com.tf.write.filter.IWriteImporter;
import com.tf.write.filter.ImportException;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.copypaste.DocumentXMLPaster;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * Paste action.
 */
public final class Paste extends WriteEditModeAction {
    /**
     * Instantiates a new paste.
     * 
     * @param activity
     *            the activity
     * @param actionID
     *            the action ID
     */
    public Paste(WriteEditorActivity activity, int actionID) {
        super(activity, R.id.write_action_paste);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#doIt()
     */
    @Override
    protected final void doIt(TFAction.Extras extras) {

        WriteEditorActivity activity = this.getActivity();

        if (!activity.isEditMode()) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);

        if (!clipboard.hasPrimaryClip()) {
            return;
        }
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData == null) {
            return;
        }

        ContentResolver resolver = activity.getContentResolver();
        // Only the first clip item is read.
        ClipData.Item clipItem = clipData.getItemAt(0);
        Uri uri = clipItem.getUri();

        // if it has uri, paste with the uri
        // else if it has text, paste with the text
        if (uri != null && "vnd.seltatec.cursor.item/vnd.tf.thinkdroid.copy".equals(resolver.getType(uri))) {
            Cursor c = resolver.query(uri, CopyProvider.READ_COPY_PROJECTION, null, null, null);
            try {
                if (c != null && c.moveToFirst()) {
                    String type = c.getString(c.getColumnIndex("mime_type"));
                    // if it has model, fill the data
                    if (type.equals("model")) {
                        int extra = c.getInt(c.getColumnIndex("extra"));
                        // bit1 : word content, bit2 : word link
                        boolean bMsWord = (extra & 1) != 0;
                        boolean bMsWordLink = (extra & 2) != 0;
                        
                        AndroidDocument doc = activity.getDocument();
                        DocumentSession session = DocumentContext.getContext(activity.getDocument()).getDocumentSession();
                        InputStream is = null;
                        try {
                            // In paste mode the importer reads the copied stream and exposes the
                            // converted content as an XML stream plus a drawing container, and
                            // pasteXML consumes both.
                            IWriteImporter importer = FileLoader.getImporter(103, session);
                            is = resolver.openInputStream(uri);
                            importer.setPasteMode(true);
                            importer.readContent(is, null, null);
                            InputStream xml = importer.getXmlSource();
                            // The paste target is the selection current when the import finishes.
                            Range range = doc.getSelection().current();
                            pasteXML(activity, range, xml, importer.getDrawingGroupContainer(), bMsWord, bMsWordLink, extras);
                        } catch (ImportException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (InvalidFormatException e) {
                            e.printStackTrace();
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            // Running out of memory shows a message to the user; the other import
                            // failures are only printed.
                            activity.showErrorMessage(activity.getString(R.string.msg_not_enough_memory));
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Returning here still runs the outer finally, which closes the cursor.
                        return;
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } else if (clipItem.getText() != null) {
            // Delegates to the paste-text action with null extras.
            activity.getAction(R.id.write_action_paste_text).action(null);
            return;
        }
    }


    /**
     * Paste xml.
     * 
     * @param activity
     *            the activity
     * @param range
     *            the range
     * @param is
     *            the input stream
     * @param drawingGroupContainer
     *            the IDrawingGroupContainer
     * @param bMsWord
     *            whether the copied content is word content
     * @param bMsWordLink
     *            whether the copied content is a word link
     * @param extras
     *            the extras
     */
    private void pasteXML(WriteEditorActivity activity, Range range, InputStream is, IDrawingGroupContainer drawingGroupContainer, boolean bMsWord,
            boolean bMsWordLink, TFAction.Extras extras) throws IOException, SAXException {
        
        AndroidDocument doc = activity.getDocument();
        // The story comes from the current selection rather than from range; the two match when
        // this is called from doIt.
        int story = doc.getSelection().current().getStory();
        Story.Element root = doc.getStory(story).rootElement;
        // The root's end offset before the paste is kept so the growth of the story can be
        // measured afterwards.
        int rootEnd = root.getEndOffset();
        int startOffset = range.getStartOffset();
        int endOffset = range.getEndOffset();
        int length = range.getLength();
        
        boolean pasteResult = false;
        Range pastedRange = null;
        try {
            pastedRange = new Range(story, startOffset, true, startOffset, true);
            // The deletion and the paste run inside one group event, started at a collapsed range
            // at the start offset; the finally block ends it even when the paste throws.
            doc.startGroupEvent(pastedRange);
            
            DocumentSession session = DocumentContext.getContext(activity.getDocument()).getDocumentSession();
            boolean body = doc.getStory(story).rootElement.getTag() == XML.Tag.w_body; 
            
            DocumentXMLPaster pasteXml = DocumentXMLPaster.newPaster(
                    doc, session, is, true, false, startOffset, story, drawingGroupContainer, bMsWord, bMsWordLink);
            
            boolean noSelection = length <= 0;
            // A paste runs in the body story, or in any story when the pasted XML has no section
            // tag; otherwise nothing is deleted or pasted, and pasteResult stays false.
            if (!pasteXml.hasSectTagInPaste() || body) {
                if (!noSelection) {
                    // if shape is selected, execute delete shape action instead of delete backward.
                    boolean isShapeSelected = doc.isShapeSelected();
                	if(isShapeSelected) {
                		activity.getAction(R.id.write_action_delete_shape).action(extras);
                    } else {
                    	activity.getAction(R.id.write_action_delete_backward).action(extras);
                    }
                }
                pasteResult = pasteXml.paste();
            }
        } catch (Exception e) {
            // On any exception the method returns without moving the caret.
            e.printStackTrace();
            return;
        } finally {
            doc.endGroupEvent();
        }

        if (pasteResult) {
            // Worked example: start 10, a selected length of 4, and a root end of 100 before and
            // 120 after give 10 + 20 + 4 = 34. Adding the length back undoes the 4 lost to the
            // deletion, which lands the caret right after the 24 pasted positions.
            int rootEndChanged = root.getEndOffset() - rootEnd;
            startOffset += rootEndChanged;
            startOffset = length > 0 ? startOffset + length : startOffset;
            // The selection collapses to a caret at the computed offset, and the tracker's target
            // shape is cleared.
            doc.getSelection().addRange(new Range(story, startOffset, true, startOffset, true), true, true);
            activity.getRootView().getTrackerView().setTargetShape(null);
        }
    }
    
    @Override
    public final boolean isEnabled() {
        // When the inherited state is disabled, the result stays false; otherwise it is decided by
        // hasClipboardContents(true).
        boolean enabled = super.isEnabled();
        WriteEditorActivity activity = this.getActivity();
        if (enabled) {
            return activity.hasClipboardContents(true);
        }
        return enabled;
    }
}
