package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

public final class CSubject extends Field {
    private CSubject(Story story, RootFieldPos pos, int startPos) {
        super(story, "Subject", pos, startPos);
    }

    /**
     * Parses the field codes and creates an Subject field.
     * 
     * @param ctx
     *            The parsing context of the field codes.
     * @param story
     *            The story which the field codes locate.
     * @param fld
     *            The field properties of the field begin.
     * @param startPos
     *            The field property start offset.
     * @return The Subject FObject
     */
    public static FObject parse(FieldCodes ctx, Story story, FieldProperties fld,
            int startPos) {
        final CSubject itsider = new CSubject(story, ctx.pos, startPos);
        itsider.begin = fld;
        itsider.parseParameters(ctx);
        return itsider;
    }

    public final String execute(FieldCallback ctx, boolean stickyFlag) {
        // returns the subject property of the given document

        // if there are no arguments
        String result = null;

        if (args.size() == 0) {
            result = ctx.getDocument().getPropertiesPool().documentProperties.getSubject();
        } else {
            try {
                result = args.get(0).execute(ctx, stickyFlag);

            } catch (FormatUtil.FieldException e) {
                if (!isError()) {
                    cause = e;
                    result = cause.getMessage();
                }
            }
        }

        for (int i = 1; i < args.size(); i++) {
            try {
                args.get(i).execute(ctx, stickyFlag);
            } catch (FormatUtil.FieldException e) {
                e.printStackTrace();
            }
        }

        if (isError()) {
            result = cause.getMessage();
        }

        // handle the general switches
        result = applyGeneralSwitches(ctx, result, generalSwitches, stickyFlag);

        if (stickyFlag) {
            updateField(ctx, result, isError());
        }

        return result;
    }
}
