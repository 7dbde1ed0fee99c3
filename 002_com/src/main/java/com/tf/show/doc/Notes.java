/*
 * Holds the speaker-note text of one slide in a DefaultStyledDocument and uses a localized
 * click-to-note string to represent an empty note. setText writes that string into the buffer for
 * null or empty input, while getText and getTextForExport map it back to empty text or null, so
 * callers of those getters never receive it.
 */
package com.tf.show.doc;

import com.tf.base.TFLog;
import com.tf.show.common.ShowModelResourceManager;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;

public final class Notes {
    
    public boolean modified;
    
    public int _slideId;
    
    public int clusterNumber = -1;
    
    private DefaultStyledDocument noteDocument = new DefaultStyledDocument();
    
    private String initString;
    
    public Notes() {
		this.initString = ShowModelResourceManager.getString("IDS_ETC_NOTEPANE_CLICKTONOTE");
    }
    
    public final String getTextForExport() {
        String textBody = null;
        // The result is null for an empty buffer, for text equal to the placeholder, and when
        // reading the buffer fails.
        if (noteDocument.getLength() != 0) {
            try {
				textBody = noteDocument.getText(0, noteDocument.getLength());
			} catch (BadLocationException e) {
				TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
			}
            if (textBody != null && textBody.equals(initString)) {
                textBody = null;
            }
        }
        return textBody;
    }
    
    public final String getText() {
        String s = "";
        try {
        	s = noteDocument.getText(0, noteDocument.getLength());
        } catch (BadLocationException e) {
        	TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
        return s.equals(initString) ? "" : s;
    }
    
    public final void setText(String s) {
    	if (s == null || s.equals("")) {
            s = initString;
        }
        try {
			noteDocument.removeFromBuffer(0, noteDocument.getLength());
			noteDocument.insertStringToBuffer(0, s, null);
	        // Only set once the buffer has been replaced without error.
	        modified = true;
        } catch (BadLocationException e) {
        	TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
    }
    
    public final Notes copy() {
        // The copy gets only the slide id and the text; because the text goes through setText, the
        // copy starts with modified true and clusterNumber -1.
        Notes newNote = new Notes();
        newNote._slideId = _slideId;
        newNote.setText(this.getText());
        return newNote;
    }
}
