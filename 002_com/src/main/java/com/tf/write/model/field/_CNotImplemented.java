/*
 * Parses and evaluates a field whose parameters are only collected and run, never interpreted.
 * parse reads objects from the codes until an _END object, storing the begin, separator and end
 * field properties and keeping the others as arguments. execute runs each argument, then reports
 * the IDMS_ES019 error message as the field result.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.util.FormatUtil;

import java.util.ArrayList;

/**
 * Not Implemented Field is a default field class &amp; when the parser finds the reference which actual field don't have
 * the class for this field's parse &amp; operation.
 */
public final class _CNotImplemented extends Field {

    private ArrayList<FObject> args;
    private String             text;

    private _CNotImplemented(Story story, RootFieldPos pos, int startOffset) {
        super(story, "_NOT_IMPLEMENTED", pos, startOffset);
        args = new ArrayList<FObject>();
        text = null;
    }

    /**
     * The loop ends only when an _END object arrives. A FieldException does not stop parsing; only
     * the first one is kept as the cause.
     */
    public static FObject parse(FieldCodes codes, Story story, FieldProperties prop, String fieldName, int startOffset) throws FormatUtil.FieldException {

        _CNotImplemented notImpl = new _CNotImplemented(story, codes.pos, startOffset);

        notImpl.begin = prop;
        notImpl.text = fieldName;

        while (true) {

            try {

                FObject o = FObject.parse(codes, story, null, 0);

                if (o != null) {
                    // The name decides the cast: _END supplies the end field character and stops
                    // the loop, _SEPARATE supplies the separator's property.
                    if (o.name.equals("_END")) {
                        notImpl.end = ((_CEnd) o).fldChar;
                        break;
                    } else if (o.name.equals("_SEPARATE")) {
                        notImpl.separate = ((_CSeparate) o).fldprop;
                    } else {
                        notImpl.args.add(o);
                    }
                }
            } catch (FormatUtil.FieldException e) {
                if (!notImpl.isError()) {
                    notImpl.cause = e;
                }
            }
        }

        return notImpl;
    }

    @Override
    public final String execute(FieldCallback callback, boolean forReal) throws FormatUtil.FieldException {

        //execute switches
        for (int i = 0; i < args.size(); i++) {
            FObject arg = args.get(i);
            try {
                // Results and errors of arguments are discarded; they run only for their side
                // effects.
                arg.execute(callback, forReal);
            } catch (FormatUtil.FieldException e) {
                // do nothing
            }
        }

        // The cause is replaced on every call, so any error stored during parsing is not the one
        // reported.
        cause = new FormatUtil.FieldException(1, "IDMS_ES019"); //$NON-NLS-1$
        String resultStr = cause.getMessage();

        //Apply the result to body
        if (forReal && text != null && text.length() > 0) {
            // Reached only when forReal is set and the field name is non-empty; otherwise the
            // message is returned but the document is left unchanged.
            updateField(callback, resultStr, isError());
        }

        return cause.getMessage();
    }
}
