/*
 * Applies or toggles one underline style on text in the Write editor and reports whether that
 * style is in effect. doIt builds an Underline from the chosen style and keeps any existing color.
 * It applies the Underline to the selection, to the word around the caret found by getTargetRange,
 * or, when the caret is not inside a word, only to the input run properties. The item with
 * lineStyle -1 reuses currentStyle, which normal items overwrite when they apply a style.
 * onPrepareActionState reads the effective underline, falling back to the character style, to set
 * the selected state.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.CharacterStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.Underline;

/**
 * Underline Action for 'Write'.
 */
public final class UnderlineAction extends WriteEditModeAction {
    
    /**
     * Static, so it is shared by every UnderlineAction: the last style a normal item applied is
     * what the -1 item applies, and each constructor call resets it to 2.
     */
    private static int currentStyle;
    
    private int lineStyle;
    
    
    public UnderlineAction(WriteEditorActivity editorApp, int actionId, Integer extra) {
        super(editorApp, actionId);
        // extra is unboxed here, so it must not be null; -1 marks the historical item, and any
        // other value is the underline type this item applies.
        this.lineStyle = extra;
        // style used by the historical item
        currentStyle = 2;
    }
    
    /**
     * Looks only inside the caret's paragraph and returns the enclosing word. On the paragraph's
     * last offset it returns a one-character range instead. It returns null at the paragraph
     * start, or when the character before or at the caret is whitespace.
     */
    private static Range getTargetRange(Document document, Range target) {
        Range range = null;
        
        int point = target.getMark();
        int story = target.getStory();
        Story stry = document.getStory(story);
        
        try {
            Story.Element leaf = stry.getLeafElement(point);
            Story.Element paragraph = leaf.getParentElementByTag(XML.Tag.w_p);
            int startOffset = paragraph.getStartOffset();
            int endOffset = paragraph.getEndOffset();
            String text = stry.getText(startOffset, endOffset-startOffset);

            // This check comes before the word scan, so a caret on endOffset-1 gets the range
            // point to point+1 even when whitespace is next to it.
            if (!target.isSelection() && (endOffset-1) == point) {
                // caret at the end of the paragraph
                range = new Range(story, point, Position.Bias.Forward, point + 1, Position.Bias.Forward);
            } else {
                // check over word
                if (point == startOffset) {
                    return null; // caret at the start of the paragraph
                }

                if (point > startOffset) {
                    char ch = text.charAt(point - startOffset - 1);

                    // A caret directly after whitespace, at a word's first letter, yields no word;
                    // characters up to 0x20 count as whitespace here as well.
                    if (Character.isWhitespace(ch) || ch <= 0x20) {
                        return null; // no word, white-space character is selected.
                    }
                }

                char ch = text.charAt(point - startOffset);

                if (Character.isWhitespace(ch) || ch <= 0x20) {
                    return null; // no word, white-space character is selected.
                } else {
                    int wordOffset = point - startOffset;

                    // checks over left words.
                    int wordStart = wordOffset;

                    // Example: for text "ab cd\n" at startOffset 10 with point 14, wordOffset is
                    // 4. This loop moves wordStart back over 'c' to 3 and stops at the space. The
                    // right scan takes 'd' and stops at '\n', so wordEnd is 5 and the range is 13
                    // to 15.
                    for (int i=wordOffset-1 ; i>=0 ; --i) {
                        ch = text.charAt(i);

                        if (Character.isWhitespace(ch) || ch <= 0x20) {
                            break;
                        } else {
                            --wordStart;
                        }
                    }

                    // checks over right words.
                    int wordEnd = wordOffset;

                    // wordEnd is exclusive: it stops one past the last non-whitespace character,
                    // or at the text length.
                    for (int i=wordOffset,size=text.length() ; i<size ; ++i) {
                        ch = text.charAt(i);

                        if (Character.isWhitespace(ch) || ch <= 0x20) {
                            break;
                        } else {
                            ++wordEnd;
                        }
                    }

                    if (wordStart == wordEnd) {
                        return null;
                    }

                    // make new range if word
                    range = new Range(story,
                            wordStart + startOffset,
                            Position.Bias.Forward,
                            wordEnd + startOffset,
                            Position.Bias.Forward);
                }
            }
        } catch (BadLocationException e) {
            // The exception is only printed, not rethrown; doIt treats a null result as no word at
            // the caret.
            e.printStackTrace();
        }

        return range;
    }


    /**
     * Do action.
     * 
     * @param extras
     */
    @Override
    protected void doIt(TFAction.Extras extras) { 
        if(!getActivity().isEditMode()) {
            return;
        }

        AndroidDocument doc = getActivity().getDocument();
        RunProperties curRunProps = doc.getInputRunProperties();	    
        Underline selectedUnderline = null;
    	
        Underline oldUnderline = curRunProps.getUnderline();	    	    	
    	
    	// The -1 item toggles. An existing underline of type currentStyle becomes type 0; anything
    	// else becomes currentStyle. Example: with currentStyle 2, old type 2 gives 0, and old
    	// type 5 or no underline gives 2.
    	if (lineStyle == -1) {
            // historical item            
            Underline newUnderline = new Underline();

            if (oldUnderline != null && oldUnderline.type == currentStyle) {                    
                newUnderline.type = 0;
            } else {				
                newUnderline.type = currentStyle;
            }

            selectedUnderline = newUnderline;
        } else {
            // normal item
            Underline newUnderline = new Underline();

            // Picking the style already in effect leaves selectedUnderline null, so nothing is
            // applied. Otherwise currentStyle records this style for the -1 item.
            if (oldUnderline != null && oldUnderline.type == lineStyle) {
                selectedUnderline = null;
            } else {
                currentStyle = lineStyle;
                newUnderline.type = lineStyle;
                selectedUnderline = newUnderline;
            }
        }
        
        if (selectedUnderline != null) {
            if (oldUnderline != null) {
                // The previous color is carried over, so a style change keeps the underline's
                // color.
                selectedUnderline.color = oldUnderline.color;
            }

            RunProperties rp = new RunProperties();
            rp.setUnderline(selectedUnderline);
            Range target = doc.getSelection().current();
            
            if (rp != null) {
                /*
                 * Without a selection, the properties are applied to the word
                 * around the caret; with a selection, to the selection.
                 */
                boolean b = !target.isSelection();

                // A caret becomes a word target only when getTargetRange finds one; an actual
                // selection is used as it is.
                if (b) {
                    // checks over target is word
                    Range newTarget = getTargetRange(doc, target);
                    
                    if (newTarget != null) {
                        // target is word
                        b = false;
                        target = newTarget; 
                    }
                }
             
                if (b) {
                    // no word at the caret, set only the input properties.
                    doc.getInputRunProperties().put(rp);
                } else {
                    // The target range gets the attributes, and the same properties go into the
                    // input run properties, so text typed next keeps the underline.
                    doc.setPlainText(false);
                    doc.setCharacterAttributes(target, rp, false);
                    
                    doc.getInputRunProperties().put(rp);
                }
                              
                getActivity().getRootView().updateActionbar();      
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.write.editor.action.WriteEditModeAction#onPrepareActionState()
     */
    @Override
    public void onPrepareActionState() {
        if (isEnabled()) {
            boolean selected = false;
            AndroidDocument doc = getActivity().getDocument();

            RunProperties curRunProps = doc.getInputRunProperties();
            Underline underline = curRunProps.getUnderline();
            
            // With no direct underline, the character style's run properties are used; -1 means
            // there is no style or no run properties entry.
            if(underline == null) {
                int nStyleID = curRunProps.getStyle();

                if (nStyleID != -1) {
                    Style styleCp = doc.getPropertiesPool().getStyle(nStyleID);

                    if(styleCp instanceof CharacterStyle) {
                        final int runProperties = ((CharacterStyle) styleCp)
                                .getRunProperties();

                        if (runProperties != -1) {
                            RunProperties charStyleRp = doc.getPropertiesPool()
                                    .getRunProperties(runProperties);

                            underline = charStyleRp.getUnderline();
                        }
                    }
                }
            }
            
            if (underline != null) {
                // A normal item is selected only when the effective type equals its lineStyle,
                // e.g. type 3 selects the item with lineStyle 3.
                selected = underline.type == lineStyle;
            }
            
            // for This action, There is a historical action. And, The historical action, lineStyle is -1(undefined)
            if (lineStyle == -1) {
            	
            	// historical action selected implementation
            	if ( ((underline != null) && (underline.type != 0))  ) {
            		selected = true;
            	}
            }
            
            setSelected(selected);
        }
    }
}
