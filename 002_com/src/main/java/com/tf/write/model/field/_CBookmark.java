package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

/**
 * BOOKMARK is a default field name &amp; when the parser finds the reference which actual field don't
 * have
 * the field name, this class is created for this field's parse &amp; operation.
 */
public final class _CBookmark extends Field {

    private String bookmarkName;

    private _CBookmark(Story story, RootFieldPos pos, String bookmarkName, int startOffset) {

        super(story, "_BOOKMARK", pos, startOffset);
        this.bookmarkName = bookmarkName;
    }

    public static FObject parse(FieldCodes fcodes, Story story, FieldProperties prop, String fieldName, int startOffset) {

        // The field name is used as the bookmark name whose text becomes the result.
        _CBookmark notImpl = new _CBookmark(story, fcodes.pos, fieldName, startOffset);

        notImpl.begin = prop;
        notImpl.parseParameters(fcodes);

        return notImpl;
    }

    @Override
    public final String execute(FieldCallback callback, boolean forReal) {

        String resultStr = getBookmarkedText(bookmarkName, story);

        //execute switches
        for (int i = 0; i < args.size(); i++) {
            FObject arg = args.get(i);
            try {
                // Argument results are discarded. A failing argument is printed and does not stop
                // the rest.
                arg.execute(callback, forReal);
            } catch (FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        }

        // In the error state, the error message replaces the bookmark text before general switches
        // apply.
        resultStr = applyGeneralSwitches(callback, isError() ? cause.getMessage() : resultStr, generalSwitches, forReal);

        //Apply the result to body
        if (forReal) {
            // The body is changed only when forReal; otherwise the result is just computed.
            updateField(callback, resultStr, isError());
        }

        return resultStr;
    }

    @Override
    protected final SpecificSwitchSpec getSpec() {

        return null;
    }
}
