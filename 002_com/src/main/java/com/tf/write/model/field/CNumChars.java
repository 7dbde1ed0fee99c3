/*
 * Evaluates a NumChars field whose text is the literal 0. Arguments are evaluated only for their
 * side effects, with failures printed. The text, or the cause message, passes through the general
 * switches, and an update writes it into the field.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

/**
 *  This class represents a NumChars field.
 */
public final class CNumChars extends Field {

    private CNumChars(Story story, RootFieldPos rootFieldPos, int fieldType) {

        super(story, "NumChars", rootFieldPos, fieldType);
    }

    public static FObject parse(
        FieldCodes styledString,
        Story story,
        FieldProperties fieldSepProperties,
        int fieldType) {

        CNumChars cnumChars = new CNumChars(story, styledString.pos, fieldType);
        cnumChars.begin = fieldSepProperties;

        cnumChars.parseParameters(styledString);

        return cnumChars;
    }

    public final String execute(FieldCallback callback, boolean update) {
        // TODO This should be retrieved "on the fly"

        String result = String.valueOf(0);

        // Argument failures are printed and never become the cause.
        for (int i = 0; i < args.size(); i++) {
            try {
                args.get(i).execute(callback, update);
            } catch (FormatUtil.FieldException fe) {
                fe.printStackTrace();
            }
        }

        // A cause that is already set replaces the count text with its error message before the
        // switches are applied.
        result = applyGeneralSwitches(callback,
            isError() ? cause.getMessage() : result, generalSwitches,
            update);

        if (update) {
            updateField(callback, result, isError());
        }

        return result;
    }
}
