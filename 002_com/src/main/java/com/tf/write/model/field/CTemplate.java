package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

import java.io.File;

/**
 * The Template field.
 */
public final class CTemplate extends Field {
    private static final SpecificSwitchSpec spec = new SpecificSwitchSpec(
            new char[] {}, new boolean[] { false });

    private CTemplate(Story story, RootFieldPos pos, int startPos) {
        super(story, "Template", pos, startPos);
    }

    /**
     * Parses the field codes and creates a field.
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
        final CTemplate itsider = new CTemplate(story, ctx.pos, startPos);
        itsider.begin = fld;
        itsider.parseParameters(ctx);
        return itsider;
    }

    public final String execute(FieldCallback ctx, boolean stickyFlag) {
        String result = "";

        if (!specificSwitches.containsSwitch('p')) {
            // path switch not used
            int pos = result.lastIndexOf(File.separatorChar);

            result = result.substring(pos + 1, result.length());
        }

        for (int i = 0; i < args.size(); i++) {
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

    protected final SpecificSwitchSpec getSpec() {
        return spec;
    }
}
