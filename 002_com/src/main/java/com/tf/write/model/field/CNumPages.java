/*
 * Evaluates a NumPages field whose text is the page count reported by the callback. Arguments run
 * only for their side effects, with failures printed. The count, or the cause message if an error
 * is set, passes through the general switches, and an update writes it into the field.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

/**
 *  This class represents a NumPages field.
 */
public final class CNumPages extends Field {

    private CNumPages(Story story, RootFieldPos rootFieldPos, int fieldType) {

        super(story, "NumPages", rootFieldPos, fieldType);
    }

    public static FObject parse(
        FieldCodes styledString,
        Story story,
        FieldProperties fieldSepProperties,
        int fieldType) {

        CNumPages cnumPages = new CNumPages(story, styledString.pos, fieldType);
        cnumPages.begin = fieldSepProperties;

        cnumPages.parseParameters(styledString);

        return cnumPages;
    }

    public final String execute(FieldCallback callback, boolean update) {
        // The count is read once, before the arguments run, and only the general switches format
        // it further.
        String result = String.valueOf(callback.getNumberOfPages());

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
