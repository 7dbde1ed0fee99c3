/*
 * Evaluates a LastSavedBy field, whose text is always the last author stored in the document
 * properties. Arguments are evaluated only for their side effects, and their failures are printed
 * rather than recorded. The text, or the cause message when an error is already set, then passes
 * through the general switches and is written into the field on update.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

/**
 *  This class represents a LastSavedBy field.
 */
public final class CLastSavedBy extends Field {
    
    private CLastSavedBy(Story story, RootFieldPos rootFieldPos,
            int fieldType) {
        
        super(story, "LastSavedBy", rootFieldPos, fieldType);
    }
    
    public static FObject parse(FieldCodes styledString, Story story,
            FieldProperties fieldSepProperties, int fieldType) {
        
        CLastSavedBy clastSavedBy = new CLastSavedBy(story,
                styledString.pos, fieldType);
        clastSavedBy.begin = fieldSepProperties;
        
        clastSavedBy.parseParameters(styledString);
        
        return clastSavedBy;
    }
    
    public final String execute(FieldCallback callback, boolean update) {
        String result;
        
        // The value is read into a local before the arguments run, so no argument can change it.
        result = callback.getDocument().getPropertiesPool().documentProperties.getLastAuthor();
        
        for (int i = 0; i < args.size(); i++) {
            try {
                args.get(i).execute(callback, update);
            } catch (FormatUtil.FieldException fe) {
                fe.printStackTrace();
            }
        }
        
        result = applyGeneralSwitches(callback,
                isError() ? cause.getMessage() : result, generalSwitches,
                        update);
        
        if (update) {
            updateField(callback, result, isError());
        }
        
        return result;
    }
}
