/*
 * Sets the color of the underline on text in the Write editor and shows the current underline
 * color. doIt takes the color picked in the extras and keeps the current underline type. It
 * applies the result to the selection, to the word around the caret from getTargetRange, or only
 * to the input run properties. isEnabled allows the action only when an underline of non-zero type
 * is in effect, directly or through the character style. onPrepareActionState publishes the
 * effective color as the selected object.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.WriteActivity;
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
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Underline;

/**
 * Underline color action.
 */
public final class UnderlineColorAction extends WriteEditModeAction {
    
    public UnderlineColorAction(WriteEditorActivity editorApp, int actionId) {
        super(editorApp, R.id.write_action_underline_color);
    }
    
    
    /**
     * Same word lookup as in UnderlineAction. It returns the enclosing word in the caret's
     * paragraph, or a one-character range on the paragraph's last offset. It returns null at the
     * paragraph start or beside whitespace.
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

            // Checked before the word scan, so a caret on the paragraph's last offset never yields
            // null, even after whitespace.
            if (!target.isSelection() && (endOffset-1) == point) {
                // caret at the end of the paragraph
                range = new Range(story, point, Position.Bias.Forward, point + 1, Position.Bias.Forward);
            } else {
                // check over word
                if (point == startOffset) {
                    return null; // caret at the start of the paragraph
                }

                // The character before the caret must also belong to a word, so a caret at a
                // word's first letter gives null.
                if (point > startOffset) {
                    char ch = text.charAt(point - startOffset - 1);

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

                    // Example: for "red pen\n" at startOffset 0 with point 5 ('e'), the left scan
                    // takes 'p' at 4 and stops at the space at 3. The right scan takes 'e' and 'n'
                    // and stops at '\n' at 7, so the range is 4 to 7.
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
            // Only printed; doIt then treats the null result as no word and falls back to the
            // input run properties.
            e.printStackTrace();
        }

        return range;
    }

    /**
     * Do actions.
     * 
     * @param extras
     */
    @Override
    protected void doIt(TFAction.Extras extras) { 
        // Outside edit mode nothing is applied and the action bar is not refreshed either.
        if(!getActivity().isEditMode()) {
            return;
        }

        AndroidDocument doc = getActivity().getDocument();
        RunProperties curRunProps = doc.getInputRunProperties();

        Underline oldUnderline = curRunProps.getUnderline();
        Underline selectedUnderline = new Underline();
        
        // Because of the cast below, obj must be SELECTED_AUTOMATIC or an Integer color; null
        // skips every change but still reaches the action bar refresh.
        Object obj = getExtraSelected(extras);

        if(obj != null) {
            selectedUnderline.color = (obj==SELECTED_AUTOMATIC)? AutoableColor.AUTO : new AutoableColor((int) (Integer) obj);
            
            if (oldUnderline != null) {
                // The type is copied from the old underline so only the color changes; with no old
                // underline, the type stays whatever new Underline() holds.
                selectedUnderline.type = oldUnderline.type;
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

                // As in UnderlineAction, a caret uses the word from getTargetRange when there is
                // one, and a selection is used directly.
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
                    // The range and the input run properties both get the new underline, so later
                    // typing uses the same color.
                    doc.setPlainText(false);
                    doc.setCharacterAttributes(target, rp, false);
                    doc.getInputRunProperties().put(rp);
                }
            }
        }

        // Passes mActionID to the action bar refresh, and runs whether or not a color was applied.
        getActivity().getRootView().updateActionbar(mActionID);
    }


    /**
     * Checks enable status.
     * 
     * @return  true(if enable), false(disable).
     */
    @Override
    public boolean isEnabled() {
        // Starts false, so a missing activity, document or input run properties leaves the action
        // disabled.
        boolean enabled = false;
        
        WriteActivity writeActivity = getActivity();
        
        if(writeActivity != null) {
            AndroidDocument doc = writeActivity.getDocument();
            
            if(doc != null) {
                RunProperties curRunProps = doc.getInputRunProperties();

                if(curRunProps != null) {
                    Underline underline = curRunProps.getUnderline();
                    
                    // The character style's underline is looked up only when the input run
                    // properties carry none; -1 means no style.
                    if(underline == null) {
                        int nStyleID = curRunProps.getStyle();

                        if (nStyleID != -1) {
                            Style styleCp = doc.getPropertiesPool().getStyle(nStyleID);

                            if(styleCp instanceof CharacterStyle) {
                                final int runProperties = ((CharacterStyle) styleCp).getRunProperties();
                                // As in the state update below, a null result leaves no underline.
                                RunProperties charStyleRp = doc.getPropertiesPool().getRunProperties(runProperties);
                                if (charStyleRp != null) {
                                    underline = charStyleRp.getUnderline();
                                }
                            }
                        }
                    }
                    
                    // A color needs an underline: no underline at all, or type 0, disables the
                    // action.
                    enabled = (underline != null) && (underline.type != 0);
                } else {
                    enabled = false;
                }
            }
        }
        
        return enabled;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.common.app.TFAction#onPrepareActionState()
     */
    @Override
    public void onPrepareActionState() {
        AndroidDocument doc = getActivity().getDocument();

        if (doc != null) {
            RunProperties curRunProps = doc.getInputRunProperties();
            Underline underline = null;

            // underline property mask
            if (curRunProps.isDefined(1073741826)) {
                underline = curRunProps.getUnderline();
            } else {
                int nStyleID = curRunProps.getStyle();

                if (nStyleID != -1) {
                    Style styleCp = doc.getPropertiesPool().getStyle(nStyleID);

                    if (styleCp instanceof CharacterStyle) {
                        final int runProperties = ((CharacterStyle) styleCp).getRunProperties();
                        RunProperties charStyleRp = doc.getPropertiesPool().getRunProperties(runProperties);

                        if(charStyleRp != null) {
                            underline = charStyleRp.getUnderline();
                        }
                    }
                }
            }

            // if null, line color property is automatic.
            int color = -16777216; // RGB Black

            if (underline != null) {
                AutoableColor tmpColor = underline.color;
                // AUTO is published as the same value as a missing underline, so both cases show
                // the same color.
                color = (tmpColor==AutoableColor.AUTO)? -16777216 : tmpColor.getRGB();
            }

            setSelectedObject(color);
        }
    }
}
