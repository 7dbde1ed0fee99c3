/*
 * Evaluates a MacroButton field: the first argument's text is split at its first space character
 * into a macro name and display text, and the display text becomes the field result. No general
 * switches are applied, and an update writes the result through updateFieldInternal.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.util.CharacterUtil;

/**
 *  This class represents a MacroButton field.
 */
public final class CMacroButton extends Field {
    
    private String macroName = null;
    private String displayText = null;
    
    private CMacroButton(Story story, RootFieldPos rootFieldPos,
            int fieldType) {
        
        super(story, "MacroButton", rootFieldPos, fieldType);
    }
    
    public static FObject parse(FieldCodes styledString, Story story,
            FieldProperties fieldSepProperties, int fieldType) {
        
        CMacroButton cmacroButton = new CMacroButton(story,
                styledString.pos, fieldType);
        cmacroButton.begin = fieldSepProperties;
        
        cmacroButton.parseParameters(styledString, 0, true);
        
        return cmacroButton;
    }
    
    public final String execute(FieldCallback callback, boolean update) {
        String cmd = null;
        String result;
        
        try {
            if (args.size() > 0) {
                cmd = args.get(0).execute(callback, update);
            }
        } catch (FormatUtil.FieldException fe) {
            // A failing argument's message is used as the command text.
            cmd = fe.getMessage();
        }
        
        if (cmd != null) {
            int spaceIndex = -1;
            // Finds the first character that CharacterUtil treats as a space; the split below
            // keeps that space on the macro name side. For example, Run Click me gives the display
            // text Click me.
            for (int i = 0; i < cmd.length(); i++) {
                if (CharacterUtil.isSpaceChar(cmd.charAt(i))) {
                    spaceIndex = i;
                    break;
                }
            }
            if (spaceIndex >= 0) {
                macroName = cmd.substring(0, spaceIndex+1);
                if (cmd.length() > spaceIndex+1)
                    displayText = cmd.substring(spaceIndex+1);
            } else
                macroName = cmd;
        }
        
        // While displayText is null the field shows an empty string.
        result = (displayText != null) ? displayText : "";
        
        if (update) {
            updateFieldInternal(callback, result, isError(), false);
        }
        
        return result;
    }
}
