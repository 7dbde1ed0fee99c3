package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;

import java.util.ArrayList;

public abstract class EQFunction extends FObject implements EQConstants {
    protected ArrayList<FObject> params;

    protected ArrayList<FObject> options;

    public EQFunction(Story root, FieldCodes ctx, int startPos) {
        super(root, "_EQ_FUNCTION", ctx.pos,
                startPos);

        params = new ArrayList<FObject>();

        options = new ArrayList<FObject>();
    }

    /**
     * Add a parameter object to the parameter list in this equation function.
     * 
     * @param fo
     *            the parameter object.
     */
    protected final void addParameter(FObject fo) throws FormatUtil.FieldException {
        params.add(fo);
    }

    /**
     * Adds the option object.
     */
    protected abstract void addOption(FObject fo) throws FormatUtil.FieldException;

    /**
     * Gets the result of the EQ function; always empty.
     */
    public final String execute(FieldCallback ctx, boolean stickyFlag) {
        return "";
    }

    public final FObject[] getParameters() {
        FObject[] result = new FObject[params.size()];
        result = params.toArray(result);

        return result;
    }

    public final FObject[] getOptions() {
        FObject[] result = new FObject[options.size()];
        result = options.toArray(result);

        return result;
    }

    public final boolean isParameterizable() {
        return true;
    }
}
