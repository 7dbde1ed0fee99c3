package com.tf.write.model.field;

import com.tf.write.model.Story;

/**
 * This class represents a switch.
 * A switch is a Literal, Parameter, or Callback Method for specific switch.
 * A switch consists of:
 * <li> A switch mark(contols a Level of Option)
 * <li> A switch code(Uppercase or lowercase letter)
 * <li> (optional) A Literal, Parameter, or Callback Method
 */
public final class SpecificSwitch extends FObject {

    /** the specific switch letter */
    char item;

    /** a parameter (null for no parameter) */
    FObject param;

    /**
     * Instantiates a new specific switch.
     * @param story the story
     * @param pos the position information of the root field
     * @param offset the start offset relative to the start of the root field
     */
    public SpecificSwitch(Story story, RootFieldPos pos, int offset) {

        // item and param are assigned after construction. Until then item holds the char default
        // and param is null.
        super(story, "_SPECIFIC_SWITCH", pos, offset);
    }

    public final String execute(FieldCallback callback, boolean forReal) {

        // Only the switch letter is returned; param is not evaluated here.
        return Character.toString(item);
    }
}
