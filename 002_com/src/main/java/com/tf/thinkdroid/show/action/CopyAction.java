/*
 * Copies the current selection of a presentation editor: selected text inside a text box, whole
 * shapes, or, through a subclass, a slide. The data is serialized into a file behind the copy
 * content provider. The system clipboard then receives a clip carrying the clipboard's current
 * text together with that provider URI, so a paste can read either form.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Slide;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.provider.CopyProvider;
import com.tf.thinkdroid.common.util.ClipboardUtils;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.text.action.CopyTextAction;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class CopyAction extends CopyTextAction {
    public CopyAction(ShowEditorActivity act, int actid) {
        super(act, actid);
    }

    /**
     * Does nothing when no shape is active. A present root view means text editing, so the
     * selected character range is copied as a styled document; otherwise every active shape is
     * duplicated with copyForTransfer and collected in a new ShapeRange.
     */
    @Override
    protected void doIt(TFAction.Extras extras) {
        ClipboardManager clipMngr = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        EditorRootView view = getRootView();

        IShapeList activeShapes = getActivity().getActiveShapes();
        if (activeShapes.size() > 0) {
            if (view != null) { //text copy
                SpannableStringBuilder text = createSpannableStringBuilder(view);
                if (text != null) {
                    Range rng = view.getSelection().current();
                    DefaultStyledDocument doc = view.getDocument().copyTextDocument(rng.getStartOffset(), rng.getEndOffset());
                    // The plain text goes on both the internal and the system clipboard before
                    // copyData, because copyData builds the clip item from clipMngr.getText().
                    ClipboardUtils.setTFClipboardText(text);                    
                    clipMngr.setText(text);
                    
                    getActivity().getModeHandler().updateToolbarState();

                    copyData(clipMngr, doc);
                }                   
            } else { //shape copy                
                IShapeList shapeList = new ShapeRange();
                for (int i = 0; i < activeShapes.size(); i++) {
                	IShape newShape = ShowUtil.copyForTransfer(activeShapes.get(i), true);
                    shapeList.add(newShape);
                }
                // Clearing the text first makes the clip item built in copyData carry empty text
                // beside the shape URI, not text from an earlier copy.
                clipMngr.setText("");
                copyData(clipMngr, shapeList);
            }
        }
    }

    /**
     * Serializes the data into the copy provider and puts its URI on the clipboard.
     */
    protected final void copyData(ClipboardManager clipMngr, Object data) {
        // Only a shape list, styled document or slide gets a mime_type value; any other object
        // gets a row with only the data path.
        Activity activity = getActivity();
        Uri copyProviderUri = CopyProvider.getContentUri(activity);

        String dir = activity.getFilesDir().toString();        
        ContentValues values = new ContentValues();
        
        if (data instanceof IShapeList) { //shape
            values.put("mime_type", "shape");
        } else if (data instanceof DefaultStyledDocument) { //text
            values.put("mime_type", "text");
        } else if (data instanceof Slide) { //slide
            values.put("mime_type", "slide");
        }
        String objectPath = dir + "/copy.data";                
        values.put("_data", objectPath);
        
        ContentResolver resolver = activity.getContentResolver();
        // Deleting all existing rows first keeps a single copy entry, which always points at
        // copy.data in the app's files directory.
        resolver.delete(copyProviderUri, null, null);
        Uri resolvedUri = resolver.insert(copyProviderUri, values);
        
        ObjectOutputStream out = null;
        OutputStream fos = null;
        try {
            fos = resolver.openOutputStream(resolvedUri);
            out = new ObjectOutputStream(fos);
            out.writeObject(new SerializedData(data));                
        } catch (Exception e) {
            // A write failure is only printed, and the clip below is still put on the clipboard
            // with the new URI.
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ClipDescription clipDescription = new ClipDescription(
                "ComplexItemLabel",
                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN, ClipDescription.MIMETYPE_TEXT_URILIST});
        ClipData clip = new ClipData(clipDescription, new ClipData.Item(clipMngr.getText(), null, resolvedUri));
        clipMngr.setPrimaryClip(clip);
    }
    
    /**
     * Wraps clipboard data for ObjectOutputStream. The object is held in a static field, which
     * Java serialization does not write, so getData returns the most recently wrapped object in
     * this process.
     */
    public static class SerializedData implements Serializable {
        private static final long serialVersionUID = 8426871229623175762L;
        
        private static Object object = null;
        
        public SerializedData(Object obj) {
            SerializedData.object = obj; 
        }
        
        public static Object getData() {
            return object;
        }
    }
}
