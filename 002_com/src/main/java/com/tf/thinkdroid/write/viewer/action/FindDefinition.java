/*
 * Looks up the selected text in a popup dictionary and shows the popup next to the selection. doIt
 * reads the selected text and takes the language from the default shared preferences. It then
 * builds a LookupTask and works out a screen position from the view rectangles of the selection's
 * mark and dot. Finally it starts the lookup and shows the popup there. When the mark has no view
 * rectangle, no popup is shown and no lookup runs.
 */
package com.tf.thinkdroid.write.viewer.action;

import android.preference.PreferenceManager;
import android.util.Log;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.popup.TFPopupDimensUtil;
import com.tf.thinkdroid.common.widget.wiktionary.IDicContentHelper;
import com.tf.thinkdroid.common.widget.wiktionary.LookupTask;
import com.tf.thinkdroid.common.widget.wiktionary.PopupDictionary;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.util.Converter;

import java.awt.Rectangle;

/**
 * 선택한 단어에 대해서 사전 Data를 보여주는 Action이다.
 */
public class FindDefinition extends WriteAction {

    public FindDefinition(WriteActivity wordWriter, int find_definition) {
        // The second constructor argument is ignored; the action id is always
        // write_action_find_definition.
        super(wordWriter, R.id.write_action_find_definition);
    }

    @Override
    protected final void doIt(final TFAction.Extras extras) {
        WriteActivity activity = this.getActivity();
        
        AndroidDocument document = activity.getDocument();
        Range currentRange = document.getSelection().current();

        String word = null;
        Story story = document.getStory(currentRange.getStory());
        try {
            // Reads from the start offset for a length of end minus start. If reading fails, the
            // error is logged and word stays null.
            word = story.getText(currentRange.getStartOffset(), currentRange.getEndOffset() - currentRange.getStartOffset());
        } catch (BadLocationException e) {
            Log.e(FindDefinition.class.toString(), e.getMessage());
            e.printStackTrace();
        }
        
        PopupDictionary dictionary = new PopupDictionary(activity);
        // The stored preference must be the name of a Languages constant, because valueOf rejects
        // any other string. English is used when nothing is stored.
        IDicContentHelper.Languages language = IDicContentHelper.Languages.valueOf(PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext()).getString("write_pref_key_dictionary_language", IDicContentHelper.Languages.ENGLISH.toString()));
        dictionary.backgroundWorker = new LookupTask(dictionary, language, word);

        AndroidRootView view = activity.getRootView();
        
        Rectangle markRectangle = view.modelToView(currentRange.getStory(), currentRange.getMark(), currentRange.getMarkBias());
        Rectangle dotRectangle = view.modelToView(currentRange.getStory(), currentRange.getDot(), currentRange.getDotBias());
        
        if (markRectangle != null) {
            TFScrollView editor = activity.getContainerView();
            
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            
            int    rectangleWidth  = (int) TFPopupDimensUtil.getDictionaryWidth();
            int    rectangleHeight = (int) TFPopupDimensUtil.getDictionaryHeight();
            int    viewWidth       = editor.getMeasuredWidth();
            int    viewHeight      = editor.getMeasuredHeight();
            int[]  result          = new int[2];
            int    startX;
            int    endX;
            int    startY;
            int    startHeight;
            int    availableWidth;
            
            // Equal Y values mean the mark and dot are on one line, so the span runs from the
            // mark's X to the dot's X in screen coordinates. Otherwise the span runs from the mark
            // to the end of the mark's line content, whose width is converted from twips to
            // pixels. startX is kept at 0 or more, and endX at most the view width.
            if (markRectangle.getY() == dotRectangle.getY()) {
                startX     = Math.max(0, loc[0] + (int)markRectangle.getX());
                endX       = loc[0] + (int)dotRectangle.getX();
                endX       = Math.min(endX, viewWidth);
                availableWidth = endX - startX;
            } else {
                int markLinewidth = Math.round(Converter.twip2pixel(view.getLineView(story.id, currentRange.getMark(), currentRange.getMarkBias()).getContentWidth()));
                startX          = Math.max(0, loc[0] + (int)markRectangle.getX());
                endX            = startX + markLinewidth;
                endX            = Math.min(endX, viewWidth);
                availableWidth  = endX - startX;
            }
            
            // A span no wider than the popup, with one side of the span too narrow to hold it,
            // puts the popup beside the text. It goes right of the span if it fits, else left of
            // it, else against the right edge. Example: view width 1000, popup width 300 and span
            // 100 to 250 give x = 250.
            if (availableWidth <= rectangleWidth && (startX <= rectangleWidth || viewWidth - endX <= rectangleWidth)) {
                startY      = loc[1] + markRectangle.y;
                startHeight = viewHeight - startY;
                
                if (viewWidth - endX >= rectangleWidth) {
                    result[0] = endX;
                } else if (startX >= rectangleWidth) {
                    result[0] = startX - rectangleWidth;
                } else {
                    result[0] = viewWidth - rectangleWidth;
                    result[1] = (viewHeight - rectangleHeight)/2;
                }
                
                // Vertically, the popup's top aligns with the mark line if it fits below.
                // Otherwise its bottom aligns with the line's bottom if it fits above. Failing
                // both, it is centred in the view.
                if (startHeight >= rectangleHeight) {
                    result[1] = loc[1] + markRectangle.y;
                } else if (startY >= rectangleHeight) { 
                    result[1] = loc[1] + markRectangle.y - rectangleHeight + markRectangle.height ;
                } else {
                    result[1] = (viewHeight - rectangleHeight)/2;
                }
                
            } else {
                // Otherwise the popup is centred over the span and placed below the mark line, or
                // above it. For example, span 400 to 900 with popup width 300 gives x = 400 + 100
                // = 500.
                result[0] = startX + (availableWidth - rectangleWidth)/2;
                startY = loc[1] + markRectangle.y;
                startHeight = viewHeight - startY + markRectangle.height;
                
                if (startHeight >= rectangleHeight) {
                    result[1] = markRectangle.y + loc[1] + markRectangle.height;
                } else if (startY >= rectangleHeight) {
                    result[1] = startY - rectangleHeight;
                } else {
                    
                    // When the popup fits neither below nor above, it falls back to the side
                    // placement used for narrow spans.
                    if (viewWidth - endX >= rectangleWidth) {
                        result[0] = endX;
                    } else if (startX >= rectangleWidth) {
                        result[0] = startX - rectangleWidth;
                    } else {
                        result[0] = viewWidth - rectangleWidth;
                    }
                    
                    if (startHeight + markRectangle.height >= rectangleHeight) {
                        result[1] = loc[1] + markRectangle.y;
                    } else if (startY + markRectangle.height >= rectangleHeight) {
                        result[1] = loc[1] + markRectangle.y + markRectangle.height;
                    } else {
                        result[1] = (viewHeight - rectangleHeight)/2;
                    }
                    
                }
            }

            // The lookup starts before the popup is shown. showAtLocation with gravity 0 treats
            // result as x and y offsets from the window's top-left corner.
            dictionary.backgroundWorker.execute(new String[0]);
            dictionary.popupWindow.showAtLocation(view, 0, result[0], result[1]);
        }   
    }
}
