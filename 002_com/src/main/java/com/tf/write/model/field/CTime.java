package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;

import java.util.Date;

/**
 * @see com.tf.write.model.field.FieldDate
 */
public final class CTime extends FieldDate {
    private static final SpecificSwitchSpec spec = null;

    private CTime(Story story, RootFieldPos pos, int startPos) {
        super(story, "Time", pos, startPos);
    }

    /**
     * Parses the field codes and creates a Time field.
     * 
     * @param ctx
     *            The parsing context of the field codes.
     * @param story
     *            The story which the field codes locate.
     * @param fld
     *            The field properties of the field begin.
     * @param startPos
     *            The field property start offset.
     * @return The FObject
     */
    public static FObject parse(FieldCodes ctx, Story story, FieldProperties fld,
            int startPos) {
        final CTime itsider = new CTime(story, ctx.pos, startPos);
        itsider.begin = fld;
        itsider.parseParameters(ctx);
        return itsider;
    }

    public final String execute(FieldCallback ctx, boolean stickyFlag) {
        Date content = new Date();

        return super.execute(ctx, content, stickyFlag);
    }

    public final String getDefaultFormat() {
        return "";
    }

    protected final SpecificSwitchSpec getSpec() {
        return spec;
    }
}
