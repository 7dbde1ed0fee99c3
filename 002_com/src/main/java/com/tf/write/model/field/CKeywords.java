/*
 * Evaluates a Keywords field: with no arguments it returns the keywords stored in the document,
 * otherwise the text of its first argument. Further arguments are evaluated only for their side
 * effects. The text or error message then passes through the general switches, and an update
 * writes it into the field.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

/**
 *  This class represents a Keywords field.
 */
public final class CKeywords extends Field {
    
    private CKeywords(Story story, RootFieldPos rootFieldPos,
            int fieldType) {
        
        super(story, "Keywords", rootFieldPos, fieldType);
    }
    
    public static FObject parse(FieldCodes styledString, Story story,
            FieldProperties fieldSepProperties, int fieldType) {
        
        CKeywords ckeywords = new CKeywords(story, styledString.pos,
                fieldType);
        ckeywords.begin = fieldSepProperties;
        
        ckeywords.parseParameters(styledString);
        
        return ckeywords;
    }
    
    public final String execute(FieldCallback callback, boolean update) {
        String result = null;
        
        if (args.size() == 0) {
            result = callback.getDocument().getPropertiesPool().documentProperties.getKeywords();
        } else {
            try {
                // If the first argument fails and no earlier cause exists, its exception becomes
                // the cause and its message becomes the result.
                result = args.get(0).execute(callback, update);
            } catch (FormatUtil.FieldException fe) {
                if (!isError()) {
                    cause = fe;
                    result = cause.getMessage();
                }
            }
        }
        
        // Failures of extra arguments are printed and never recorded as the cause.
        for (int i = 1; i < args.size(); i++) {
            try {
                args.get(i).execute(callback, update);
            } catch (FormatUtil.FieldException fe) {
                fe.printStackTrace();
            }
        }
        
        // An existing error takes precedence over the computed text.
        result = applyGeneralSwitches(callback,
                isError() ? cause.getMessage() : result, generalSwitches,
                        update);
        
        if (update) {
            updateField(callback, result, isError());
        }
        
        return result;
    }
}
