/*
 * Applies a font chosen by name to the selected text. The selected string passes through
 * selectionToData unchanged. commit looks the name up in the document's font table, adding it when
 * absent, and sets the resulting index on the Latin slot. It also sets the Asian slot for CJK
 * fonts and the complex-script slot for Thai, Arabic or Hebrew fonts. The attributes are then
 * applied to the shapes and the font name goes into the extras.
 */
package com.tf.thinkdroid.show.action;

import com.tf.common.font.FontInfo;
import com.tf.common.font.FontInfoUtils;
import com.tf.common.font.FontManager;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.text.ShowFontUtilities;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

public final class FormatTextFontNameAction extends FormatShapeAction {
    
    public FormatTextFontNameAction(ShowEditorActivity activity, int controlId) {
        super(activity, R.id.show_action_format_text_font_name);
    }
    
    @Override
    protected Object selectionToData(Object selectionValue) {
        return (String)selectionValue;
    }
    
    @Override
    protected boolean commit(List shapeList, Object data, TFAction.Extras extras) {
        boolean ret = false;
        
        // An empty selection or a missing name returns false before any undo update opens.
        if (shapeList == null || shapeList.isEmpty()) {
            return ret;
        }
        
        if (data == null) {
            return ret;
        }
        
        String fontName = (String)data;
        
        ShowActivity activity = this.getActivity();
        
        SimpleAttributeSet a = new SimpleAttributeSet();
        
        // This document's font table supplies the index stored in the attributes.
        ShowDoc doc = activity.getCore().getDocumentController().getAsyncShowDoc().doc;

        ShowUndoSupport undoSupport = null;
        if (activity instanceof ShowEditorActivity) {
            undoSupport = ((ShowEditorActivity) activity).getUndoSupport();
        }
        
        boolean wasUndoSupported =  (undoSupport != null);
        
        //== BEGIN =======================================================================
        if (wasUndoSupported) {
            // The compound edit is built, ended and posted before the font table or attributes
            // change.
            undoSupport.beginUpdate();
            ShowTextCompoundEdit edit = new ShowTextCompoundEdit(activity.getCore(), shapeList);
            edit.end();
            undoSupport.postEdit(edit);
        }
        
        // An index of -1 means the name is not in the font table yet, so it is added and the index
        // addFontName returns is used. A name already in the table keeps its existing index.
        int styleIndex = doc.getFontIndex(fontName);
        if(styleIndex == -1){
            styleIndex = doc.addFontName(fontName);
        }
        
        // The Asian script slot gets the index only when the font is CJK.
        if (ShowFontUtilities.isCJKFont(fontName)) {
            
            ShowStyleConstants.setFontIndexAsia(a, styleIndex);
            
        }    
        
        FontInfo fi = FontManager.getFontInfo(fontName);
        //complex에 해당되는 font는 따로 set. 나머지 무조건 typical로 설정
        boolean isComplexFont = FontInfoUtils.isThai(fi) || FontInfoUtils.isArabic(fi) || FontInfoUtils.isHebrew(fi);
        
        if (isComplexFont) {
            ShowStyleConstants.setFontIndexCs(a, styleIndex);
        } 
        
        // Every font, whatever its script, sets the Latin slot.
        ShowStyleConstants.setFontIndexLatin(a, styleIndex);
        
        //== END ===================================================================
        if (wasUndoSupported) {
            undoSupport.endUpdate();
        }
        
        // Since ret starts false, it takes the result of applying the attributes to the shapes.
        ret = ret | ShowTextEditUtils.setTextAttributes(getActivity(), shapeList, a, false);
        
        // The font name goes into the extras whatever the helper returned.
        setExtraNewValue(extras, fontName);
        
        return ret;
    }
}
