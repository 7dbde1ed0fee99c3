package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.properties.FieldProperties;

/**
 * This class represents a field end.
 * {@link _CEnd} is a default field name &amp; when the parser finds the reference which actual field don't
 * have
 * the field name, this class is created for this field's parse just to retrieve the end position of the field  
 * Operation.
 */
public final class _CEnd extends FObject {

    FieldProperties fldChar;

    /**
     * Instantiates a new end of field.
     * @param story the story
     * @param fldChar a field charater property
     * @param pos field position
     * @param end the end offset position
     */
    public _CEnd(Story story, FieldProperties fldChar, RootFieldPos pos, int end) {
        super(story, "_END", pos, end);
        // The end mark is one character wide, so this object spans end to end + 1.
        setEndOffset(end + 1);
        this.fldChar = fldChar;
    }

    public final String execute(FieldCallback callback, boolean forReal) {
        // A field end yields no text. Parsers recognise it by the name "_END" and take fldChar
        // from it.
        return null;
    }
}
