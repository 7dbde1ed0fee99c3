package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;

/**
 * This class represents a field separate.
 * {@link _CSeparate} is a default field name &amp; when the parser finds the reference which actual field don't
 * have
 * the field name, this class is created for this field's parse just to retrieve the separate position of the
 * field.   
 */
public final class _CSeparate extends FObject {

    FieldProperties fldprop;

    /**
     * Instantiates a new Field separate.
     * @param story the story
     * @param fldprop the field character property
     * @param pos field position
     * @param offset the separate offset position
     */
    public _CSeparate(Story story, FieldProperties fldprop, RootFieldPos pos, int offset) {

        // The separator mark is one character wide, so this object spans offset to offset + 1.
        super(story, "_SEPARATE", pos, offset);
        setEndOffset(offset + 1);
        this.fldprop = fldprop;
    }

    public final String execute(FieldCallback callback, boolean forReal) {
        // A separator yields no text. Parsers recognise it by the name "_SEPARATE" and take
        // fldprop from it.
        return null;
    }
}
