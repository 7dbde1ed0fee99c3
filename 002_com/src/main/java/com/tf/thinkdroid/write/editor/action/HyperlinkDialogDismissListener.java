/*
 * Applies the hyperlink dialog to the document once it is dismissed with an address and not
 * cancelled. Inside one group event it inserts a new field after the end of the target range: a
 * start delimiter, a hidden instruction holding the address, a separator, the visible result text
 * and an end delimiter. It then removes the original range and places the caret after the result.
 * The target range and text come from state that HyperlinkAction.doIt left on the action, so a
 * dismissal must follow that call.
 */
package com.tf.thinkdroid.write.editor.action;

import android.content.DialogInterface;
import android.text.Editable;

import com.tf.thinkdroid.common.dialog.HyperlinkDialog;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.field.Field;
import com.tf.write.model.field.RootFieldPos;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;

final class HyperlinkDialogDismissListener implements DialogInterface.OnDismissListener {
	
	/**
	 * Action whose mSelectedText, mIsNoSelectionHyperlink and mDialog describe what doIt prepared.
	 */
	final HyperlinkAction action;

	HyperlinkDialogDismissListener(HyperlinkAction hyperlinkaction) {
		action = hyperlinkaction;
	}


	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
	    HyperlinkDialog dialog = (HyperlinkDialog) dialogInterface;
	    String hyperlinkString = null;
	    String linkAddr = null;
	    
	    // A cancelled dialog or a null address leaves the document and its replacing state
	    // unchanged.
	    if (dialog.getLink_addr() == null || dialog.isCanceled()) {
	        return;
        }
	    
	    // Text longer than 60 characters had its text box locked, so the original selection is
	    // used; otherwise the text typed in the dialog is used.
	    if (action.mSelectedText != null) {
	    if (action.mSelectedText.length() > 60)
	        hyperlinkString = action.mSelectedText;
	    else
	        hyperlinkString = action.mDialog.getLink_text();
	    } else {
	        hyperlinkString = action.mDialog.getLink_text();
	    }
	    linkAddr = action.mDialog.getLink_addr();
        
	    WriteEditorActivity activity = action.getActivity();
		AndroidEditorRootView rootView = activity.getRootView();
        
        AndroidDocument document = rootView.getDocument();
        
        // Replacing state stays on during the edits and is turned off only after the end anchor is
        // inserted and the old range is removed.
        document.setReplacingState(true);
        
        Selection selection = document.getSelection();
        Range range = selection.current();
        Story story = document.getStory(range.getStory());
        int storyId = story.id;
        
        // Expands the caret to cover the whole existing field, so the old link is replaced instead
        // of nested.
        if (action.mIsNoSelectionHyperlink) {
            RootFieldPos field = Field.searchFieldAtCur(range.getStartOffset(), story);
            range = new Range(storyId, field.startOffset, true, field.endOffset, true);
        }
        int dot = range.getDot();
        AndroidDocument doc = activity.getDocument();
        Range lastRange = doc.getSelection().getLastRange();
        // When the last range reaches the story end, the end is pulled back before the final
        // character and before any delimiters just ahead of it. Example: length 50, delimiter at
        // 48, none at 47: cursorMark goes 49 to 48.
        if (doc.getStory(storyId).getLength() == lastRange.getEndOffset()) {
            int cursorMark = doc.getStory(storyId).getLength() - 1;
            while (cursorMark > 0) {
                Editable text = activity.getRootView().getText();
                if (text.toString().substring(cursorMark - 1, cursorMark).equals(
                        IDelimiterSymbols.SPECIAL_STRING)) {
                    --cursorMark;
                } else {
                    break;
                }
            }
            range = new Range(storyId, range.getMark(), true, cursorMark, false);
        }  
        
        // 범위의 dot이 바뀐 경우 마지막 '\n' 제거
        if (dot != range.getDot() && hyperlinkString != null && hyperlinkString.length() > 0
                && hyperlinkString.charAt (hyperlinkString.length () - 1) == '\n')
        {
            hyperlinkString = hyperlinkString.substring(0, hyperlinkString.length() - 1);
            
        }
        
        PropertiesPool propPool =  document.getPropertiesPool();
        RunProperties foreCharProp = null;
        // With a selection, the last selected run supplies the template properties, and the range
        // is widened to whole fields at either end so no partial field code is left behind.
        if (range.isSelection()) {
        	Story.LeafElement element = story.getLeafElement(range.getEndOffset() - 1);
        	foreCharProp = 
                    propPool.getRunProperties(element.getAttributes());
            
            RootFieldPos startField = Field.searchFieldAtCur(range.getStartOffset(), story);
            if (startField == null) {
                RootFieldPos endField = Field.searchFieldAtCur(range.getEndOffset(), story);
                if (endField != null) {
                    range = new Range(storyId, 
                            range.getStartOffset(), true, endField.endOffset, true);
                    
                    // When the range now ends at a field's end, the template comes from that
                    // field's last run with its field properties cleared.
                    element = story.getLeafElement(endField.endOffset - 1);
                	foreCharProp = 
                            propPool.getRunProperties(element.getAttributes());
                	foreCharProp.setFieldProperties(null);
                }
            } else {
                RootFieldPos endField = Field.searchFieldAtCur(range.getEndOffset(), story);
                if (endField != null) {
                    range = new Range(storyId, 
                            startField.startOffset, true, endField.endOffset, true);
                    
                    element = story.getLeafElement(endField.endOffset - 1);
                	foreCharProp = 
                            propPool.getRunProperties(element.getAttributes());
                	foreCharProp.setFieldProperties(null);
                    
                } else {
                    range = new Range(storyId, 
                            startField.startOffset, true, range.getEndOffset(), true);
                }
            }
        	
        } else {
        	// With no selection, the current input properties serve as the template.
        	foreCharProp = document.getInputRunProperties();
        }
        
        
        int idx = -1;
        // The result gets the Hyperlink style only when this lookup does not return -1; the hidden
        // pieces use the default paragraph font style.
        idx = propPool.getStyleID("Hyperlink", 1);
        
        int defIdx = -1;
        defIdx = propPool.getStyleID("Default Paragraph Font", 1);
        
        // A single group event covers every insertion and the removal of the old range, so they
        // act as one edit.
        document.startGroupEvent(new Range(storyId, 
                range.getStartOffset(), true, range.getStartOffset(), true));
        
        // 시작 anchor
        RunProperties startRunProp = new RunProperties();
        startRunProp.setRunType(0);
        startRunProp.setStyle(defIdx);
        
        FieldProperties startFieldProp = new FieldProperties();
        startFieldProp.setVisible(false);
        startFieldProp.setType("start");
        
        startRunProp.setFieldProperties(startFieldProp);
        
        // The field is built from the range end onward, so the range's own offsets stay valid
        // until it is removed; each piece is inserted at a running offset that grows by the length
        // of the previous piece.
        int anchorEndOffset = range.getEndOffset();
        Range insertRange = new Range(storyId, anchorEndOffset, true, anchorEndOffset, true);
        
        try {
            // 실제로 삽입함.
            document.insertString(insertRange, IDelimiterSymbols.SPECIAL_STRING , 
                    propPool.addRunProperties(startRunProp));
            anchorEndOffset += IDelimiterSymbols.SPECIAL_STRING.length();

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // instruction
        int instEndOffset = anchorEndOffset;
        // With address ab, the instruction becomes ' Hyperlink "ab" '; an empty address leaves
        // just " Hyperlink".
        String instLinkAddr = " Hyperlink";
        
        if (linkAddr.length() > 0) {
            instLinkAddr += " " + "\"" + linkAddr + "\"" + " ";
        }
        
        RunProperties instRunProp = new RunProperties();
        instRunProp.setRunType(0);
        instRunProp.setStyle(defIdx);
        
        FieldProperties instFieldProp = new FieldProperties();
        instFieldProp.setVisible(false);
        instFieldProp.setType("instruction");
        
        instRunProp.setFieldProperties(instFieldProp);
        
        insertRange = new Range(storyId, instEndOffset, true, instEndOffset, true);
        
        try {
            // 실제로 삽입함.
            document.insertString(insertRange, instLinkAddr, 
                    propPool.addRunProperties(instRunProp));
            instEndOffset += instLinkAddr.length();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // separate
        int sepEndOffset = instEndOffset;
        
        RunProperties sepRunProp = new RunProperties();
        sepRunProp.setRunType(0);
        sepRunProp.setStyle(defIdx);
        
        FieldProperties sepFieldProp = new FieldProperties();
        sepFieldProp.setVisible(false);
        sepFieldProp.setType("separate");
        
        sepRunProp.setFieldProperties(sepFieldProp);
        
        insertRange = new Range(storyId, sepEndOffset, true, sepEndOffset, true);
        
        try {
            // 실제로 삽입함.
            document.insertString(insertRange, IDelimiterSymbols.SPECIAL_STRING, 
                    propPool.addRunProperties(sepRunProp));
            sepEndOffset += IDelimiterSymbols.SPECIAL_STRING.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // result
        int resultEndOffset = sepEndOffset;
        if (hyperlinkString != null) {
            // result anchor 시작 offset 얻음.
            int startOffset = resultEndOffset;
            Range fromVisibleRange = new Range(storyId, startOffset, true, startOffset, true);
            
            // result 속성그룹 로컬변수에 생성
            RunProperties RunProp = foreCharProp.clone();
            RunProperties newRunProp = foreCharProp.clone();
            
            FieldProperties fieldProp = new FieldProperties();
            fieldProp.setType("result");
            fieldProp.setVisible(true);
            
            
            fieldProp.setResultProperties(RunProp);
            
            newRunProp.setRunType(0);
            newRunProp.setFieldProperties(fieldProp);
            
            if (idx != -1) {
                newRunProp.setStyle(idx);
            }
            
            try {
                // 실제로 삽입함.
                document.insertString(fromVisibleRange, hyperlinkString, propPool.addRunProperties(newRunProp));
                // If the insertion throws, resultEndOffset stays at the separator end, so the end
                // anchor still follows the separator.
                resultEndOffset = startOffset + hyperlinkString.length();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        } 
        
        int endOffset = resultEndOffset;
        for (int idx2 = endOffset; idx2 < endOffset; ) {
            Story.LeafElement element = story.getLeafElement(idx2);
            FieldProperties fP = propPool.getRunProperties(element.getAttributes()).getFieldProperties();
            int startOffset = element.getStartOffset();
            
            if (fP != null) {
                String type = fP.getType();
                if (type.equals("start") || type.equals("end")) {
                    RunProperties appRP = foreCharProp.clone();
                    
                    appRP.setRunType(0);
                    appRP.remove(1073741835);
                    Range attrRange = new Range(storyId, startOffset, true, startOffset, true);
                    document.setCharacterAttributes(attrRange, appRP, false);
                }
            }
            idx2 = element.getEndOffset();
        }
        
        // end anchor
        int endAnchorStartOffset = resultEndOffset;
        // The end anchor takes the template properties with an "end" field type and no visibility
        // flag set.
        RunProperties anchorProp = foreCharProp.clone();
        
        FieldProperties endFieldProp = new FieldProperties();
        endFieldProp.setType("end");
        
        anchorProp.setFieldProperties(endFieldProp);
        
        insertRange = new Range(storyId, endAnchorStartOffset, true, endAnchorStartOffset, true);
        
        try {
            // 실제로 삽입함.
            document.insertString(insertRange, IDelimiterSymbols.SPECIAL_STRING, 
                    propPool.addRunProperties(anchorProp));
            
            // Removing the original range shifts everything after it left by its length. Example:
            // range 10..20 with the end anchor at 45 leaves the anchor at 35.
            if (range.isSelection()) {
                document.remove(range);
                endAnchorStartOffset -= range.getLength();
            }
            
            // Reached only when no exception occurs.
            document.setReplacingState(false);
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 하이퍼링크 삽입후 커서를 필드 결과 끝 다음으로 이동
        RootFieldPos fieldPos = Field.searchFieldAtCur(endAnchorStartOffset, story);
        if (fieldPos != null) {
            
            int endoffset = fieldPos.getResultEndOffset();
            insertRange = new Range(story.id, endoffset + 1, Position.Bias.Forward, endoffset + 1, Position.Bias.Forward);
            document.getSelection().addRange(insertRange, true);
            
        }
        
        // Closes the group event opened before the first insertion.
        document.endGroupEvent();
	}
}
