package com.tf.write.model.list;

import com.tf.write.model.Story;

import java.util.EventObject;

/**
 * The change of the number of a list paragraph: the paragraph and the kind of change (0 a number
 * created, 1 deleted, 2 updated).
 */
public class ListNumberEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int type;

    public ListNumberEvent(Story.Element paragraph, int type) {
        // The paragraph is the event source; getParagraph casts it back.
        super(paragraph);
        // Expected 0 created, 1 deleted or 2 updated; other values are not rejected.
        this.type = type;
    }

    public final Story.Element getParagraph() {
        return (Story.Element) getSource();
    }

    public final int getType() {
        return type;
    }
}
